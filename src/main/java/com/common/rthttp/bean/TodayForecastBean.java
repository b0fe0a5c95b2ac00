/*
 * Holds a day's match list: a timestamp, a count and a list of CompetitionBean entries. Each entry
 * has an id, an InfoBean for status and timing, a MatchEventBean and two TeamBean sides. The outer
 * class and CompetitionBean are static, but the three classes inside CompetitionBean are not, so
 * each of their instances hangs off a CompetitionBean. Nothing computes or checks values; all data
 * is stored and returned as set.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 今日必看
 */
public class TodayForecastBean {

    /**
     * A long, so it holds values beyond int range; it reads 0 until set.
     */
    private long today_time;
    /**
     * Stored apart from list. Nothing here keeps count equal to list.size(), and either may be set
     * without the other.
     */
    private int count;
    private List<CompetitionBean> list;

    public long getToday_time() {
        return today_time;
    }

    public void setToday_time(long today_time) {
        this.today_time = today_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CompetitionBean> getList() {
        return list;
    }

    public void setList(List<CompetitionBean> list) {
        this.list = list;
    }

    public static class CompetitionBean {

        /**
         * competition_id is a long, unlike the int ids in the nested classes.
         */
        private long competition_id;
        private InfoBean info;
        private MatchEventBean matchevent;
        /**
         * home_team and away_team share the TeamBean type, so which side is which comes only from
         * the field each is stored in.
         */
        private TeamBean home_team;
        private TeamBean away_team;

        public long getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(long competition_id) {
            this.competition_id = competition_id;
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
         * Non-static inner class, so an instance needs an enclosing CompetitionBean. realtime and
         * already_time are strings, matchtime is a long, and statusid is an int that reads 0 until
         * set.
         */
        public class InfoBean {

            private String realtime;
            private int statusid;
            private long matchtime;
            private String already_time;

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
         * Non-static like InfoBean. season is text here, while id is an int defaulting to 0.
         */
        public class MatchEventBean {

            private int id;
            private String season;
            private String name_zh;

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
         * score and half_score are separate ints, both 0 until set. Nothing derives one from the
         * other or checks half_score against score.
         */
        public class TeamBean {

            private int half_score;
            private int id;
            private String logo;
            private int score;
            private String name_zh;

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
    }
}
