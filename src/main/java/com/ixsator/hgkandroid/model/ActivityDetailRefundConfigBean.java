/*
 * Holds one refund rule of an activity: a days value and a step time, ratio and amount, with ids,
 * a delete flag and timestamps. Every field is a String, the class has no context field and no
 * null fallbacks, and each getter returns null until its setter has run.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing a
 * field changes it and breaks reading of older serialized instances.
 */
public class ActivityDetailRefundConfigBean implements Serializable {
    private String config_id;
    private String activity_id;
    /**
     * A text value, so any comparison with a count of days needs a parse first.
     */
    private String days;
    private String step_time;
    /**
     * Ratio and amount are separate text fields, and nothing here keeps them consistent with each
     * other.
     */
    private String step_ratio;
    private String step_amount;
    private String del_flag;
    private String created_at;
    private String updated_at;
    private String deleted_at;

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getStep_time() {
        return step_time;
    }

    public void setStep_time(String step_time) {
        this.step_time = step_time;
    }

    public String getStep_ratio() {
        return step_ratio;
    }

    public void setStep_ratio(String step_ratio) {
        this.step_ratio = step_ratio;
    }

    public String getStep_amount() {
        return step_amount;
    }

    public void setStep_amount(String step_amount) {
        this.step_amount = step_amount;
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
