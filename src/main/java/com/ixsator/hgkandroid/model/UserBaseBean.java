package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * A user as a list row (followed users, followers, group members).
 */
public class UserBaseBean implements Serializable {
    private String user_id;
    private String nickname;
    private String avatar_url;
    private String signature;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
