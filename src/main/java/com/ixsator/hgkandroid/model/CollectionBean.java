package com.ixsator.hgkandroid.model;

/**
 * Wishlist or group activities: one page of activities under the activities key.
 */
public class CollectionBean {
    private ActivitiesEntity activities;

    /**
     * activities may be null, while the list it holds never comes back null.
     */
    public ActivitiesEntity getActivities() {
        return activities;
    }

    public void setActivities(ActivitiesEntity activities) {
        this.activities = activities;
    }
}
