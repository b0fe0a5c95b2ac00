/*
 * Holds a player's basic profile under one basic object. That covers the current team with
 * contract and market value, nationality, age, birthday, body data, shirt number and position. It
 * also holds the transfer history, honors, ability scores and good and bad traits. Age, height and
 * weight are Strings, while shirt number, fees and scores are ints.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 球员基础资料
 */
public class PlayerBaseInfoBean {

    /**
     * Getter only and null until filled, so check it before reading any nested value.
     */
    private basicBean basic;

    public basicBean getBasic() {
        return basic;
    }

    public static class basicBean {

        private currentTeamInfoBean current_team_info;
        private String country_logo;
        private String nationality;
        /**
         * A String, so parse it before comparing ages numerically.
         */
        private String age;
        private String birthday;
        /**
         * "1" left, "2" right, "3" both.
         */
        private String preferred_foot;
        /**
         * Height and weight are Strings whose units are not given in this class.
         */
        private String height;
        private String weight;
        /**
         * An int, so a missing number reads as 0.
         */
        private int shirt_number;
        private String position;
        /**
         * This class does not sort the transfers; they stay in the order they were set.
         */
        private List<transferBaseBean> transfer;
        private List<honorBean> honor;
        /**
         * Getter only, like characteristics.
         */
        private List<abilityBean> ability;
        private characteristicsBean characteristics;

        public currentTeamInfoBean getCurrent_team_info() {
            return current_team_info;
        }

        public String getCountry_logo() {
            return country_logo;
        }

        public String getNationality() {
            return nationality;
        }

        public String getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPreferred_foot() {
            return preferred_foot;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public int getShirt_number() {
            return shirt_number;
        }

        public void setShirt_number(int shirt_number) {
            this.shirt_number = shirt_number;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public List<transferBaseBean> getTransfer() {
            return transfer;
        }

        public void setTransfer(List<transferBaseBean> transfer) {
            this.transfer = transfer;
        }

        public List<honorBean> getHonor() {
            return honor;
        }

        public void setHonor(List<honorBean> honor) {
            this.honor = honor;
        }

        public List<abilityBean> getAbility() {
            return ability;
        }

        public characteristicsBean getCharacteristics() {
            return characteristics;
        }

        public static class currentTeamInfoBean {

            private String name;
            private String logo;
            private String contract_until;
            /**
             * In units of 10,000 euros.
             */
            private int market_value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getContract_until() {
                return contract_until;
            }

            public int getMarket_value() {
                return market_value;
            }

            public void setMarket_value(int market_value) {
                this.market_value = market_value;
            }
        }

        public static class transferBaseBean {

            private int to_id;
            private String to_name;
            private String to_logo;
            private String transfer_date;
            /**
             * In units of 10,000 euros; 0 or less when unknown.
             */
            private int transfer_fee;
            /**
             * 1 loan, 2 end of loan, 3 transfer, 4 retired, 5 draft, 6 released, 7 signed.
             */
            private int type;

            public int getTo_id() {
                return to_id;
            }

            public void setTo_id(int to_id) {
                this.to_id = to_id;
            }

            public String getTo_name() {
                return to_name;
            }

            public void setTo_name(String to_name) {
                this.to_name = to_name;
            }

            public String getTo_logo() {
                return to_logo;
            }

            public String getTransfer_date() {
                return transfer_date;
            }

            public int getTransfer_fee() {
                return transfer_fee;
            }

            public void setTransfer_fee(int transfer_fee) {
                this.transfer_fee = transfer_fee;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        public static class honorBean {

            private String name_zh;
            private int count;
            private String logo;
            /**
             * Getter only, and its format is not fixed here.
             */
            private String seasons_info;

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

            public String getSeasons_info() {
                return seasons_info;
            }

        }

        public static class abilityBean {

            /**
             * Ability code 1-9.
             */
            private int type;
            private int score;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }

        public static class characteristicsBean {

            /**
             * The player's good and bad traits, each a plain list of strings that may be null
             * until set.
             */
            private List<String> good;
            private List<String> bad;

            public List<String> getGood() {
                return good;
            }

            public void setGood(List<String> good) {
                this.good = good;
            }

            public List<String> getBad() {
                return bad;
            }

            public void setBad(List<String> bad) {
                this.bad = bad;
            }
        }
    }
}
