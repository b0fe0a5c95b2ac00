/*
 * Holds a list of typed groups of users. Each group has a type, a name and users of the
 * PlanIndexUsersBean.UserBean type. The type decides how a group is treated, as described on
 * BillBean.
 */
package com.common.rthttp.bean;

import java.util.List;

public class PlanIndexUsersV2Bean {

    private List<BillBean> list;

    public List<BillBean> getList() {
        return list;
    }

    public void setList(List<BillBean> list) {
        this.list = list;
    }

    /**
     * type 1 is the fighter group, 2 the new-star group; any other type is a billboard.
     */
    public static class BillBean {

        private int type;
        private String name;
        /**
         * Reuses PlanIndexUsersBean.UserBean instead of declaring a user type of its own.
         */
        private List<PlanIndexUsersBean.UserBean> list;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PlanIndexUsersBean.UserBean> getList() {
            return list;
        }

        public void setList(List<PlanIndexUsersBean.UserBean> list) {
            this.list = list;
        }
    }
}
