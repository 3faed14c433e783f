/*
 * Holds the fields of an app version record: device and app type, a display version string, an int
 * version, an int upgrade flag, release notes and a download URL, all reached through plain
 * getters and setters with no checks.
 */
package com.ixsator.hgkandroid.model;

public class UpdateBean {
    private String device_type;
    private String app_type;
    private String show_version;
    /**
     * Two version fields exist side by side, show_version as text and internal_version as an int;
     * nothing here ties one to the other.
     */
    private int internal_version;
    /**
     * An int rather than a boolean; no allowed values are enforced, and an unset field reads as 0.
     */
    private int mandatory_upgrade;
    private String release_notes;
    private String down_url;

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getShow_version() {
        return show_version;
    }

    public void setShow_version(String show_version) {
        this.show_version = show_version;
    }

    public int getInternal_version() {
        return internal_version;
    }

    public void setInternal_version(int internal_version) {
        this.internal_version = internal_version;
    }

    public int getMandatory_upgrade() {
        return mandatory_upgrade;
    }

    public void setMandatory_upgrade(int mandatory_upgrade) {
        this.mandatory_upgrade = mandatory_upgrade;
    }

    public String getRelease_notes() {
        return release_notes;
    }

    public void setRelease_notes(String release_notes) {
        this.release_notes = release_notes;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
