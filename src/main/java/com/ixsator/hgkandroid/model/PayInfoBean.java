/*
 * Groups trade info, payment parameters and recharge info into one object. Each part is set
 * independently and any of them may be null, because no getter supplies a default.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * 第三方交易实体
 */
public class PayInfoBean implements Serializable {
    /**
     * Serializing this bean succeeds only if each non-null part is itself serializable.
     */
    private PayTradeInfoBean trade_info;
    private PayPayParametersBean pay_parameters;
    private RechargeBean recharge;//充值信息

    public PayTradeInfoBean getTrade_info() {
        return trade_info;
    }

    public void setTrade_info(PayTradeInfoBean trade_info) {
        this.trade_info = trade_info;
    }

    public PayPayParametersBean getPay_parameters() {
        return pay_parameters;
    }

    public void setPay_parameters(PayPayParametersBean pay_parameters) {
        this.pay_parameters = pay_parameters;
    }

    public RechargeBean getRecharge() {
        return recharge;
    }

    public void setRecharge(RechargeBean recharge) {
        this.recharge = recharge;
    }
}
