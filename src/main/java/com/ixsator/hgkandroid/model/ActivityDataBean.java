/*
 * Plain data holder for one activity in a listing. Every value, numbers and timestamps included,
 * is kept as a String, and the only nested object is a PublisherEntity. Getters return the stored
 * references, and setters overwrite them without checks, so null stays null and no field is
 * derived from another.
 */
package com.ixsator.hgkandroid.model;

/**
 * Declares no constructor, so only the implicit no-argument one exists and a new instance has
 * every field null until its setter runs.
 */
public class ActivityDataBean {

    /**
     * activity_id : 1
     * title : 北京 - 青岛 摩拜单车之旅 fewfa
     * category_id : 1
     * loc_city_id : 1
     * activity_address : 北京市.朝阳区
     * exec_status : not start
     * start_time : 2016-01-14 03:16:00
     * end_time : 2016-01-14 15:18:00
     * publisher_id : 1
     * published_time : 15:14:17
     * published_date : 2016-01-12
     * fee_type : AA
     * price : 1980
     * enrollments : 4
     * favorites : 0
     * exec_status_str : 未开始
     */

    private String activity_id;
    private String title;
    private String category_id;
    private String loc_city_id;
    private String activity_address;
    /**
     * The status code is kept apart from exec_status_str, its display text. The setters never sync
     * them, so updating one leaves the other unchanged.
     */
    private String exec_status;
    /**
     * start_time and end_time are text in the yyyy-MM-dd HH:mm:ss shape shown in the sample.
     * Because that shape has fixed width, comparing them as text gives chronological order, but
     * date arithmetic needs parsing.
     */
    private String start_time;
    private String end_time;
    private String publisher_id;
    private String published_time;
    private String published_date;
    private String fee_type;
    /**
     * Held as text, so numeric use must parse it. With MoneyUtil, moneyReduceStrFormat("1980")
     * gives "19.8", and a null or non-numeric price gives "0.0" rather than an exception.
     */
    private String price;
    private String enrollments;
    private String favorites;
    private String exec_status_str;
    /**
     * This field and the two below have no entry in the sample above; like the rest, they accept
     * any String, including null.
     */
    private String cover_img_url;
    private String time_desc;
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getLoc_city_id() {
        return loc_city_id;
    }

    public void setLoc_city_id(String loc_city_id) {
        this.loc_city_id = loc_city_id;
    }

    public String getActivity_address() {
        return activity_address;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public String getExec_status() {
        return exec_status;
    }

    public void setExec_status(String exec_status) {
        this.exec_status = exec_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(String publisher_id) {
        this.publisher_id = publisher_id;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public String getPublished_date() {
        return published_date;
    }

    public void setPublished_date(String published_date) {
        this.published_date = published_date;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEnrollments() {
        return enrollments;
    }

    public void setEnrollments(String enrollments) {
        this.enrollments = enrollments;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getExec_status_str() {
        return exec_status_str;
    }

    public void setExec_status_str(String exec_status_str) {
        this.exec_status_str = exec_status_str;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    /**
     * Returns the stored PublisherEntity itself, or null until setPublisher runs, so the caller
     * and whoever set it share one object.
     */
    public PublisherEntity getPublisher() {
        return publisher;
    }

    public void setPublisher(PublisherEntity publisher) {
        this.publisher = publisher;
    }

    /**
     * Declared after its accessors; the position of a field in the source has no effect on access
     * or defaults.
     */
    private PublisherEntity publisher;




}
