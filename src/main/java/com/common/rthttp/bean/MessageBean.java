/*
 * Holds a user's message list. Each entry has an id, a type, a title, a body, a creation time and
 * a read status. The entry class is Serializable, and all its fields are primitives or Strings,
 * which serialize as they are.
 */
package com.common.rthttp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户消息
 */
public class MessageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable, since an item is passed to the detail screen as an extra.
     */
    public static class ListBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java derives one from the class's shape.
         */
        private int message_id;
        private String message_type;
        private String message_title;
        private String message_body;
        /**
         * In seconds.
         */
        private long create_time;
        /**
         * 0 unread.
         */
        private int status;

        public int getMessage_id() {
            return message_id;
        }

        public String getMessage_type() {
            return message_type;
        }

        public String getMessage_title() {
            return message_title;
        }

        public String getMessage_body() {
            return message_body;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
