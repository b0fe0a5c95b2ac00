/*
 * Bundles a video's id and play authorisation string with a BaseBean of display data: title,
 * cover, the user's like flag, and like and comment counts. playAuth, title and the three like and
 * comment values have setters, so those can be changed after loading, while videoId and cover_url
 * are read-only.
 */
package com.common.rthttp.bean;

/**
 * Video play authorisation with the video's base info.
 */
public class VodAuthBean {

    /**
     * No setter; only filled when the response is parsed.
     */
    private String videoId;
    private String playAuth;
    /**
     * Null when the response has no base object, so guard before reading title or counts.
     */
    private BaseBean base;

    public String getVideoId() {
        return videoId;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public BaseBean getBase() {
        return base;
    }

    public static class BaseBean {

        private String title;
        private String cover_url;
        /**
         * 1 when the user has liked the video.
         */
        private int has_like;
        /**
         * Counters are ints and default to 0 when missing, the same as a real count of zero.
         */
        private int like_count;
        private int comments_count;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getHas_like() {
            return has_like;
        }

        public void setHas_like(int has_like) {
            this.has_like = has_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getComments_count() {
            return comments_count;
        }

        public void setComments_count(int comments_count) {
            this.comments_count = comments_count;
        }
    }
}
