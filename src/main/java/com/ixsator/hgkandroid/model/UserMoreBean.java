/*
 * Wraps a single UserMoreInfoBean under the users field, null until set.
 */
package com.ixsator.hgkandroid.model;

public class UserMoreBean {
    private UserMoreInfoBean users;

    public UserMoreInfoBean getUsers() {
        return users;
    }

    public void setUsers(UserMoreInfoBean users) {
        this.users = users;
    }
}
