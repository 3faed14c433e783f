package com.ixsator.hgkandroid.model;

import java.util.List;

/**
 * Leader locations of an activity; location may be null.
 */
public class LocationBean {
    private List<LocationEntity> location;

    public List<LocationEntity> getLocation() {
        return location;
    }

    public void setLocation(List<LocationEntity> location) {
        this.location = location;
    }

    /**
     * Coordinates as decimal text, parse before use.
     */
    public static class LocationEntity {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
