/*
 * Holds four values for one patch record: a download address, an integer version, a size and a
 * text body. Each is stored and returned exactly as set, with no checks.
 */
package com.common.rthttp.bean;

public class PatchVersionBean {
    private String patch_download_url;
    /**
     * Stored as an int, so comparing versions is a plain numeric compare. An unset bean reports 0.
     */
    private int patch_version;
    /**
     * Kept as text, so any unit or formatting in it is returned as given, not parsed.
     */
    private String package_size;
    private String content;

    public String getPatch_download_url() {
        return patch_download_url;
    }

    public void setPatch_download_url(String patch_download_url) {
        this.patch_download_url = patch_download_url;
    }

    public int getPatch_version() {
        return patch_version;
    }

    public void setPatch_version(int patch_version) {
        this.patch_version = patch_version;
    }

    public String getPackage_size() {
        return package_size;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
