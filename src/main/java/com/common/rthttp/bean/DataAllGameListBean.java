/*
 * Models the full competition catalogue as a two-level tree: each top-level ListBean is a named
 * group holding SubListBean entries. Each SubListBean can be written to an Android Parcel and
 * rebuilt from one. The outer beans have no parcel support, so only the sub entries can cross that
 * boundary, and the group name has to be carried separately.
 */
package com.common.rthttp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 全部赛事，按洲/国家分组
 */
public class DataAllGameListBean {

    /**
     * Null until set; no empty list is created by default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name_zh;
        /**
         * Only a getter is declared, so the shown code never assigns this list and it stays null
         * unless filled from outside the class.
         */
        private List<SubListBean> sub_list;

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public List<SubListBean> getSub_list() {
            return sub_list;
        }

        /**
         * Parcelable, since each tab page gets its sub list as a parcelable array list argument.
         */
        public static class SubListBean implements Parcelable {

            private int id;
            /**
             * "area" marks an area entry, any other value a country entry.
             */
            private String type;
            private String name_zh;
            private String logo;

            /**
             * Reads fields in exactly the order writeToParcel writes them: id, then type, name_zh
             * and logo. Changing one order without the other shifts every later field into the
             * wrong slot.
             */
            protected SubListBean(Parcel in) {
                id = in.readInt();
                type = in.readString();
                name_zh = in.readString();
                logo = in.readString();
            }

            /**
             * Static field that Android looks up to rebuild instances from a Parcel; newArray
             * returns an array of the requested size whose slots are all null.
             */
            public static final Creator<SubListBean> CREATOR = new Creator<SubListBean>() {
                @Override
                public SubListBean createFromParcel(Parcel in) {
                    return new SubListBean(in);
                }

                @Override
                public SubListBean[] newArray(int size) {
                    return new SubListBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            @Override
            public int describeContents() {
                // 0 because none of the written fields is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(type);
                dest.writeString(name_zh);
                dest.writeString(logo);
            }
        }
    }
}
