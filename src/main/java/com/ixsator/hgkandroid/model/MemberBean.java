package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * A user as a team member, activity member or invitable user; the int flags are 1 for yes
 * and 0 (also when absent) for no.
 */
public class MemberBean implements Serializable {
    private String user_id;
    private String nickname;
    private String avatar_url;
    private String signature;
    private int is_captain;
    private int is_current;
    private int joined;
    private int in_other_team;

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

    public int getIs_captain() {
        return is_captain;
    }

    public void setIs_captain(int is_captain) {
        this.is_captain = is_captain;
    }

    public int getIs_current() {
        return is_current;
    }

    public void setIs_current(int is_current) {
        this.is_current = is_current;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public int getIn_other_team() {
        return in_other_team;
    }

    public void setIn_other_team(int in_other_team) {
        this.in_other_team = in_other_team;
    }
}
