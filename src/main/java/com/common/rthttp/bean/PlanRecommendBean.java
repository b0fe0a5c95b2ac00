/*
 * Models one response of recommended plans: the outer bean holds a list of PlanDetailBean entries,
 * and each entry carries ids, match info, price fields, author fields, two lists of TagBean labels
 * and one staticsBean block of figures. No class here has any logic; each getter hands back the
 * stored field and each setter replaces it, so lists and nested beans are shared by reference with
 * the caller. Fields never set keep Java defaults, null for objects and 0 for int and long.
 */
package com.common.rthttp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @packgename: com.common.rthttp.bean
 * @describe: 方案推荐查询bean
 */
public class PlanRecommendBean {
    /**
     * Declared as the concrete ArrayList rather than List, so setList must be given an ArrayList;
     * it is null until set, and callers iterating it need a null check.
     */
    private ArrayList<PlanDetailBean> list;

    public ArrayList<PlanDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<PlanDetailBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be built without an outer PlanRecommendBean, for example
     * new PlanRecommendBean.PlanDetailBean().
     */
    public static class PlanDetailBean {
        private int auth_id;
        private String esports_logo;
        private String esports_type;
        private int is_vip;//是否是vip
        /**
         * Text, unlike the int cost below, so comparing or combining it with cost needs a parse
         * first, and the caller must deal with null or non-numeric text.
         */
        private String discount_cost;//优惠价格
        /**
         * Both tag lists use the same TagBean shape of a name and an int type; either is null
         * until set and may also be empty.
         */
        private List<TagBean> statics_tag;//用户标签
        private List<TagBean> user_customize_tag;//方案主题标签
        private int is_return;
        private int is_cutoff;//是否截止查看0 正常查看 1 截止
        private int id;
        private int plan_id;
        /**
         * Held as long while id and plan_id are int, so copying it into an int would need an
         * explicit narrowing cast that can drop high bits.
         */
        private long competition_id;
        /**
         * The match date is a long here, whereas matchtime below is a String; they are separate
         * fields and nothing in this class keeps them in step.
         */
        private long competition_date;
        private String title;
        private int play_type;
        private long created_at;
        private int cost;
        private int cost_type;
        private int result;
        private int user_id;
        private String avatar;
        private String nick_name;
        private String home_team;
        private String away_team;
        private String matchevent;
        private String matchtime;
        /**
         * Stored as int starting at 0, so an unset count and a real zero look the same.
         */
        private int buy_count;
        /**
         * Its class is an inner (non-static) class, so code that builds one directly needs an
         * enclosing PlanDetailBean, as in detail.new staticsBean().
         */
        private staticsBean statics;

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }

        public String getEsports_logo() {
            return esports_logo;
        }

        public void setEsports_logo(String esports_logo) {
            this.esports_logo = esports_logo;
        }

        public String getEsports_type() {
            return esports_type;
        }

        public void setEsports_type(String esports_type) {
            this.esports_type = esports_type;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getDiscount_cost() {
            return discount_cost;
        }

        public void setDiscount_cost(String discount_cost) {
            this.discount_cost = discount_cost;
        }

        public List<TagBean> getStatics_tag() {
            return statics_tag;
        }

        public void setStatics_tag(List<TagBean> statics_tag) {
            this.statics_tag = statics_tag;
        }

        public List<TagBean> getUser_customize_tag() {
            return user_customize_tag;
        }

        public void setUser_customize_tag(List<TagBean> user_customize_tag) {
            this.user_customize_tag = user_customize_tag;
        }

        /**
         * Inner (non-static) class: each instance is tied to a PlanDetailBean and keeps a hidden
         * reference to it, so constructing one in code takes the form detail.new TagBean().
         */
        public class TagBean {
            private String tag_name;
            /**
             * Plain int code beside the label; this class defines no values for it and checks
             * none.
             */
            private int type;

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        public int getIs_return() {
            return is_return;
        }

        public void setIs_return(int is_return) {
            this.is_return = is_return;
        }

        public int getIs_cutoff() {
            return is_cutoff;
        }

        public void setIs_cutoff(int is_cutoff) {
            this.is_cutoff = is_cutoff;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public long getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(long competition_id) {
            this.competition_id = competition_id;
        }

        public long getCompetition_date() {
            return competition_date;
        }

        public void setCompetition_date(long competition_date) {
            this.competition_date = competition_date;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPlay_type() {
            return play_type;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getCost_type() {
            return cost_type;
        }

        public void setCost_type(int cost_type) {
            this.cost_type = cost_type;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getHome_team() {
            return home_team;
        }

        public void setHome_team(String home_team) {
            this.home_team = home_team;
        }

        public String getAway_team() {
            return away_team;
        }

        public void setAway_team(String away_team) {
            this.away_team = away_team;
        }

        public String getMatchevent() {
            return matchevent;
        }

        public void setMatchevent(String matchevent) {
            this.matchevent = matchevent;
        }

        public String getMatchtime() {
            return matchtime;
        }

        public void setMatchtime(String matchtime) {
            this.matchtime = matchtime;
        }

        public int getBuy_count() {
            return buy_count;
        }

        public void setBuy_count(int buy_count) {
            this.buy_count = buy_count;
        }

        public staticsBean getStatics() {
            return statics;
        }

        public void setStatics(staticsBean statics) {
            this.statics = statics;
        }

        /**
         * Also inner (non-static), so it is built through an enclosing PlanDetailBean; all three
         * of its figures are Strings, so callers must parse them before any arithmetic or sorting
         * by value.
         */
        public class staticsBean {
            private String return_rate;
            private String recent_record;
            private String win_rate_weekly;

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

            public String getWin_rate_weekly() {
                return win_rate_weekly;
            }

            public void setWin_rate_weekly(String win_rate_weekly) {
                this.win_rate_weekly = win_rate_weekly;
            }
        }
    }
}
