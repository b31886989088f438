/*
 * Carries one playback's statistics as strings, each defaulting to "-1" when no value is supplied.
 * Values can be passed straight to the constructor or collected step by step on the nested
 * Builder. Each Builder setter returns the same Builder, so calls can be chained, and build() then
 * copies the current fields into a new immutable PlayParams.
 */
package com.heytap.yoli.component.stat.bean

import androidx.annotation.Keep

@Keep
data class PlayParams(
    val playMode: String = "-1",//播放方式
    val startPoint: String = "-1",//视频起始点
    val endPoint: String = "-1",//视频终点
    val watchRate: String = "-1",//视频播放进度
    val playDuration: String = "-1",//实际播放时长
    val loadingDuration: String = "-1",//视频缓冲时长
    val legibility: String = "-1"//清晰度
) {
    /**
     * Mutable counterpart with the same fields and defaults, so any field never set stays "-1" in
     * the built object.
     */
    data class Builder(
        private var playMode: String = "-1",//播放方式
        private var startPoint: String = "-1",//视频起始点
        private var endPoint: String = "-1",//视频终点
        private var watchRate: String = "-1",//视频播放进度
        private var playDuration: String = "-1",//实际播放时长
        private var loadingDuration: String = "-1",//视频缓冲时长
        private var legibility: String = "-1"
    ) {
        fun setPlayMode(playMode: String): Builder {
            this.playMode = playMode
            return this
        }

        fun setStartPoint(startPoint: String): Builder {
            this.startPoint = startPoint
            return this
        }

        fun setEndPoint(endPoint: String): Builder {
            this.endPoint = endPoint
            return this
        }

        fun setWatchRate(watchRate: String): Builder {
            this.watchRate = watchRate
            return this
        }

        fun setPlayDuration(playDuration: String): Builder {
            this.playDuration = playDuration
            return this
        }

        fun setLoadingDuration(loadingDuration: String): Builder {
            this.loadingDuration = loadingDuration
            return this
        }

        fun setLegibility(legibility: String): Builder {
            this.legibility = legibility
            return this
        }

        /**
         * Passes the current values by position, so the argument order must match the
         * constructor's. Setter calls made after build() don't change the object already returned.
         */
        fun build() =
            PlayParams(playMode, startPoint, endPoint, watchRate, playDuration, loadingDuration, legibility)
    }
}
