package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * One page of messages.
 */
public class MsgBean {
    private int last_page;
    private List<MsgDetailBean> data;

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<MsgDetailBean> getData() {
        return data;
    }

    public void setData(List<MsgDetailBean> data) {
        this.data = data;
    }
}
