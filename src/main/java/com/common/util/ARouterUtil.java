/*
 * Navigates to a page by its route path using ARouter.
 */
package com.common.util;

import com.alibaba.android.arouter.launcher.ARouter;

//页面跳转工具类
public class ARouterUtil {

    public static void start(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
