package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * The user's cash flow records; data may be null.
 */
public class UserHPointsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * amount is in fen; cashflow_type_str says what it was.
     */
    public static class DataBean {
        private String cashflow_type_str;
        private int amount;
        private String event_time;

        public String getCashflow_type_str() {
            return cashflow_type_str;
        }

        public void setCashflow_type_str(String cashflow_type_str) {
            this.cashflow_type_str = cashflow_type_str;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getEvent_time() {
            return event_time;
        }

        public void setEvent_time(String event_time) {
            this.event_time = event_time;
        }
    }
}
