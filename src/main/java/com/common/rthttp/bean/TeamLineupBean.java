/*
 * Models a team lineup: the outer bean holds one lineupBean, which holds a managerBean and a
 * playersBean, and playersBean keeps four lists of playerBean named M, F, D and G. Most accessors
 * store and return fields as they are. The exception is market_value, which is kept as a String
 * but read and written as an int through its getter and setter.
 */
package com.common.rthttp.bean;

import java.util.List;

public class TeamLineupBean {

    /**
     * lineup : {"id":1,"manager":{"id":1,"name_zh":"","logo":""},"players":{"M":[{"id":1,"name_zh":"","logo":"","shirt_number":9,"market_value":""}],"F":[],"D":[],"G":[]}}
     */

    private lineupBean lineup;

    public lineupBean getLineup() {
        return lineup;
    }

    public void setLineup(lineupBean lineup) {
        this.lineup = lineup;
    }

    /**
     * Static nested, unlike managerBean and playerBean, so it can be made without an outer
     * TeamLineupBean.
     */
    public static class lineupBean {
        /**
         * id : 1
         * manager : {"id":1,"name_zh":"","logo":""}
         * players : {"M":[{"id":1,"name_zh":"","logo":"","shirt_number":9,"market_value":""}],"F":[],"D":[],"G":[]}
         */

        private managerBean manager;
        private playersBean players;

        public managerBean getManager() {
            return manager;
        }

        public void setManager(managerBean manager) {
            this.manager = manager;
        }

        public playersBean getPlayers() {
            return players;
        }

        public void setPlayers(playersBean players) {
            this.players = players;
        }

        /**
         * Inner (non-static), so code building one needs a lineupBean, as in lineup.new
         * managerBean().
         */
        public class managerBean {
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

        /**
         * Static nested; its four lists are null until set, and the sample shows some of them
         * empty, so callers meet both null and empty lists.
         */
        public static class playersBean {
            private List<playerBean> M;
            private List<playerBean> F;
            private List<playerBean> D;
            private List<playerBean> G;

            public List<playerBean> getM() {
                return M;
            }

            /**
             * The setter parameters are lowercase m, f, d and g while the fields are uppercase M,
             * F, D and G, so these assignments need no this qualifier.
             */
            public void setM(List<playerBean> m) {
                M = m;
            }

            public List<playerBean> getF() {
                return F;
            }

            public void setF(List<playerBean> f) {
                F = f;
            }

            public List<playerBean> getD() {
                return D;
            }

            public void setD(List<playerBean> d) {
                D = d;
            }

            public List<playerBean> getG() {
                return G;
            }

            public void setG(List<playerBean> g) {
                G = g;
            }

            /**
             * Inner (non-static) class of playersBean, so constructing one needs an enclosing
             * instance, as in players.new playerBean().
             */
            public class playerBean {
                /**
                 * id : 1
                 * name_zh :
                 * logo :
                 * shirt_number : 9
                 * market_value :
                 */

                private int id;
                private String name_zh;
                private String logo;
                private int shirt_number;
                /**
                 * Read as text, as the sample sends an empty string for this key when the value
                 * is unknown; shirt_number, by contrast, arrives as a number, such as 9.
                 */
                private String market_value;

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

                public int getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(int shirt_number) {
                    this.shirt_number = shirt_number;
                }

                /**
                 * Turns the text into a number: null or "" give 0, "1500" gives 1500, and any text
                 * Integer.parseInt rejects, such as "1.5" or "abc", makes this getter throw
                 * NumberFormatException.
                 */
                public int getMarket_value() {
                    return market_value == null || market_value.isEmpty() ? 0 : Integer.parseInt(market_value);
                }

                /**
                 * Stores the int as text, so setMarket_value(0) keeps "0", which the getter reads
                 * back as 0, the same result an empty value gives.
                 */
                public void setMarket_value(int market_value) {
                    this.market_value = String.valueOf(market_value);
                }
            }
        }


    }
}
