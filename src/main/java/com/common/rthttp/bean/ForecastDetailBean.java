/*
 * Models one forecast detail record as a single ListBean. It holds publish counters and flags, the
 * chosen result, match status, the event, the two teams, a list of integers and three sets of
 * index figures. Every class only holds fields with getter and setter pairs. All nested classes
 * are declared without static, so each instance is tied to an instance of its enclosing class. A
 * ChooseResultBean, InfoBean, MatchEventBean, TeamBean or ExponentBean belongs to a ListBean, and
 * an IndexBean belongs to an ExponentBean. Code elsewhere that needs one must first hold the
 * enclosing object and create it with outer.new.
 */
package com.common.rthttp.bean;

import java.util.List;

public class ForecastDetailBean {

    /**
     * Null until set, and every other value in the record is reached through it.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Not static, so each ListBean keeps a hidden reference to the ForecastDetailBean it was
     * created from, and building one in code needs forecast.new ListBean().
     */
    public class ListBean {
        /**
         * The publish, count and flag values are plain ints that default to 0. Nothing here checks
         * their range or relates left_num to the publish flags.
         */
        private int able_to_publish_vip;
        private int able_to_publish;
        private int left_num;
        private int is_active;
        private int is_specialist;
        /**
         * The object-valued fields below are null until set, so a chain such as
         * getInfo().getStatusid() needs a null check on each step first.
         */
        private ChooseResultBean choose_result;
        private int plan_id;
        private InfoBean info;
        private MatchEventBean matchevent;
        /**
         * home_team and away_team share the TeamBean type, so the same fields describe either
         * side.
         */
        private TeamBean home_team;
        private TeamBean away_team;
        /**
         * Holds boxed Integer elements, so an element can be null as well as the list itself.
         * Unboxing a null element into an int throws NullPointerException.
         */
        private List<Integer> jqb_level;
        private ExponentBean exponent;

        public int getAble_to_publish_vip() {
            return able_to_publish_vip;
        }

        public void setAble_to_publish_vip(int able_to_publish_vip) {
            this.able_to_publish_vip = able_to_publish_vip;
        }

        public int getIs_specialist() {
            return is_specialist;
        }

        public void setIs_specialist(int is_specialist) {
            this.is_specialist = is_specialist;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this record.
         */
        public List<Integer> getJqb_level() {
            return jqb_level;
        }

        public void setJqb_level(List<Integer> jqb_level) {
            this.jqb_level = jqb_level;
        }

        public ExponentBean getExponent() {
            return exponent;
        }

        public void setExponent(ExponentBean exponent) {
            this.exponent = exponent;
        }

        public int getAble_to_publish() {
            return able_to_publish;
        }

        public void setAble_to_publish(int able_to_publish) {
            this.able_to_publish = able_to_publish;
        }

        public int getLeft_num() {
            return left_num;
        }

        public void setLeft_num(int left_num) {
            this.left_num = left_num;
        }

        public int getIs_active() {
            return is_active;
        }

        public void setIs_active(int is_active) {
            this.is_active = is_active;
        }

        public ChooseResultBean getChoose_result() {
            return choose_result;
        }

        public void setChoose_result(ChooseResultBean choose_result) {
            this.choose_result = choose_result;
        }

        public int getPlan_id() {
            return plan_id;
        }

        public void setPlan_id(int plan_id) {
            this.plan_id = plan_id;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public MatchEventBean getMatchevent() {
            return matchevent;
        }

        public void setMatchevent(MatchEventBean matchevent) {
            this.matchevent = matchevent;
        }

        public TeamBean getHome_team() {
            return home_team;
        }

        public void setHome_team(TeamBean home_team) {
            this.home_team = home_team;
        }

        public TeamBean getAway_team() {
            return away_team;
        }

        public void setAway_team(TeamBean away_team) {
            this.away_team = away_team;
        }

        /**
         * Inner class of ListBean. Here play_type is a String, while PlanBaseBean in
         * EsportsPersonPlansBean stores play_type as an int.
         */
        public class ChooseResultBean {
            private String play_type;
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
         * Match timing and status. statusid is an int and matchtime a long, while already_time and
         * realtime are Strings kept exactly as received.
         */
        public class InfoBean {

            private int statusid;
            private long matchtime;
            private String already_time;
            private String realtime;

            public String getRealtime() {
                return realtime;
            }

            public void setRealtime(String realtime) {
                this.realtime = realtime;
            }

            public int getStatusid() {
                return statusid;
            }

            public void setStatusid(int statusid) {
                this.statusid = statusid;
            }

            public long getMatchtime() {
                return matchtime;
            }

            public void setMatchtime(long matchtime) {
                this.matchtime = matchtime;
            }

            public String getAlready_time() {
                return already_time;
            }

            public void setAlready_time(String already_time) {
                this.already_time = already_time;
            }
        }

        /**
         * Event data with its own int id, separate from plan_id. name_zh and matchevent_logo are
         * Strings that may be null.
         */
        public class MatchEventBean {
            private int id;
            private String season;
            private String name_zh;
            private String matchevent_logo;

            public String getMatchevent_logo() {
                return matchevent_logo;
            }

            public void setMatchevent_logo(String matchevent_logo) {
                this.matchevent_logo = matchevent_logo;
            }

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

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }
        }

        /**
         * score and half_score are ints defaulting to 0, so a team whose score was never set reads
         * the same as one that scored 0.
         */
        public class TeamBean {

            private int id;
            private String logo;
            private int score;
            private String name_zh;
            private int half_score;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }

            public int getHalf_score() {
                return half_score;
            }

            public void setHalf_score(int half_score) {
                this.half_score = half_score;
            }
        }

        /**
         * Groups three IndexBean objects, asia, eu and bs, which share one field layout. Any of
         * them may be null when not set.
         */
        public class ExponentBean {
            private IndexBean asia;
            private IndexBean eu;
            private IndexBean bs;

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
             * Nested two levels deep and not static, so an IndexBean belongs to an ExponentBean,
             * which in turn belongs to a ListBean. Every value, including handicap and
             * compensation figures, is a String, so no number parsing happens here and any
             * formatting stays as given.
             */
            public class IndexBean {

                private String time;
                private String time_color;
                /**
                 * Each figure has a matching _color String that is read and written on its own.
                 * Nothing in this class keeps a value and its color in step, so callers must set
                 * both.
                 */
                private String away_compensation_color;
                private String handicap;
                private String handicap_color;
                private String home_compensation;
                private String home_compensation_color;
                private String away_compensation;
                /**
                 * home_prefix and away_prefix are separate Strings with no link in code to the
                 * compensation values they sit beside.
                 */
                private String home_prefix;
                private String away_prefix;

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


    }


}
