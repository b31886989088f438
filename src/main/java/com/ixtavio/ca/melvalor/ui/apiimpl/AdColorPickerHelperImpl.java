/*
 * Stores colour-picker animation settings on a feed ad by putting them into its native ad's
 * mutable info map under the two keys below, then logging the call. Readers of that map must look
 * the values up by the same keys. Anything that is not a FeedAd, null included, is ignored.
 */
package com.ixtavio.ca.melvalor.ui.apiimpl;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;

/**
 * 广告渐变效果相关设置，写入广告的可变信息中
 */
public class AdColorPickerHelperImpl {

    /**
     * Key under which setAnimEnabled stores a Boolean. Changing it changes where every reader of
     * the map must look.
     */
    public static String enableAnimKey = "enableColorPickerAnim";
    public static String animDelayTimeKey = "colorPickerAnimDelayTime";

    /**
     * 设置本广告的渐变效果是否开启。非 FeedAd 时不做处理。
     *
     * @param uniqueAd              广告
     * @param enableColorPickerAnim 渐变效果是否打开
     */
    public static void setAnimEnabled(UniqueAd uniqueAd, boolean enableColorPickerAnim) {
        if (!(uniqueAd instanceof FeedAd)) {
            return;
        }
        final FeedAd feedAd = (FeedAd) uniqueAd;
        feedAd.getNativeAd().getMutableInfo().put(enableAnimKey, enableColorPickerAnim);
        LogTool.iArray("AdColorPickerHelperImpl", "enableAnim: ", "isEnable = ", enableColorPickerAnim, ", feedAd = ", feedAd);
    }

    /**
     * 渐变延迟时间设置。非 FeedAd 时不做处理。
     *
     * @param uniqueAd      广告
     * @param animDelayTime 渐变延迟时间
     */
    public static void setAnimDelayTime(UniqueAd uniqueAd, long animDelayTime) {
        // A null ad also fails instanceof, so it returns here without error.
        if (!(uniqueAd instanceof FeedAd)) {
            return;
        }
        final FeedAd feedAd = (FeedAd) uniqueAd;
        // The long is autoboxed, so the map holds a Long under this key.
        feedAd.getNativeAd().getMutableInfo().put(animDelayTimeKey, animDelayTime);
        LogTool.iArray("AdColorPickerHelperImpl", "animDelayTime: ", "delayTime = ",animDelayTime,", feedAd = ", uniqueAd);
    }
}
