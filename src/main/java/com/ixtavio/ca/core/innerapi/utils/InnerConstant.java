/*
 * String and int codes shared by the click-reporting code: interactive modes, server
 * click-position tags, open-result tags and minor-mode flags.
 * ActionUtilities.getClickInteractiveModeFromClickPosition maps the shake, swipe and quick-open
 * positions onto the interactive modes defined here. Values are compared as exact strings, for
 * example with TextUtils.equals.
 */
package com.ixtavio.ca.core.innerapi.utils;

public class InnerConstant {

    /**
     * 内部点击交互方式枚举，参考的是sdk自己的
     */
    public static final String CLICK_INTERACTIVE_MODE_UNKNOWN = "0"; // 未知
    /**
     * Groups reuse the same digits; for example, "7" is both the wipe mode and the appointment
     * position, and "9" is both the shake position and an open result. Only the field, not the
     * value, tells them apart.
     */
    public static final String CLICK_INTERACTIVE_MODE_CLICK = "1"; // 点击
    public static final String CLICK_INTERACTIVE_MODE_SHAKE = "2"; // 摇两下手机
    public static final String CLICK_INTERACTIVE_MODE_SLIDE = "3"; // 滑动翻页
    public static final String CLICK_INTERACTIVE_MODE_WIPE = "7"; // 扫一扫

    /* 客户端匹配有效点击的服务端标签 */
    public static final String CLICK_POSITION_APPOINTMENT = "7"; // 预约标签
    public static final String CLICK_POSITION_NAVIGATE = "8"; // 导航标签

    /* 客户端未匹配有效点击的服务端标签 */
    public static final String CLICK_POSITION_SHAKE = "9"; // 摇一摇标签
    /**
     * Swipe is "16" and quick open is "10"; a tag such as "7" or "8" that matches neither, or
     * shake, still counts as a plain click.
     */
    public static final String CLICK_POSITION_SWIPE = "16"; // 滑动翻页标签
    public static final String CLICK_POSITION_QUICK_OPEN = "10"; // 无点击标签（快速打开应用）

    /* 打开结果标签枚举 */
    public static final String CLICK_RESULT_OTHER = "0"; // 没有打开方式
    /**
     * Open-result codes are not in numeric order, and "16" here also equals the swipe position
     * tag.
     */
    public static final String CLICK_RESULT_OPEN_MAP_SUCCESS = "15"; // 腾讯地图打开成功
    public static final String CLICK_RESULT_WX_NATIVE_PAGE = "9"; // 微信原生跳转
    public static final String CLICK_RESULT_OPEN_MAP_FAIL = "17"; // 腾讯地图打开失败
    public static final String CLICK_RESULT_OPEN_MAP_CANCEL = "16"; // 腾讯地图取消打开
    public static final String CLICK_RESULT_TK_LIVE = "21"; // TK广告打开
    public static final String CLICK_RESULT_CREATE_INSTANT_ICON = "18"; // 添加桌面图标
    public static final String CLICK_RESULT_RESTORE_APP = "61"; // 恢复预装应用

    /* 是否支持青少年模式 */
    public static final int MINORS_MODE_NOT_SUPPORT = 0;
    /**
     * Int flags, unlike the string codes above; the not-supported and disabled states are both 0.
     */
    public static final int MINORS_MODE_SUPPORT = 1;

    /* 当前是否处于青少年模式 */
    public static final int MINORS_MODE_DIS_ENABLED = 0;
    public static final int MINORS_MODE_ENABLED = 1;

    /* 用户年龄段 */
    public static final int MINORS_MODE_AGE_RANGE_UNKNOWN = 0;


}
