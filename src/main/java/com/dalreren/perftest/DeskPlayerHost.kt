package com.dalreren.perftest

/**
 * 同时具备播放器视图与过渡监听能力的桌面插件接口。
 */
interface DeskPlayerHost:PlayerView3,TransitionListener{
    /**
     * 过渡阶段信息
     * */
    fun getTransitionStageInfo():Pair<Int,Long>

    /* 播放器视图 */
    fun getDeskPlayerView(): PlayerView3?

    /* 播放策略 */
    fun getPlayStrategy(): Int

}
