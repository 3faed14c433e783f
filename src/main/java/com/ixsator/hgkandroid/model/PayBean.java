/*
 * Pairs an order with a trade type code. The int trade type reads 0 until setTrade_type is called.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * 支付信息实体
 */
public class PayBean implements Serializable {
    /**
     * Not null-checked; getOrder returns null if unset.
     */
    private PayOrderBean order;
    private int trade_type;

    public PayOrderBean getOrder() {
        return order;
    }

    public void setOrder(PayOrderBean order) {
        this.order = order;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }
}
