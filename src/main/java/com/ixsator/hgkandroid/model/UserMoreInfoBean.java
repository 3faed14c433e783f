package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * The members of an activity; data may be null.
 */
public class UserMoreInfoBean {
    private List<MemberBean> data;

    public List<MemberBean> getData() {
        return data;
    }

    public void setData(List<MemberBean> data) {
        this.data = data;
    }
}
