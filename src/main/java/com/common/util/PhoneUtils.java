/*
 * Reads device identifiers through the application context. getIMEI, getAndroidId and getMac
 * return an empty string instead of null when a value is absent. getIMEI and getMac also turn any
 * exception into an empty string.
 */
package com.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备标识
 */
public class PhoneUtils {

    /**
     * 由设备信息生成的标识, 同一设备不变
     */
    public static String getUniqueId() {
        // Build fields and the Android ID are joined into one string, so the same inputs always
        // give the same result.
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
                + getAndroidId(Utils.getApp());
        // nameUUIDFromBytes derives a version 3 UUID from an MD5 of the bytes. Removing the dashes
        // leaves 32 hex characters.
        return UUID.nameUUIDFromBytes(info.getBytes()).toString().replace("-", "");
    }

    /**
     * 卡槽的IMEI, 没有权限或没有时为""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(int slotIndex) {
        try {
            TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException raised when the phone-state permission is missing falls into the
            // catch below and yields an empty string.
            String imei = manager == null ? null : manager.getImei(slotIndex);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * wlan0 的MAC地址, 没有时为""
     */
    public static String getMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is used. The first match returns, even when it
                // has no hardware address.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) continue;
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) return "";
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) builder.append(':');
                    // Each byte becomes two uppercase hex digits joined by colons, so six bytes
                    // give 17 characters.
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
