/*
 * Holds a chat room member list in which each member carries only an avatar string, with a getter
 * and a setter at both levels.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 聊天室成员
 */
public class ChatMembersBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
