/*
 * Plain holder for an int sql_count and a long sql_time, with getters and setters and no other
 * logic.
 */
package com.common.rthttp.bean;

public class VodClickBean {

    private int sql_count;
    private long sql_time;

    public int getSql_count() {
        return sql_count;
    }

    public void setSql_count(int sql_count) {
        this.sql_count = sql_count;
    }

    public long getSql_time() {
        return sql_time;
    }

    public void setSql_time(long sql_time) {
        this.sql_time = sql_time;
    }
}
