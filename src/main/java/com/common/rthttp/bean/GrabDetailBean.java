/*
 * Pairs a BaseInfoBean summary of one packet and its sender with a list of GrabUserBean entries,
 * one per user who grabbed it. Both are plain holders. The summary's counters are stored as sent
 * and never checked against the list, so nothing here keeps the list size and those counters in
 * agreement.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 红包详情: the packet summary and the users who grabbed it.
 */
public class GrabDetailBean {
    private BaseInfoBean baseInfo;
    private List<GrabUserBean> list;

    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public List<GrabUserBean> getList() {
        return list;
    }

    public void setList(List<GrabUserBean> list) {
        this.list = list;
    }

    /**
     * Holds the sender's id, avatar and nick name plus the int counters total_packet,
     * already_greb, total_num and no_left. All of them read 0 when absent, so a 0 cannot be told
     * from a missing value.
     */
    public static class BaseInfoBean {
        private int user_id;
        private String avatar;
        private String nick_name;
        private int total_packet;
        /**
         * time is a String here while GrabUserBean.created_at is a long, so the two timestamps
         * need different handling when shown together.
         */
        private String time;
        private int already_greb;
        private int total_num;
        private int no_left;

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

        public int getTotal_packet() {
            return total_packet;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getAlready_greb() {
            return already_greb;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getNo_left() {
            return no_left;
        }

        public void setNo_left(int no_left) {
            this.no_left = no_left;
        }
    }

    /**
     * One grab record: who took it, created_at as a long, and num as an int.
     */
    public static class GrabUserBean {
        private int user_id;
        private String avatar;
        private String nick_name;
        private long created_at;
        private int num;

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

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
