package com.ixsator.hgkandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A top category with its icons and sub-categories; sub_categories never comes back null.
 */
public class CategoriesBean {
    /**
     * category_id is a String, the same type as CategoriesChildBean.category_id.
     */
    private String category_id;
    private String category_name;
    private String icon_url;
    private String icon_highlight_url;
    private List<CategoriesChildBean> sub_categories;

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

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIcon_highlight_url() {
        return icon_highlight_url;
    }

    public void setIcon_highlight_url(String icon_highlight_url) {
        this.icon_highlight_url = icon_highlight_url;
    }

    /**
     * The empty list is new on each call and not stored, so anything added to it is lost.
     */
    public List<CategoriesChildBean> getSub_categories() {
        return sub_categories == null ? new ArrayList<CategoriesChildBean>() : sub_categories;
    }

    /**
     * Stores the list as given; null reads back as an empty list.
     */
    public void setSub_categories(List<CategoriesChildBean> sub_categories) {
        this.sub_categories = sub_categories;
    }
}
