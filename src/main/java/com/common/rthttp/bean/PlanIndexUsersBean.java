/*
 * Holds two user lists, ballFighters and newStars, wrapped in one object named ListBean. Each user
 * has an id, an avatar, a nickname and a tag name. UserBean is also reused by
 * PlanIndexUsersV2Bean.BillBean, so changing it affects both.
 */
package com.common.rthttp.bean;

import java.util.List;

public class PlanIndexUsersBean {

    /**
     * A single object holding both lists, not a list itself.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Both lists have getters only and are null unless filled, so check for null before
         * iterating.
         */
        private List<UserBean> ballFighters;
        private List<UserBean> newStars;

        public List<UserBean> getBallFighters() {
            return ballFighters;
        }

        public List<UserBean> getNewStars() {
            return newStars;
        }

    }

    public static class UserBean {

        /**
         * Has a setter, like every field of UserBean.
         */
        private int user_id;
        private String avatar;
        private String nick_name;
        private String tag_name;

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

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
