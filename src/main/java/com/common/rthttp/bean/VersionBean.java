/*
 * Result of a version check: whether a newer version exists, whether the update is forced, the new
 * version's name, its notes text and a download address.
 */
package com.common.rthttp.bean;

/**
 * App version check
 */
public class VersionBean {

    /**
     * Read through isHas_new_version; false both when the server says so and when the key is
     * absent.
     */
    private boolean has_new_version;
    /**
     * 1 forces the update.
     */
    private int enforce;
    private String new_version;
    private String content;
    /**
     * No setter and null when absent, so check it before starting a download.
     */
    private String download_url;

    public boolean isHas_new_version() {
        return has_new_version;
    }

    public int getEnforce() {
        return enforce;
    }

    public String getNew_version() {
        return new_version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownload_url() {
        return download_url;
    }

}
