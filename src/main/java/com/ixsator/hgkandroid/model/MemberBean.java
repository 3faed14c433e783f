package com.ixsator.hgkandroid.model;

/**
 * A user as a team member, activity member or invitable user; the int flags are 1 for yes
 * and 0 (also when absent) for no.
 */
public class MemberBean extends UserBaseBean {
    private int is_captain;
    private int is_current;
    private int joined;
    private int in_other_team;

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
