/*
 * Holds one login result: user id, token, profile fields, gold balance, vip state and a pair of
 * huanxin account values. There are only getters and setters with no checks, so every field stays
 * null, 0 or false until it is set.
 */
package com.common.rthttp.bean;

/**
 * 登录结果. An empty nick_name marks an account whose profile is not filled in yet.
 */
public class LoginBean {
    private int user_id;
    private String token;
    private String user_name;
    private String nick_name;
    private String phone;
    private String avatar;
    private int sex;
    private String signature;
    /**
     * Kept as a String, so it must be parsed before any arithmetic or comparison.
     */
    private String gold_balance;
    /**
     * The getter is named isIs_vip because bean naming puts "is" in front of the boolean field
     * is_vip.
     */
    private boolean is_vip;
    private int vip_remaining_time;
    /**
     * This field and huanxin_password have getters but no setters, so in the shown code they are
     * only read.
     */
    private String huanxin_username;
    private String huanxin_password;
    /**
     * An int rather than a boolean, and read-only here; no value meanings are defined in this
     * class.
     */
    private int is_login;
    /**
     * Defaults to false until set.
     */
    private boolean has_receive_index_tickets;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Check for null as well as empty, since nothing in this class gives the field a default.
     */
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGold_balance() {
        return gold_balance;
    }

    public void setGold_balance(String gold_balance) {
        this.gold_balance = gold_balance;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getVip_remaining_time() {
        return vip_remaining_time;
    }

    public void setVip_remaining_time(int vip_remaining_time) {
        this.vip_remaining_time = vip_remaining_time;
    }

    public String getHuanxin_username() {
        return huanxin_username;
    }

    public String getHuanxin_password() {
        return huanxin_password;
    }

    public int getIs_login() {
        return is_login;
    }

    public boolean isHas_receive_index_tickets() {
        return has_receive_index_tickets;
    }

    public void setHas_receive_index_tickets(boolean has_receive_index_tickets) {
        this.has_receive_index_tickets = has_receive_index_tickets;
    }
}
