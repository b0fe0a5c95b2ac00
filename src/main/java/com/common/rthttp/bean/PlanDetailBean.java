/*
 * Models the full detail of one plan as a tree of beans. PlanDetailBean holds a single detailBean,
 * which carries the plan's own fields plus nested objects for its match, recent statistics, tags,
 * index data, chosen result and specialist info. Every class here only stores what its setters
 * receive and returns it from its getters, with no computation, validation or copying. All nested
 * classes are inner rather than static, so each level can be created only from an instance of the
 * level above. An IndexBean, for example, needs an ExponentBean, which needs a detailBean, which
 * needs a PlanDetailBean.
 */
package com.common.rthttp.bean;

import java.util.List;

public class PlanDetailBean {
    /**
     * Null until setDetail is called, so readers must check it before walking into the nested
     * beans.
     */
    private detailBean detail;

    public detailBean getDetail() {
        return detail;
    }

    public void setDetail(detailBean detail) {
        this.detail = detail;
    }


    /**
     * Inner class that holds the plan itself. Each instance keeps a reference to its enclosing
     * PlanDetailBean, so it cannot be created on its own.
     */
    public class detailBean {
        /**
         * The plan id is an int, while competition_id is a long. Keep these widths when copying to
         * or from PersonPlanBean.PlanBean.
         */
        private int id;
        private String title;
        private int user_id;
        private String avatar;
        private String nick_name;
        private String signature;
        private String analysis;//推荐理由
        private long competition_id;//比赛id
        /**
         * Null until set. It holds the match record for the plan, typed by the inner
         * competitionDetailBean.
         */
        private competitionDetailBean competition_detail;//计划对应的比赛信息
        /**
         * An int here, while ChooseResultBean has its own String play_type. They are separate
         * values, and one cannot be assigned to the other without conversion.
         */
        private int play_type;//计划玩法类型
        private int cost;//计划售价
        private int cost_type;//计划售价类型
        private int result;//比赛结果
        /**
         * A single staticsBean, while statics_tag below is a list of TagBean. The two are set
         * independently, so either may be present without the other.
         */
        private staticsBean statics;//连红，连黑，近N中N，近N串N
        /**
         * statics_tag and user_customize_tag share the TagBean type but are separate lists. Each
         * is null until set, and each getter returns the stored list object itself.
         */
        private List<TagBean> statics_tag;//方案统计连红，连黑，近N中N，近N串N等信息
        private List<TagBean> user_customize_tag;//用户自定义标签，例：“21连红王者”
        /**
         * Null until set. Each of its three slots can itself be null, or hold an IndexBean whose
         * fields are all unset.
         */
        private ExponentBean exponent;//比赛当前指数变化情况
        private ChooseResultBean choose_result;//选中的结果
        /**
         * An unset bean reads 0, which is neither value listed in the note, so code that branches
         * on 1 or 2 must also handle 0.
         */
        private int is_attention;//1表示已关注，2表示未关注
        /**
         * As with is_attention, the default 0 matches neither listed value.
         */
        private int buy_status;//1已购买，2未购买
        /**
         * The element type is the PlanDetailBean nested inside PlanRecommendBean, not this
         * top-level class, even though the simple names match. Check the qualifier when editing.
         */
        private List<PlanRecommendBean.PlanDetailBean> more_plans;//更多计划对象列表
        private SpecialistInfoBean specialistInfo;//专家信息
        /**
         * An int here, while PersonPlanBean.PlanBean keeps discount_cost as a String. Convert when
         * moving a value between them.
         */
        private int discount_cost;
        private int is_vip;
        private String link;//外链
        private String esports_logo;
        /**
         * Kept as a String rather than a number or enum, so any value that is set is returned
         * unchanged.
         */
        private String esports_type;

        public String getEsports_type() {
            return esports_type;
        }

        public void setEsports_type(String esports_type) {
            this.esports_type = esports_type;
        }

        public String getEsports_logo() {
            return esports_logo;
        }

        public void setEsports_logo(String esports_logo) {
            this.esports_logo = esports_logo;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public SpecialistInfoBean getSpecialistInfo() {
            return specialistInfo;
        }

        public void setSpecialistInfo(SpecialistInfoBean specialistInfo) {
            this.specialistInfo = specialistInfo;
        }

        public int getDiscount_cost() {
            return discount_cost;
        }

        public void setDiscount_cost(int discount_cost) {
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

        public ExponentBean getExponent() {
            return exponent;
        }

        public void setExponent(ExponentBean exponent) {
            this.exponent = exponent;
        }

        public ChooseResultBean getChoose_result() {
            return choose_result;
        }

        public void setChoose_result(ChooseResultBean choose_result) {
            this.choose_result = choose_result;
        }

        public int getBuy_status() {
            return buy_status;
        }

        public void setBuy_status(int buy_status) {
            this.buy_status = buy_status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public long getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(long competition_id) {
            this.competition_id = competition_id;
        }

        public int getPlay_type() {
            return play_type;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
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

        public staticsBean getStatics() {
            return statics;
        }

        public void setStatics(staticsBean statics) {
            this.statics = statics;
        }

        public competitionDetailBean getCompetition_detail() {
            return competition_detail;
        }

        public void setCompetition_detail(competitionDetailBean competition_detail) {
            this.competition_detail = competition_detail;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        /**
         * Returns the stored list itself, so a caller that changes it changes this bean.
         */
        public List<PlanRecommendBean.PlanDetailBean> getMore_plans() {
            return more_plans;
        }

        public void setMore_plans(List<PlanRecommendBean.PlanDetailBean> more_plans) {
            this.more_plans = more_plans;
        }

        /**
         * Inner class of detailBean, so creating one needs a detailBean instance.
         */
        public class competitionDetailBean {
            private String home_team;
            private String away_team;
            private String matchevent;
            /**
             * matchtime is a long, while match_date is text. The bean never derives one from the
             * other, so they can disagree if set separately.
             */
            private long matchtime;
            /**
             * Stored as given and never recalculated from matchtime or the clock, so it does not
             * change after the bean is filled.
             */
            private long remain_time;
            private String match_date;
            private String home_logo;
            private String away_logo;
            /**
             * An int with no range check, so an unset match reads 0.
             */
            private int status;
            private String matchevent_logo;

            public String getMatchevent_logo() {
                return matchevent_logo;
            }

            public void setMatchevent_logo(String matchevent_logo) {
                this.matchevent_logo = matchevent_logo;
            }

            public long getRemain_time() {
                return remain_time;
            }

            public void setRemain_time(long remain_time) {
                this.remain_time = remain_time;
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

            public long getMatchtime() {
                return matchtime;
            }

            public void setMatchtime(long matchtime) {
                this.matchtime = matchtime;
            }

            public String getMatch_date() {
                return match_date;
            }

            public void setMatch_date(String match_date) {
                this.match_date = match_date;
            }

            public String getHome_logo() {
                return home_logo;
            }

            public void setHome_logo(String home_logo) {
                this.home_logo = home_logo;
            }

            public String getAway_logo() {
                return away_logo;
            }

            public void setAway_logo(String away_logo) {
                this.away_logo = away_logo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Inner class holding two summary values, both as text.
         */
        public class staticsBean {
            /**
             * recent_record : 1111100110
             * win_rate_weekly : 75.0%
             */

            private String recent_record;
            /**
             * Both fields are Strings, so the percent sign in the sample stays, and recent_record
             * keeps its leading zeros and length. Parsed as an int, a record starting "0111" would
             * become 111.
             */
            private String win_rate_weekly;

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

        /**
         * Inner class used by both the statics_tag and user_customize_tag lists.
         */
        public class TagBean {
            /**
             * tag_name : 近10本7中
             * type : 1
             */

            private String tag_name;
            /**
             * An int with no enforced set of values, so any int that is set is returned as is.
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

        /**
         * Inner class holding three index slots, all of the IndexBean type.
         */
        public class ExponentBean {
            /**
             * asia : {"home_compensation":"0.80","home_compensation_color":"red","handicap":"0/0.5","handicap_color":"blue","away_compensation":"0.91","away_compensation_color":"green","time":"16:05:01","time_color":"blue","away_prefix":"升","home_prefix":"降"}
             * eu : {}
             * bs : {}
             */

            private IndexBean asia;
            /**
             * Each slot is a separate reference. An IndexBean filled from an empty object, like eu
             * and bs in the sample, has every field null, which differs from the slot itself being
             * null.
             */
            private IndexBean bs;
            private IndexBean eu;

            public IndexBean getAsia() {
                return asia;
            }

            public void setAsia(IndexBean asia) {
                this.asia = asia;
            }

            public IndexBean getEu() {
                return eu;
            }

            public void setEu(IndexBean eu) {
                this.eu = eu;
            }

            public IndexBean getBs() {
                return bs;
            }

            public void setBs(IndexBean bs) {
                this.bs = bs;
            }

            /**
             * Inner class of ExponentBean, so it can be created only through an ExponentBean
             * instance. Every field is text.
             */
            public class IndexBean {
                /**
                 * home_compensation : 0.80
                 * home_compensation_color : red
                 * handicap : 0/0.5
                 * handicap_color : blue
                 * away_compensation : 0.91
                 * away_compensation_color : green
                 * time : 16:05:01
                 * time_color : blue
                 * away_prefix : 升
                 * home_prefix : 降
                 */

                private String home_compensation;
                /**
                 * Each value has a matching _color field holding a color name as text. The bean
                 * does not tie them together, so setting a value leaves its color unchanged.
                 */
                private String home_compensation_color;
                /**
                 * A handicap such as "0/0.5" holds two numbers, so it cannot be held in a numeric
                 * type.
                 */
                private String handicap;
                private String handicap_color;
                /**
                 * Compensation values are decimal text, so parse them before comparing: "0.80" and
                 * "0.8" are equal as numbers but unequal as strings.
                 */
                private String away_compensation;
                private String away_compensation_color;
                /**
                 * A clock time kept as text in the sample's hh:mm:ss shape, not a timestamp like
                 * matchtime.
                 */
                private String time;
                private String time_color;
                /**
                 * The prefix strings are stored apart from the values they go with, and nothing
                 * here keeps them in step.
                 */
                private String away_prefix;
                private String home_prefix;

                public String getHome_compensation() {
                    return home_compensation;
                }

                public void setHome_compensation(String home_compensation) {
                    this.home_compensation = home_compensation;
                }

                public String getHome_compensation_color() {
                    return home_compensation_color;
                }

                public void setHome_compensation_color(String home_compensation_color) {
                    this.home_compensation_color = home_compensation_color;
                }

                public String getHandicap() {
                    return handicap;
                }

                public void setHandicap(String handicap) {
                    this.handicap = handicap;
                }

                public String getHandicap_color() {
                    return handicap_color;
                }

                public void setHandicap_color(String handicap_color) {
                    this.handicap_color = handicap_color;
                }

                public String getAway_compensation() {
                    return away_compensation;
                }

                public void setAway_compensation(String away_compensation) {
                    this.away_compensation = away_compensation;
                }

                public String getAway_compensation_color() {
                    return away_compensation_color;
                }

                public void setAway_compensation_color(String away_compensation_color) {
                    this.away_compensation_color = away_compensation_color;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getTime_color() {
                    return time_color;
                }

                public void setTime_color(String time_color) {
                    this.time_color = time_color;
                }

                public String getAway_prefix() {
                    return away_prefix;
                }

                public void setAway_prefix(String away_prefix) {
                    this.away_prefix = away_prefix;
                }

                public String getHome_prefix() {
                    return home_prefix;
                }

                public void setHome_prefix(String home_prefix) {
                    this.home_prefix = home_prefix;
                }
            }
        }

        /**
         * Inner class whose fields are both text, unlike the int play_type on detailBean and
         * PersonPlanBean.PlanBean.
         */
        public class ChooseResultBean {
            /**
             * play_type : 竞技-让球主胜
             * play_detail : 1.80@0/0.5
             */

            private String play_type;
            /**
             * One string packs a number and a handicap together with '@', as the sample shows.
             * Splitting them is left to whoever reads it.
             */
            private String play_detail;

            public String getPlay_type() {
                return play_type;
            }

            public void setPlay_type(String play_type) {
                this.play_type = play_type;
            }

            public String getPlay_detail() {
                return play_detail;
            }

            public void setPlay_detail(String play_detail) {
                this.play_detail = play_detail;
            }
        }

        /**
         * Inner class with two int flags, both reading 0 until set.
         */
        public class SpecialistInfoBean {
            /**
             * Not linked to is_specialist on PersonPlanBean.PlanBean, so a plan summary and a plan
             * detail can carry different values.
             */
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

    }
}
