package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * The order just created by signing up.
 */
public class ZhiFuDeatilBean implements Serializable {
    private PayOrderBean order;

    public PayOrderBean getOrder() {
        return order;
    }

    public void setOrder(PayOrderBean order) {
        this.order = order;
    }
}
