/*
 * Checks that CityJsonHelper, once filled from the bundled province asset, exposes both the parsed
 * tree and the three picker columns in matching order: provinces, then each province's cities,
 * then each city's areas. loaded() is public and static so other tests can reuse the same filled
 * singleton.
 */
package com.common.helper;

import com.common.bean.ProCityAreaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CityJsonHelperTest {

    /** Reads the asset once for the whole JVM, as the app does at its start. */
    public static CityJsonHelper loaded() {
        CityJsonHelper helper = CityJsonHelper.getInstance();
        // A null tree means the asset has not been read yet, so initJsonHelper runs only on the
        // first call and later calls reuse the parsed data.
        if (helper.getProCityAreaBean() == null) {
            helper.initJsonHelper(RuntimeEnvironment.getApplication());
        }
        return helper;
    }

    @Test
    public void assetFillsThePickerColumns() {
        CityJsonHelper helper = loaded();
        List<ProCityAreaBean.ProvincesBean> provinces = helper.getProCityAreaBean().getProvinces();
        assertEquals(5, provinces.size());
        assertEquals("广东省", provinces.get(2).getName());
        assertEquals(440000, provinces.get(2).getCode());
        assertEquals(440300, provinces.get(2).getCities().get(1).getCode());
        assertEquals(440305, provinces.get(2).getCities().get(1).getAreas().get(2).getCode());

        // one column entry per province, its cities, and their areas, in the asset's order
        assertEquals(List.of("北京市", "上海市", "广东省", "浙江省", "四川省"), helper.getProvinceItems1().subList(0, 5));
        // Index 2 is the third province; its second city's areas, at get(2).get(1), match codes
        // 440300 and 440305 checked above.
        assertEquals(List.of("广州市", "深圳市", "佛山市"), helper.getProvinceItems2().get(2));
        assertEquals(List.of("罗湖区", "福田区", "南山区"), helper.getProvinceItems3().get(2).get(1));
        // The first province's city column holds a single entry, and its area column for that
        // entry has four items.
        assertEquals(List.of("北京市"), helper.getProvinceItems2().get(0));
        assertEquals(4, helper.getProvinceItems3().get(0).get(0).size());
    }
}
