/*
 * Holds one tabsBean whose four boolean flags, matches, integral, team_rank and player_rank, are
 * read through is-prefixed getters and replaced through setters, with no other logic.
 */
package com.common.rthttp.bean;

import java.io.Serializable;

/**
 * Marked Serializable so it can be passed on as a whole; tabsBean also implements
 * Serializable.
 */
public class SeasonTabsBean implements Serializable {

    /**
     * matches : false
     * integral : false
     * player_rank : false
     * team_rank : false
     */

    private tabsBean tabs;

    /**
     * Returns null until setTabs is called, so callers need a null check before reading any flag.
     */
    public tabsBean getTabs() {
        return tabs;
    }

    public void setTabs(tabsBean tabs) {
        this.tabs = tabs;
    }

    /**
     * Static nested, so it can be created without an outer SeasonTabsBean.
     */
    public static class tabsBean implements Serializable {
        /**
         * Primitive booleans default to false, so an unset flag and an explicit false cannot be
         * told apart.
         */
        private boolean matches;
        private boolean integral;
        private boolean team_rank;
        private boolean player_rank;

        public boolean isMatches() {
            return matches;
        }

        public void setMatches(boolean matches) {
            this.matches = matches;
        }

        public boolean isIntegral() {
            return integral;
        }

        public void setIntegral(boolean integral) {
            this.integral = integral;
        }

        public boolean isTeam_rank() {
            return team_rank;
        }

        public void setTeam_rank(boolean team_rank) {
            this.team_rank = team_rank;
        }

        public boolean isPlayer_rank() {
            return player_rank;
        }

        public void setPlayer_rank(boolean player_rank) {
            this.player_rank = player_rank;
        }
    }
}
