/*
 * Stand-in for the hot-patching library's installer (not served here): a patch is never applied,
 * the app keeps running its own code.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class TinkerInstaller {

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
    }
}
