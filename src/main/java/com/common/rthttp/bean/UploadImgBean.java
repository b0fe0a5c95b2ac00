package com.common.rthttp.bean;

/**
 * 上传图片结果. No code in this tree reads its members yet.
 */
public class UploadImgBean {
}
