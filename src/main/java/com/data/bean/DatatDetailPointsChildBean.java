/*
 * Wraps one points-table row from the match points response together with an optional color
 * string. This lets a row be handed to a section list as the item of a DataDetailPointsBean.
 */
package com.data.bean;

import com.common.rthttp.bean.DataDetailMatchPointsBean;

public class DatatDetailPointsChildBean {

    private DataDetailMatchPointsBean.IntegralBean.TablesBean.RowsBean rowsBean;
    private String color;

    public DatatDetailPointsChildBean(DataDetailMatchPointsBean.IntegralBean.TablesBean.RowsBean rowsBean) {
        this.rowsBean = rowsBean;
    }

    /**
     * Use this constructor when the row needs its own color. The single-argument form leaves color
     * null, so readers must handle a missing color.
     */
    public DatatDetailPointsChildBean(DataDetailMatchPointsBean.IntegralBean.TablesBean.RowsBean rowsBean, String color) {
        this.rowsBean = rowsBean;
        this.color = color;
    }

    public DataDetailMatchPointsBean.IntegralBean.TablesBean.RowsBean getRowsBean() {
        return rowsBean;
    }

    public void setRowsBean(DataDetailMatchPointsBean.IntegralBean.TablesBean.RowsBean rowsBean) {
        this.rowsBean = rowsBean;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
