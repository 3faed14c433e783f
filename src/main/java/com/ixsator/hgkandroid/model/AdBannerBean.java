package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * Holder of the banner ad type; MainPageBean lists its ads as AdBannerBean.Banner.
 */
public class AdBannerBean {

    /**
     * One banner ad: ad_url is where a tap goes, banner_url the image.
     */
    public static class Banner implements Serializable {
        /**
         * Banner is Serializable, so it can be put in an Intent or Bundle; id is a String, not a
         * number.
         */
        private String id;
        private String ad_url;
        private String banner_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }
    }
}
