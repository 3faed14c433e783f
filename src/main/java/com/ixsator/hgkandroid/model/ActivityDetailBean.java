/*
 * Holds one activity's detail as a set of separately settable parts: the activity record, its fee,
 * field and refund-config lists, a blacklist and members. Only getField_list substitutes an empty
 * list for null. Every other getter returns its field as stored, so callers must null-check those.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityDetailBean implements Serializable {
    private ActivityDetailActivtyBean activity;
    private ArrayList<ActivityDetailFeeBean> fee_list;
    private ArrayList<ActivityDetailFieldBean> field_list;
    private ArrayList<ActivityDetailRefundConfigBean> refund_config_list;
    /**
     * The element type is unknown, so callers can read entries only as Object and cannot add
     * anything but null.
     */
    private ArrayList<?> blacklist;
    private ArrayList<MemberBean> members;

    public ActivityDetailActivtyBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityDetailActivtyBean activity) {
        this.activity = activity;
    }

    public ArrayList<ActivityDetailFeeBean> getFee_list() {
        return fee_list;
    }

    public void setFee_list(ArrayList<ActivityDetailFeeBean> fee_list) {
        this.fee_list = fee_list;
    }

    public ArrayList<ActivityDetailFieldBean> getField_list() {
        // Returns a fresh empty list when field_list is null. Items added to that list are not
        // kept, so use setField_list to store new entries.
        return field_list == null ? new ArrayList<ActivityDetailFieldBean>() : field_list;
    }

    public void setField_list(ArrayList<ActivityDetailFieldBean> field_list) {
        this.field_list = field_list;
    }

    public ArrayList<ActivityDetailRefundConfigBean> getRefund_config_list() {
        return refund_config_list;
    }

    public void setRefund_config_list(ArrayList<ActivityDetailRefundConfigBean> refund_config_list) {
        this.refund_config_list = refund_config_list;
    }

    public ArrayList<?> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(ArrayList<?> blacklist) {
        this.blacklist = blacklist;
    }

    public ArrayList<MemberBean> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<MemberBean> members) {
        this.members = members;
    }
}
