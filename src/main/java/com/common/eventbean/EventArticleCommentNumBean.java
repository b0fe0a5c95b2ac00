/*
 * Read-only event carrying an article id and its new comment count; both are fixed at construction
 * and only read back.
 */
package com.common.eventbean;

/**
 * EventBus 订阅赛事文章评论数量变化事件
 */
public class EventArticleCommentNumBean {

    private long articleId;
    private int commentNum;

    public EventArticleCommentNumBean(long articleId, int commentNum) {
        this.articleId = articleId;
        this.commentNum = commentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public long getArticleId() {
        return articleId;
    }
}
