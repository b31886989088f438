/*
 * Returns the touch-optimised time node value: a fixed 22 when VersionChecker.isAboveR() holds, a
 * value read by reflection from a public static field of the platform touch node manager class on
 * R, and an UnSupportedApiVersionException below R.
 */
package com.dalreren.perftest;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.touchnode.OplusTouchNodeManager;

import java.lang.reflect.Field;

public class TouchNodeUtils {

    // for api30 compatible
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static int getTouchOptimizedTimeNode() throws UnSupportedApiVersionException {
        int timeNode = -1;
        if (VersionChecker.isAboveR()) {
            timeNode = 22;
        } else if (VersionChecker.isAtLeastR()) {
            try {
                Field field = OplusTouchNodeManager.class.getField("TOUCH_OPTIMIZED_TIME_NODE");
                // getInt(null) works because the field is static; any reflection failure,
                // including a missing field, is wrapped in UnSupportedApiVersionException.
                timeNode = field.getInt(null);
            } catch (Throwable e) {
                throw new UnSupportedApiVersionException(e);
            }
        } else {
            throw new UnSupportedApiVersionException("not supported before R");
        }
        return timeNode;
    }

    private TouchNodeUtils() {
    }
}
