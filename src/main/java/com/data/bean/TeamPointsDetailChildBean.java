/*
 * Wraps one points-table row from the team points response with an optional color string, as the
 * item type of TeamDetailPointsBean.
 */
package com.data.bean;

import com.common.rthttp.bean.TeamPointBean;

public class TeamPointsDetailChildBean {

    private TeamPointBean.IntegralBean.TablesBean.RowsBean rowsBean;
    private String color;

    public TeamPointsDetailChildBean(TeamPointBean.IntegralBean.TablesBean.RowsBean rowsBean) {
        this.rowsBean = rowsBean;
    }

    /**
     * The color is only set through this constructor or the setter. Otherwise it stays null.
     */
    public TeamPointsDetailChildBean(TeamPointBean.IntegralBean.TablesBean.RowsBean rowsBean, String color) {
        this.rowsBean = rowsBean;
        this.color = color;
    }

    public TeamPointBean.IntegralBean.TablesBean.RowsBean getRowsBean() {
        return rowsBean;
    }

    public void setRowsBean(TeamPointBean.IntegralBean.TablesBean.RowsBean rowsBean) {
        this.rowsBean = rowsBean;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
