package com.common.rthttp.bean;

/**
 * A plan shared to chat. Built on the client and sent as JSON in the message body.
 * planType 1 is a plan, 2 a game plan; cost_type 1 is 竞球币, otherwise 金币.
 */
public class ChatShareBean {

    /**
     * Every field has a setter because the sender fills the whole object before sending.
     */
    private int planType;
    /**
     * An int, so the id must fit the int range.
     */
    private int id;
    private String avatar;
    private String nick_name;
    private String title;
    private String subTitle;
    /**
     * Whole units only, with the currency taken from cost_type. For example, cost 10 with
     * cost_type 1 is 10 竞球币.
     */
    private int cost;
    private int cost_type;

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getCost_type() {
        return cost_type;
    }

    public void setCost_type(int cost_type) {
        this.cost_type = cost_type;
    }
}
