package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * The trade of a payment (no given code reads it yet): its id, amount in fen and subject.
 */
public class PayTradeInfoBean implements Serializable {
    private String order_pay_id;
    private int amount;
    private String subject;

    public String getOrder_pay_id() {
        return order_pay_id;
    }

    public void setOrder_pay_id(String order_pay_id) {
        this.order_pay_id = order_pay_id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
