/*
 * Holds gold balance and withdrawal data. The balance, converted amount and rate are Strings;
 * alongside them are a linked cash account, a pay-password flag and a list of preset gold and cash
 * pairs. Both nested types are static. No arithmetic happens here, so callers parse the String
 * amounts themselves.
 */
package com.common.rthttp.bean;

import java.util.List;

/***
 *  描述: 提现 兑现 信息
 */
public class CashInfoBean {

    /**
     * Kept as Strings, so a balance such as "1200" must be parsed before any calculation. Standard
     * numeric parsing throws on non-numeric text.
     */
    private String gold_balance;
    private String gold_convert_cash;
    private String rate;

    private CashAccountBean cash_account;

    /**
     * An int rather than a boolean. 0 is both the default and a value that can be set.
     */
    private int  is_pay_password;

    /**
     * Null until set, and getConfig_gold() returns this same reference, not a copy.
     */
    private List<ConfigGoldBean> config_gold;

    public String getGold_balance() {
        return gold_balance;
    }

    public void setGold_balance(String gold_balance) {
        this.gold_balance = gold_balance;
    }

    public String getGold_convert_cash() {
        return gold_convert_cash;
    }

    public void setGold_convert_cash(String gold_convert_cash) {
        this.gold_convert_cash = gold_convert_cash;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public CashAccountBean getCash_account() {
        return cash_account;
    }

    public void setCash_account(CashAccountBean cash_account) {
        this.cash_account = cash_account;
    }

    public int getIs_pay_password() {
        return is_pay_password;
    }

    public void setIs_pay_password(int is_pay_password) {
        this.is_pay_password = is_pay_password;
    }

    public List<ConfigGoldBean> getConfig_gold() {
        return config_gold;
    }

    public void setConfig_gold(List<ConfigGoldBean> config_gold) {
        this.config_gold = config_gold;
    }

    /**
     * Static, so it can be created without a CashInfoBean. It holds an int id and two Strings,
     * stored without checks.
     */
    public static class CashAccountBean {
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

    public static class ConfigGoldBean {
        private int gold_value;
        private int cash_value;


        /**
         * Declaring this two-argument constructor removes Java's implicit no-argument one. Every
         * ConfigGoldBean must therefore be built with both values, e.g. new ConfigGoldBean(100,
         * 1).
         */
        public ConfigGoldBean(int gold_value, int cash_value) {
            this.gold_value = gold_value;
            this.cash_value = cash_value;
        }

        public int getGold_value() {
            return gold_value;
        }

        public void setGold_value(int gold_value) {
            this.gold_value = gold_value;
        }

        public int getCash_value() {
            return cash_value;
        }

        public void setCash_value(int cash_value) {
            this.cash_value = cash_value;
        }
    }
}
