/*
 * Sends launch timing events through ModelStatBuilder, tagging each with a launch id shared by all
 * stage reports of one launch. startLaunch clears the pause flag, stores the start time and draws
 * a fresh random id. The stage reports then send elapsed times, and reportStageFinal sets the
 * pause flag so later stage reports are dropped until the next startLaunch. Stage reports are also
 * suppressed whenever isEnabled is false, which holds when BuildConfigReader.DEBUG is true.
 */
package com.dalreren.perftest;

import android.content.Context;

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder;

import java.util.UUID;

/**
 * 启动统计工具类
 * 用于统计应用启动相关的指标数据
 */
public class LaunchStatistics {
    
    // 常量定义
    private static final String LAUNCH_ID_KEY = "launch_id";
    private static final String SPEND_TIME_KEY = "spend_time";
    
    // 统计开关
    private static boolean isEnabled = !BuildConfigReader.DEBUG;
    
    //暂停统计
    private static boolean isDisabled = false;
    
    // 时间记录
    public static long startTime;
    /**
     * Only written through setSpendTime; nothing in this class reads it or startTime.
     */
    public static long spendTime;
    
    // 启动ID
    private static String launchId;
    
    static {
        // Gives an id to reports sent before any startLaunch call.
        launchId = generateLaunchId();

    }
    
    /**
     * 上报统计事件
     * @param context 应用上下文
     */
    public static void reportAppInit(Context context) {
        // Sent without checking isEnabled or isDisabled, and without the launch id.
        ModelStatBuilder.create("99999", null)
            .setEventId("20181111")
            .commitShortDrama();
    }

    /**
     * 开始统计启动时间
     * @param startTime 启动开始时间
     */
    public static void startLaunch(long startTime) {
        setDisabled(false);
        setStartTime(startTime);
        setLaunchId(generateLaunchId());
    }

    /**
     * 上报第一阶段启动统计
     * @param context 应用上下文
     * @param timeSpent 耗时
     */
    public static void reportStageOne(Context context, long timeSpent) {
        if (!isEnabled || isDisabled) {
            return;
        }
        
        ModelStatBuilder.create("99999", "20189001")
            .putString(LAUNCH_ID_KEY, launchId)
            .putLong(SPEND_TIME_KEY, timeSpent)
            .commitShortDrama();
    }

    /**
     * 上报第二阶段启动统计
     * @param context 应用上下文
     * @param timeSpent 耗时
     */
    public static void reportStageTwo(Context context, long timeSpent) {
        if (!isEnabled || isDisabled) {
            return;
        }
        
        ModelStatBuilder.create("99999", "20189003")
            .putString(LAUNCH_ID_KEY, launchId)
            .putLong(SPEND_TIME_KEY, timeSpent)
            .commitShortDrama();
    }

    /**
     * 上报最终启动完成统计
     * @param context 应用上下文
     * @param totalTime 总耗时
     */
    public static void reportStageFinal(Context context, long totalTime) {
        if (!isEnabled || isDisabled) {
            return;
        }
        
        // Set before the event is sent, so this is the last stage report of the launch even if
        // sending throws.
        setDisabled(true);
        
        ModelStatBuilder.create("99999", "20189004")
            .putString(LAUNCH_ID_KEY, launchId)
            .putLong(SPEND_TIME_KEY, totalTime)
            .commitShortDrama();
    }

    /**
     * 上报第三阶段启动统计
     * @param context 应用上下文
     * @param timeSpent 耗时
     */
    public static void reportStageThree(Context context, long timeSpent) {
        if (!isEnabled || isDisabled) {
            return;
        }

        // Carries the same launch id and time key as the other stages; only the event code
        // differs.
        ModelStatBuilder.create("99999", "20189002")
                .putString(LAUNCH_ID_KEY, launchId)
                .putLong(SPEND_TIME_KEY, timeSpent)
                .commitShortDrama();
    }

    /**
     * 生成启动ID
     * @return 启动ID
     */
    public static String generateLaunchId() {
        // A random UUID string, so ids from different launches do not repeat in practice.
        return UUID.randomUUID().toString();
    }
    
    // Getter and Setter methods
    public static String getLaunchId() {
        return launchId;
    }
    
    private static void setLaunchId(String launchId) {
        LaunchStatistics.launchId = launchId;
    }
    
    private static void setStartTime(long startTime) {
        LaunchStatistics.startTime = startTime;
    }
    
    private static void setDisabled(boolean disabled) {
        LaunchStatistics.isDisabled = disabled;
    }
    
    public static void setSpendTime(long spendTime) {
        LaunchStatistics.spendTime = spendTime;
    }
}
