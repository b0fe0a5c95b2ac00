/*
 * Read-only event wrapping one GameExponentBean; the constructor stores it and the getter returns
 * it unchanged, passing null through as given.
 */
package com.common.eventbean;

import com.common.rthttp.bean.GameExponentBean;

/**
 * EventBus 订阅篮球指数数据
 */

public class EventBasketIndexBean {

    private GameExponentBean gameExponentBean;

    public EventBasketIndexBean(GameExponentBean gameExponentBean) {
        this.gameExponentBean = gameExponentBean;
    }

    public GameExponentBean getGameExponentBean() {
        return gameExponentBean;
    }

}
