/*
 * Holds a list of TliveBean entries, each with an int type, an int position code and a String
 * data, and has no logic beyond getters and setters. Fields have no initializers, so a missing
 * list reads as null rather than empty and must be checked before iterating.
 */
package com.common.rthttp.bean;

import java.util.List;

public class GameDetailLiveBean {

    private List<TliveBean> tlive;

    public List<TliveBean> getTlive() {
        return tlive;
    }

    public void setTlive(List<TliveBean> tlive) {
        this.tlive = tlive;
    }

    public static class TliveBean {

        private int type;
        /**
         * 0 none, 1 home, 2 away.
         */
        private int position;
        private String data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
