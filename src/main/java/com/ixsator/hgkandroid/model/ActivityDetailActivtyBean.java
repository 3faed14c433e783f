/*
 * Data holder for the full detail of one activity, with the fields listed in the class comment
 * plus version. Most values are Strings, including flags such as allow_refund and
 * can_looking_for_leader. can_enroll, is_collected and match_result are primitive booleans that
 * read false until set. Every field is a String or boolean, so an instance can be serialized
 * whole. No serialVersionUID is declared, so the JVM computes one from the class shape, and
 * adding, removing or retyping a field makes instances of the old shape fail with
 * InvalidClassException.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * Description:活动详情页
 */
public class ActivityDetailActivtyBean implements Serializable {
    /**
     * activity_id : 1
     * higroup_id : 1
     * title : 北京 - 青岛 摩拜单车之旅 fewfa
     * cover_img_url : https://xx.xx.xx.xx/upload/202-xxx.jpg
     * category_id : 1
     * category_name :
     * type : publish_individual 独立发布（自由、驴友）；publish_higroup 嗨团发布；higroup 组队活动
     * publisher : 9
     * publisher_name :
     * published_time : 2016-01-12 15:14:17
     * published_avatar_url :
     * exec_status : not_start  活动执行状态; not_start 未开始, today_start 今天开始, underway  执行中, finished 结束, canceled 取消
     * exec_status_str : 未开始
     * start_time : 2016-01-14 03:16:00
     * end_time : 2016-01-14 15:18:00
     * enroll_start_time : 2016-01-10 15:18:00
     * enroll_end_time : 2016-01-13 15:18:00
     * loc_province_id : 1
     * loc_city_id : 1
     * loc_city_name :
     * activity_address : 北京市.朝阳区
     * activity_lng : 116.324467
     * activity_lat : 39.992557
     * enrollment_min : 4
     * enrollment_max : 4
     * share_url :
     * allow_refund : true
     * refund_deadline : 2016-01-13 15:18:00
     * step_refund_enabled : true
     * fee_type : AA AA收费 / Gratis 免费 / All 包含
     * price : 1980
     * full_price : 198000
     * description :
     * content : html
     * activity_notes :
     * enrollments : 4
     * can_enroll : true
     * can_looking_for_leader : true 可否组队，降价参团
     * is_collected : true
     * match_result : true
     * time_desc : 剩余1天
     * views_num : 1
     * share_num : 2
     * favorites : 2
     */

    private String activity_id;
    private String higroup_id;
    private String title;
    private String cover_img_url;
    private String category_id;
    private String category_name;
    /**
     * Free text rather than an enum; the codes listed above must be matched by exact string
     * comparison.
     */
    private String type;
    /**
     * Here publisher is a String, unlike the PublisherEntity in ActivityDataBean, so publisher
     * handling written for one bean does not apply to the other.
     */
    private String publisher;
    private String publisher_name;
    private String published_time;
    private String published_avatar_url;
    /**
     * The setter accepts any text, so checks should use equals against the exact codes listed
     * above and must allow for null.
     */
    private String exec_status;
    private String exec_status_str;
    /**
     * Like the enroll and refund times, this is text in the yyyy-MM-dd HH:mm:ss shape and must be
     * parsed before any date arithmetic.
     */
    private String start_time;
    private String end_time;
    /**
     * In the sample both enroll times come before start_time, but the class checks no ordering
     * between them or against can_enroll.
     */
    private String enroll_start_time;
    private String enroll_end_time;
    private String loc_province_id;
    private String loc_city_id;
    private String loc_city_name;
    private String activity_address;
    /**
     * The coordinates are text: Double.parseDouble turns "116.324467" into a number but throws
     * NumberFormatException on empty text and NullPointerException on null.
     */
    private String activity_lng;
    private String activity_lat;
    /**
     * The limits and the enrollments count are Strings, so comparisons need parsing; compared as
     * text, "10" sorts before "4".
     */
    private String enrollment_min;
    private String enrollment_max;
    /**
     * The sample shows true, but the type is String, so a check must read the text, e.g.
     * "true".equals(getAllow_refund()), which also returns false for null.
     */
    private String allow_refund;
    /**
     * A time string like the others. allow_refund and step_refund_enabled are independent Strings,
     * and no setter relates them to this deadline.
     */
    private String refund_deadline;
    private String step_refund_enabled;
    private String fee_type;
    private String price;
    /**
     * price and full_price are stored separately; nothing here computes one from the other.
     */
    private String full_price;
    private String description;
    /**
     * The sample marks content as html, so it holds markup rather than plain text; description and
     * activity_notes carry no such mark.
     */
    private String content;
    private String activity_notes;
    private String enrollments;
    /**
     * Primitive boolean, so a value that was never set reads as false, the same as an explicit
     * false.
     */
    private boolean can_enroll;
    /**
     * Unlike the boolean fields around it, this flag is a String and needs a text comparison.
     */
    private String can_looking_for_leader;
    /**
     * Also primitive and false by default; setIs_collected is the only writer in this class.
     */
    private boolean is_collected;
    private boolean match_result;
    private String time_desc;
    /**
     * views_num, share_num and favorites are counters held as text ("1", "2" and "2" in the
     * sample), so incrementing one means parse, add, then set.
     */
    private String views_num;
    private String share_num;
    private String favorites;
    /**
     * Not in the sample above; text with its own getter and setter.
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * share_url has this getter but no setter, so code that fills the object only through setters
     * leaves it null.
     */
    public String getShare_url() {
        return share_url;
    }

    private String share_url;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getHigroup_id() {
        return higroup_id;
    }

    public void setHigroup_id(String higroup_id) {
        this.higroup_id = higroup_id;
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

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public void setPublisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public String getPublished_avatar_url() {
        return published_avatar_url;
    }

    public void setPublished_avatar_url(String published_avatar_url) {
        this.published_avatar_url = published_avatar_url;
    }

    public String getExec_status() {
        return exec_status;
    }

    public void setExec_status(String exec_status) {
        this.exec_status = exec_status;
    }

    public String getExec_status_str() {
        return exec_status_str;
    }

    public void setExec_status_str(String exec_status_str) {
        this.exec_status_str = exec_status_str;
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

    public String getEnroll_start_time() {
        return enroll_start_time;
    }

    public void setEnroll_start_time(String enroll_start_time) {
        this.enroll_start_time = enroll_start_time;
    }

    public String getEnroll_end_time() {
        return enroll_end_time;
    }

    public void setEnroll_end_time(String enroll_end_time) {
        this.enroll_end_time = enroll_end_time;
    }

    public String getLoc_province_id() {
        return loc_province_id;
    }

    public void setLoc_province_id(String loc_province_id) {
        this.loc_province_id = loc_province_id;
    }

    public String getLoc_city_id() {
        return loc_city_id;
    }

    public void setLoc_city_id(String loc_city_id) {
        this.loc_city_id = loc_city_id;
    }

    public String getLoc_city_name() {
        return loc_city_name;
    }

    public void setLoc_city_name(String loc_city_name) {
        this.loc_city_name = loc_city_name;
    }

    public String getActivity_address() {
        return activity_address;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public String getActivity_lng() {
        return activity_lng;
    }

    public void setActivity_lng(String activity_lng) {
        this.activity_lng = activity_lng;
    }

    public String getActivity_lat() {
        return activity_lat;
    }

    public void setActivity_lat(String activity_lat) {
        this.activity_lat = activity_lat;
    }

    public String getEnrollment_min() {
        return enrollment_min;
    }

    public void setEnrollment_min(String enrollment_min) {
        this.enrollment_min = enrollment_min;
    }

    public String getEnrollment_max() {
        return enrollment_max;
    }

    public void setEnrollment_max(String enrollment_max) {
        this.enrollment_max = enrollment_max;
    }

    public String getAllow_refund() {
        return allow_refund;
    }

    public void setAllow_refund(String allow_refund) {
        this.allow_refund = allow_refund;
    }

    public String getRefund_deadline() {
        return refund_deadline;
    }

    public void setRefund_deadline(String refund_deadline) {
        this.refund_deadline = refund_deadline;
    }

    public String getStep_refund_enabled() {
        return step_refund_enabled;
    }

    public void setStep_refund_enabled(String step_refund_enabled) {
        this.step_refund_enabled = step_refund_enabled;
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

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity_notes() {
        return activity_notes;
    }

    public void setActivity_notes(String activity_notes) {
        this.activity_notes = activity_notes;
    }

    public String getEnrollments() {
        return enrollments;
    }

    public void setEnrollments(String enrollments) {
        this.enrollments = enrollments;
    }

    public boolean isCan_enroll() {
        return can_enroll;
    }

    public void setCan_enroll(boolean can_enroll) {
        this.can_enroll = can_enroll;
    }

    public String getCan_looking_for_leader() {
        return can_looking_for_leader;
    }

    public void setCan_looking_for_leader(String can_looking_for_leader) {
        this.can_looking_for_leader = can_looking_for_leader;
    }

    /**
     * Uses the get prefix where the other boolean getters use is. Under JavaBeans naming this
     * yields the property is_collected, while isCan_enroll and isMatch_result yield can_enroll and
     * match_result.
     */
    public boolean getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }

    public boolean isMatch_result() {
        return match_result;
    }

    public void setMatch_result(boolean match_result) {
        this.match_result = match_result;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getViews_num() {
        return views_num;
    }

    public void setViews_num(String views_num) {
        this.views_num = views_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }
}
