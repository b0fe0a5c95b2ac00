/*
 * Upload callbacks: a result string on success, a message on failure.
 */
package com.common.helper.upload;

public interface OnUploadFileListener {

    /**
     * 上传文件成功
     */
    void onUploadFileSuccess(String outline);

    /**
     * 上传文件失败
     */
    void onUploadFileFailed(String message);

}
