package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * A team member's last location in a match, as decimal text.
 */
public class MemberLocBean implements Serializable {
    private String loc_lat;
    private String loc_lng;

    public String getLoc_lat() {
        return loc_lat;
    }

    public void setLoc_lat(String loc_lat) {
        this.loc_lat = loc_lat;
    }

    public String getLoc_lng() {
        return loc_lng;
    }

    public void setLoc_lng(String loc_lng) {
        this.loc_lng = loc_lng;
    }
}
