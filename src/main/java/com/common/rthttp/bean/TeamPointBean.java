/*
 * Models a standings response: an IntegralBean holding promotion entries and one or more tables of
 * per-team rows, plus a season picker list and a rules string. Data nests along a fixed path from
 * TeamPointBean to IntegralBean to TablesBean to RowsBean, with PromotionsBean beside the tables
 * and IntegralSelectBean beside the integral. All classes are plain holders without logic. No
 * totals are computed, no list is sorted and no field is checked, so every value is exactly what
 * was set.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 球队积分榜
 */
public class TeamPointBean {

    /**
     * Null until set. It holds both the promotion entries and the tables, so readers of either
     * must go through it.
     */
    private IntegralBean integral;
    /**
     * Only getIntegral_select and setIntegral_select reach this field, and no accessor carries the
     * season_select name. Tools that go by field names and tools that go by accessor names will
     * therefore see different property names.
     */
    private List<IntegralSelectBean> season_select;
    /**
     * Plain string kept as given; no parsing or formatting happens here.
     */
    private String rules;

    public IntegralBean getIntegral() {
        return integral;
    }

    public void setIntegral(IntegralBean integral) {
        this.integral = integral;
    }

    /**
     * Returns the season_select list reference itself, not a copy.
     */
    public List<IntegralSelectBean> getIntegral_select() {
        return season_select;
    }

    /**
     * Stores the argument in season_select; passing null clears it.
     */
    public void setIntegral_select(List<IntegralSelectBean> integral_select) {
        this.season_select = integral_select;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    /**
     * Static nested class, so it can be built without a TeamPointBean. Both of its lists start
     * null.
     */
    public static class IntegralBean {
        private List<PromotionsBean> promotions;
        private List<TablesBean> tables;

        public List<PromotionsBean> getPromotions() {
            return promotions;
        }

        public void setPromotions(List<PromotionsBean> promotions) {
            this.promotions = promotions;
        }

        public List<TablesBean> getTables() {
            return tables;
        }

        public void setTables(List<TablesBean> tables) {
            this.tables = tables;
        }

        /**
         * Keeps id, conference, group and stage_id side by side with the rows. It does nothing to
         * choose between several tables, which is left to callers.
         */
        public static class TablesBean {

            private int id;
            /**
             * conference is text, while group and stage_id are ints that read 0 until set, so a 0
             * cannot be told apart from an absent value.
             */
            private String conference;
            private int group;
            private int stage_id;
            /**
             * Rows are kept in the order set. position is a separate field, so list order and
             * position are not tied together here.
             */
            private List<RowsBean> rows;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getConference() {
                return conference;
            }

            public void setConference(String conference) {
                this.conference = conference;
            }

            public int getGroup() {
                return group;
            }

            public void setGroup(int group) {
                this.group = group;
            }

            public int getStage_id() {
                return stage_id;
            }

            public void setStage_id(int stage_id) {
                this.stage_id = stage_id;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            /**
             * One team's line in a table, with the same stat set three times: overall fields, a
             * home_ prefixed copy and an away_ prefixed copy. Each figure is stored as given. For
             * example, goals 10 and goals_against 4 leave goal_diff at whatever was set, not 6,
             * since nothing computes it. The home_ and away_ values are never summed into the
             * overall ones.
             */
            public static class RowsBean {

                /**
                 * team_id and promotion_id are ints defaulting to 0. Nothing here resolves
                 * promotion_id against the promotions list, so any such lookup belongs to callers.
                 */
                private int team_id;
                private int promotion_id;
                /**
                 * points is stored apart from deduct_points. The class neither subtracts one from
                 * the other nor recomputes points from won, draw and loss.
                 */
                private int points;
                private int position;
                private int deduct_points;
                /**
                 * note_zh, team_name_zh and team_logo are the only reference fields in this class.
                 * They stay null when absent, while every int stat reads 0.
                 */
                private String note_zh;
                /**
                 * total, won, draw and loss are separate counts, and nothing keeps total equal to
                 * won + draw + loss. For example, 5, 3, 1, 1 holds only if it was set that way.
                 */
                private int total;
                private int won;
                private int draw;
                private int loss;
                private int goals;
                private int goals_against;
                private int goal_diff;
                /**
                 * Home split: same types as the overall fields above, each with its own getter and
                 * setter, so setting an overall value never changes it.
                 */
                private int home_points;
                private int home_position;
                private int home_total;
                private int home_won;
                private int home_draw;
                private int home_loss;
                private int home_goals;
                private int home_goals_against;
                private int home_goal_diff;
                /**
                 * Away split, mirroring the home block field for field. A stat added to one block
                 * is missing from the other two unless it is added there too.
                 */
                private int away_points;
                private int away_position;
                private int away_total;
                private int away_won;
                private int away_draw;
                private int away_loss;
                private int away_goals;
                private int away_goals_against;
                private int away_goal_diff;
                private String team_name_zh;
                private String team_logo;

                public int getTeam_id() {
                    return team_id;
                }

                public void setTeam_id(int team_id) {
                    this.team_id = team_id;
                }

                public int getPromotion_id() {
                    return promotion_id;
                }

                public void setPromotion_id(int promotion_id) {
                    this.promotion_id = promotion_id;
                }

                public int getPoints() {
                    return points;
                }

                public void setPoints(int points) {
                    this.points = points;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public int getDeduct_points() {
                    return deduct_points;
                }

                public void setDeduct_points(int deduct_points) {
                    this.deduct_points = deduct_points;
                }

                public String getNote_zh() {
                    return note_zh;
                }

                public void setNote_zh(String note_zh) {
                    this.note_zh = note_zh;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public int getWon() {
                    return won;
                }

                public void setWon(int won) {
                    this.won = won;
                }

                public int getDraw() {
                    return draw;
                }

                public void setDraw(int draw) {
                    this.draw = draw;
                }

                public int getLoss() {
                    return loss;
                }

                public void setLoss(int loss) {
                    this.loss = loss;
                }

                public int getGoals() {
                    return goals;
                }

                public void setGoals(int goals) {
                    this.goals = goals;
                }

                public int getGoals_against() {
                    return goals_against;
                }

                public void setGoals_against(int goals_against) {
                    this.goals_against = goals_against;
                }

                public int getGoal_diff() {
                    return goal_diff;
                }

                public void setGoal_diff(int goal_diff) {
                    this.goal_diff = goal_diff;
                }

                public int getHome_points() {
                    return home_points;
                }

                public void setHome_points(int home_points) {
                    this.home_points = home_points;
                }

                public int getHome_position() {
                    return home_position;
                }

                public void setHome_position(int home_position) {
                    this.home_position = home_position;
                }

                public int getHome_total() {
                    return home_total;
                }

                public void setHome_total(int home_total) {
                    this.home_total = home_total;
                }

                public int getHome_won() {
                    return home_won;
                }

                public void setHome_won(int home_won) {
                    this.home_won = home_won;
                }

                public int getHome_draw() {
                    return home_draw;
                }

                public void setHome_draw(int home_draw) {
                    this.home_draw = home_draw;
                }

                public int getHome_loss() {
                    return home_loss;
                }

                public void setHome_loss(int home_loss) {
                    this.home_loss = home_loss;
                }

                public int getHome_goals() {
                    return home_goals;
                }

                public void setHome_goals(int home_goals) {
                    this.home_goals = home_goals;
                }

                public int getHome_goals_against() {
                    return home_goals_against;
                }

                public void setHome_goals_against(int home_goals_against) {
                    this.home_goals_against = home_goals_against;
                }

                public int getHome_goal_diff() {
                    return home_goal_diff;
                }

                public void setHome_goal_diff(int home_goal_diff) {
                    this.home_goal_diff = home_goal_diff;
                }

                public int getAway_points() {
                    return away_points;
                }

                public void setAway_points(int away_points) {
                    this.away_points = away_points;
                }

                public int getAway_position() {
                    return away_position;
                }

                public void setAway_position(int away_position) {
                    this.away_position = away_position;
                }

                public int getAway_total() {
                    return away_total;
                }

                public void setAway_total(int away_total) {
                    this.away_total = away_total;
                }

                public int getAway_won() {
                    return away_won;
                }

                public void setAway_won(int away_won) {
                    this.away_won = away_won;
                }

                public int getAway_draw() {
                    return away_draw;
                }

                public void setAway_draw(int away_draw) {
                    this.away_draw = away_draw;
                }

                public int getAway_loss() {
                    return away_loss;
                }

                public void setAway_loss(int away_loss) {
                    this.away_loss = away_loss;
                }

                public int getAway_goals() {
                    return away_goals;
                }

                public void setAway_goals(int away_goals) {
                    this.away_goals = away_goals;
                }

                public int getAway_goals_against() {
                    return away_goals_against;
                }

                public void setAway_goals_against(int away_goals_against) {
                    this.away_goals_against = away_goals_against;
                }

                public int getAway_goal_diff() {
                    return away_goal_diff;
                }

                public void setAway_goal_diff(int away_goal_diff) {
                    this.away_goal_diff = away_goal_diff;
                }

                public String getTeam_name_zh() {
                    return team_name_zh;
                }

                public void setTeam_name_zh(String team_name_zh) {
                    this.team_name_zh = team_name_zh;
                }

                public String getTeam_logo() {
                    return team_logo;
                }

                public void setTeam_logo(String team_logo) {
                    this.team_logo = team_logo;
                }
            }
        }

        /**
         * Static nested class with an int id, a name and a color string. The color is kept as raw
         * text and is not parsed or checked here.
         */
        public static class PromotionsBean {

            private int id;
            private String name_zh;
            private String color;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }

    /**
     * Its fields match seasonSelectBean in TeamMvpPlayerBean, but it is a separate type, so an
     * instance of one cannot be assigned to the other.
     */
    public static class IntegralSelectBean {

        private int match_event_id;
        private String match_event_name_zh;
        private List<seasonBean> seasons;

        public int getMatch_event_id() {
            return match_event_id;
        }

        public void setMatch_event_id(int match_event_id) {
            this.match_event_id = match_event_id;
        }

        public String getMatch_event_name_zh() {
            return match_event_name_zh;
        }

        public void setMatch_event_name_zh(String match_event_name_zh) {
            this.match_event_name_zh = match_event_name_zh;
        }

        public List<seasonBean> getSeasons() {
            return seasons;
        }

        public void setSeasons(List<seasonBean> seasons) {
            this.seasons = seasons;
        }

        /**
         * Non-static inner class, so each instance needs an enclosing IntegralSelectBean.
         * IntegralSelectBean itself is static and needs no TeamPointBean.
         */
        public class seasonBean {

            /**
             * season is a text label, and season_id is an int that reads 0 until set.
             */
            private String season;
            private int season_id;

            public String getSeason() {
                return season;
            }

            public void setSeason(String season) {
                this.season = season;
            }

            public int getSeason_id() {
                return season_id;
            }

            public void setSeason_id(int season_id) {
                this.season_id = season_id;
            }
        }
    }
}
