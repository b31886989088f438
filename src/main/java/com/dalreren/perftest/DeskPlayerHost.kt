package com.dalreren.perftest

/**
 * 同时具备播放器视图与过渡监听能力的桌面插件接口。
 */
interface DeskPlayerHost:PlayerView3,TransitionListener{
    /**
     * 过渡阶段信息
     * */
    val transitionStageInfo:Pair<Int,Long>

    /* 播放器视图 */
    val deskPlayerView: PlayerView3?

}
