/*
 * Describes odds history for one company: its name and id, a list of companies to choose from, a
 * list of data rows, and an int frequency. The whole object is Serializable. Both nested row types
 * are static, so serializing them writes only their own fields and no enclosing
 * GameIndexDetailsBean.
 */
package com.common.rthttp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; the nested types held in its lists declare Serializable as well.
 */
public class GameIndexDetailsBean implements Serializable {

    private String comapny_name_zh;
    /**
     * A long, like company_id in companyBaseBean, so an id taken from company_list can be compared
     * with this one without conversion.
     */
    private long company_id;
    //指数公司列表
    private List<companyBaseBean> company_list;
    //赔率变化
    private List<baseDataBean> history_data;

    /**
     * Defaults to 0 when not set.
     */
    private int frequency;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public List<baseDataBean> getHistory_data() {
        return history_data;
    }

    public void setHistory_data(List<baseDataBean> history_data) {
        this.history_data = history_data;
    }

    public String getComapny_name_zh() {
        return comapny_name_zh;
    }

    public void setComapny_name_zh(String comapny_name_zh) {
        this.comapny_name_zh = comapny_name_zh;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public List<companyBaseBean> getCompany_list() {
        return company_list;
    }

    public void setCompany_list(List<companyBaseBean> company_list) {
        this.company_list = company_list;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Static nested, so instances stand alone. Each one pairs a long id with a String name that
     * may be null.
     */
    public static class companyBaseBean implements Serializable {
        private long company_id;
        private String name_zh;

        public long getCompany_id() {
            return company_id;
        }

        public void setCompany_id(long company_id) {
            this.company_id = company_id;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }
    }

    /**
     * One row of history: odds figures, a time and a color for each, all Strings kept as received.
     * Sorting or comparing rows by time therefore needs parsing outside this class.
     */
    public static class baseDataBean implements Serializable {
        private String handicap;
        private String away_compensation;
        private String home_compensation;
        private String away_compensation_color;
        private String handicap_color;
        private String home_compensation_color;
        private String time;
        private String time_color;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        public String getTime_color() {
            return time_color;
        }

        public void setTime_color(String time_color) {
            this.time_color = time_color;
        }
    }

}
