/*
 * Wraps one BaomingTeamItemBean, read only through getTeam, which returns null if unset.
 */
package com.ixsator.hgkandroid.model;

public class BaomingTeamBean {

    private BaomingTeamItemBean team;

    public BaomingTeamItemBean getTeam() {
        return team;
    }

}
