/*
 * Holds a leaderboard for a date range: start and end dates, the current user's record in
 * MyDetailBean and a list of ranked users in RankBaseBean. Both record types carry the same
 * totals: total, win, draw, loss, win rate, return rate and continuous wins. Only the list entries
 * carry a user id, avatar and nickname, while the user's own record carries my_rank instead. Dates
 * and rates are held as Strings.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 排行榜
 */
public class RankBean {

    /**
     * The start and end dates have getters only, and their format is not fixed here.
     */
    private String rank_date_start;
    private String rank_date_end;
    /**
     * Getter only and null unless filled, so check it before reading the user's own rank.
     */
    private MyDetailBean my_detail;
    /**
     * This class does not sort the list; it keeps the order it was given.
     */
    private List<RankBaseBean> list;

    public String getRank_date_start() {
        return rank_date_start;
    }

    public String getRank_date_end() {
        return rank_date_end;
    }

    public MyDetailBean getMy_detail() {
        return my_detail;
    }

    public List<RankBaseBean> getList() {
        return list;
    }

    public void setList(List<RankBaseBean> list) {
        this.list = list;
    }

    /**
     * my_rank of 0 or less means the user is not ranked.
     */
    public static class MyDetailBean {

        /**
         * Getter only, unlike the other fields of this record.
         */
        private int my_rank;
        /**
         * Nothing here checks that total equals win + draw + loss.
         */
        private int total;
        private int win;
        private int draw;
        private int loss;
        private String win_rate;
        private String return_rate;
        /**
         * A count, so it defaults to 0 when unset.
         */
        private int continuous_win;

        public int getMy_rank() {
            return my_rank;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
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

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }

        public String getReturn_rate() {
            return return_rate;
        }

        public void setReturn_rate(String return_rate) {
            this.return_rate = return_rate;
        }

        public int getContinuous_win() {
            return continuous_win;
        }

        public void setContinuous_win(int continuous_win) {
            this.continuous_win = continuous_win;
        }
    }

    /**
     * win_rate and return_rate are percentages without the % sign.
     */
    public static class RankBaseBean {

        /**
         * Together with avatar and nick_name, this is what a ranked entry has and MyDetailBean
         * lacks.
         */
        private int user_id;
        private String avatar;
        private String nick_name;
        private int total;
        private int win;
        private int draw;
        private int loss;
        /**
         * Append "%" for display, so "62.5" becomes "62.5%", and parse it with Double.parseDouble
         * before sorting or comparing.
         */
        private String win_rate;
        /**
         * Same format as win_rate, so the same parsing and display apply.
         */
        private String return_rate;
        private int continuous_win;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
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

        public String getWin_rate() {
            return win_rate;
        }

        public void setWin_rate(String win_rate) {
            this.win_rate = win_rate;
        }

        public String getReturn_rate() {
            return return_rate;
        }

        public void setReturn_rate(String return_rate) {
            this.return_rate = return_rate;
        }

        public int getContinuous_win() {
            return continuous_win;
        }

        public void setContinuous_win(int continuous_win) {
            this.continuous_win = continuous_win;
        }
    }
}
