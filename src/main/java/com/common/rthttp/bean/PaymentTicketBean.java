/*
 * Wraps a single ticket record in an outer bean. The outer class only stores a TicketInfoBean
 * reference, which stays null until setTicketInfo is called. The inner class holds an int id, a
 * code and two counts.
 */
package com.common.rthttp.bean;

public class PaymentTicketBean {

    public TicketInfoBean getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(TicketInfoBean ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    /**
     * Declared after its accessors, which Java allows because field order does not affect them.
     */
    private TicketInfoBean ticketInfo;

    /**
     * Inner (non-static) class, so an instance needs an enclosing PaymentTicketBean.
     */
    public class TicketInfoBean {
        private int id;
        private String ticket_num;//兑换码
        /**
         * Both counts are text, so "10" sorts before "3" in a string compare because '1' precedes
         * '3'. Parse them before comparing or doing arithmetic.
         */
        private String available_over_num;
        private String total_available_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTicket_num() {
            return ticket_num;
        }

        public void setTicket_num(String ticket_num) {
            this.ticket_num = ticket_num;
        }

        public String getAvailable_over_num() {
            return available_over_num;
        }

        public void setAvailable_over_num(String available_over_num) {
            this.available_over_num = available_over_num;
        }

        public String getTotal_available_num() {
            return total_available_num;
        }

        public void setTotal_available_num(String total_available_num) {
            this.total_available_num = total_available_num;
        }
    }
}
