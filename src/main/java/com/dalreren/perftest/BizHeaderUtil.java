package com.dalreren.perftest;

import android.content.Context;

import com.platform.usercenter.network.data.HeaderOpenIdBean;
import com.platform.usercenter.network.header.IBizHeaderManager;
import com.platform.usercenter.tools.sim.TelEntity;

import java.util.Map;

/**
 * 业务相关的HTTP请求Header生成类。
 *
 */
public final class BizHeaderUtil {

    /**
     * 获取指定账号的Region标识。
     * @param manager BizHeaderManager
     * @return String
     */
    public static String getRegion(IBizHeaderManager manager) {
        // Always returns an empty string, whatever the manager holds.
        return "";
    }

    /**
     * 获取自定义HTTP Header。
     * @param manager BizHeaderManager
     * @return Map
     */
    public static Map getHeaders(IBizHeaderManager manager) {
        // Always returns null; callers must cope with no custom headers.
        return null;
    }

    /**
     * 获取会话令牌。
     * @param manager BizHeaderManager
     * @return String
     */
    public static String getSessionToken(IBizHeaderManager manager) {
        // Always returns null; callers must cope with no session token.
        return null;
    }

    /**
     * 获取设备唯一标识。
     * @param manager BizHeaderManager
     * @param context Context
     * @return String
     */
    public static String getDeviceId(IBizHeaderManager manager, Context context) {
        // Always returns an empty string.
        return "";
    }

    /**
     * 获取账号信息。
     * @param manager BizHeaderManager
     * @param context Context
     * @return HeaderOpenIdBean
     */
    public static HeaderOpenIdBean getOpenIdBean(IBizHeaderManager manager, Context context) {
        // Always returns null; callers must cope with no account info.
        return null;
    }

    /**
     * 获取账户ID。
     * @param manager BizHeaderManager
     * @param context Context
     * @return String
     */
    public static String getAccountId(IBizHeaderManager manager, Context context) {
        // Always returns null.
        return null;
    }

    /**
     * 获取时间戳。
     * @param manager BizHeaderManager
     * @param context Context
     * @return long
     */
    public static long getTimestamp(IBizHeaderManager manager, Context context) {
        // Always returns 0, whatever the manager or context.
        return 0L;
    }

    /**
     * 获取Sim信息。
     * @param manager BizHeaderManager
     * @param context Context
     * @param slotId SlotId
     * @return TelEntity
     */
    public static TelEntity getSimInfo(IBizHeaderManager manager, Context context, int slotId) {
        // Always returns null for every slotId.
        return null;
    }
}
