/*
 * Describes a group summary: id, name, cover image, location, member count, owner name, area,
 * follow state and activity count. The numeric fields are ints that read 0 when never set, so a 0
 * cannot be told apart from a missing value.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

public class GroupBaseBean implements Serializable {

    private int higroup_id;
    private String higroup_name;
    /**
     * Typed Object, so callers must check its runtime type before treating it as a URL string.
     */
    private Object cover_img_url;
    private int location;
    private int member_num;
    /**
     * String fields default to null, unlike the ints.
     */
    private String master_name;
    private String area;
    /**
     * An int rather than a boolean; what each number means is left to callers.
     */
    private int followed;
    private int activity_num;

    public int getHigroup_id() {
        return higroup_id;
    }

    public void setHigroup_id(int higroup_id) {
        this.higroup_id = higroup_id;
    }

    public String getHigroup_name() {
        return higroup_name;
    }

    public void setHigroup_name(String higroup_name) {
        this.higroup_name = higroup_name;
    }

    public Object getCover_img_url() {
        return cover_img_url;
    }

    public void setCover_img_url(Object cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getMember_num() {
        return member_num;
    }

    public void setMember_num(int member_num) {
        this.member_num = member_num;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(int activity_num) {
        this.activity_num = activity_num;
    }
}
