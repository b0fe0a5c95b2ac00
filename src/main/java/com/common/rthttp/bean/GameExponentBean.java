/*
 * Holds three lists of per-company index rows, asia, eu and bs, plus summary figures for eu and an
 * int frequency. It is Serializable, so the whole graph can be written with Java serialization.
 * Each list row is an exponentBaseBean, which can also go through an Android Parcel. Its own name
 * and id are written directly, and its first and current compensationBean objects are written as
 * serialized values. euInfoBean groups max, min and avg entries, each an infoBaseBean holding a
 * first and a current infoDataBean.
 */
package com.common.rthttp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GameExponentBean implements Serializable {

    /**
     * The three lists share the exponentBaseBean row type. Each is null until set, and the getters
     * return the stored list itself.
     */
    private List<exponentBaseBean> asia;
    private List<exponentBaseBean> eu;
    private List<exponentBaseBean> bs;
    /**
     * euInfoBean is not static, so serializing one also writes the GameExponentBean it belongs to,
     * because that enclosing object is reachable from it.
     */
    private euInfoBean euInfo;
    private int frequency;

    public List<exponentBaseBean> getAsia() {
        return asia;
    }

    public void setAsia(List<exponentBaseBean> asia) {
        this.asia = asia;
    }

    public List<exponentBaseBean> getEu() {
        return eu;
    }

    public void setEu(List<exponentBaseBean> eu) {
        this.eu = eu;
    }

    public List<exponentBaseBean> getBs() {
        return bs;
    }

    public void setBs(List<exponentBaseBean> bs) {
        this.bs = bs;
    }

    public euInfoBean getEuInfo() {
        return euInfo;
    }

    public void setEuInfo(euInfoBean euInfo) {
        this.euInfo = euInfo;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    //欧赔基础信息
    public class euInfoBean implements Serializable {
        /**
         * max, min and avg each hold a first and a current entry, which gives six infoDataBean
         * values when every part is set.
         */
        private infoBaseBean max;
        private infoBaseBean min;
        private infoBaseBean avg;

        public infoBaseBean getMax() {
            return max;
        }

        public void setMax(infoBaseBean max) {
            this.max = max;
        }

        public infoBaseBean getMin() {
            return min;
        }

        public void setMin(infoBaseBean min) {
            this.min = min;
        }

        public infoBaseBean getAvg() {
            return avg;
        }

        public void setAvg(infoBaseBean avg) {
            this.avg = avg;
        }
    }

    //欧赔数据基础信息
    public static class infoBaseBean implements Serializable {
        /**
         * infoBaseBean is static and does not point back to GameExponentBean. Its infoDataBean,
         * however, is an inner class bound to the infoBaseBean that creates it.
         */
        private infoDataBean first;
        private infoDataBean current;

        public infoDataBean getFirst() {
            return first;
        }

        public void setFirst(infoDataBean first) {
            this.first = first;
        }

        public infoDataBean getCurrent() {
            return current;
        }

        public void setCurrent(infoDataBean current) {
            this.current = current;
        }

        /**
         * Every figure and color is a String kept as received. Serializing an infoDataBean also
         * writes its enclosing infoBaseBean.
         */
        public class infoDataBean implements Serializable {
            private String away_compensation;
            private String home_compensation_color;
            private String handicap_color;
            private String away_compensation_color;
            private String handicap;
            private String home_compensation;

            public String getHome_compensation() {
                return home_compensation;
            }

            public void setHome_compensation(String home_compensation) {
                this.home_compensation = home_compensation;
            }

            public String getHandicap() {
                return handicap;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public String getAway_compensation() {
                return away_compensation;
            }

            public void setAway_compensation(String away_compensation) {
                this.away_compensation = away_compensation;
            }

            public String getHome_compensation_color() {
                return home_compensation_color;
            }

            public void setHome_compensation_color(String home_compensation_color) {
                this.home_compensation_color = home_compensation_color;
            }

            public String getHandicap_color() {
                return handicap_color;
            }

            public void setHandicap_color(String handicap_color) {
                this.handicap_color = handicap_color;
            }

            public String getAway_compensation_color() {
                return away_compensation_color;
            }

            public void setAway_compensation_color(String away_compensation_color) {
                this.away_compensation_color = away_compensation_color;
            }
        }
    }


    /**
     * Parcelable as well as Serializable, unlike the other classes in this file.
     */
    public static class exponentBaseBean implements Parcelable, Serializable {
        /**
         * name_zh and company_id are written to a Parcel directly, while first and current go
         * through Java serialization inside the Parcel.
         */
        private String name_zh;
        private long company_id;
        private compensationBean first;
        private compensationBean current;

        /**
         * Must read in exactly the order writeToParcel writes: a string, a long, then first and
         * current. Reordering either side shifts every value read.
         */
        protected exponentBaseBean(Parcel in) {
            // The casts assume each serialized object is a compensationBean, and any other type
            // throws ClassCastException. A null written by writeSerializable reads back as null.
            name_zh = in.readString();
            company_id = in.readLong();
            first = (compensationBean) in.readSerializable();
            current = (compensationBean) in.readSerializable();
        }

        /**
         * Android reads this public static CREATOR field to rebuild instances. createFromParcel
         * hands the Parcel to the protected constructor, and newArray returns an array of the
         * given size whose slots are all null.
         */
        public static final Creator<exponentBaseBean> CREATOR = new Creator<exponentBaseBean>() {
            @Override
            public exponentBaseBean createFromParcel(Parcel in) {
                return new exponentBaseBean(in);
            }

            @Override
            public exponentBaseBean[] newArray(int size) {
                return new exponentBaseBean[size];
            }
        };

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public long getCompany_id() {
            return company_id;
        }

        public void setCompany_id(long company_id) {
            this.company_id = company_id;
        }


        public compensationBean getFirst() {
            return first;
        }

        public void setFirst(compensationBean first) {
            this.first = first;
        }

        public compensationBean getCurrent() {
            return current;
        }

        public void setCurrent(compensationBean current) {
            this.current = current;
        }

        /**
         * Returns 0 because the written data contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name_zh and company_id, then first and current as serialized values.
         */
        @Override
        public void writeToParcel(Parcel dest, int i) {
            // first and current are inner-class objects, so writeSerializable on each also
            // serializes the exponentBaseBean that encloses it. That is why exponentBaseBean must
            // stay Serializable; otherwise these writes throw NotSerializableException. On
            // reading, the enclosing object restored with each compensationBean is a copy,
            // distinct from the instance the constructor is building.
            dest.writeString(name_zh);
            dest.writeLong(company_id);
            dest.writeSerializable(first);
            dest.writeSerializable(current);
        }

        /**
         * Inner class with Serializable support but no Parcelable support of its own.
         */
        public class compensationBean implements Serializable {
            /**
             * Has the same six String fields as infoDataBean, each figure paired with a color.
             * Nothing here checks or parses them.
             */
            private String away_compensation;
            private String home_compensation_color;
            private String handicap_color;
            private String away_compensation_color;
            private String handicap;
            private String home_compensation;

            public String getHome_compensation() {
                return home_compensation;
            }

            public void setHome_compensation(String home_compensation) {
                this.home_compensation = home_compensation;
            }

            public String getHandicap() {
                return handicap;
            }

            public void setHandicap(String handicap) {
                this.handicap = handicap;
            }

            public String getAway_compensation() {
                return away_compensation;
            }

            public void setAway_compensation(String away_compensation) {
                this.away_compensation = away_compensation;
            }

            public String getHome_compensation_color() {
                return home_compensation_color;
            }

            public void setHome_compensation_color(String home_compensation_color) {
                this.home_compensation_color = home_compensation_color;
            }

            public String getHandicap_color() {
                return handicap_color;
            }

            public void setHandicap_color(String handicap_color) {
                this.handicap_color = handicap_color;
            }

            public String getAway_compensation_color() {
                return away_compensation_color;
            }

            public void setAway_compensation_color(String away_compensation_color) {
                this.away_compensation_color = away_compensation_color;
            }

        }
    }

}
