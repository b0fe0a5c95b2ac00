/*
 * Mutable event holding an int page index and an int commitId, both set by the constructor. Either
 * can be replaced later through its setter, and neither value is range-checked.
 */
package com.common.eventbean;

/**
 * EventBus 订阅评论页切换事件
 */
public class EventCommentPageChangeBean {

    private int index;
    private int commitId;

    public EventCommentPageChangeBean(int index, int commitId) {
        this.index = index;
        this.commitId = commitId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCommitId() {
        return commitId;
    }

    public void setCommitId(int commitId) {
        this.commitId = commitId;
    }
}
