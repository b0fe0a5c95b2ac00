package com.common.rthttp.bean;

/**
 * 下单结果. The link is the order string handed to the payment SDK; callers also keep it as the
 * order id.
 */
public class AlipayApplyBean {
    /**
     * Null until set; the payment call and the order id both read this one value.
     */
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
