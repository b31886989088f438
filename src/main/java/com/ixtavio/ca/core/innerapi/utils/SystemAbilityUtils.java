/*
 * Checks through AppOpsManager whether this app may use the direction-sensor op and caches the
 * answer in a static flag. checkAccelerometerEnable runs the check and stores the result;
 * isAccelerometerEnable only returns the stored value, which stays true until the first check.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtavio.cmn.an.logan.LogTool;

public class SystemAbilityUtils {

    private static final String TAG = "SystemAbilityUtils";

    /**拓展使用方向传感器*/
    public static final String OPSTR_DIRECTION_SENSORS = "android:direction_sensors";
    private static boolean mAccelerometerEnabled  = true;

    public static boolean checkAccelerometerEnable(@NonNull Context context) {
        // Any mode other than MODE_ALLOWED, including MODE_IGNORED after an error, counts as
        // disabled.
        mAccelerometerEnabled = checkAppOp(context, SystemAbilityUtils.OPSTR_DIRECTION_SENSORS,
            context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        LogTool.i(TAG, "checkAccelerometerEnable: " + mAccelerometerEnabled);
        return mAccelerometerEnabled;
    }

    public static boolean isAccelerometerEnable(@NonNull Context context) {
        return mAccelerometerEnabled;
    }

    @SuppressLint("NewApi")
    public static int checkAppOp(Context context, String opStr, String pkgName) {
        long start = System.currentTimeMillis();

        if (TextUtils.isEmpty(pkgName)) {
            return AppOpsManager.MODE_IGNORED;
        }
        // API33以下，AppOpsManager并没有此字段权限，直接返回
        if (Build.VERSION.SDK_INT <= 33) {
            // On API 33 itself the op is also treated as allowed, without any query.
            return AppOpsManager.MODE_ALLOWED;
        }
        // Stays MODE_IGNORED if the uid lookup or checkOp throws, for example for an uninstalled
        // package; the finally logs the elapsed time only on this query path.
        int mode = AppOpsManager.MODE_IGNORED;
        try {
            int uid = context.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_ACTIVITIES).uid;
            AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            mode = aom.checkOp(opStr, uid, pkgName);
        } catch (Throwable throwable) {
            LogTool.e(TAG, "checkAppOp", throwable);
        } finally {
            LogTool.d(TAG, "checkAppOp cost: " + (System.currentTimeMillis() - start) + "ms");
        }
        return mode;
    }
}
