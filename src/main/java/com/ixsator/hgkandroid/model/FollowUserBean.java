package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * One page of users (followed users or followers).
 */
public class FollowUserBean {
    private List<UserBaseBean> data;

    /**
     * Unlike ActivitiesEntity.getData, this may return null.
     */
    public List<UserBaseBean> getData() {
        return data;
    }

    public void setData(List<UserBaseBean> data) {
        this.data = data;
    }
}
