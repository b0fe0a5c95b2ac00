/*
 * Groups one match's detail into five parts: team names and logos, paired home/away stat counts,
 * incidents with both sides' scores and a timed detail list, timed TliveBean events, and starting
 * and substitute lineups for each side. Every class here only stores and returns values, and
 * nothing computes or checks them. Fields have no initializers, so any part absent from the data
 * stays null and each list needs a null check before iterating, while absent ints read as 0.
 */
package com.common.rthttp.bean;

import java.util.List;

public class GameDtailOutsInfoBean {

    /**
     * Holds only names and logo strings for both sides; the scores are kept in incidents, not
     * here.
     */
    private TeamInfoBean teamInfo;
    /**
     * Each element carries both sides of one stat under a single type code, rather than keeping
     * two parallel lists that would have to stay in step.
     */
    private List<StatsBean> stats;
    /**
     * A single object, not a list, holding both sides' scores and the list of timed incidents.
     */
    private IncidentsBean incidents;
    /**
     * This TliveBean is the nested type below, which has time where GameDetailLiveBean.TliveBean
     * has data; the two share a simple name but are different types, so imports must name the
     * right one.
     */
    private List<TliveBean> tlive;
    /**
     * Home and away lineups use separate nested types of the same shape.
     */
    private LineupBean lineup;

    public TeamInfoBean getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(TeamInfoBean teamInfo) {
        this.teamInfo = teamInfo;
    }

    public List<StatsBean> getStats() {
        return stats;
    }

    public void setStats(List<StatsBean> stats) {
        this.stats = stats;
    }

    public IncidentsBean getIncidents() {
        return incidents;
    }

    public List<TliveBean> getTlive() {
        return tlive;
    }

    public void setTlive(List<TliveBean> tlive) {
        this.tlive = tlive;
    }

    public LineupBean getLineup() {
        return lineup;
    }

    public void setLineup(LineupBean lineup) {
        this.lineup = lineup;
    }

    /**
     * A header made only of strings; any of the four may be null when absent.
     */
    public static class TeamInfoBean {

        private String home_team;
        private String away_team;
        private String home_team_logo;
        private String away_team_logo;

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

        public String getHome_team_logo() {
            return home_team_logo;
        }

        public void setHome_team_logo(String home_team_logo) {
            this.home_team_logo = home_team_logo;
        }

        public String getAway_team_logo() {
            return away_team_logo;
        }

        public void setAway_team_logo(String away_team_logo) {
            this.away_team_logo = away_team_logo;
        }
    }

    /**
     * type is the only field telling one stat row from another; home and away are ints that
     * default to 0, so an absent stat and a real zero look the same.
     */
    public static class StatsBean {

        private int type;
        private int home;
        private int away;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getHome() {
            return home;
        }

        public void setHome(int home) {
            this.home = home;
        }

        public int getAway() {
            return away;
        }

        public void setAway(int away) {
            this.away = away;
        }
    }

    /**
     * show_type is kept as a raw int beside the scores and is not interpreted anywhere in this
     * class.
     */
    public static class IncidentsBean {

        private int show_type;
        private TeamBean home_team;
        private TeamBean away_team;
        private List<DetailBean> detail;

        public int getShow_type() {
            return show_type;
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

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * Both values are ints that default to 0, so a 0 here cannot tell a scoreless side from a
         * missing value.
         */
        public static class TeamBean {

            private int score;
            private int half_score;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getHalf_score() {
                return half_score;
            }

            public void setHalf_score(int half_score) {
                this.half_score = half_score;
            }
        }

        /**
         * One timed incident; unlike the TliveBean below it carries both a text payload in data
         * and a score string.
         */
        public static class DetailBean {

            /**
             * 0 shows the score text instead of an icon.
             */
            private int type;
            /**
             * 0 none, 1 home, 2 away.
             */
            private int position;
            /**
             * time is a plain int, and nothing here limits its range.
             */
            private int time;
            private String data;
            /**
             * Kept as a String rather than two ints, so it stays the text given instead of being
             * derived from the TeamBean scores.
             */
            private String score;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }

    /**
     * A timed event record with type, position and time but no text payload, unlike
     * GameDetailLiveBean.TliveBean, which carries data instead of time.
     */
    public static class TliveBean {

        private int type;
        /**
         * 1 home, 2 away.
         */
        private int position;
        /**
         * Match minute.
         */
        private int time;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * HomeBean and AwayBean have identical fields but distinct nested FirstBean and SubstituteBean
     * types. Code handling both sides must therefore treat each type separately or copy values
     * across.
     */
    public static class LineupBean {

        private HomeBean home;
        private AwayBean away;

        public HomeBean getHome() {
            return home;
        }

        public void setHome(HomeBean home) {
            this.home = home;
        }

        public AwayBean getAway() {
            return away;
        }

        public void setAway(AwayBean away) {
            this.away = away;
        }

        public static class HomeBean {

            /**
             * Starters and substitutes are separate lists, and either may be null when absent.
             */
            private List<FirstBean> first;
            private List<SubstituteBean> substitute;

            public List<FirstBean> getFirst() {
                return first;
            }

            public void setFirst(List<FirstBean> first) {
                this.first = first;
            }

            public List<SubstituteBean> getSubstitute() {
                return substitute;
            }

            public void setSubstitute(List<SubstituteBean> substitute) {
                this.substitute = substitute;
            }

            /**
             * position here is a String, unlike the int position codes used by the event types
             * above, so it has to be compared as text.
             */
            public static class FirstBean {

                /**
                 * shirt_number is an int and reads 0 when absent.
                 */
                private int shirt_number;
                private String name;
                private String position;

                public int getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(int shirt_number) {
                    this.shirt_number = shirt_number;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }
            }

            /**
             * Has the same three fields as FirstBean but is a different type, so entries cannot
             * move between the two lists without copying.
             */
            public static class SubstituteBean {

                private int shirt_number;
                private String name;
                private String position;

                public int getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(int shirt_number) {
                    this.shirt_number = shirt_number;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }
            }
        }

        /**
         * Mirrors HomeBean field for field; changing one side's shape without the other makes the
         * two sides diverge.
         */
        public static class AwayBean {

            private List<FirstBean> first;
            private List<SubstituteBean> substitute;

            public List<FirstBean> getFirst() {
                return first;
            }

            public void setFirst(List<FirstBean> first) {
                this.first = first;
            }

            public List<SubstituteBean> getSubstitute() {
                return substitute;
            }

            public void setSubstitute(List<SubstituteBean> substitute) {
                this.substitute = substitute;
            }

            /**
             * A type distinct from HomeBean.FirstBean despite having equal fields.
             */
            public static class FirstBean {

                private int shirt_number;
                private String name;
                private String position;

                public int getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(int shirt_number) {
                    this.shirt_number = shirt_number;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }
            }

            /**
             * A type distinct from HomeBean.SubstituteBean despite having equal fields.
             */
            public static class SubstituteBean {

                private int shirt_number;
                private String name;
                private String position;

                public int getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(int shirt_number) {
                    this.shirt_number = shirt_number;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }
            }
        }
    }
}
