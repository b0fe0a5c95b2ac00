/*
 * Stands in for the IM SDK's options, which are not served here; part of the small in-process IM
 * replacement (see EMClient). Attachments never leave this process, so there is nothing to upload
 * or download and the two settings change nothing.
 */
package com.hyphenate.chat;

public class EMOptions {

    public void setAutoTransferMessageAttachments(boolean autoTransfer) {
    }

    public void setAutoDownloadThumbnail(boolean autoDownload) {
    }
}
