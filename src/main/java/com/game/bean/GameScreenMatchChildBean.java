/*
 * Wraps one screen-match data item so it can sit as a child row under a section header; the item
 * comes from the constructor or the setter.
 */
package com.game.bean;

import com.common.rthttp.bean.MatchScreenMatchBean;

public class GameScreenMatchChildBean {

    public GameScreenMatchChildBean(MatchScreenMatchBean.ListBean.DataBean dataBean){
        this.dataBean=dataBean;
    }
    private MatchScreenMatchBean.ListBean.DataBean dataBean;

    public MatchScreenMatchBean.ListBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(MatchScreenMatchBean.ListBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
