/*
 * A section-list entry that is either a header row or a wrapped points child row. Header rows can
 * also carry a color string.
 */
package com.data.bean;

import com.common.library.recyclerview.entity.SectionEntity;

public class DataDetailPointsBean extends SectionEntity<DatatDetailPointsChildBean> {

    private String color;

    /**
     * Builds a non-header item. The color field stays null here, so any color for this row lives
     * on the child object.
     */
    public DataDetailPointsBean(DatatDetailPointsChildBean datatDetailPointsChildBean) {
        super(datatDetailPointsChildBean);
    }

    public DataDetailPointsBean(String header, String color) {
        super(true, header);
        this.color = color;
    }

    public DataDetailPointsBean(String header) {
        super(true, header);
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
