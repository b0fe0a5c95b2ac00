/*
 * Maps numeric codes from match data to display text and drawable resources, and looks up region
 * codes by name. The status and event methods are independent switches. For a code with no case,
 * they return an empty string, or the goal drawable for icons. The three lookup methods walk the
 * province, city and area tree held by CityJsonHelper on every call. They match names exactly and
 * return 0 when nothing matches.
 */
package com.common.util;

import com.common.R;
import com.common.bean.ProCityAreaBean;
import com.common.helper.CityJsonHelper;

import java.util.List;

public class ApiUtil {


    //足球比赛状态
    public static String getMatchStatus(int status) {
        // Codes with no case, such as 6 or 14, fall through to the default and return this empty
        // string, so "" means an unknown code.
        String strStatus = "";
        // Each case yields a one-character label. The football and basketball tables use different
        // codes for the same label: the label returned for 8 here is returned for 10 by
        // getBasketballMatchStatus.
        switch (status) {
            case 0:
                strStatus = "异";
                break;
            case 1:
                strStatus = "未";
                break;
            case 2:
                strStatus = "上";
                break;
            case 3:
                strStatus = "中";
                break;
            case 4:
                strStatus = "下";
                break;
            case 5:
                strStatus = "加";
                break;
            case 7:
                strStatus = "点";
                break;
            case 8:
                strStatus = "完";
                break;
            case 9:
                strStatus = "推";
                break;
            case 10:
                strStatus = "断";
                break;
            case 11:
                strStatus = "腰";
                break;
            case 12:
                strStatus = "取";
                break;
            case 13:
                strStatus = "待";
                break;
            default:
                break;
        }
        return strStatus;
    }

    //篮球比赛状态
    public static String getBasketballMatchStatus(int status) {
        // Basketball codes skip 2 to 8, so any of those values returns the empty string, as do
        // values below 0 or above 15.
        String strStatus = "";
        switch (status) {
            case 0:
                strStatus = "异";
                break;
            case 1:
                strStatus = "未";
                break;
            case 9:
                strStatus = "加";
                break;
            case 10:
                strStatus = "完";
                break;
            case 11:
                strStatus = "断";
                break;
            case 12:
                strStatus = "取";
                break;
            case 13:
                strStatus = "推";
                break;
            case 14:
                strStatus = "腰";
                break;
            case 15:
                strStatus = "待";
                break;
            default:
                break;
        }
        return strStatus;
    }

    //比赛事件状态 类型type 1进球 2角球 3黄卡 4红卡  5界外球 6任意球 7球门球 8点球 9换人 10比赛开始 11中场 12结束
    //13半场比分 15两黄变红 16点球未进 17乌龙球 19伤停补时 21射正 22射偏
    // 23进攻 24危险进攻 25控球率  26加时赛结束 28点球大战结束
    public static String getBallStatus(int type) {
        // Numbers outside the listed cases, such as 14, 18 or 27, return the empty string rather
        // than failing.
        String strStatus = "";
        switch (type) {
            case 1:
                strStatus = "进球";
                break;
            case 2:
                strStatus = "角球";
                break;
            case 3:
                strStatus = "黄牌";
                break;
            case 4:
                strStatus = "红牌";
                break;
            case 5:
                strStatus = "界外球";
                break;
            case 6:
                strStatus = "任意球";
                break;
            case 7:
                strStatus = "球门球";
                break;
            case 8:
                strStatus = "点球";
                break;
            case 9:
                strStatus = "换人";
                break;
            case 10:
                strStatus = "比赛开始";
                break;
            case 11:
                strStatus = "中场";
                break;
            case 12:
                strStatus = "结束";
                break;
            case 13:
                strStatus = "半场比分";
                break;
            case 15:
                strStatus = "两黄变红";
                break;
            case 16:
                strStatus = "点球未进";
                break;
            case 17:
                strStatus = "乌龙球";
                break;
            case 19:
                strStatus = "伤停补时";
                break;
            case 21:
                strStatus = "射正";
                break;
            case 22:
                strStatus = "射偏";
                break;
            case 23:
                strStatus = "进攻";
                break;
            case 24:
                strStatus = "危险进攻";
                break;
            case 25:
                strStatus = "控球率";
                break;
            case 26:
                strStatus = "加时赛结束";
                break;
            case 28:
                strStatus = "点球大战结束";
                break;
            default:
                break;
        }
        return strStatus;
    }


    //获取事件的图片
    public static int getGameTypeImage(int type) {
        // Starting from the goal icon means every type without its own case, such as 5 or 10, also
        // gets the goal icon; case 1 only restates that default.
        int resId = R.drawable.ic_game_live_goal;
        switch (type) {
            case 1:
                resId = R.drawable.ic_game_live_goal;
                break;
            case 2:
                resId = R.drawable.ic_game_live_corner;
                break;
            case 3:
                resId = R.drawable.ic_game_live_yellow;
                break;
            case 4:
                resId = R.drawable.ic_game_live_red;
                break;
            case 8:
                resId = R.drawable.ic_game_live_penalty_kick;
                break;
            case 9:
                resId = R.drawable.ic_game_live_change;
                break;
            case 15:
                resId = R.drawable.ic_game_live_yellow_to_red;
                break;
            case 16:
                resId = R.drawable.ic_game_live_not_penalty_kick;
                break;
            case 17:
                resId = R.drawable.ic_game_live_uron;
                break;
            default:
                break;
        }
        return resId;
    }


    //省名字转省ID
    public static int proNameToProId(String proName) {
        // Stays 0 when no province name matches.
        int proId = 0;
        // Reads the province list from the CityJsonHelper singleton on each call, so the lookup
        // uses whatever data that helper holds at call time.
        List<ProCityAreaBean.ProvincesBean> provincesBeanList = CityJsonHelper.getInstance().getProCityAreaBean().getProvinces();
        for (int i = 0; i < provincesBeanList.size(); i++) {
            // The loop does not stop at a match, so if two provinces share a name, the code of the
            // last one wins. The comparison is exact and case-sensitive.
            if (provincesBeanList.get(i).getName().equals(proName)) proId = provincesBeanList.get(i).getCode();
        }
        return proId;
    }

    /**
     * Finds a city code by exact name, searching every city of every province; 0 means not found.
     */
    public static int cityNameTocityId(String cityName) {
        int cityId = 0;
        List<ProCityAreaBean.ProvincesBean> provincesBeanList = CityJsonHelper.getInstance().getProCityAreaBean().getProvinces();
        for (int i = 0; i < provincesBeanList.size(); i++) {
            for (int j = 0; j < provincesBeanList.get(i).getCities().size(); j++) {
                // With no early exit, a city name found under provinces 2 and 5 resolves to the
                // code stored under province 5, the later match.
                if (provincesBeanList.get(i).getCities().get(j).getName().equals(cityName)) {
                    cityId = provincesBeanList.get(i).getCities().get(j).getCode();
                }
            }
        }
        return cityId;
    }

    /**
     * Area lookup walks all three levels in full, so its cost grows with the total number of
     * areas. As with cities, a duplicated area name yields the last match's code, or 0 when
     * absent.
     */
    public static int areaNameToAreaId(String areaName) {
        int areaId = 0;
        List<ProCityAreaBean.ProvincesBean> provincesBeanList = CityJsonHelper.getInstance().getProCityAreaBean().getProvinces();
        for (int i = 0; i < provincesBeanList.size(); i++) {
            for (int j = 0; j < provincesBeanList.get(i).getCities().size(); j++) {
                for (int k = 0; k < provincesBeanList.get(i).getCities().get(j).getAreas().size(); k++) {
                    if (provincesBeanList.get(i).getCities().get(j).getAreas().get(k).getName().equals(areaName)) {
                        areaId = provincesBeanList.get(i).getCities().get(j).getAreas().get(k).getCode();
                    }
                }
            }
        }
        return areaId;
    }

}
