package com.ixsator.hgkandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list; categories never comes back null.
 */
public class CategorysBean {
    private List<CategoriesBean> categories;

    /**
     * The empty list is new on each call and not stored, so anything added to it is lost.
     */
    public List<CategoriesBean> getCategories() {
        return categories == null ? new ArrayList<CategoriesBean>() : categories;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }
}
