/*
 * Wraps one list of items, each carrying an int id, image, name and description strings and a long
 * price, with no logic beyond getters and setters.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 金币商城兑换商品列表
 */
public class GoldShopGoodGiftBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String img;
        private String name;
        private String desc;
        /**
         * price is a long here while GoldShopVipRightsBean keeps an int price, so a value passed
         * from this type to that one must be narrowed with care.
         */
        private long price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }
    }
}
