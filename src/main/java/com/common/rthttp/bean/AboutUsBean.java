package com.common.rthttp.bean;

/**
 * 关于我们. All three texts are HTML and are shown through Html.fromHtml.
 */
public class AboutUsBean {
    /**
     * Gson fills these by field name, so renaming a field breaks its mapping to the JSON key.
     */
    private String referral;
    private String hezuo;
    private String kefu;

    public String getReferral() {
        return referral;
    }

    public String getHezuo() {
        return hezuo;
    }

    public String getKefu() {
        return kefu;
    }

}
