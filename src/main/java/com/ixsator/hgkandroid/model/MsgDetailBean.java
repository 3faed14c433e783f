package com.ixsator.hgkandroid.model;

/**
 * One message; is_read is 0 while unread; type 3 is a team invitation whose ext_data is a
 * JSON text of MsgInviteBean.
 */
public class MsgDetailBean {
    private String title;
    private String content;
    private String received_time;
    private int is_read;
    private int type;
    private String ext_data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceived_time() {
        return received_time;
    }

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExt_data() {
        return ext_data;
    }

    public void setExt_data(String ext_data) {
        this.ext_data = ext_data;
    }
}
