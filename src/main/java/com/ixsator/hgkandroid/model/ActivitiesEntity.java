package com.ixsator.hgkandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of activities (list form). current_page is an Integer so callers can compare it
 * with equals() against last_page; data never comes back null.
 */
public class ActivitiesEntity {
    private int total;
    /**
     * Null if unset; comparing it with == against the int last_page unboxes it and throws on null.
     */
    private Integer current_page;
    private int last_page;
    private List<ActivityDataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Integer getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(Integer current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    /**
     * The empty list is new on each call and not stored, so anything added to it is lost.
     */
    public List<ActivityDataBean> getData() {
        return data == null ? new ArrayList<ActivityDataBean>() : data;
    }

    public void setData(List<ActivityDataBean> data) {
        this.data = data;
    }
}
