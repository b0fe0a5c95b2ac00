/*
 * Checks ApiUtil's static lookups after the city data is loaded. Region names map to numeric
 * codes, with 0 for names that are not found. Football and basketball status numbers and event
 * numbers map to labels and drawables. Each assertion compares a helper's result with a fixed
 * expected value.
 */
package com.common.util;

import com.common.helper.CityJsonHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {

    @Test
    public void regionNamesResolveToTheirCodes() {
        // The region lookups below read the data this call loads, so it must run before them.
        CityJsonHelperTest.loaded();
        assertEquals(510000, ApiUtil.proNameToProId("四川省"));
        assertEquals(330200, ApiUtil.cityNameTocityId("宁波市"));
        assertEquals(110108, ApiUtil.areaNameToAreaId("海淀区"));
        // a name that is both a province and its city gives each level its own code
        assertEquals(310000, ApiUtil.proNameToProId("上海市"));
        assertEquals(310100, ApiUtil.cityNameTocityId("上海市"));
        // unknown names give 0
        assertEquals(0, ApiUtil.proNameToProId("火星"));
        assertEquals(0, ApiUtil.cityNameTocityId(null));
        assertEquals(0, ApiUtil.areaNameToAreaId("不存在区"));
    }

    @Test
    public void footballAndBasketballCodesReadDifferently() {
        // The same number 9 gives different labels in the football and basketball mappers, while 8
        // and 10 give the same label, so the two tables are separate mappings.
        assertEquals("完", ApiUtil.getMatchStatus(8));
        assertEquals("推", ApiUtil.getMatchStatus(9));
        assertEquals("加", ApiUtil.getBasketballMatchStatus(9));
        assertEquals("完", ApiUtil.getBasketballMatchStatus(10));
        // Code 6 has no football label and gives an empty string, not null.
        assertEquals("", ApiUtil.getMatchStatus(6));
        assertEquals("乌龙球", ApiUtil.getBallStatus(17));
        assertEquals(com.common.R.drawable.ic_game_live_red, ApiUtil.getGameTypeImage(4));
        // an event without its own icon shows the goal icon
        assertEquals(com.common.R.drawable.ic_game_live_goal, ApiUtil.getGameTypeImage(14));
    }
}
