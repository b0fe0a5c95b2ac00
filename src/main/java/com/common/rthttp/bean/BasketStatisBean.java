/*
 * Models basketball match statistics as two TeamBaseBean halves, one per side. Each half bundles
 * team info, a won and lost record, leaders for three stats, a player list and a list of team
 * totals as strings. Numbers arrive in mixed forms: won and lost are ints, leader values are
 * floats, and team_data and player detail values are strings that callers must parse. Some parts
 * are read-only, such as overall, special_player, team_data and the rebounds leader.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 篮球比赛统计
 */
public class BasketStatisBean {

    private TeamBaseBean home_team;
    private TeamBaseBean away_team;

    public TeamBaseBean getHome_team() {
        return home_team;
    }

    public void setHome_team(TeamBaseBean home_team) {
        this.home_team = home_team;
    }

    public TeamBaseBean getAway_team() {
        return away_team;
    }

    public void setAway_team(TeamBaseBean away_team) {
        this.away_team = away_team;
    }

    /**
     * One side's block; home_team and away_team share this type, so code reading one side works
     * unchanged on the other.
     */
    public static class TeamBaseBean {

        private TeamInfoBean team_info;
        private OverallBean overall;
        private SpecialPlayerBean special_player;
        private List<PlayersBean> players;
        /**
         * Integer strings: points, rebounds, assists, blocks, steals.
         */
        private List<String> team_data;

        public TeamInfoBean getTeam_info() {
            return team_info;
        }

        public void setTeam_info(TeamInfoBean team_info) {
            this.team_info = team_info;
        }

        public OverallBean getOverall() {
            return overall;
        }

        public SpecialPlayerBean getSpecial_player() {
            return special_player;
        }

        public List<PlayersBean> getPlayers() {
            return players;
        }

        public void setPlayers(List<PlayersBean> players) {
            this.players = players;
        }

        /**
         * Position gives meaning; e.g. the values 102, 45, 23, 5, 8 parse with Integer.parseInt to
         * 102 points at index 0 and 23 assists at index 2.
         */
        public List<String> getTeam_data() {
            return team_data;
        }

        public static class TeamInfoBean {

            private String team_name;
            private String team_logo;

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getTeam_logo() {
                return team_logo;
            }

            public void setTeam_logo(String team_logo) {
                this.team_logo = team_logo;
            }
        }

        /**
         * Wraps the record in a detail object, so reading wins means
         * getOverall().getDetail().getWon(); e.g. won 30 and lost 12 make a 30-12 record over 42
         * games.
         */
        public static class OverallBean {

            private DetailBean detail;

            public DetailBean getDetail() {
                return detail;
            }

            public void setDetail(DetailBean detail) {
                this.detail = detail;
            }

            public static class DetailBean {

                private int won;
                private int lost;

                public int getWon() {
                    return won;
                }

                public void setWon(int won) {
                    this.won = won;
                }

                public int getLost() {
                    return lost;
                }

                public void setLost(int lost) {
                    this.lost = lost;
                }
            }
        }

        /**
         * Team leaders for points, rebounds and assists.
         */
        public static class SpecialPlayerBean {

            /**
             * The points leader sits in a field named total_score, the same name LeaderBean uses
             * for the leader's value of each stat.
             */
            private LeaderBean total_score;
            private LeaderBean backboard;
            private LeaderBean assists;

            public LeaderBean getTotal_score() {
                return total_score;
            }

            public void setTotal_score(LeaderBean total_score) {
                this.total_score = total_score;
            }

            /**
             * Unlike the other two leaders, backboard has no setter, so it stays as received.
             */
            public LeaderBean getBackboard() {
                return backboard;
            }

            public LeaderBean getAssists() {
                return assists;
            }

            public void setAssists(LeaderBean assists) {
                this.assists = assists;
            }

            public static class LeaderBean {

                private String player_name;
                /**
                 * shirt_num is text, not a number, so it is shown as given and leading zeros or
                 * letters survive.
                 */
                private String shirt_num;
                /**
                 * The leader's value for the stat, e.g. points, rebounds or assists.
                 */
                private float total_score;
                private String logo;

                public String getPlayer_name() {
                    return player_name;
                }

                public void setPlayer_name(String player_name) {
                    this.player_name = player_name;
                }

                public String getShirt_num() {
                    return shirt_num;
                }

                public float getTotal_score() {
                    return total_score;
                }

                public void setTotal_score(float total_score) {
                    this.total_score = total_score;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }
            }
        }

        /**
         * One player row: a name plus a list of per-player values whose positions carry meaning,
         * as team_data's do.
         */
        public static class PlayersBean {

            private String player_name;
            /**
             * Per-player values; index 0 is an integer string, 0 meaning a starter.
             */
            private List<String> detail;

            public String getPlayer_name() {
                return player_name;
            }

            public void setPlayer_name(String player_name) {
                this.player_name = player_name;
            }

            /**
             * Index 0 must be parsed as an integer before comparing; a parsed 0 marks a starter,
             * so "0" and "00" both do.
             */
            public List<String> getDetail() {
                return detail;
            }

            public void setDetail(List<String> detail) {
                this.detail = detail;
            }
        }
    }
}
