package com.ixsator.hgkandroid.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's team; joined_match and is_current_captain are 1 for yes. members may be null.
 */
public class TeamInfoBean implements Serializable {
    private int team_id;
    private String team_name;
    private String user_name;
    private int joined_match;
    private int is_current_captain;
    private List<MemberBean> members;

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getJoined_match() {
        return joined_match;
    }

    public void setJoined_match(int joined_match) {
        this.joined_match = joined_match;
    }

    public int getIs_current_captain() {
        return is_current_captain;
    }

    public void setIs_current_captain(int is_current_captain) {
        this.is_current_captain = is_current_captain;
    }

    public List<MemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<MemberBean> members) {
        this.members = members;
    }
}
