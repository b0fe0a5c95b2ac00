/*
 * Carries a season's points table together with its list of stages and the current stage id and
 * round. IntegralBean groups promotion tiers and tables of team rows, and each row points at a
 * tier through promotion_id. StagesBean describes a stage's layout by mode, group count and round
 * count, and MatchEventBean holds the current position in the season. Several fields have only
 * getters, so code outside the class can read them but not replace them.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 赛季积分榜及阶段信息
 */
public class DataDetailMatchPointsBean {

    /**
     * Null until set.
     */
    private IntegralBean integral;
    /**
     * Getter only; the shown code never assigns this list, so it stays null unless filled from
     * outside.
     */
    private List<StagesBean> stages;
    /**
     * Getter only, like stages; null unless filled from outside.
     */
    private MatchEventBean match_event;

    public IntegralBean getIntegral() {
        return integral;
    }

    public void setIntegral(IntegralBean integral) {
        this.integral = integral;
    }

    public List<StagesBean> getStages() {
        return stages;
    }

    public MatchEventBean getMatch_event() {
        return match_event;
    }

    /**
     * Points table: promotion tiers plus one or more tables of ranked team rows.
     */
    public static class IntegralBean {

        /**
         * Empty when the table has no promotion tiers; the tables are then shown as groups.
         */
        private List<PromotionsBean> promotions;
        /**
         * May hold several tables, each with its own list of rows.
         */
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
         * One promotion tier; a row belongs to it when the row's promotion_id equals this id.
         */
        public static class PromotionsBean {

            private int id;
            private String name_zh;
            /**
             * Kept as a String, so any parsing of the colour value is left to whoever reads this
             * bean.
             */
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

        public static class TablesBean {

            /**
             * Rows of one table; null until set.
             */
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            /**
             * One team's line in a table. Every count is an int that reads 0 when absent, so a
             * missing value and a real zero look the same.
             */
            public static class RowsBean {

                private int team_id;
                /**
                 * Matches the id of an entry in promotions.
                 */
                private int promotion_id;
                private int position;
                private int total;
                private int won;
                private int draw;
                private int loss;
                /**
                 * No goal difference is stored; it has to be derived from goals and goals_against,
                 * e.g. 30 scored and 18 against gives +12.
                 */
                private int goals;
                private int goals_against;
                private int points;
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

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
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

                public int getPoints() {
                    return points;
                }

                public void setPoints(int points) {
                    this.points = points;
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
    }

    /**
     * One stage of the season; read it together with mode to decide how to lay the stage out.
     */
    public static class StagesBean {

        private int id;
        private String name_zh;
        /**
         * 2 means the stage is shown without groups or rounds.
         */
        private int mode;
        /**
         * group_count, round_count and mode have only getters, so they are read-only from outside
         * and read 0 when absent.
         */
        private int group_count;
        private int round_count;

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

        public int getMode() {
            return mode;
        }

        public int getGroup_count() {
            return group_count;
        }

        public int getRound_count() {
            return round_count;
        }

    }

    /**
     * Current stage id and round of the season.
     */
    public static class MatchEventBean {

        /**
         * Getter only; reads 0 when the value is missing.
         */
        private int cur_stage_id;
        /**
         * 0 when the current stage has no round numbering.
         */
        private int cur_round;

        public int getCur_stage_id() {
            return cur_stage_id;
        }

        public int getCur_round() {
            return cur_round;
        }

    }
}
