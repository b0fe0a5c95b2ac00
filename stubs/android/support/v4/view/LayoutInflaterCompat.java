/*
 * Stand-in for the Android support library's LayoutInflaterCompat (not served under this name):
 * the framework's LayoutInflater takes the factory.
 */
package android.support.v4.view;

import android.view.LayoutInflater;

public class LayoutInflaterCompat {

    public static void setFactory(LayoutInflater inflater, LayoutInflater.Factory factory) {
        inflater.setFactory(factory);
    }
}
