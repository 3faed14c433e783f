package com.ixsator.hgkandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's activity orders; data may be null.
 */
public class MineActityBean {
    private List<MineActityEntity> data;

    public List<MineActityEntity> getData() {
        return data;
    }

    public void setData(List<MineActityEntity> data) {
        this.data = data;
    }

    /**
     * One activity order. Amounts are ints in fen; the status fields and flags are int
     * codes (flags 1 for yes). trade_type is set by the app before paying.
     */
    public static class MineActityEntity implements Serializable {
        private int order_id;
        private int activity_id;
        private String title;
        private String cover_img_url;
        private String category_name;
        private String activity_address;
        private String order_time;
        private String time_desc;
        private int type;
        private int fee_type;
        private int order_status;
        private String order_status_str;
        private int exec_status;
        private String exec_status_str;
        private int signin;
        private int can_signin;
        private int can_refund;
        private int can_pay_balance;
        private int can_cancel;
        private int price;
        private int full_price;
        private int full_amount;
        private int unpaid_amount;
        private int payment_method;
        private String trade_type;
        private List<FeeListEntity> fee_list;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_img_url() {
            return cover_img_url;
        }

        public void setCover_img_url(String cover_img_url) {
            this.cover_img_url = cover_img_url;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getActivity_address() {
            return activity_address;
        }

        public void setActivity_address(String activity_address) {
            this.activity_address = activity_address;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getTime_desc() {
            return time_desc;
        }

        public void setTime_desc(String time_desc) {
            this.time_desc = time_desc;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFee_type() {
            return fee_type;
        }

        public void setFee_type(int fee_type) {
            this.fee_type = fee_type;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_status_str() {
            return order_status_str;
        }

        public void setOrder_status_str(String order_status_str) {
            this.order_status_str = order_status_str;
        }

        public int getExec_status() {
            return exec_status;
        }

        public void setExec_status(int exec_status) {
            this.exec_status = exec_status;
        }

        public String getExec_status_str() {
            return exec_status_str;
        }

        public void setExec_status_str(String exec_status_str) {
            this.exec_status_str = exec_status_str;
        }

        public int getSignin() {
            return signin;
        }

        public void setSignin(int signin) {
            this.signin = signin;
        }

        public int getCan_signin() {
            return can_signin;
        }

        public void setCan_signin(int can_signin) {
            this.can_signin = can_signin;
        }

        public int getCan_refund() {
            return can_refund;
        }

        public void setCan_refund(int can_refund) {
            this.can_refund = can_refund;
        }

        public int getCan_pay_balance() {
            return can_pay_balance;
        }

        public void setCan_pay_balance(int can_pay_balance) {
            this.can_pay_balance = can_pay_balance;
        }

        public int getCan_cancel() {
            return can_cancel;
        }

        public void setCan_cancel(int can_cancel) {
            this.can_cancel = can_cancel;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getFull_price() {
            return full_price;
        }

        public void setFull_price(int full_price) {
            this.full_price = full_price;
        }

        public int getFull_amount() {
            return full_amount;
        }

        public void setFull_amount(int full_amount) {
            this.full_amount = full_amount;
        }

        public int getUnpaid_amount() {
            return unpaid_amount;
        }

        public void setUnpaid_amount(int unpaid_amount) {
            this.unpaid_amount = unpaid_amount;
        }

        public int getPayment_method() {
            return payment_method;
        }

        public void setPayment_method(int payment_method) {
            this.payment_method = payment_method;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public List<FeeListEntity> getFee_list() {
            return fee_list == null ? new ArrayList<FeeListEntity>() : fee_list;
        }

        public void setFee_list(List<FeeListEntity> fee_list) {
            this.fee_list = fee_list;
        }

        public static class FeeListEntity implements Serializable {
            private String fee_name;
            private int amount;

            public String getFee_name() {
                return fee_name;
            }

            public void setFee_name(String fee_name) {
                this.fee_name = fee_name;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }
    }
}
