/*
 * Models a task list: the outer bean holds one listBean with two lists, daily_user_task and
 * new_user_task, both of TaskBaseBean records. Each record has an id, a name, a type code, a
 * reward amount and reward type, needed and done counts, a status code and an icon URL, exposed
 * through plain accessors. The sample shows daily_user_task arriving empty while new_user_task has
 * four entries.
 */
package com.common.rthttp.bean;

import java.util.List;

public class TaskBean {

    /**
     * daily_user_task : []
     * new_user_task : [{"task_id":1,"task_name":"首次登陆APP","task_type":1,"task_reward":5,"task_reward_type":2,"need_num":1,"already_num":1,"status":2},{"task_id":2,"task_name":"首次用手机绑定RT体育账号","task_type":1,"task_reward":3,"task_reward_type":2,"need_num":0,"already_num":0,"status":1},{"task_id":3,"task_name":"首次更换头像","task_type":1,"task_reward":10,"task_reward_type":2,"need_num":1,"already_num":0,"status":1},{"task_id":4,"task_name":"首次购买方案","task_type":1,"task_reward":5,"task_reward_type":1,"need_num":1,"already_num":0,"status":3}]
     */

    private listBean list;

    public listBean getList() {
        return list;
    }

    public void setList(listBean list) {
        this.list = list;
    }

    /**
     * Inner (non-static) class, so code creating one needs an enclosing TaskBean, as in
     * taskBean.new listBean(); both lists are null until set.
     */
    public class listBean {
        private List<TaskBaseBean> daily_user_task;
        private List<TaskBaseBean> new_user_task;

        public List<TaskBaseBean> getDaily_user_task() {
            return daily_user_task;
        }

        public void setDaily_user_task(List<TaskBaseBean> daily_user_task) {
            this.daily_user_task = daily_user_task;
        }

        public List<TaskBaseBean> getNew_user_task() {
            return new_user_task;
        }

        public void setNew_user_task(List<TaskBaseBean> new_user_task) {
            this.new_user_task = new_user_task;
        }
    }

    /**
     * Static nested, so records can be created on their own.
     */
    public static class TaskBaseBean {
        /**
         * task_id : 1
         * task_name : 首次登陆APP
         * task_type : 1
         * task_reward : 5
         * task_reward_type : 2
         * need_num : 1
         * already_num : 1
         * status : 2
         */

        private int task_id;
        private String task_name;
        private int task_type;
        /**
         * task_reward and need_num are Strings although the sample sends plain numbers such as 5
         * and 1, while already_num is an int; comparing done against needed, as in 1 against "1",
         * takes a parse of need_num first.
         */
        private String task_reward;
        private int task_reward_type;
        private String need_num;
        private int already_num;
        /**
         * Int status code; the sample uses 1, 2 and 3, and no meaning is fixed in this class.
         */
        private int status;
        /**
         * Absent from the sample above, so it may be left null; callers loading the icon need a
         * null check.
         */
        private String icon_url;

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public String getTask_reward() {
            return task_reward;
        }

        public void setTask_reward(String task_reward) {
            this.task_reward = task_reward;
        }

        public int getTask_reward_type() {
            return task_reward_type;
        }

        public void setTask_reward_type(int task_reward_type) {
            this.task_reward_type = task_reward_type;
        }

        public String getNeed_num() {
            return need_num;
        }

        public void setNeed_num(String need_num) {
            this.need_num = need_num;
        }

        public int getAlready_num() {
            return already_num;
        }

        public void setAlready_num(int already_num) {
            this.already_num = already_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
