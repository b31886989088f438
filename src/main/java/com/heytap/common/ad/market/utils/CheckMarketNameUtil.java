/*
 * Chooses which app store package to target. The primary market is used when it is installed and
 * enabled; otherwise the backup package name is returned.
 */
package com.heytap.common.ad.market.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalreren.perftest.ContextListenerHub;

/**
 * @Description 判断当前市场的包名
 */
public class CheckMarketNameUtil {

    /** Package: 应用商店 **/
    private static final String PACKAGE_OP_MARKET = "com.oppo.market";

    /** Package: 备用应用商店 **/
    private static final String PACKAGE_HEYTAP_MARKET = "com.heytap.market";

    /**
     * 是否安装应用商店
     * @return true-存在，false-不存在
     */
    public static Boolean isMarketExist() {
        // getPackageInfo throws when the package is absent, and any failure, including a missing
        // context, is reported as false. An installed but disabled market also counts as absent.
        try {
            Context context = ContextListenerHub.getInstance().getContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo marketInfo = packageManager.getPackageInfo(PACKAGE_OP_MARKET, 0);
            return (marketInfo != null && marketInfo.applicationInfo != null && marketInfo.applicationInfo.enabled);
        } catch (Throwable e) {
            return Boolean.FALSE;
        }
    }

    /**
     * 获取market的包名
     */
    public static String getMarketPkgName() {
        // The backup name is returned without checking that it is installed.
        return isMarketExist() ? PACKAGE_OP_MARKET : PACKAGE_HEYTAP_MARKET;
    }

}
