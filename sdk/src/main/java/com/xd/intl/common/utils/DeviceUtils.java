/*
 * Collects device facts as plain strings from DisplayMetrics, Build and /proc/meminfo, plus the
 * guest id held by GUIDHelper.
 */
package com.xd.intl.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtils {
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. 1080 and 2340 give "1080x2340".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getCpuInfo() {
        // The first supported ABI, which is the device's preferred one, or "" when the list is
        // empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * MemTotal of /proc/meminfo, for example "16307012 kB"; "" when it cannot be read.
     */
    public static String getTotalRAM() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // Only the first line is read, then its label is removed and it is trimmed; an empty
            // file gives "".
            String line = reader.readLine();
            return line == null ? "" : line.replace("MemTotal:", "").trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.BRAND;
    }

    /**
     * The guest account's token: this install's GUIDHelper id.
     */
    public static String getUniqueIdForGuestUser(Context context) {
        // Null until GUIDHelper.init has run; the context argument is not used.
        return GUIDHelper.INSTANCE.getUID();
    }
}
