/*
 * Wraps a single ActivitiesEntity for the home recommendation; the getter returns null until set.
 */
package com.ixsator.hgkandroid.model;

public class HomeRecommendBean {

    private ActivitiesEntity activities;

    public ActivitiesEntity getActivities() {
        return activities;
    }

    public void setActivities(ActivitiesEntity activities) {
        this.activities = activities;
    }

}
