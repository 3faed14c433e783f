/*
 * Wraps a user's account info in a nested AccountInfoBean: id, balance, deposit total, withdrawal
 * amount and point count, all as text. Neither class implements Serializable, so neither can be
 * passed where Java serialization is required.
 */
package com.ixsator.hgkandroid.model;

public class FinanceBean {

    private AccountInfoBean account_info;

    public AccountInfoBean getAccount_info() {
        return account_info;
    }

    public void setAccount_info(AccountInfoBean account_info) {
        this.account_info = account_info;
    }

    /**
     * A static nested class, so its instances exist without a FinanceBean and carry no reference
     * to one.
     */
    public static class AccountInfoBean {

        private String user_id;
        /**
         * Money values are strings, so arithmetic needs parsing, and the getters return null until
         * set.
         */
        private String balance;
        private String deposit_total;
        private String withdraw_amount;
        private String point;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getDeposit_total() {
            return deposit_total;
        }

        public void setDeposit_total(String deposit_total) {
            this.deposit_total = deposit_total;
        }

        public String getWithdraw_amount() {
            return withdraw_amount;
        }

        public void setWithdraw_amount(String withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }
    }
}
