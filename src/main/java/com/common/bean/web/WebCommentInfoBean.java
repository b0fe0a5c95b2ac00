/*
 * Carries an article id and its comment count as two mutable fields with getters and setters.
 * articleId is a long, so it can hold ids beyond the int range, while commentNum is an int.
 */
package com.common.bean.web;

/**
 * js调用Android中的同步评论数的实体类
 */

public class WebCommentInfoBean {
    private long articleId;
    private int commentNum;

    public long getArticleId() {
        return articleId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
