/*
 * Carries one recharge record as plain fields with matching getters and setters and no validation:
 * identifiers and amount as strings, user, status and payment method as ints, and the event time
 * and date as separate strings.
 */
package com.ixsator.hgkandroid.model;

public class RechargeBean {
	private String order_pay_id;
	/**
	 * The amount is kept as a String, so callers must parse it before doing arithmetic; it is null
	 * if never set.
	 */
	private String recharge_amount;
	private String recharge_id;
	private int user_id;
	/**
	 * Status and payment method are bare ints with no allowed range enforced here; an unset value
	 * reads as 0.
	 */
	private int recharge_status;
	private int payment_method;
	private String event_time;
	private String event_date;

	public String getRecharge_id() {
		return recharge_id;
	}

	public void setRecharge_id(String recharge_id) {
		this.recharge_id = recharge_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getRecharge_amount() {
		return recharge_amount;
	}

	public void setRecharge_amount(String recharge_amount) {
		this.recharge_amount = recharge_amount;
	}

	public int getRecharge_status() {
		return recharge_status;
	}

	public void setRecharge_status(int recharge_status) {
		this.recharge_status = recharge_status;
	}

	public int getPayment_method() {
		return payment_method;
	}

	public void setPayment_method(int payment_method) {
		this.payment_method = payment_method;
	}

	public String getEvent_time() {
		return event_time;
	}

	public void setEvent_time(String event_time) {
		this.event_time = event_time;
	}

	public String getEvent_date() {
		return event_date;
	}

	public void setEvent_date(String event_date) {
		this.event_date = event_date;
	}

	public String getOrder_pay_id() {
		return order_pay_id;
	}

	public void setOrder_pay_id(String order_pay_id) {
		this.order_pay_id = order_pay_id;
	}
}
