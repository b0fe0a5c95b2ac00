/*
 * Keeps a process-wide list of football match ids without duplicates, like BasketGoalIdsUtil but
 * without stored beans.
 */
package com.common.util;

import java.util.ArrayList;

public class FootballGoalIdsUtil {

    private volatile static FootballGoalIdsUtil goalIdsUtil = null;
    private volatile ArrayList<Long> ids = new ArrayList<>();

    private FootballGoalIdsUtil(){
    }

    public static FootballGoalIdsUtil getInstance(){
        if (goalIdsUtil == null){
            synchronized (FootballGoalIdsUtil.class){
                if (goalIdsUtil == null){
                    goalIdsUtil = new FootballGoalIdsUtil();
                }
            }
        }
        return goalIdsUtil;
    }

    /**
     * An id already present is skipped, so adding twice still needs only one remove.
     */
    public synchronized void addGoalId(long matchId){
            if (ids.indexOf(matchId) < 0){
                ids.add(matchId);
            }
    }

    public synchronized void removeGoalId(long matchId){
            int index = ids.indexOf(matchId);
            if (index >= 0){
                ids.remove(index);
            }
    }

    /**
     * Returns the internal list, not a copy, so callers see later adds and removes.
     */
    public ArrayList<Long> getIds(){
        return ids;
    }
}
