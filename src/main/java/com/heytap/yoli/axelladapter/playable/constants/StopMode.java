package com.heytap.yoli.axelladapter.playable.constants;

/**
 * Description: 非自动播放配置常量
 */
public enum StopMode {
    /** 下滑进入视频 */
    ROLL_DOWN("roll_down", "下滑进入视频"),

    /** 上滑进入视频 */
    ROLL_UP("roll_up", "上滑进入视频"),

    /** 超时销毁 */
    OVER_TIME("overtime", "超时销毁"),

    /** 进入个人主页 */
    ENTER_PROFILE("enter_profile", "进入个人主页"),

    /** 退出内流 */
    LEAVE("leave", "退出内流，包含回到外流"),

    /** 点击相关视频 */
    CLICK("click", "点击相关视频"),

    /** 自动完播操作，启动播放下一支 */
    FINISH("finish", "自动完播播下一个"),

    /** 切入到后台 */
    RETURN_HOME_PAGE("return_homepage", "退后台"),

    /** 下拉刷新 */
    REFRESH("refresh", "下拉刷新"),

    /** 其他触发播放结束的场景 */
    OTHERS("others", "覆盖其他触发播放结束的场景"),

    /** 未定义 */
    TODO("NULL", "未定义");

    private final String mDescribe;
    private final String mValue;

    /**
     * The key comes first and the description second, which is the reverse of the field order.
     */
    private StopMode(String mValue, String mDescribe) {
        this.mDescribe = mDescribe;
        this.mValue = mValue;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Gives the readable description for logs, while getValue gives the key.
     */
    @Override
    public String toString() {
        return getDescribe();
    }
}
