package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * The user's points records; data may be null.
 */
public class UserPointsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * point_type 0 is a top-up reward, others a spending reward.
     */
    public static class DataBean {
        private int point_type;
        private int point;
        private String event_time;

        public int getPoint_type() {
            return point_type;
        }

        public void setPoint_type(int point_type) {
            this.point_type = point_type;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getEvent_time() {
            return event_time;
        }

        public void setEvent_time(String event_time) {
            this.event_time = event_time;
        }
    }
}
