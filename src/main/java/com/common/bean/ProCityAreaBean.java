/*
 * Models a three-level region tree. The root lists provinces, each province lists cities, and each
 * city lists areas. Each level carries an integer code and a name, and nothing here links a child
 * back to its parent.
 */
package com.common.bean;

import java.util.List;

/**
 * 省市区数据 (assets/city.json): 省 - 市 - 区, 每级有名字和编码
 */
public class ProCityAreaBean {

    private List<ProvincesBean> provinces;

    public List<ProvincesBean> getProvinces() {
        return provinces;
    }

    /**
     * A province node whose cities list forms the second level.
     */
    public static class ProvincesBean {
        private int code;
        private String name;
        private List<CitiesBean> cities;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }
    }

    /**
     * A city node, kept as a top-level nested class rather than inside ProvincesBean, whose areas
     * list forms the leaf level.
     */
    public static class CitiesBean {
        private int code;
        private String name;
        private List<AreasBean> areas;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }
    }

    /**
     * A leaf node with only a code and a name.
     */
    public static class AreasBean {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
