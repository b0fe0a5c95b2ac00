/*
 * Stores the three values exactly as received. Nothing here adds the free and bought times
 * together or decides what to show; callers do that.
 */
package com.common.rthttp.bean;

/***
 *  描述:  是否vip 还有多少vip 时间
 * free_vip_remain_time 剩余免费试用时间
    buy_vip_remain_time 购买vip的剩余时间
    remind_seconds ==0 则提示没有vip了  >0则提示vip还有多长时间过期
 */
public class BenefitsStatusBean {

    private long free_vip_remain_time;
    private long buy_vip_remain_time;
    /**
     * An int, unlike the two long fields. If never set it stays 0, which lands in the no-VIP case
     * described above.
     */
    private int remind_seconds;

    public long getFree_vip_remain_time() {
        return free_vip_remain_time;
    }

    public void setFree_vip_remain_time(long free_vip_remain_time) {
        this.free_vip_remain_time = free_vip_remain_time;
    }

    public long getBuy_vip_remain_time() {
        return buy_vip_remain_time;
    }

    public void setBuy_vip_remain_time(long buy_vip_remain_time) {
        this.buy_vip_remain_time = buy_vip_remain_time;
    }

    public int getRemind_seconds() {
        return remind_seconds;
    }

    public void setRemind_seconds(int remind_seconds) {
        this.remind_seconds = remind_seconds;
    }
}
