/*
 * Models a comment page: a total count and a list of top-level comments, each with its loaded
 * replies. Replies are flat within one comment and point at what they answer through parent_id and
 * reply_nick_name rather than nesting. Callers update likes in place through setters, while
 * comments, fold and parent_id are read-only.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 评论列表
 */
public class CommentBean {

    /**
     * Kept apart from the list, so it need not equal comments.size(); e.g. a count of 25 may
     * arrive with only 10 loaded comments.
     */
    private int comments_count;
    private List<CommentListBean> comments;

    public int getComments_count() {
        return comments_count;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public List<CommentListBean> getComments() {
        return comments;
    }

    /**
     * A top-level comment with its loaded replies. has_like 1 means liked by the user; fold 1
     * means more replies exist than were loaded.
     */
    public static class CommentListBean {

        private int id;
        private String avatar;
        private String nick_name;
        private String created_at;
        private String comment;
        /**
         * like_count and has_like are separate ints that nothing here keeps in step; a like toggle
         * sets has_like from 0 to 1 and like_count from 12 to 13, and both go back on undo.
         */
        private int like_count;
        private int has_like;
        private int fold;
        /**
         * Only the loaded replies; fold tells whether more exist, so the list size is not the
         * reply total.
         */
        private List<ReplyBean> reply;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getHas_like() {
            return has_like;
        }

        public void setHas_like(int has_like) {
            this.has_like = has_like;
        }

        public int getFold() {
            return fold;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }
    }

    /**
     * parent_id is the id of the comment or reply answered; reply_nick_name is that author's name.
     */
    public static class ReplyBean {

        private int id;
        /**
         * A reply to reply 7 has parent_id 7, so a reply can answer another reply and not only the
         * top comment.
         */
        private int parent_id;
        private String avatar;
        private String nick_name;
        private String reply_nick_name;
        private String created_at;
        private String comment;
        private int like_count;
        /**
         * Same like pair as on a comment, with the same need to update like_count and has_like
         * together.
         */
        private int has_like;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * parent_id has no setter, so the link a reply holds stays as received.
         */
        public int getParent_id() {
            return parent_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getReply_nick_name() {
            return reply_nick_name;
        }

        public void setReply_nick_name(String reply_nick_name) {
            this.reply_nick_name = reply_nick_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getHas_like() {
            return has_like;
        }

        public void setHas_like(int has_like) {
            this.has_like = has_like;
        }
    }
}
