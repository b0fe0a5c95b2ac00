package com.common.rthttp.bean;

/**
 * 评论详情: one top-level comment with all its replies, in the same shape as a comment list row.
 */
public class CommentDetailBean {

    /**
     * A single row rather than a list, so callers read exactly one comment from it.
     */
    private CommentBean.CommentListBean list;

    public CommentBean.CommentListBean getList() {
        return list;
    }

    public void setList(CommentBean.CommentListBean list) {
        this.list = list;
    }
}
