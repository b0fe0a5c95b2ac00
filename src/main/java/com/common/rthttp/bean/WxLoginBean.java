package com.common.rthttp.bean;

/**
 * 第三方登录结果. No code in this tree reads its members yet.
 */
public class WxLoginBean {
}
