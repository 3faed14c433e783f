package com.ixsator.hgkandroid.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's withdraw accounts; withdraw_accounts may be null.
 */
public class WithdrawAccountBean {
    private List<WithdrawAccountsBean> withdraw_accounts;

    public List<WithdrawAccountsBean> getWithdraw_accounts() {
        return withdraw_accounts;
    }

    public void setWithdraw_accounts(List<WithdrawAccountsBean> withdraw_accounts) {
        this.withdraw_accounts = withdraw_accounts;
    }

    /**
     * account_type 0 is Alipay (whole account shown), others a bank card (tail shown).
     */
    public static class WithdrawAccountsBean implements Serializable {
        private int id;
        private int account_type;
        private String account_type_str;
        private String account_number;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAccount_type() {
            return account_type;
        }

        public void setAccount_type(int account_type) {
            this.account_type = account_type;
        }

        public String getAccount_type_str() {
            return account_type_str;
        }

        public void setAccount_type_str(String account_type_str) {
            this.account_type_str = account_type_str;
        }

        public String getAccount_number() {
            return account_number;
        }

        public void setAccount_number(String account_number) {
            this.account_number = account_number;
        }
    }
}
