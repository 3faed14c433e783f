/*
 * Holds one ranking record: position, score, counts and times as ints, timestamps and formatted
 * times as strings, plus a nested list of per-item CpsEntity rows. Plain getters and setters
 * expose every field with no checks or conversion, so values stay exactly as assigned.
 */
package com.ixsator.hgkandroid.model;

import java.util.List;

public class RankDetailBean {

	/**
	 * Field names use snake_case; under Gson's default mapping each name must equal its JSON key,
	 * so renaming one silently leaves it unfilled.
	 */
	private int activity_id;
	private int rank;
	private int points;
	private int team_id;
	private int use_time;

	/**
	 * Primitive int fields default to 0 when not set, so an absent value and an explicit 0 look
	 * the same to callers.
	 */
	private int del_flag;
	private String created_at;
	private String updated_at;
	private String deleted_at;
	private int points_num;
	private int punched_points_num;
	/**
	 * total_time and total_time_str are separate fields that nothing here keeps in step; setting
	 * one leaves the other unchanged.
	 */
	private int total_time;
	private String total_time_str;
	/**
	 * Stays null until setCps is called; getCps returns that same list object, so changes made
	 * through it alter this bean.
	 */
	private List<CpsEntity> cps;

	public List<CpsEntity> getCps() {
		return cps;
	}

	public void setCps(List<CpsEntity> cps) {
		this.cps = cps;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(int activity_id) {
		this.activity_id = activity_id;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getUse_time() {
		return use_time;
	}

	public void setUse_time(int use_time) {
		this.use_time = use_time;
	}

	public int getDel_flag() {
		return del_flag;
	}

	public void setDel_flag(int del_flag) {
		this.del_flag = del_flag;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public String getDeleted_at() {
		return deleted_at;
	}

	public void setDeleted_at(String deleted_at) {
		this.deleted_at = deleted_at;
	}

	public int getPoints_num() {
		return points_num;
	}

	public void setPoints_num(int points_num) {
		this.points_num = points_num;
	}

	public int getPunched_points_num() {
		return punched_points_num;
	}

	public void setPunched_points_num(int punched_points_num) {
		this.punched_points_num = punched_points_num;
	}

	public int getTotal_time() {
		return total_time;
	}

	public void setTotal_time(int total_time) {
		this.total_time = total_time;
	}

	public String getTotal_time_str() {
		return total_time_str;
	}

	public void setTotal_time_str(String total_time_str) {
		this.total_time_str = total_time_str;
	}

	public static class CpsEntity {
		private String control_code;
		private int use_time;
		/**
		 * Declared long, unlike the int use_time, so values past 2,147,483,647 fit without
		 * overflow.
		 */
		private long punched_time;
		private String use_time_str;

		public long getPunched_time() {
			return punched_time;
		}

		public void setPunched_time(long punched_time) {
			this.punched_time = punched_time;
		}

		public int getUse_time() {
			return use_time;
		}

		public void setUse_time(int use_time) {
			this.use_time = use_time;
		}

		public String getControl_code() {
			return control_code;
		}

		public void setControl_code(String control_code) {
			this.control_code = control_code;
		}

		public String getUse_time_str() {
			return use_time_str;
		}

		public void setUse_time_str(String use_time_str) {
			this.use_time_str = use_time_str;
		}
	}
}
