package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * An activity order as the pay screens show it; paidin is in fen, fee_type 0 free, 1 full,
 * 2 prepaid.
 */
public class PayOrderBean implements Serializable {
    private String order_id;
    private String order_time;
    private String payment_method;
    private int fee_type;
    private int paidin;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    public int getPaidin() {
        return paidin;
    }

    public void setPaidin(int paidin) {
        this.paidin = paidin;
    }
}
