/*
 * Defines the ways a video can start or continue playing, such as a manual click, a replay,
 * auto-next or landscape play. Each constant holds a short key from getValue and a Chinese
 * description from getDescribe. toString returns the description, so logging or string
 * concatenation shows the readable label, not the key.
 */
package com.heytap.yoli.axelladapter.playable.constants;

/**
 * Description: 自动播放配置常量
 */
public enum PlayMode {
    /** 手动点击视频播放的方式进入播放 */
    CLICK_TO_PLAY("click", "手动点击播放"),

    /** 视频播放完成后的重播操作 */
    REPLAY("replay", "重播"),

    /** 视频播放完成后播放后向视频的操作 */
    AUTO_NEXT("autoNext", "自动连播"),

    /** 继续播放本视频 */
    CONTINUE("continue", "继续播放"),

    /** 自动跟随播放 */
    AUTO_SWIPE("autoSwipe", "自动跟随播放"),

    /** 列表中首个视频自动播放 */
    VANGUARD_FIRST("vanguardFirst", "列表首个视频自动播放"),

    /** 列表跟随播放 */
    VANGUARD_ALL("vanguardAll", "列表跟随播放"),

    /** 横屏播放 */
    LANDSCAPE_DRAW("landscapeDraw", "横屏播放"),

    /** 横屏播放自动播放下一个 */
    LANDSCAPE_DRAW_AUTO_NEXT("landscapeAutoNext", "横屏播放自动播放下一个"),

    /** 横屏播放下拉 */
    LANDSCAPE_DRAW_FOOT("landscapeDrawFoot", "横屏播放下拉"),

    /** 横屏播放上拉 */
    LANDSCAPE_DRAW_HEAD("landscapeDrawHead", "横屏播放上拉");

    private final String mDescribe;
    private final String mValue;

    /**
     * The key comes first and the description second, which is the reverse of the field
     * declaration order.
     */
    PlayMode(String mValue, String mDescribe) {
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
     * Returns the description rather than the enum name, so use getValue where the short key is
     * needed.
     */
    @Override
    public String toString() {
        return getDescribe();
    }
}
