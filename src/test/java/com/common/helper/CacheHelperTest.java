/*
 * Stores a bean and strings through CacheHelper's static methods and reads them back: a PushBean
 * builder stored under the push setting key comes back as a PushBean with the same fields, a
 * second put on a key replaces the first, and a key never stored returns null for both strings and
 * beans.
 */
package com.common.helper;

import com.common.common.CacheConstant;
import com.common.jpush.bean.PushBean;
import com.common.rthttp.bean.GameAllGameBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    @Before
    public void setUp() {
        // The static put and get calls below are made only after getInstance has received the
        // application.
        new CacheHelper().getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void beansAndStringsComeBackAsStored() {
        // the push settings screen stores the builder and the service reads a PushBean
        CacheHelper.putBean(CacheConstant.KEY_PUSH_SETTING, new PushBean.Builder()
                .is_match_push(1).is_goal_push(2));
        PushBean pushBean = CacheHelper.getBean(CacheConstant.KEY_PUSH_SETTING, PushBean.class);
        assertEquals(1, pushBean.getIs_match_push());
        assertEquals(2, pushBean.getIs_goal_push());

        CacheHelper.putStr("cache_test_text", "第一次");
        CacheHelper.putStr("cache_test_text", "关注的比赛");
        assertEquals("关注的比赛", CacheHelper.getStr("cache_test_text"));

        // a key never stored reads as nothing
        assertNull(CacheHelper.getStr("cache_test_never_stored"));
        assertNull(CacheHelper.getBean("cache_test_never_stored", GameAllGameBean.class));
    }
}
