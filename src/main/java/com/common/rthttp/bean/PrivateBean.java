package com.common.rthttp.bean;

/**
 * 隐私政策. The content is HTML.
 */
public class PrivateBean {
    /**
     * Null until set. No parsing is done here.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
