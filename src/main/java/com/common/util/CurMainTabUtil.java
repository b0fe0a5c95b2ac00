/*
 * Global static int, initially 0, readable and writable by any class.
 */
package com.common.util;

public class CurMainTabUtil {

    public static int curTabIndex = 0;
}
