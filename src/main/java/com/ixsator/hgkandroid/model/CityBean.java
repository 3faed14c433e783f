package com.ixsator.hgkandroid.model;

/**
 * A city by id and short name; it carries no full name.
 */
public class CityBean {
    private String city_id;
    private String city_short_name;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_short_name() {
        return city_short_name;
    }

    public void setCity_short_name(String city_short_name) {
        this.city_short_name = city_short_name;
    }
}
