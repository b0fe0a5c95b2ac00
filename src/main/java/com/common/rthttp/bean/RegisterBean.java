/*
 * Holds the registration result the server returns: the new user's numeric id, a session token and
 * the gold balance.
 */
package com.common.rthttp.bean;

/**
 * 注册结果
 */
public class RegisterBean {
    private int user_id;
    private String token;
    /**
     * Stored as text, not a number, so any arithmetic on the balance needs parsing first.
     */
    private String gold_balance;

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

    public String getGold_balance() {
        return gold_balance;
    }

    public void setGold_balance(String gold_balance) {
        this.gold_balance = gold_balance;
    }
}
