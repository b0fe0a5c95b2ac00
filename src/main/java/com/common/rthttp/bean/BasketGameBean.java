/*
 * Models a basketball match list split into unfinished matches in normal and finished ones in
 * over, both holding BasketGameBaseBean items. Each item carries timing (competition_time as a
 * number, start_time and left_time as text), a status id, handicap text in asia and bs with home
 * and away parts, a follow flag, two highlight flags and two nested TeamBean score lines. Fields
 * that callers change in place, such as is_collect, status_id, the team scores and the highlight
 * flags, have setters. diff_score, asia_home, asia_away, bs_home, bs_away and latest_tlive are
 * read-only.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 篮球赛事列表. The same item type is used for goal notices pushed for a match.
 */
public class BasketGameBean {

    /**
     * A caller showing every match has to read both this list and over.
     */
    private List<BasketGameBaseBean> normal;
    /**
     * Finished matches, listed apart from normal.
     */
    private List<BasketGameBaseBean> over;

    public List<BasketGameBaseBean> getNormal() {
        return normal;
    }

    public List<BasketGameBaseBean> getOver() {
        return over;
    }

    public static class BasketGameBaseBean {

        /**
         * A long, so ids above 2,147,483,647 still fit.
         */
        private long id;
        private String matchevent;
        /**
         * In seconds.
         */
        private long competition_time;
        /**
         * start_time is display text kept beside the numeric competition_time; nothing here
         * derives one from the other, so changing one leaves the other as it was.
         */
        private String start_time;
        private int status_id;
        /**
         * left_time is text with a setter, so callers can overwrite it in place without rebuilding
         * the item.
         */
        private String left_time;
        /**
         * diff_score has no setter, so it keeps its received value even after total_score or the
         * team scores are changed.
         */
        private int diff_score;
        /**
         * Match-level total, stored apart from each TeamBean's own total_score; nothing here
         * computes it from home and away, so home 98 and away 95 do not set it to 193.
         */
        private int total_score;
        /**
         * 1 when the user follows the match.
         */
        private int is_collect;
        /**
         * Numeric text; a negative value puts the line on the away side. Must not be null.
         */
        private String asia;
        /**
         * asia_home and asia_away are read-only text beside asia; only asia itself can be
         * replaced, so updating the line leaves these parts as received.
         */
        private String asia_home;
        private String asia_away;
        /**
         * bs follows the same pattern as asia: the main text has a setter while bs_home and
         * bs_away are read-only.
         */
        private String bs;
        private String bs_home;
        private String bs_away;
        /**
         * Must not be null; empty when there is no live line.
         */
        private String latest_tlive;
        /**
         * Team score lines are separate objects, so a caller can swap in a whole new TeamBean
         * through the setter or edit the current one's fields.
         */
        private TeamBean home_team;
        private TeamBean away_team;
        /**
         * 1 while the home total is highlighted after a goal notice.
         */
        private int isMainScoreHightLight;
        /**
         * 1 while the away total is highlighted after a goal notice.
         */
        private int isLessScoreHightLight;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMatchevent() {
            return matchevent;
        }

        public void setMatchevent(String matchevent) {
            this.matchevent = matchevent;
        }

        public long getCompetition_time() {
            return competition_time;
        }

        public void setCompetition_time(long competition_time) {
            this.competition_time = competition_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public String getLeft_time() {
            return left_time;
        }

        public void setLeft_time(String left_time) {
            this.left_time = left_time;
        }

        public int getDiff_score() {
            return diff_score;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public String getAsia() {
            return asia;
        }

        public void setAsia(String asia) {
            this.asia = asia;
        }

        public String getAsia_home() {
            return asia_home;
        }

        public String getAsia_away() {
            return asia_away;
        }

        public String getBs() {
            return bs;
        }

        public void setBs(String bs) {
            this.bs = bs;
        }

        public String getBs_home() {
            return bs_home;
        }

        public String getBs_away() {
            return bs_away;
        }

        public String getLatest_tlive() {
            return latest_tlive;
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
         * The highlight flags are plain ints with no reset logic here; whoever sets one to 1 must
         * set it back to 0 to end the highlight.
         */
        public int getIsMainScoreHightLight() {
            return isMainScoreHightLight;
        }

        public void setIsMainScoreHightLight(int isMainScoreHightLight) {
            this.isMainScoreHightLight = isMainScoreHightLight;
        }

        public int getIsLessScoreHightLight() {
            return isLessScoreHightLight;
        }

        public void setIsLessScoreHightLight(int isLessScoreHightLight) {
            this.isLessScoreHightLight = isLessScoreHightLight;
        }

        /**
         * Per-team score line with four period strings, an overtime string and an int total held
         * apart from them. The total is never summed from the periods here, so periods 25, 30, 20
         * and 23 give a total of 98 only if the data says so.
         */
        public static class TeamBean {

            private String team_name;
            /**
             * Period scores are strings; an empty or null value means no score yet.
             */
            private String score1;
            private String score2;
            private String score3;
            private String score4;
            /**
             * Overtime.
             */
            private String score5;
            private int total_score;

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getScore1() {
                return score1;
            }

            public void setScore1(String score1) {
                this.score1 = score1;
            }

            public String getScore2() {
                return score2;
            }

            public void setScore2(String score2) {
                this.score2 = score2;
            }

            public String getScore3() {
                return score3;
            }

            public void setScore3(String score3) {
                this.score3 = score3;
            }

            public String getScore4() {
                return score4;
            }

            public void setScore4(String score4) {
                this.score4 = score4;
            }

            public String getScore5() {
                return score5;
            }

            public void setScore5(String score5) {
                this.score5 = score5;
            }

            public int getTotal_score() {
                return total_score;
            }

            public void setTotal_score(int total_score) {
                this.total_score = total_score;
            }
        }
    }
}
