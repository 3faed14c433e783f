package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * One page of groups.
 */
public class GroupBean {
    private List<GroupBaseBean> data;

    /**
     * Unlike ActivitiesEntity.getData, this may return null.
     */
    public List<GroupBaseBean> getData() {
        return data;
    }

    public void setData(List<GroupBaseBean> data) {
        this.data = data;
    }
}
