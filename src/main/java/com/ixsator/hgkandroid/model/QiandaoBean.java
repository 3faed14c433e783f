/*
 * Holds check-in results for an activity: the control points, member locations, total time, point
 * counts and a match status. Time and status each come as a raw value and a ready-made _str text,
 * stored separately with nothing keeping them in step. The counts are strings, so comparing them
 * needs parsing.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QiandaoBean implements Serializable {

    private ArrayList<QiandaoCpsBean> cps;
    private String total_time;
    private String total_time_str;
    private String points_num;
    private ArrayList<MemberLocBean> member_locations;
    /**
     * Text like points_num; working out the remaining points needs both parsed.
     */
    private String punched_points_num;
    private String match_status;
    private String match_status_str;


    public ArrayList<MemberLocBean> getMember_locations() {
        // Returns a fresh empty list when unset; adding to it does not change the bean.
        return member_locations == null ? new ArrayList<MemberLocBean>() : member_locations;
    }

    public void setMember_locations(ArrayList<MemberLocBean> member_locations) {
        this.member_locations = member_locations;
    }

    public ArrayList<QiandaoCpsBean> getCps() {
        // Uses the same null fallback as getMember_locations, so callers can iterate cps without a
        // null check.
        return cps == null ? new ArrayList<QiandaoCpsBean>() : cps;
    }

    public void setCps(ArrayList<QiandaoCpsBean> cps) {
        this.cps = cps;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public String getTotal_time_str() {
        return total_time_str;
    }

    public void setTotal_time_str(String total_time_str) {
        this.total_time_str = total_time_str;
    }

    public String getPoints_num() {
        return points_num;
    }

    public void setPoints_num(String points_num) {
        this.points_num = points_num;
    }

    public String getPunched_points_num() {
        return punched_points_num;
    }

    public void setPunched_points_num(String punched_points_num) {
        this.punched_points_num = punched_points_num;
    }


    public String getMatch_status() {
        return match_status;
    }

    public void setMatch_status(String match_status) {
        this.match_status = match_status;
    }

    public String getMatch_status_str() {
        return match_status_str;
    }

    public void setMatch_status_str(String match_status_str) {
        this.match_status_str = match_status_str;
    }
}
