/*
 * Carries a check-in summary: counts such as days and signin_days_number, a week string,
 * today_is_signin, and user_signin_detail, which holds one signinDetailBean per weekday. The
 * weekday object arrives with keys "1" to "7", and @SerializedName routes each key to the matching
 * weekday field. Each day then carries gold_number, signin_week and is_signin.
 */
package com.common.rthttp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Check-in summary for the current user. Serializable, so it can be put into an Intent or Bundle;
 * the nested detail types implement Serializable as well.
 */
public class CheckinInfoBean implements Serializable {
    private int days;
    private int top_numer;
    private int signin_days_number;
    private String week;
    private int today_is_signin;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTop_numer() {
        return top_numer;
    }

    public void setTop_numer(int top_numer) {
        this.top_numer = top_numer;
    }

    public int getSignin_days_number() {
        return signin_days_number;
    }

    public void setSignin_days_number(int signin_days_number) {
        this.signin_days_number = signin_days_number;
    }

    public userSigninDetail getUser_signin_detail() {
        return user_signin_detail;
    }

    public void setUser_signin_detail(userSigninDetail user_signin_detail) {
        this.user_signin_detail = user_signin_detail;
    }

    /**
     * Declared after its accessors, which changes nothing in Java or in name-based mapping. It is
     * null when the response has no detail object.
     */
    private userSigninDetail user_signin_detail;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getToday_is_signin() {
        return today_is_signin;
    }

    public void setToday_is_signin(int today_is_signin) {
        this.today_is_signin = today_is_signin;
    }

    /**
     * Key "1" fills mon and key "7" fills Sun, so a response carrying only {"3": {...}} sets
     * wednes and leaves the other six null. No serialVersionUID is declared in this file, so the
     * JVM derives one from each class's shape. Adding a field therefore makes copies serialized
     * before the change unreadable.
     */
    public static class userSigninDetail implements Serializable {
        @SerializedName("1")
        private signinDetailBean mon;
        @SerializedName("2")
        private signinDetailBean tues;
        @SerializedName("3")
        private signinDetailBean wednes;
        @SerializedName("4")
        private signinDetailBean thurs;
        @SerializedName("5")
        private signinDetailBean fri;
        @SerializedName("6")
        private signinDetailBean Satur;
        @SerializedName("7")
        private signinDetailBean Sun;

        public signinDetailBean getMon() {
            return mon;
        }

        public void setMon(signinDetailBean mon) {
            this.mon = mon;
        }

        public signinDetailBean getTues() {
            return tues;
        }

        public void setTues(signinDetailBean tues) {
            this.tues = tues;
        }

        public signinDetailBean getWednes() {
            return wednes;
        }

        public void setWednes(signinDetailBean wednes) {
            this.wednes = wednes;
        }

        public signinDetailBean getThurs() {
            return thurs;
        }

        public void setThurs(signinDetailBean thurs) {
            this.thurs = thurs;
        }

        public signinDetailBean getFri() {
            return fri;
        }

        public void setFri(signinDetailBean fri) {
            this.fri = fri;
        }

        public signinDetailBean getSatur() {
            return Satur;
        }

        public void setSatur(signinDetailBean satur) {
            Satur = satur;
        }

        public signinDetailBean getSun() {
            return Sun;
        }

        public void setSun(signinDetailBean sun) {
            Sun = sun;
        }

        /**
         * This class is non-static, so each instance holds a reference to an enclosing
         * userSigninDetail and is created as detail.new signinDetailBean(). When it is serialized,
         * that enclosing object is written along with it.
         */
        public class signinDetailBean implements Serializable {
            /**
             * gold_number is text, so callers parse it themselves. Integer.parseInt("20") gives
             * 20, but non-numeric text throws NumberFormatException.
             */
            private String gold_number;
            private String signin_week;

            private int is_signin;

            public int getIs_signin() {
                return is_signin;
            }

            public void setIs_signin(int is_signin) {
                this.is_signin = is_signin;
            }

            public String getSignin_week() {
                return signin_week;
            }

            public void setSignin_week(String signin_week) {
                this.signin_week = signin_week;
            }

            public String getGold_number() {
                return gold_number;
            }

            public void setGold_number(String gold_number) {
                this.gold_number = gold_number;
            }
        }
    }
}
