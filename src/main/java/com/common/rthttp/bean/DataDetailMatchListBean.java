/*
 * Describes a match-list response made of two collections: list, a flat sequence of match records,
 * and home_away_list, whose entries each pair a home_away record with an away_home record. Every
 * record carries team ids, names and logos, a long match_time, a status_id, and four nested
 * objects for home scores, away scores, round and position. Each record type declares its own
 * copies of the score, round and position classes, so the shapes match but the types do not. No
 * class holds logic: values go in through setters or reflective mapping and come out through
 * getters, and nothing is validated.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * Not Serializable, unlike CheckinInfoBean in the same package, so java.io.ObjectOutputStream
 * rejects an instance with NotSerializableException. Making it Serializable would also require
 * every nested type it reaches to be Serializable.
 */
public class DataDetailMatchListBean {

    /**
     * Each entry holds two records rather than one, so the size counts pairs: three entries mean
     * six match records. The field is null until set, and nothing here replaces a missing list
     * with an empty one.
     */
    private List<HomeAwayListBean> home_away_list;
    /**
     * One ListBean per element. The setter stores the caller's list object itself, so later
     * changes the caller makes to that list show through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or clearing the returned list changes
     * this bean's contents.
     */
    public List<HomeAwayListBean> getHome_away_list() {
        return home_away_list;
    }

    public void setHome_away_list(List<HomeAwayListBean> home_away_list) {
        this.home_away_list = home_away_list;
    }

    /**
     * Static nested, so it is created with new DataDetailMatchListBean.ListBean() and needs no
     * outer instance, unlike the inner detail class in CheckinInfoBean. Its fields match
     * HomeAwayBean and AwayHomeBean, but the three are unrelated types with no shared supertype.
     * Code that handles all three must either repeat itself or copy values across.
     */
    public static class ListBean {

        /**
         * The four nested objects stay null when not supplied. On a record that came without
         * scores, getHome_scores().getNormal_time_score() throws NullPointerException, so check
         * each nested object for null first.
         */
        private AwayScoresBean away_scores;
        private HomeScoresBean home_scores;
        private RoundBean round;
        private PositionBean position;

        /**
         * Ids are int. When read by Gson, a JSON number above 2147483647 makes reading fail with
         * JsonSyntaxException instead of wrapping around, and an absent id stays 0.
         */
        private int id;
        private int season_id;
        private int match_event_id;
        private int home_team_id;
        /**
         * Team names and logos are plain strings passed through unchanged. Nothing here checks
         * that a logo string is well formed or that a name is non-empty.
         */
        private String home_team_name_zh;
        private String home_team_logo;
        private int away_team_id;
        private String away_team_name_zh;
        private String away_team_logo;
        /**
         * match_time is the only long field, so it can hold values past the int limit of
         * 2147483647, for example 1600000000000. This class fixes no unit for it.
         */
        private long match_time;
        /**
         * status_id is a bare int with no constants or range check. This class attaches no meaning
         * to its values and stores any int as given.
         */
        private int status_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSeason_id() {
            return season_id;
        }

        public void setSeason_id(int season_id) {
            this.season_id = season_id;
        }

        public int getMatch_event_id() {
            return match_event_id;
        }

        public void setMatch_event_id(int match_event_id) {
            this.match_event_id = match_event_id;
        }

        public int getHome_team_id() {
            return home_team_id;
        }

        public void setHome_team_id(int home_team_id) {
            this.home_team_id = home_team_id;
        }

        public String getHome_team_name_zh() {
            return home_team_name_zh;
        }

        public void setHome_team_name_zh(String home_team_name_zh) {
            this.home_team_name_zh = home_team_name_zh;
        }

        public String getHome_team_logo() {
            return home_team_logo;
        }

        public void setHome_team_logo(String home_team_logo) {
            this.home_team_logo = home_team_logo;
        }

        public int getAway_team_id() {
            return away_team_id;
        }

        public void setAway_team_id(int away_team_id) {
            this.away_team_id = away_team_id;
        }

        public String getAway_team_name_zh() {
            return away_team_name_zh;
        }

        public void setAway_team_name_zh(String away_team_name_zh) {
            this.away_team_name_zh = away_team_name_zh;
        }

        public String getAway_team_logo() {
            return away_team_logo;
        }

        public void setAway_team_logo(String away_team_logo) {
            this.away_team_logo = away_team_logo;
        }

        public long getMatch_time() {
            return match_time;
        }

        public void setMatch_time(long match_time) {
            this.match_time = match_time;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public HomeScoresBean getHome_scores() {
            return home_scores;
        }

        public void setHome_scores(HomeScoresBean home_scores) {
            this.home_scores = home_scores;
        }

        /**
         * Accessors return the nested object itself, not a copy. Setting a field on the returned
         * scores object changes this record.
         */
        public AwayScoresBean getAway_scores() {
            return away_scores;
        }

        public void setAway_scores(AwayScoresBean away_scores) {
            this.away_scores = away_scores;
        }

        public RoundBean getRound() {
            return round;
        }

        public void setRound(RoundBean round) {
            this.round = round;
        }

        public PositionBean getPosition() {
            return position;
        }

        public void setPosition(PositionBean position) {
            this.position = position;
        }

        /**
         * Seven independent int counters for one side, with nothing that derives a total from
         * them. A caller that combines normal_time_score, add_time_score and penalty_score adds
         * them itself: 2 + 1 + 4 = 7. Whether such a sum is meaningful is not decided here.
         */
        public static class HomeScoresBean {
            /**
             * A missing key and a real zero look the same, because both leave the field at 0. So
             * getRed_cards() returning 0 cannot tell "none" from "not sent".
             */
            private int normal_time_score;
            private int half_time_score;
            private int red_cards;
            private int yellow_cards;
            private int corner_balls;
            private int add_time_score;
            private int penalty_score;



            public int getNormal_time_score() {
                return normal_time_score;
            }

            public void setNormal_time_score(int normal_time_score) {
                this.normal_time_score = normal_time_score;
            }

            public int getHalf_time_score() {
                return half_time_score;
            }

            public void setHalf_time_score(int half_time_score) {
                this.half_time_score = half_time_score;
            }

            public int getRed_cards() {
                return red_cards;
            }

            public void setRed_cards(int red_cards) {
                this.red_cards = red_cards;
            }

            public int getYellow_cards() {
                return yellow_cards;
            }

            public void setYellow_cards(int yellow_cards) {
                this.yellow_cards = yellow_cards;
            }

            public int getCorner_balls() {
                return corner_balls;
            }

            public void setCorner_balls(int corner_balls) {
                this.corner_balls = corner_balls;
            }

            public int getAdd_time_score() {
                return add_time_score;
            }

            public void setAdd_time_score(int add_time_score) {
                this.add_time_score = add_time_score;
            }

            public int getPenalty_score() {
                return penalty_score;
            }

            public void setPenalty_score(int penalty_score) {
                this.penalty_score = penalty_score;
            }
        }

        /**
         * Field-for-field the same as HomeScoresBean above, but a separate class. An
         * AwayScoresBean cannot be passed where a HomeScoresBean is expected, and moving values
         * from one to the other means calling each of the seven setters.
         */
        public static class AwayScoresBean {
            private int normal_time_score;
            private int half_time_score;
            private int red_cards;
            private int yellow_cards;
            private int corner_balls;
            private int add_time_score;
            private int penalty_score;




            /**
             * These getters only read the field, and no setter clamps values. A -1 from input
             * comes back as -1.
             */
            public int getNormal_time_score() {
                return normal_time_score;
            }

            public void setNormal_time_score(int normal_time_score) {
                this.normal_time_score = normal_time_score;
            }

            public int getHalf_time_score() {
                return half_time_score;
            }

            public void setHalf_time_score(int half_time_score) {
                this.half_time_score = half_time_score;
            }

            public int getRed_cards() {
                return red_cards;
            }

            public void setRed_cards(int red_cards) {
                this.red_cards = red_cards;
            }

            public int getYellow_cards() {
                return yellow_cards;
            }

            public void setYellow_cards(int yellow_cards) {
                this.yellow_cards = yellow_cards;
            }

            public int getCorner_balls() {
                return corner_balls;
            }

            public void setCorner_balls(int corner_balls) {
                this.corner_balls = corner_balls;
            }

            public int getAdd_time_score() {
                return add_time_score;
            }

            public void setAdd_time_score(int add_time_score) {
                this.add_time_score = add_time_score;
            }

            public int getPenalty_score() {
                return penalty_score;
            }

            public void setPenalty_score(int penalty_score) {
                this.penalty_score = penalty_score;
            }
        }

        /**
         * All three ints are 0 when the round object is present but a key is missing. A null
         * RoundBean and a RoundBean with round_num 0 are therefore different cases for the caller.
         */
        public static class RoundBean {

            private int stage_id;
            private int round_num;
            private int group_num;

            public int getStage_id() {
                return stage_id;
            }

            public void setStage_id(int stage_id) {
                this.stage_id = stage_id;
            }

            public int getRound_num() {
                return round_num;
            }

            public void setRound_num(int round_num) {
                this.round_num = round_num;
            }

            public int getGroup_num() {
                return group_num;
            }

            public void setGroup_num(int group_num) {
                this.group_num = group_num;
            }
        }

        /**
         * home and away are strings, not numbers. If they hold digits, sorting them as text puts
         * "10" before "9". Integer.parseInt gives numeric order but throws NumberFormatException
         * on non-numeric text.
         */
        public static class PositionBean {


            private String away;
            private String home;



            public String getHome() {
                return home;
            }

            public void setHome(String home) {
                this.home = home;
            }

            public String getAway() {
                return away;
            }

            public void setAway(String away) {
                this.away = away;
            }
        }
    }

    /**
     * Holds a pair of records under two field names and two types, HomeAwayBean and AwayHomeBean.
     * Either side can be null independently of the other, so an entry may carry only one of the
     * pair.
     */
    public static class HomeAwayListBean {
        private HomeAwayBean home_away;
        private AwayHomeBean away_home;

        public HomeAwayBean getHome_away() {
            return home_away;
        }

        public void setHome_away(HomeAwayBean home_away) {
            this.home_away = home_away;
        }

        public AwayHomeBean getAway_home() {
            return away_home;
        }

        public void setAway_home(AwayHomeBean away_home) {
            this.away_home = away_home;
        }

        /**
         * Same record shape as ListBean, but with its own nested score, round and position
         * classes. Inside this class the simple name HomeScoresBean resolves to
         * HomeAwayBean.HomeScoresBean. Outside code must spell the full path,
         * DataDetailMatchListBean.HomeAwayListBean.HomeAwayBean.HomeScoresBean, to name it.
         */
        public static class HomeAwayBean {

            /**
             * Field order differs from AwayHomeBean, which lists away_scores first. Neither Java
             * nor name-based mapping depends on declaration order.
             */
            private HomeScoresBean home_scores;
            private AwayScoresBean away_scores;
            private RoundBean round;
            private PositionBean position;


            /**
             * Same id fields as ListBean. To turn this record into a ListBean, a caller copies
             * each of the eleven scalar fields and rebuilds all four nested objects, because none
             * of the nested types can be shared across records.
             */
            private int id;
            private int season_id;
            private int match_event_id;
            private int home_team_id;
            private String home_team_name_zh;
            private String home_team_logo;
            private int away_team_id;
            private String away_team_name_zh;
            private String away_team_logo;
            private long match_time;
            private int status_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSeason_id() {
                return season_id;
            }

            public void setSeason_id(int season_id) {
                this.season_id = season_id;
            }

            public int getMatch_event_id() {
                return match_event_id;
            }

            public void setMatch_event_id(int match_event_id) {
                this.match_event_id = match_event_id;
            }

            public int getHome_team_id() {
                return home_team_id;
            }

            public void setHome_team_id(int home_team_id) {
                this.home_team_id = home_team_id;
            }

            public String getHome_team_name_zh() {
                return home_team_name_zh;
            }

            public void setHome_team_name_zh(String home_team_name_zh) {
                this.home_team_name_zh = home_team_name_zh;
            }

            public String getHome_team_logo() {
                return home_team_logo;
            }

            public void setHome_team_logo(String home_team_logo) {
                this.home_team_logo = home_team_logo;
            }

            public int getAway_team_id() {
                return away_team_id;
            }

            public void setAway_team_id(int away_team_id) {
                this.away_team_id = away_team_id;
            }

            public String getAway_team_name_zh() {
                return away_team_name_zh;
            }

            public void setAway_team_name_zh(String away_team_name_zh) {
                this.away_team_name_zh = away_team_name_zh;
            }

            public String getAway_team_logo() {
                return away_team_logo;
            }

            public void setAway_team_logo(String away_team_logo) {
                this.away_team_logo = away_team_logo;
            }

            /**
             * Returns a long. Narrowing it with (int) keeps only the low 32 bits, so 1600000000000
             * becomes -2022801408 rather than raising an error.
             */
            public long getMatch_time() {
                return match_time;
            }

            public void setMatch_time(long match_time) {
                this.match_time = match_time;
            }

            public int getStatus_id() {
                return status_id;
            }

            public void setStatus_id(int status_id) {
                this.status_id = status_id;
            }


            public HomeScoresBean getHome_scores() {
                return home_scores;
            }

            public void setHome_scores(HomeScoresBean home_scores) {
                this.home_scores = home_scores;
            }



            public AwayScoresBean getAway_scores() {
                return away_scores;
            }

            public void setAway_scores(AwayScoresBean away_scores) {
                this.away_scores = away_scores;
            }


            public RoundBean getRound() {
                return round;
            }

            public void setRound(RoundBean round) {
                this.round = round;
            }

            public PositionBean getPosition() {
                return position;
            }

            public void setPosition(PositionBean position) {
                this.position = position;
            }


            /**
             * Third of six score classes, each a separate type. A change to the fields of one copy
             * leaves the other five as they were unless each is edited too.
             */
            public static class HomeScoresBean {
                private int normal_time_score;
                private int half_time_score;
                private int red_cards;
                private int yellow_cards;
                private int corner_balls;
                private int add_time_score;
                private int penalty_score;



                public int getNormal_time_score() {
                    return normal_time_score;
                }

                public void setNormal_time_score(int normal_time_score) {
                    this.normal_time_score = normal_time_score;
                }

                public int getHalf_time_score() {
                    return half_time_score;
                }

                public void setHalf_time_score(int half_time_score) {
                    this.half_time_score = half_time_score;
                }

                public int getRed_cards() {
                    return red_cards;
                }

                public void setRed_cards(int red_cards) {
                    this.red_cards = red_cards;
                }

                public int getYellow_cards() {
                    return yellow_cards;
                }

                public void setYellow_cards(int yellow_cards) {
                    this.yellow_cards = yellow_cards;
                }

                public int getCorner_balls() {
                    return corner_balls;
                }

                public void setCorner_balls(int corner_balls) {
                    this.corner_balls = corner_balls;
                }

                public int getAdd_time_score() {
                    return add_time_score;
                }

                public void setAdd_time_score(int add_time_score) {
                    this.add_time_score = add_time_score;
                }

                public int getPenalty_score() {
                    return penalty_score;
                }

                public void setPenalty_score(int penalty_score) {
                    this.penalty_score = penalty_score;
                }
            }

            /**
             * Paired with HomeScoresBean in the same record. Comparing the two sides, such as
             * normal_time_score 3 against 1, is left to the caller: 3 - 1 = 2.
             */
            public static class AwayScoresBean {
                private int normal_time_score;
                private int half_time_score;
                private int red_cards;
                private int yellow_cards;
                private int corner_balls;
                private int add_time_score;
                private int penalty_score;



                public int getNormal_time_score() {
                    return normal_time_score;
                }

                public void setNormal_time_score(int normal_time_score) {
                    this.normal_time_score = normal_time_score;
                }

                public int getHalf_time_score() {
                    return half_time_score;
                }

                public void setHalf_time_score(int half_time_score) {
                    this.half_time_score = half_time_score;
                }

                public int getRed_cards() {
                    return red_cards;
                }

                public void setRed_cards(int red_cards) {
                    this.red_cards = red_cards;
                }

                public int getYellow_cards() {
                    return yellow_cards;
                }

                public void setYellow_cards(int yellow_cards) {
                    this.yellow_cards = yellow_cards;
                }

                public int getCorner_balls() {
                    return corner_balls;
                }

                public void setCorner_balls(int corner_balls) {
                    this.corner_balls = corner_balls;
                }

                public int getAdd_time_score() {
                    return add_time_score;
                }

                public void setAdd_time_score(int add_time_score) {
                    this.add_time_score = add_time_score;
                }

                public int getPenalty_score() {
                    return penalty_score;
                }

                public void setPenalty_score(int penalty_score) {
                    this.penalty_score = penalty_score;
                }
            }

            /**
             * RoundBean copy for this record. Its three ints default to 0 when absent, as in the
             * ListBean copy, but the two types cannot be assigned to each other.
             */
            public static class RoundBean {

                private int stage_id;
                private int round_num;
                private int group_num;

                public int getStage_id() {
                    return stage_id;
                }

                public void setStage_id(int stage_id) {
                    this.stage_id = stage_id;
                }

                public int getRound_num() {
                    return round_num;
                }

                public void setRound_num(int round_num) {
                    this.round_num = round_num;
                }

                public int getGroup_num() {
                    return group_num;
                }

                public void setGroup_num(int group_num) {
                    this.group_num = group_num;
                }
            }

            /**
             * Position copy. Both strings are null when absent rather than empty, so check for
             * null before calling methods such as isEmpty() or length().
             */
            public static class PositionBean {


                private String away;
                private String home;



                public String getHome() {
                    return home;
                }

                public void setHome(String home) {
                    this.home = home;
                }

                public String getAway() {
                    return away;
                }

                public void setAway(String away) {
                    this.away = away;
                }
            }
        }

        /**
         * Mirror of HomeAwayBean under the field away_home, with its own four nested classes.
         * Nothing in the code ties its team ids to those of the home_away record beside it; any
         * relation between the two comes only from the data.
         */
        public static class AwayHomeBean {


            /**
             * Here away_scores is declared before home_scores, and the nested AwayScoresBean
             * before HomeScoresBean. Only the order differs; the fields and accessors are the
             * same.
             */
            private AwayScoresBean away_scores;
            private HomeScoresBean home_scores;
            private RoundBean round;
            private PositionBean position;


            private int id;
            private int season_id;
            private int match_event_id;
            private int home_team_id;
            private String home_team_name_zh;
            private String home_team_logo;
            private int away_team_id;
            private String away_team_name_zh;
            private String away_team_logo;
            private long match_time;
            private int status_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSeason_id() {
                return season_id;
            }

            public void setSeason_id(int season_id) {
                this.season_id = season_id;
            }

            public int getMatch_event_id() {
                return match_event_id;
            }

            public void setMatch_event_id(int match_event_id) {
                this.match_event_id = match_event_id;
            }

            public int getHome_team_id() {
                return home_team_id;
            }

            public void setHome_team_id(int home_team_id) {
                this.home_team_id = home_team_id;
            }

            public String getHome_team_name_zh() {
                return home_team_name_zh;
            }

            public void setHome_team_name_zh(String home_team_name_zh) {
                this.home_team_name_zh = home_team_name_zh;
            }

            public String getHome_team_logo() {
                return home_team_logo;
            }

            public void setHome_team_logo(String home_team_logo) {
                this.home_team_logo = home_team_logo;
            }

            public int getAway_team_id() {
                return away_team_id;
            }

            public void setAway_team_id(int away_team_id) {
                this.away_team_id = away_team_id;
            }

            public String getAway_team_name_zh() {
                return away_team_name_zh;
            }

            public void setAway_team_name_zh(String away_team_name_zh) {
                this.away_team_name_zh = away_team_name_zh;
            }

            public String getAway_team_logo() {
                return away_team_logo;
            }

            public void setAway_team_logo(String away_team_logo) {
                this.away_team_logo = away_team_logo;
            }

            public long getMatch_time() {
                return match_time;
            }

            public void setMatch_time(long match_time) {
                this.match_time = match_time;
            }

            public int getStatus_id() {
                return status_id;
            }

            public void setStatus_id(int status_id) {
                this.status_id = status_id;
            }


            /**
             * Returns this record's own AwayScoresBean type. Assigning it to the away_scores field
             * of a HomeAwayBean or a ListBean does not compile.
             */
            public AwayScoresBean getAway_scores() {
                return away_scores;
            }

            public void setAway_scores(AwayScoresBean away_scores) {
                this.away_scores = away_scores;
            }

            public HomeScoresBean getHome_scores() {
                return home_scores;
            }

            public void setHome_scores(HomeScoresBean home_scores) {
                this.home_scores = home_scores;
            }

            public RoundBean getRound() {
                return round;
            }

            public void setRound(RoundBean round) {
                this.round = round;
            }

            public PositionBean getPosition() {
                return position;
            }

            public void setPosition(PositionBean position) {
                this.position = position;
            }


            /**
             * Like the other score classes, it holds only primitives. A freshly constructed
             * instance reports 0 for every counter until its setters are called.
             */
            public static class AwayScoresBean {
                private int normal_time_score;
                private int half_time_score;
                private int red_cards;
                private int yellow_cards;
                private int corner_balls;
                private int add_time_score;
                private int penalty_score;



                public int getNormal_time_score() {
                    return normal_time_score;
                }

                public void setNormal_time_score(int normal_time_score) {
                    this.normal_time_score = normal_time_score;
                }

                public int getHalf_time_score() {
                    return half_time_score;
                }

                public void setHalf_time_score(int half_time_score) {
                    this.half_time_score = half_time_score;
                }

                public int getRed_cards() {
                    return red_cards;
                }

                public void setRed_cards(int red_cards) {
                    this.red_cards = red_cards;
                }

                public int getYellow_cards() {
                    return yellow_cards;
                }

                public void setYellow_cards(int yellow_cards) {
                    this.yellow_cards = yellow_cards;
                }

                public int getCorner_balls() {
                    return corner_balls;
                }

                public void setCorner_balls(int corner_balls) {
                    this.corner_balls = corner_balls;
                }

                public int getAdd_time_score() {
                    return add_time_score;
                }

                public void setAdd_time_score(int add_time_score) {
                    this.add_time_score = add_time_score;
                }

                public int getPenalty_score() {
                    return penalty_score;
                }

                public void setPenalty_score(int penalty_score) {
                    this.penalty_score = penalty_score;
                }
            }

            /**
             * Each setter overwrites one field and returns void, so calls cannot be chained.
             * Setting normal_time_score to 2 and then to 5 leaves 5.
             */
            public static class HomeScoresBean {
                private int normal_time_score;
                private int half_time_score;
                private int red_cards;
                private int yellow_cards;
                private int corner_balls;
                private int add_time_score;
                private int penalty_score;



                public int getNormal_time_score() {
                    return normal_time_score;
                }

                public void setNormal_time_score(int normal_time_score) {
                    this.normal_time_score = normal_time_score;
                }

                public int getHalf_time_score() {
                    return half_time_score;
                }

                public void setHalf_time_score(int half_time_score) {
                    this.half_time_score = half_time_score;
                }

                public int getRed_cards() {
                    return red_cards;
                }

                public void setRed_cards(int red_cards) {
                    this.red_cards = red_cards;
                }

                public int getYellow_cards() {
                    return yellow_cards;
                }

                public void setYellow_cards(int yellow_cards) {
                    this.yellow_cards = yellow_cards;
                }

                public int getCorner_balls() {
                    return corner_balls;
                }

                public void setCorner_balls(int corner_balls) {
                    this.corner_balls = corner_balls;
                }

                public int getAdd_time_score() {
                    return add_time_score;
                }

                public void setAdd_time_score(int add_time_score) {
                    this.add_time_score = add_time_score;
                }

                public int getPenalty_score() {
                    return penalty_score;
                }

                public void setPenalty_score(int penalty_score) {
                    this.penalty_score = penalty_score;
                }
            }

            /**
             * Round numbers are stored as given. Nothing checks that round_num or group_num is
             * positive, or that stage_id matches anything else in the response.
             */
            public static class RoundBean {

                private int stage_id;
                private int round_num;
                private int group_num;

                public int getStage_id() {
                    return stage_id;
                }

                public void setStage_id(int stage_id) {
                    this.stage_id = stage_id;
                }

                public int getRound_num() {
                    return round_num;
                }

                public void setRound_num(int round_num) {
                    this.round_num = round_num;
                }

                public int getGroup_num() {
                    return group_num;
                }

                public void setGroup_num(int group_num) {
                    this.group_num = group_num;
                }
            }

            /**
             * Last of the three position copies. Strings cannot change after creation, so a caller
             * holding the returned reference cannot alter this bean through it.
             */
            public static class PositionBean {


                private String away;
                private String home;



                public String getHome() {
                    return home;
                }

                public void setHome(String home) {
                    this.home = home;
                }

                public String getAway() {
                    return away;
                }

                /**
                 * Passing null clears the value; no setter in this file rejects null.
                 */
                public void setAway(String away) {
                    this.away = away;
                }
            }
        }
    }
}
