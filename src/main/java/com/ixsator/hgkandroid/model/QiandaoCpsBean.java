/*
 * Describes one control point of an activity: its code, whether punching it is required, its
 * coordinates, whether it was punched and the time used. Apart from loc_range every value is a
 * String, so flags compare as text and coordinates need parsing before any distance work.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

public class QiandaoCpsBean implements Serializable {

    private String cp_id;
    private String activity_id;
    private String control_code;
    private String must_punch;
    /**
     * Longitude and latitude are stored separately, and both must be parsed to form a position.
     */
    private String loc_lng;
    private String loc_lat;
    /**
     * A text flag; the getter returns null until it is set.
     */
    private String punched;
    /**
     * The raw value and its _str display text are set independently.
     */
    private String use_time;
    private String use_time_str;
    /**
     * An int, so it reads 0 until setLoc_range is called.
     */
    private int loc_range;

    public int getLoc_range() {
        return loc_range;
    }

    public void setLoc_range(int loc_range) {
        this.loc_range = loc_range;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getControl_code() {
        return control_code;
    }

    public void setControl_code(String control_code) {
        this.control_code = control_code;
    }

    public String getMust_punch() {
        return must_punch;
    }

    public void setMust_punch(String must_punch) {
        this.must_punch = must_punch;
    }

    public String getLoc_lng() {
        return loc_lng;
    }

    public void setLoc_lng(String loc_lng) {
        this.loc_lng = loc_lng;
    }

    public String getLoc_lat() {
        return loc_lat;
    }

    public void setLoc_lat(String loc_lat) {
        this.loc_lat = loc_lat;
    }

    public String getPunched() {
        return punched;
    }

    public void setPunched(String punched) {
        this.punched = punched;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getUse_time_str() {
        return use_time_str;
    }

    public void setUse_time_str(String use_time_str) {
        this.use_time_str = use_time_str;
    }
}
