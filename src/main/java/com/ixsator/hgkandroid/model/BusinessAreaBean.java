package com.ixsator.hgkandroid.model;

import com.ixsator.hgkandroid.widget.ContactItemInterface;

/**
 * A business area (city) of the city lists. The index key for sorting and the letter
 * sections is pinyin (the area name in pinyin, e.g. "beijing"); the display text is
 * area_name.
 */
public class BusinessAreaBean implements ContactItemInterface {
    private String area_id;
    private String area_name;
    private String city_id;
    private boolean is_hot;
    private String pinyin;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public boolean getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Sorting and the letter sections key on pinyin, not area_name; a null pinyin gives a null
     * index key.
     */
    @Override
    public String getItemForIndex() {
        return pinyin;
    }

    @Override
    public String getDisplayInfo() {
        return area_name;
    }
}
