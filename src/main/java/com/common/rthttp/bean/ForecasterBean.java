/*
 * Pairs two groups of user data. One is a specialist part with two int flags. The other is a
 * user-info part with profile text, counts and a nested set of statistics, all in plain fields
 * with getters and setters. SpecialistInfoBean, UserInfoBean and AuthStaticsBean are inner classes
 * rather than static ones. Each instance is therefore bound to an enclosing instance and must be
 * created through it.
 */
package com.common.rthttp.bean;

/**
 * 我的博主的实体类
 */
public class ForecasterBean {

    /**
     * Both parts are null until set, so each must be checked on its own before use.
     */
    private SpecialistInfoBean specialistInfo;
    private UserInfoBean userInfo;

    public SpecialistInfoBean getSpecialistInfo() {
        return specialistInfo;
    }

    public void setSpecialistInfo(SpecialistInfoBean specialistInfo) {
        this.specialistInfo = specialistInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Not static, so it holds a hidden reference to its ForecasterBean. is_specialist and is_open
     * are ints that default to 0 when not set.
     */
    public class SpecialistInfoBean {

        private int is_specialist;
        private int is_open;

        public int getIs_specialist() {
            return is_specialist;
        }

        public void setIs_specialist(int is_specialist) {
            this.is_specialist = is_specialist;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }
    }

    /**
     * Not static, like SpecialistInfoBean. fan_num and plans_num are int counts. The flags
     * show_esports_tab and is_attention are also ints, with no range check here.
     */
    public class UserInfoBean {

        private int auth_id;
        private int show_esports_tab;
        private String avatar;
        private String nick_name;
        private String signature;
        private int fan_num;
        private int plans_num;
        private int is_attention;
        /**
         * Null until set. The statistics sit one level further down and belong to this
         * UserInfoBean instance.
         */
        private AuthStaticsBean auth_statics;

        public int getShow_esports_tab() {
            return show_esports_tab;
        }

        public void setShow_esports_tab(int show_esports_tab) {
            this.show_esports_tab = show_esports_tab;
        }

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getFan_num() {
            return fan_num;
        }

        public void setFan_num(int fan_num) {
            this.fan_num = fan_num;
        }

        public int getPlans_num() {
            return plans_num;
        }

        public void setPlans_num(int plans_num) {
            this.plans_num = plans_num;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public AuthStaticsBean getAuth_statics() {
            return auth_statics;
        }

        public void setAuth_statics(AuthStaticsBean auth_statics) {
            this.auth_statics = auth_statics;
        }

        /**
         * Every rate and record value is a String, so any formatting stays as given and a reader
         * must parse it before doing arithmetic. Only continuous_red is an int, defaulting to 0.
         */
        public class AuthStaticsBean {

            private String back_weekly;
            private String return_rate;
            private String recent_record;
            private String win_rate;
            private String win_rate_weekly;
            private int continuous_red;

            public String getBack_weekly() {
                return back_weekly;
            }

            public void setBack_weekly(String back_weekly) {
                this.back_weekly = back_weekly;
            }

            public String getReturn_rate() {
                return return_rate;
            }

            public void setReturn_rate(String return_rate) {
                this.return_rate = return_rate;
            }

            public String getRecent_record() {
                return recent_record;
            }

            public void setRecent_record(String recent_record) {
                this.recent_record = recent_record;
            }

            public String getWin_rate() {
                return win_rate;
            }

            public void setWin_rate(String win_rate) {
                this.win_rate = win_rate;
            }

            public String getWin_rate_weekly() {
                return win_rate_weekly;
            }

            public void setWin_rate_weekly(String win_rate_weekly) {
                this.win_rate_weekly = win_rate_weekly;
            }

            public int getContinuous_red() {
                return continuous_red;
            }

            public void setContinuous_red(int continuous_red) {
                this.continuous_red = continuous_red;
            }
        }
    }
}
