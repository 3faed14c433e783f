/*
 * Carries one fee line of an activity: id, owning activity id, name and amount, all held as text,
 * plus a delete flag and timestamps. The amount is a String, so any arithmetic needs a parse and
 * must handle null or non-numeric text.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

public class ActivityDetailFeeBean implements Serializable {
    /**
     * 辅助数据
     */
    private String mContext;

    public String getContext() {
        return mContext;
    }

    public void setContext(String mContext) {
        this.mContext = mContext;
    }

    private String fee_id;
    private String activity_id;
    private String fee_name;
    /**
     * Stored exactly as given; no numeric check happens here.
     */
    private String amount;
    /**
     * The flag is kept as text, so tests against it compare strings, not numbers.
     */
    private String del_flag;
    private String created_at;
    private String updated_at;
    private String deleted_at;

    public String getFee_id() {
        return fee_id;
    }

    public void setFee_id(String fee_id) {
        this.fee_id = fee_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getFee_name() {
        return fee_name;
    }

    public void setFee_name(String fee_name) {
        this.fee_name = fee_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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
