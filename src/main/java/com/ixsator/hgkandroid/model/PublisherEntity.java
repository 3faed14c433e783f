package com.ixsator.hgkandroid.model;

/**
 * The publisher of an activity as shown on a list row.
 */
public class PublisherEntity {
    private String nickname;
    private String avatar_url;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
