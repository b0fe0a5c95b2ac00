/*
 * Holds a list of seasons, each an id and a season label. The entries implement Parcelable, so
 * they can be written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor must
 * write and read the same fields in the same order.
 */
package com.common.rthttp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 赛事赛季列表
 */
public class MatchSeasonsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Parcelable, since the list is passed to the detail screen as a parcelable array list extra.
     */
    public static class ListBean implements Parcelable {

        private int id;
        private String season;

        /**
         * Reads id, then season, the order in which writeToParcel writes them; change both
         * together or the values get mixed up.
         */
        protected ListBean(Parcel in) {
            id = in.readInt();
            season = in.readString();
        }

        /**
         * Android finds this through the public static final field named CREATOR and uses it to
         * rebuild entries and arrays from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        @Override
        public int describeContents() {
            // 0 because the entry holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            // Parcel.writeString accepts null, and readString returns null for it, so a null
            // season survives the round trip.
            dest.writeString(season);
        }
    }
}
