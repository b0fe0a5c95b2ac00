/*
 * Stand-in for the ad network's SDK entry (SDK not served under this name, no ad server here):
 * init does nothing; its ads answer "no ad".
 */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {

    public static void init(Context context, String accountId) {
    }
}
