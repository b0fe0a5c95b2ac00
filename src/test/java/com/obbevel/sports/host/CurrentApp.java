package com.obbevel.sports.host;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * ARouter keeps the Application it was first started with for the whole JVM, while each test gets
 * a new one; tests that follow a route opened without a context point ARouter at this test's.
 */
public class CurrentApp {

    public static void forRoutes() throws Exception {
        // mContext is static, hence the null target when setting it.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }
}
