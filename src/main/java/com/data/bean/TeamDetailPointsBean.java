/*
 * A section-list entry for team points that is either a header row or a wrapped
 * TeamPointsDetailChildBean. Header rows may carry a color string.
 */
package com.data.bean;

import com.common.library.recyclerview.entity.SectionEntity;

public class TeamDetailPointsBean extends SectionEntity<TeamPointsDetailChildBean> {

    private String color;

    /**
     * Item rows are built here. Their color field is left null.
     */
    public TeamDetailPointsBean(TeamPointsDetailChildBean teamPointsDetailChildBean) {
        super(teamPointsDetailChildBean);
    }

    public TeamDetailPointsBean(String header, String color) {
        super(true, header);
        this.color = color;
    }

    public TeamDetailPointsBean(String header) {
        super(true, header);
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
