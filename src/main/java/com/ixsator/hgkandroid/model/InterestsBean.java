package com.ixsator.hgkandroid.model;

import java.io.Serializable;

/**
 * An interest tag; Serializable because the chosen ones travel in an Intent.
 */
public class InterestsBean implements Serializable {
    /**
     * id is a String, so compare ids with equals(), not ==.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
