/*
 * Wraps one list of entries, each with an int id, name and image strings, an int price and a
 * boolean active flag, all stored as given without validation.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 金币商城vip权益列表. Item ids -1, -2 and -3 select the row style.
 */
public class GoldShopVipRightsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The int holds negative ids as they come, so style rows and ordinary entries in the same
         * list can be told apart only by this value.
         */
        private int id;
        private String name;
        private String img;
        private int price;
        /**
         * Defaults to false when absent and can only be read in this class.
         */
        private boolean active;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public boolean isActive() {
            return active;
        }

    }
}
