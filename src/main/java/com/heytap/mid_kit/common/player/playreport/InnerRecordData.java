/*
 * Mutable bag of fields describing one playback session: positions, durations, pages, modes and
 * state codes. The dispatcher fills one instance as play starts and pauses, hands it to its
 * delegates, and clears it with reset between sessions. copy produces a detached snapshot for a
 * delegate that must keep its values after that reset.
 */
package com.heytap.mid_kit.common.player.playreport;

import com.dalreren.perftest.Playable;

/**
 * 存储用户播放上下文基础数据
 */
public class InnerRecordData {
    public int videoInListPosition = -1;//播放的视频在列表中的下标
    public long duration = 0;//视频总时长
    public long curPositon = 0;//视频播放结束的播放时间
    public String finalPage ;  //页面
    /**
     * Wall-clock time in milliseconds when play last started. The time from here to the next pause
     * report is added to totalPlayTime.
     */
    public long startCurrentMills = 0;
    public long totalPlayTime = 0;//总的播放时长
    public String startPage;//开始播放的页面
    public String playSource;//启动来源
    public String playMode;//播放模式
    public Playable info;//播放内容的对象
    public String curSpeed = null; //改变播放速度
    public String actionId;//actionId: 重新开始播放的标识
    public long startPosition;//起播时的位置
    public String rPageid;//整个播放页面完整链路唯一id
    public String rootGid;//整个播放页面完整链路唯一id
    public String stopMode; //播放结束的方式

    /**
     * Numeric state code set by the dispatcher. It defaults to 0 and returns to 0 on reset.
     */
    public int playbackState;

    public static final String AUTO_NEXT = "autoNext";//播放上报 playMode的自动下一个

    public static final int PLAY_TYPE_FIRST_MUTE_AUTO = 2;//播放上报 playType：静音自动播放

    public static final int USER_ACION_MUTE = 0;//视频重新静音播放
    public static final int USER_ACION_NOT_MUTE = 1;//手机点击，视频播放（取消静音）
    public long continuePosition;//播放结束之时的断点续播位置

    public int playType = -1;//播放类型
    public int userAction = -1;//USER_ACION_MUTE静音播放，USER_ACION_NOT_MUTE取消静音播放即手机点击播放

    /**
     * Restores every field to its declared default so one instance can be reused across sessions:
     * -1 for the list index, play type and user action, 0 for the numbers, and null for the
     * strings and the content. Holders of the same reference see the cleared values.
     */
    public void reset() {
        videoInListPosition = -1;//播放的视频在列表中的下标
        duration = 0;//视频总时长
        curPositon = 0;//视频播放结束的播放时间
        finalPage = null;
        startCurrentMills = 0;
        totalPlayTime = 0;//总的播放时长
        startPage = null;//开始播放的页面
        playSource = null;//启动来源
        playMode = null;//播放模式
        info = null;
        curSpeed = null; //改变播放速度
        actionId = null;//actionId: 重新开始播放的标识
        startPosition = 0;
        rPageid = null;
        rootGid = null;
        playType = -1;
        stopMode = null;
        userAction = -1;
        continuePosition = 0;
        playbackState = 0;
    }

    /**
     * Shallow copy of every field. Primitives and strings carry over by value, but info still
     * points to the same Playable object, so changes made inside that object show in both records.
     */
    public InnerRecordData copy() {
        InnerRecordData innerRecordData = new InnerRecordData();
        innerRecordData.videoInListPosition = videoInListPosition;
        innerRecordData.duration = duration;
        innerRecordData.curPositon = curPositon;
        innerRecordData.finalPage = finalPage;
        innerRecordData.startCurrentMills = startCurrentMills;
        innerRecordData.totalPlayTime = totalPlayTime;
        innerRecordData.startPage = startPage;
        innerRecordData.playSource = playSource;
        innerRecordData.playMode = playMode;
        innerRecordData.info = info;
        innerRecordData.curSpeed = curSpeed;
        innerRecordData.actionId = actionId;
        innerRecordData.startPosition = startPosition;
        innerRecordData.playType = playType;
        innerRecordData.userAction = userAction;
        innerRecordData.rPageid = rPageid;
        innerRecordData.rootGid = rootGid;
        innerRecordData.stopMode = stopMode;
        innerRecordData.continuePosition = continuePosition;
        innerRecordData.playbackState = playbackState;
        return innerRecordData;
    }
}
