package com.ixsator.hgkandroid.model;

/**
 * An uploaded file: file is its URL.
 */
public class UploadBackBean {
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
