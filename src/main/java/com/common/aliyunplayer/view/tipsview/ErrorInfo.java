package com.common.aliyunplayer.view.tipsview;

/**
 * Normal means no error tip is shown; the other constants each select a distinct failure message.
 */
public enum ErrorInfo {
    Normal,               //正常不显示
    UnConnectInternet,    //连接网络失败
    ServerResponseError,  //服务器响应实现错误
    ServerRequestError    //请求服务器错误
}
