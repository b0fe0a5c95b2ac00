/*
 * Holds a single comment id, which callers can read but not set.
 */
package com.common.rthttp.bean;

public class AddCommentBean {

    private int comment_id;

    public int getComment_id() {
        return comment_id;
    }

}
