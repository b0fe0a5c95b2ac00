/*
 * Holds an error number, its message and a typed payload T. UploadFileHelper treats any errorNo
 * other than 0 as failure.
 */
package com.common.base;

/**
 * 接口返回的统一外层: 错误码、错误信息和数据
 */
public class BaseResponse<T> {

    private int errorNo;
    private String errorMsg;
    private T data;

    public int getErrorNo() {
        return errorNo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
