package com.ixsator.hgkandroid.model;

public class ProvincesBean {
    private String province_id;
    private String province_short_name;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_short_name() {
        return province_short_name;
    }

    public void setProvince_short_name(String province_short_name) {
        this.province_short_name = province_short_name;
    }
}
