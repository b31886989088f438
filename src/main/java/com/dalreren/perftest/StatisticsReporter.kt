/*
 * Sends short-drama statistics events. Each method creates a ModelStatBuilder with a fixed
 * category and event name, adds its own named fields and the caller's map, then commits it with
 * commitShortDrama. Nothing is kept between calls.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

object StatisticsReporter {
    /**
     * 点击事件
     */
    @JvmStatic
    fun reportClick(map:Map<String,String>, clickType: String,clickName: String){
        // clickType and clickName are added before the map. Which one wins on a duplicate key is
        // up to ModelStatBuilder.
        ModelStatBuilder.create(
            "content_type",
            "content_click"
        )
            .putString("clickType",clickType)
            .putString("clickName",clickName)
            .putParams(map)
            .commitShortDrama()
    }

    /**
     * 短剧页面播放时长
     */
    @JvmStatic
    fun reportDuration(map:Map<String,String>){
        // Carries only the caller's map, with no extra fields.
        ModelStatBuilder.create(
            "content_type",
            "content_duration"
        )
            .putParams(map)
            .commitShortDrama()
    }

    /**
     * 短剧播放事件
     */
    @JvmStatic
    fun reportPlay(map:Map<String,String>){
        ModelStatBuilder.create(
            "content_type",
            "content_play"
        )
            .putParams(map)
            .commitShortDrama()
    }

    /**
     * 展现
     */
    @JvmStatic
    fun reportShow(map:Map<String,String>){
        ModelStatBuilder.create(
            "content_type",
            "content_show"
        )
            .putParams(map)
            .commitShortDrama()
    }

    /**
     * 短剧播放页面的反馈上报功能
     */
    @JvmStatic
    fun reportFeedback(map:Map<String,String>,feedBackCode: String,copyWriting: String){
        // feedBackCode and copyWriting go in as named fields alongside the map.
        ModelStatBuilder.create(
            "content_type",
            "content_play_feedback"
        )
            .putString("feedBackCode",feedBackCode)
            .putString("copyWriting",copyWriting)
            .putParams(map)
            .commitShortDrama()
    }

    /**
     * 功能点击后上报
     */
    fun reportFunctionClick(map:Map<String,String>,clickType:String){
        // Unlike the methods above, this one and reportFunctionButtonShow have no @JvmStatic, so
        // Java callers must go through StatisticsReporter.INSTANCE. Both also use the client_type
        // category.
        ModelStatBuilder.create(
            "client_type",
            "function_click"
        )
            .putString("clickType",clickType)
            .putParams(map)
            .commitShortDrama()
    }

    /**
     * 功能按钮显示
     */
    fun reportFunctionButtonShow(map:Map<String,String>){
        ModelStatBuilder.create(
            "client_type",
            "function_button_show"
        )
            .putParams(map)
            .commitShortDrama()
    }

}
