/*
 * Carries an invitation id and a type, both as text; the class checks neither value.
 */
package com.ixsator.hgkandroid.model;

import java.io.Serializable;

public class MsgInviteBean implements Serializable {

    private String invitation_id;
    private String type;

    public String getInvitation_id() {
        return invitation_id;
    }

    public void setInvitation_id(String invitation_id) {
        this.invitation_id = invitation_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
