/*
 * Keeps a process-wide registry of basketball match ids paired with their game beans. The pairs
 * are held in two parallel lists, so index i in ids and goalsList describes the same match.
 */
package com.common.util;

import com.common.rthttp.bean.BasketGameBean;

import java.util.ArrayList;

public class BasketGoalIdsUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static BasketGoalIdsUtil goalIdsUtil = null;
    private volatile ArrayList<Long> ids = new ArrayList<>();
    private volatile ArrayList<BasketGameBean.BasketGameBaseBean> goalsList = new ArrayList<>();

    private BasketGoalIdsUtil(){
    }

    public static BasketGoalIdsUtil getInstance(){
        if (goalIdsUtil == null){
            synchronized (BasketGoalIdsUtil.class){
                if (goalIdsUtil == null){
                    goalIdsUtil = new BasketGoalIdsUtil();
                }
            }
        }
        return goalIdsUtil;
    }

    /**
     * A repeated matchId is ignored, so the bean first stored for a match stays until
     * removeGoalId.
     */
    public synchronized void addGoalId(long matchId,BasketGameBean.BasketGameBaseBean goalBean){
            if (ids.indexOf(matchId) < 0){
                ids.add(matchId);
                goalsList.add(goalBean);
            }
    }

    public synchronized void removeGoalId(long matchId){
            int index = ids.indexOf(matchId);
            if (index >= 0){
                // Removing at the same index from both lists keeps them aligned.
                ids.remove(index);
                goalsList.remove(index);
            }
    }

    public ArrayList<Long> getIds(){
        return ids;
    }

    public ArrayList<BasketGameBean.BasketGameBaseBean> getGoalsList() {
        return goalsList;
    }
}
