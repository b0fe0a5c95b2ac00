/*
 * Stand-in for the device-identifier (OAID) SDK's loader (not served here): there is nothing to
 * load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
