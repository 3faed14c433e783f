package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * One page of users that can be invited to a team.
 */
public class InvitationBean {
    /**
     * There is no current_page here, unlike ActivitiesEntity, so the page being read is known only
     * to the caller.
     */
    private int last_page;
    private List<MemberBean> data;

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    /**
     * This may return null; there is no empty-list fallback.
     */
    public List<MemberBean> getData() {
        return data;
    }

    public void setData(List<MemberBean> data) {
        this.data = data;
    }
}
