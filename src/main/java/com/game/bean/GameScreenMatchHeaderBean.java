/*
 * Section list entry that is either a match child row or, through the String constructor passing
 * true, a header row carrying its title.
 */
package com.game.bean;

import com.common.library.recyclerview.entity.SectionEntity;

public class GameScreenMatchHeaderBean extends SectionEntity<GameScreenMatchChildBean> {

    public GameScreenMatchHeaderBean(GameScreenMatchChildBean gameScreenMatchChildBean) {
        super(gameScreenMatchChildBean);
    }

    public GameScreenMatchHeaderBean(String header){
        super(true, header);
    }
}
