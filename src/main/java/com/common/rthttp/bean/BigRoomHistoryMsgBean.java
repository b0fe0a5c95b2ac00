/*
 * Wraps a list of chat messages. Each MsgBean is a flat record of sender details, message text,
 * timestamps and red-packet state, with nothing beyond accessors. MsgBean is static, so rows can
 * be created without an outer instance. Flag-like values are plain ints rather than booleans, so
 * callers compare them with numbers themselves.
 */
package com.common.rthttp.bean;

import java.util.List;

/***
 *  描述:大厅的历史消息
 */
public class BigRoomHistoryMsgBean {

    /**
     * Null until set. getList() returns this same reference, so callers must null-check before
     * iterating, and any change made through it alters the bean.
     */
    private List<MsgBean> list;

    public List<MsgBean> getList() {
        return list;
    }

    public void setList(List<MsgBean> list) {
        this.list = list;
    }

    public static class MsgBean {

        /**
         * The ids are mixed: id, room_id and huanxin_message_id are Strings, while im_user_uid and
         * red_packet_id are ints. Matching across them needs a conversion.
         */
        private String id;
        private String room_id;
        private String im_user_icon;
        private String im_user_name;
        /**
         * One of two separate text fields along with im_content. The bean keeps both as given and
         * never copies one into the other.
         */
        private String im_msg_content;
        private int im_user_uid;
        private int im_user_label;
        /**
         * An int flag. 0 is also the default, so a missing value reads the same as an explicit 0.
         */
        private int is_red_packet;
        private String huanxin_message_id;
        /**
         * Defaults to 0 on rows that never had it set.
         */
        private int red_packet_id;
        private int im_type;
        private String im_content;
        /**
         * Timestamps are Strings here, unlike the long timestamps in BasketForwardBean's team
         * records, so they must be parsed before any date arithmetic.
         */
        private String created_at;
        private String updated_at;

        /**
         * Three int state values kept apart from the message fields. Each defaults to 0, and none
         * is checked against is_red_packet, so any row may carry values here.
         */
        private int has_grab;
        private int no_left;
        private int is_expire;

        public String getHuanxin_message_id() {
            return huanxin_message_id;
        }

        public void setHuanxin_message_id(String huanxin_message_id) {
            this.huanxin_message_id = huanxin_message_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getIm_user_icon() {
            return im_user_icon;
        }

        public void setIm_user_icon(String im_user_icon) {
            this.im_user_icon = im_user_icon;
        }

        public String getIm_user_name() {
            return im_user_name;
        }

        public void setIm_user_name(String im_user_name) {
            this.im_user_name = im_user_name;
        }

        public String getIm_msg_content() {
            return im_msg_content;
        }

        public void setIm_msg_content(String im_msg_content) {
            this.im_msg_content = im_msg_content;
        }

        public int getIm_user_uid() {
            return im_user_uid;
        }

        public void setIm_user_uid(int im_user_uid) {
            this.im_user_uid = im_user_uid;
        }

        public int getIm_user_label() {
            return im_user_label;
        }

        public void setIm_user_label(int im_user_label) {
            this.im_user_label = im_user_label;
        }

        public int getIs_red_packet() {
            return is_red_packet;
        }

        public void setIs_red_packet(int is_red_packet) {
            this.is_red_packet = is_red_packet;
        }

        public int getRed_packet_id() {
            return red_packet_id;
        }

        public void setRed_packet_id(int red_packet_id) {
            this.red_packet_id = red_packet_id;
        }

        public int getIm_type() {
            return im_type;
        }

        public void setIm_type(int im_type) {
            this.im_type = im_type;
        }

        public String getIm_content() {
            return im_content;
        }

        public void setIm_content(String im_content) {
            this.im_content = im_content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getHas_grab() {
            return has_grab;
        }

        public void setHas_grab(int has_grab) {
            this.has_grab = has_grab;
        }

        public int getNo_left() {
            return no_left;
        }

        public void setNo_left(int no_left) {
            this.no_left = no_left;
        }

        public int getIs_expire() {
            return is_expire;
        }

        public void setIs_expire(int is_expire) {
            this.is_expire = is_expire;
        }
    }
}
