/*
 * Carries the id of a purchased plan, set once in the constructor.
 */
package com.common.eventbean;

/**
 * EventBus 方案购买成功事件
 */
public class EventBuyPlanSucess {

    private int planId;

    public EventBuyPlanSucess(int planId) {
        this.planId = planId;
    }

    public int getPlanId() {
        return planId;
    }
}
