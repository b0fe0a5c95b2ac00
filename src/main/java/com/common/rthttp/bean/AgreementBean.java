/*
 * Wraps one agreement content string that callers read and replace through its getter and setter.
 */
package com.common.rthttp.bean;

/**
 * 用户协议. The content is HTML.
 */
public class AgreementBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
