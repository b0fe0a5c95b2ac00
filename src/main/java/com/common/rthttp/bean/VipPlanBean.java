/*
 * Data holder for a plan VIP response: the user's VIP info plus a list of
 * PlanRecommendBean.PlanDetailBean entries. It has only getters and setters and no logic, and its
 * snake_case field names stay as they stand.
 */
package com.common.rthttp.bean;

import java.util.List;

public class VipPlanBean {

    private VipInfoBean vipInfo;
    private List<PlanRecommendBean.PlanDetailBean> list;

    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public List<PlanRecommendBean.PlanDetailBean> getList() {
        return list;
    }

    public void setList(List<PlanRecommendBean.PlanDetailBean> list) {
        this.list = list;
    }

    //用户VIP信息
    public class VipInfoBean {

        /**
         * VipInfoBean is a non-static inner class, so an instance can only be created through an
         * enclosing VipPlanBean. This int flag is stored and returned without its values being
         * interpreted here.
         */
        private int is_plan_vip;
        private long expire_time;

        public int getIs_plan_vip() {
            return is_plan_vip;
        }

        public void setIs_plan_vip(int is_plan_vip) {
            this.is_plan_vip = is_plan_vip;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }
    }
}
