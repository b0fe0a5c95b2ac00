/*
 * Models a team's transfer record as two player lists, from and to, inside a single transfer
 * wrapper. Each entry pairs a transferDetailBean with a playerBean. The detail holds the time in
 * seconds, the destination id and name, a type code and a fee, and the player holds an id, a name
 * and a logo. The type code decides whether the fee means anything.
 */
package com.common.rthttp.bean;

import java.util.List;

/**
 * 球队转会记录
 */
public class ChangeTeamBean {

    /**
     * Both lists sit one level down, so a caller reads getTransfer().getFrom() and
     * getTransfer().getTo().
     */
    private transferBean transfer;

    public transferBean getTransfer() {
        return transfer;
    }

    public void setTransfer(transferBean transfer) {
        this.transfer = transfer;
    }

    public static class transferBean {

        private List<changeBean> from;
        private List<changeBean> to;

        public List<changeBean> getFrom() {
            return from;
        }

        public void setFrom(List<changeBean> from) {
            this.from = from;
        }

        public List<changeBean> getTo() {
            return to;
        }

        public void setTo(List<changeBean> to) {
            this.to = to;
        }
    }

    /**
     * One transfer entry: transfer holds the move itself and player holds who moved.
     */
    public static class changeBean {

        private transferDetailBean transfer;
        private playerBean player;

        public transferDetailBean getTransfer() {
            return transfer;
        }

        public void setTransfer(transferDetailBean transfer) {
            this.transfer = transfer;
        }

        public playerBean getPlayer() {
            return player;
        }

        public void setPlayer(playerBean player) {
            this.player = player;
        }

        public static class transferDetailBean {

            /**
             * Seconds.
             */
            private long transfer_time;
            private int to_id;
            private String to_name;
            /**
             * 1 loan, 2 end of loan, 3 transfer, 4 retired, 5 draft, 6 released, 7 signed, 8 unknown.
             */
            private int type;
            /**
             * Only meaningful for type 3; 0 means a free transfer.
             */
            private int transfer_fee;

            /**
             * Multiply by 1000 before handing the value to millisecond-based time APIs; e.g. 60
             * becomes 60000.
             */
            public long getTransfer_time() {
                return transfer_time;
            }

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Read it only after checking that type is 3; a 0 under type 1 or 7 does not mean a
             * free move.
             */
            public int getTransfer_fee() {
                return transfer_fee;
            }

            public void setTransfer_fee(int transfer_fee) {
                this.transfer_fee = transfer_fee;
            }
        }

        public static class playerBean {

            /**
             * The player id is a long while to_id is an int, so the two kinds of id differ in
             * range.
             */
            private long id;
            /**
             * The player has one name field and a logo url string; both have setters.
             */
            private String name_zh;
            private String logo;

            public long getId() {
                return id;
            }

            public void setId(long id) {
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
