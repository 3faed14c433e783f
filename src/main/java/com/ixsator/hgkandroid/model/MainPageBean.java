/*
 * Holds a main page's ad banners, special entries and hot categories, and flattens the specials
 * and ads into one list of TypeData. getData reads the specials and ads fields at call time and
 * builds a new list each time, so edits to that list are not stored back. Only getHot_categories
 * falls back to an empty list on null; getAds and getSpecials can return null.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainPageBean implements Serializable {
    private ArrayList<AdBannerBean.Banner> ads;
    private ArrayList<Specials> specials;
    private ArrayList<Categories> hot_categories;

    public ArrayList<AdBannerBean.Banner> getAds() {
        return ads;
    }

    public void setAds(ArrayList<AdBannerBean.Banner> ads) {
        this.ads = ads;
    }

    public ArrayList<Specials> getSpecials() {
        return specials;
    }

    public void setSpecials(ArrayList<Specials> specials) {
        this.specials = specials;
    }

    public ArrayList<Categories> getHot_categories() {
        // Returns a new empty list when unset; items added to it are not kept.
        return hot_categories == null ? new ArrayList<Categories>() : hot_categories;
    }

    public void setHot_categories(ArrayList<Categories> hot_categories) {
        this.hot_categories = hot_categories;
    }

    /**
     * Specials come first, then ads, each in list order. For example, two specials and one ad give
     * three items: the first two of type 1 and the last of type 2. A null or empty list adds
     * nothing.
     */
    public List<TypeData> getData() {
        List<TypeData> ldata = new ArrayList<TypeData>();
        if (specials != null && specials.size() > 0) {
            for (int i = 0; i < specials.size(); i++) {
                TypeData typeData = new TypeData();
                typeData.id = specials.get(i).getSpecial_id();
                typeData.type = 1;
                // Specials fill only id, url and type, so other keeps its default "".
                typeData.url = specials.get(i).getCover_img_url();
                ldata.add(typeData);
            }
        }
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                TypeData typeData = new TypeData();
                typeData.id = ads.get(i).getId();
                typeData.type = 2;
                // For ads, url comes from getAd_url and other from getBanner_url, so a type 2 item
                // carries two addresses where a type 1 item carries one.
                typeData.url = ads.get(i).getAd_url();
                typeData.other = ads.get(i).getBanner_url();
                ldata.add(typeData);
            }
        }
        return ldata;
    }

    /**
     * The fields start as "" but are overwritten with whatever the source getters return, so they
     * can still be null.
     */
    public static class TypeData {
        public String id = "";
        public String url = "";
        public String other = "";
        /**
         * getData sets 1 for a special and 2 for an ad; 0 means the item was not built there.
         */
        public int type;
    }

    public static class Specials implements Serializable {
        private String special_id;
        private String cover_img_url;

        public String getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public String getCover_img_url() {
            return cover_img_url;
        }

        public void setCover_img_url(String cover_img_url) {
            this.cover_img_url = cover_img_url;
        }
    }

    /**
     * A category entry with three icon fields and a matching _url field for each; the plain and
     * _url values are stored independently.
     */
    public static class Categories implements Serializable {
        private String category_id;
        private String parent_id;
        private String category_name;
        private String category_path;
        private String icon;
        private String icon_highlight;
        private String icon_home;

        private String icon_url;
        private String icon_highlight_url;
        private String icon_home_url;

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }


        /**
         * Ints default to 0 when never set.
         */
        private int hot_degree;
        /**
         * An int here, while the activity beans hold their delete flags as strings.
         */
        private int del_flag;
        private String created_at;
        private String updated_at;
        /**
         * Typed Object, so callers must check its type before use; the getter returns it
         * unchanged.
         */
        private Object deleted_at;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_path() {
            return category_path;
        }

        public void setCategory_path(String category_path) {
            this.category_path = category_path;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon_highlight() {
            return icon_highlight;
        }

        public void setIcon_highlight(String icon_highlight) {
            this.icon_highlight = icon_highlight;
        }

        public String getIcon_home() {
            return icon_home;
        }

        public void setIcon_home(String icon_home) {
            this.icon_home = icon_home;
        }

        public int getHot_degree() {
            return hot_degree;
        }

        public void setHot_degree(int hot_degree) {
            this.hot_degree = hot_degree;
        }

        public int getDel_flag() {
            return del_flag;
        }

        public void setDel_flag(int del_flag) {
            this.del_flag = del_flag;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getIcon_highlight_url() {
            return icon_highlight_url;
        }

        public void setIcon_highlight_url(String icon_highlight_url) {
            this.icon_highlight_url = icon_highlight_url;
        }

        public String getIcon_home_url() {
            return icon_home_url;
        }

        public void setIcon_home_url(String icon_home_url) {
            this.icon_home_url = icon_home_url;
        }
    }
}
