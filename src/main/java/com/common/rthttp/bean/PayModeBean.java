/*
 * Holds one cash account entry: an integer id plus two text fields, each stored and returned as
 * set with no checks.
 */
package com.common.rthttp.bean;

public class PayModeBean {

    /**
     * Defaults to 0 until set, so a 0 here cannot be told apart from an unset id.
     */
    private int finance_cashaccount_id;
    private String real_name;
    private String cash_account;

    public int getFinance_cashaccount_id() {
        return finance_cashaccount_id;
    }

    public void setFinance_cashaccount_id(int finance_cashaccount_id) {
        this.finance_cashaccount_id = finance_cashaccount_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCash_account() {
        return cash_account;
    }

    public void setCash_account(String cash_account) {
        this.cash_account = cash_account;
    }
}
