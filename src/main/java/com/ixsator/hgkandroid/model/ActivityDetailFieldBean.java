/*
 * Describes one input field tied to an activity, with its name and maximum length, plus a free
 * context string that starts empty. All values are text and are set only through the setters, so
 * the class checks nothing about them.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

public class ActivityDetailFieldBean implements Serializable {
    /**
     * 辅助数据
     */
    private String mContext = "";

    public String getContext() {
        return mContext;
    }

    public void setContext(String mContext) {
        this.mContext = mContext;
    }

    private String field_id;
    private String activity_id;
    private String field_name;
    /**
     * A String, so using it as a length limit means parsing it first; Integer.parseInt throws on
     * null or non-numeric text.
     */
    private String max_length;
    private String del_flag;
    private String created_at;
    private String updated_at;
    private String deleted_at;

    public String getField_id() {
        return field_id;
    }

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getMax_length() {
        return max_length;
    }

    public void setMax_length(String max_length) {
        this.max_length = max_length;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }
}
