/*
 * Models a team's base profile as nested objects: recent matches (a feature match and a last
 * match, each with home and away teams and scores), the manager and country as name-plus-logo
 * pairs, the found value, the venue, two transfer lists and honours. The nested static classes
 * mirror the nesting of the response so Gson can build the whole tree by reflection. Several
 * fields have getters but no setters and are only ever filled that way. Any object or list field
 * is null when its key is absent, and ints default to 0.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 球队基础资料
 */
public class TeamBaseInfoBean {

    /**
     * No setter: only deserialization fills it, so a bean built by hand leaves it null.
     */
    private recentMatchesBean recent_matches;
    private personBean manager;
    /**
     * Reuses personBean for the country, so only its name_zh and logo are available.
     */
    private personBean country;
    /**
     * Kept as the raw string from the response; no conversion to a number happens here.
     */
    private String found;
    private venueBean venue;
    /**
     * The to and from lists inside may each be null even when this object is present.
     */
    private transferOutBean transfer;
    /**
     * Callers cast this to ArrayList; Gson fills it with one.
     */
    private List<honorBean> honor;

    public recentMatchesBean getRecent_matches() {
        return recent_matches;
    }

    public personBean getManager() {
        return manager;
    }

    public void setManager(personBean manager) {
        this.manager = manager;
    }

    public personBean getCountry() {
        return country;
    }

    public String getFound() {
        return found;
    }

    public venueBean getVenue() {
        return venue;
    }

    public transferOutBean getTransfer() {
        return transfer;
    }

    public void setTransfer(transferOutBean transfer) {
        this.transfer = transfer;
    }

    public List<honorBean> getHonor() {
        return honor;
    }

    public void setHonor(List<honorBean> honor) {
        this.honor = honor;
    }

    public static class recentMatchesBean {

        /**
         * Either match may be null when the response omits it; both share matchBean, so a field
         * added there applies to both.
         */
        private matchBean feature_match;
        private matchBean last_match;

        public matchBean getFeature_match() {
            return feature_match;
        }

        public matchBean getLast_match() {
            return last_match;
        }

    }

    public static class matchBean {

        /**
         * Declared long, unlike the int player id, so match ids beyond int range still fit.
         */
        private long id;
        /**
         * Seconds.
         */
        private long match_time;
        /**
         * 0 when the match has no round.
         */
        private int round;
        /**
         * Numeric status code sent as a string: 1 not started, 2-7 in progress, 8 finished.
         */
        private String status_id;
        /**
         * 1 win, 0 draw, any other value loss.
         */
        private int score_result;
        /**
         * Each side carries its own score, so the scoreline is read as home_team.score against
         * away_team.score, e.g. 2 and 1.
         */
        private teamBean home_team;
        private teamBean away_team;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getMatch_time() {
            return match_time;
        }

        public void setMatch_time(long match_time) {
            this.match_time = match_time;
        }

        public int getRound() {
            return round;
        }

        public void setRound(int round) {
            this.round = round;
        }

        public String getStatus_id() {
            return status_id;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }

        public int getScore_result() {
            return score_result;
        }

        public void setScore_result(int score_result) {
            this.score_result = score_result;
        }

        public teamBean getHome_team() {
            return home_team;
        }

        public void setHome_team(teamBean home_team) {
            this.home_team = home_team;
        }

        public teamBean getAway_team() {
            return away_team;
        }

        public void setAway_team(teamBean away_team) {
            this.away_team = away_team;
        }
    }

    /**
     * score defaults to 0 when the key is absent, which reads the same as a real score of 0.
     */
    public static class teamBean {

        private String name_zh;
        private String logo;
        private int score;

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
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
    }

    /**
     * Shared name-plus-logo shape; used for both the manager and the country fields.
     */
    public static class personBean {

        private String name_zh;
        private String logo;

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    public static class venueBean {

        private String name_zh;
        /**
         * No setter; 0 when the key is absent, indistinguishable from an explicit 0.
         */
        private int capacity;

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public int getCapacity() {
            return capacity;
        }

    }

    public static class transferOutBean {

        /**
         * Each list holds wrappers whose only content is a player; an entry's player is null if
         * its key is missing.
         */
        private List<changeBaseBean> to;
        private List<changeBaseBean> from;

        public List<changeBaseBean> getTo() {
            return to;
        }

        public void setTo(List<changeBaseBean> to) {
            this.to = to;
        }

        public List<changeBaseBean> getFrom() {
            return from;
        }

        public void setFrom(List<changeBaseBean> from) {
            this.from = from;
        }

        /**
         * Extra layer around playerBean that mirrors the response nesting; per-entry fields belong
         * here, per-player fields in playerBean.
         */
        public static class changeBaseBean {

            private playerBean player;

            public playerBean getPlayer() {
                return player;
            }

            public void setPlayer(playerBean player) {
                this.player = player;
            }

            public static class playerBean {

                /**
                 * int here, narrower than the long match id.
                 */
                private int id;
                private String name_zh;
                private String logo;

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

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }
            }
        }
    }

    public static class honorBean {

        private String name_zh;
        /**
         * count is an int and seasons a single String; the seasons text is not split into parts
         * here.
         */
        private int count;
        private String logo;
        private String seasons;

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSeasons() {
            return seasons;
        }

        public void setSeasons(String seasons) {
            this.seasons = seasons;
        }
    }
}
