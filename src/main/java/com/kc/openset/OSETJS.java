/*
 * Opens OSETJSActivity for the given name; getInstance returns a new, stateless object on every
 * call.
 */
package com.kc.openset;

import android.app.Activity;

import com.kc.openset.util.OSETJSActivity;

public class OSETJS {

    public static OSETJS getInstance() {
        return new OSETJS();
    }

    public void show(Activity activity, String name){
        OSETJSActivity.startOSETJsActivity(activity,name);
    }
}
