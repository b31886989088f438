package com.dalreren.perftest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Whether the device is of the alternate brand, whose statistics events carry their own data type.
 * The brand's name is not part of the sources: it is the setting {@code platform.alternate_brand}
 * (a system property), and with it unset no device is of it.
 */
public final class DeviceUtils2 {

    private DeviceUtils2() {
    }

    public static boolean isAlternateDevice(Context context) {
        String brand = System.getProperty("platform.alternate_brand", "");
        return !TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND);
    }
}
