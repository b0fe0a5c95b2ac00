/*
 * Groups two VIP status records, each held in a non-static inner class, so creating either one
 * needs an enclosing VipInfoBean. Both references start null.
 */
package com.common.rthttp.bean;

public class VipInfoBean {

    private PlanInfoBean vipInfo;
    private SpecialVipInfoBean specialistInfo;

    public PlanInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(PlanInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public SpecialVipInfoBean getSpecialistInfo() {
        return specialistInfo;
    }

    public void setSpecialistInfo(SpecialVipInfoBean specialistInfo) {
        this.specialistInfo = specialistInfo;
    }


    public class PlanInfoBean {

        /**
         * is_plan_vip is an int flag and expire_time a long, both 0 until set. Nothing here
         * compares expire_time to the current time.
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

    public class SpecialVipInfoBean {

        /**
         * is_open is an int flag and count an int; neither is checked against the other.
         */
        private int is_open;
        private int count;

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

}
