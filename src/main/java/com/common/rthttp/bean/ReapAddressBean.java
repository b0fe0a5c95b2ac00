/*
 * Holds a list of prize delivery addresses. Each entry has an id, province, city and area ids with
 * their names, a detail line, and a contact name, sex and phone. The entry is Serializable so it
 * can be put in an Intent. Setters exist only for id, name, sex and phone.
 */
package com.common.rthttp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 领奖地址列表
 */
public class ReapAddressBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable because it is passed to the edit screen as an intent extra. sex is 1 for
     * male, 0 for female.
     */
    public static class ListBean implements Serializable {
        /**
         * An int that reads as 0 until set.
         */
        private int id;
        /**
         * Ids and names are both kept for province, city and area, and all of them have getters
         * only.
         */
        private int province_id;
        private int city_id;
        private int area_id;
        private String province_name;
        private String city_name;
        private String area_name;
        /**
         * When building a full address such as province_name + city_name + area_name +
         * detail_address, check for null first, since Java string concatenation turns null into
         * "null".
         */
        private String detail_address;
        private String name;
        /**
         * Values other than 1 and 0 are not defined in this class.
         */
        private int sex;
        private String phone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProvince_id() {
            return province_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public int getArea_id() {
            return area_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
