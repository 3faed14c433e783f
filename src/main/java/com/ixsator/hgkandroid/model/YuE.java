/*
 * Wraps one AccountInfoEntity holding a user's id, balance, deposit total, withdraw amount and
 * point as ints, each with a plain getter and setter.
 */
package com.ixsator.hgkandroid.model;

public class YuE {

	private AccountInfoEntity account_info;

	public AccountInfoEntity getAccount_info() {
		return account_info;
	}

	public void setAccount_info(AccountInfoEntity account_info) {
		this.account_info = account_info;
	}

	public static class AccountInfoEntity {
		private int user_id;
		/**
		 * Amounts are ints, so fractional values cannot be held and each unset field reads as 0;
		 * no relation between balance, deposits and withdrawals is checked.
		 */
		private int balance;
		private int deposit_total;
		private int withdraw_amount;
		private int point;

		public int getUser_id() {
			return user_id;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public int getBalance() {
			return balance;
		}

		public void setBalance(int balance) {
			this.balance = balance;
		}

		public int getDeposit_total() {
			return deposit_total;
		}

		public void setDeposit_total(int deposit_total) {
			this.deposit_total = deposit_total;
		}

		public int getWithdraw_amount() {
			return withdraw_amount;
		}

		public void setWithdraw_amount(int withdraw_amount) {
			this.withdraw_amount = withdraw_amount;
		}

		public int getPoint() {
			return point;
		}

		public void setPoint(int point) {
			this.point = point;
		}
	}
}
