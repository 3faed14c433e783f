package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * The members of a group.
 */
public class GroupMemberBean {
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
