package com.ixsator.hgkandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The teams of an orienteering match, best first; data never comes back null.
 */
public class SaiKuangBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data == null ? new ArrayList<DataEntity>() : data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        private String team_name;
        private String use_time_str;
        private int punched_points;
        private int points;

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getUse_time_str() {
            return use_time_str;
        }

        public void setUse_time_str(String use_time_str) {
            this.use_time_str = use_time_str;
        }

        public int getPunched_points() {
            return punched_points;
        }

        public void setPunched_points(int punched_points) {
            this.punched_points = punched_points;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }
}
