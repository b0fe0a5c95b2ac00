package com.common.bean.web;

/**
 * js调用Android中的跳转比赛详情的实体类, 随 EventWebToMatchBean 转发
 */
public class WebToMatchDetailBean {
}
