/*
 * Read-only wrapper around one GameExponentBean, stored by the constructor and handed back
 * unchanged, shaped like the basketball variant.
 */
package com.common.eventbean;

import com.common.rthttp.bean.GameExponentBean;

/**
 * EventBus 订阅指数数据
 */

public class EventIndexBean {

    private GameExponentBean gameExponentBean;

    public EventIndexBean(GameExponentBean gameExponentBean) {
        this.gameExponentBean = gameExponentBean;
    }

    public GameExponentBean getGameExponentBean() {
        return gameExponentBean;
    }

}
