/*
 * Holds the list of users being followed, each with an id, avatar, nickname and signature. It is
 * plain data with getters and setters only.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 我的关注
 */
public class FollowUserBean {
    /**
     * Null until set; check it before iterating.
     */
    private List<BaseUserBean> list;

    public List<BaseUserBean> getList() {
        return list;
    }

    public void setList(List<BaseUserBean> list) {
        this.list = list;
    }

    /**
     * One followed user; user_id reads 0 when missing.
     */
    public static class BaseUserBean {
        private int user_id;
        private String avatar;
        private String nick_name;
        private String signature;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
