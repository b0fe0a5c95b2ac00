/*
 * Holds only the uploaded image's URL, readable but with no setter.
 */
package com.common.rthttp.bean;

/**
 * 上传图片结果: 图片在服务器上的地址
 */
public class UploadImgBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
