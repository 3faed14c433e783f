/*
 * One row of a ranking: team, rank, points, time used and its display text, plus the activity id
 * and ot_id. The class does no sorting or comparison, so the order in a list comes from whoever
 * builds it.
 */
package com.ixsator.hgkandroid.model;

public class RankBean {

    /**
     * Ids are strings here, though rank and points are ints.
     */
    private String activity_id;
    private String team_id;
    /**
     * Ints default to 0, so an unset rank reads as 0.
     */
    private int rank;
    private int points;
    private int use_time;
    private String team_name;
    /**
     * The display form of use_time, set separately; nothing ties the two together.
     */
    private String use_time_str;
    private String ot_id;


    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getUse_time_str() {
        return use_time_str;
    }

    public void setUse_time_str(String use_time_str) {
        this.use_time_str = use_time_str;
    }

    public String getOt_id() {
        return ot_id;
    }

    public void setOt_id(String ot_id) {
        this.ot_id = ot_id;
    }
}
