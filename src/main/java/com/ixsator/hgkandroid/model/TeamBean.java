/*
 * Pairs one TeamInfoBean with a list of ActivityDataBean entries through plain accessors.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing it also requires TeamInfoBean, ActivityDataBean and the list to be serializable, or
 * writing throws NotSerializableException.
 */
public class TeamBean implements Serializable {  
   private List<ActivityDataBean> current_activities;
   private TeamInfoBean team;

    public List<ActivityDataBean> getCurrent_activities() {
        return current_activities;
    }

    public void setCurrent_activities(List<ActivityDataBean> current_activities) {
        this.current_activities = current_activities;
    }

    public TeamInfoBean getTeam() {
        return team;
    }

    public void setTeam(TeamInfoBean team) {
        this.team = team;
    }
}
