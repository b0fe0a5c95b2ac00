/*
 * Holds a list of packet records, each an id, a creation time and three int flags, with no logic
 * of its own.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 不可以抢的红包
 */
public class UnableRedPacketBean {

    /**
     * Null until set; the getter returns this same list reference.
     */
    private List<RedPacketListBean> red_packet_list;

    public List<RedPacketListBean> getRed_packet_list() {
        return red_packet_list;
    }

    public void setRed_packet_list(List<RedPacketListBean> red_packet_list) {
        this.red_packet_list = red_packet_list;
    }

    public static class RedPacketListBean {

        /**
         * has_grab, is_expire and no_left are ints rather than booleans and default to 0. They are
         * not checked against each other, so several may be set at once.
         */
        private int has_grab;
        private int id;
        private int is_expire;
        /**
         * A long that reads 0 until set.
         */
        private long created_at;
        private int no_left;

        public int getHas_grab() {
            return has_grab;
        }

        public void setHas_grab(int has_grab) {
            this.has_grab = has_grab;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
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
