package com.dalreren.perftest

/**
 * Immutable bundle of widget fields, all kept as strings; the constructor is private, so instances
 * come only from Builder.build(). cid, algRecoShortDrama, epuuid and categoryTags are var and can
 * still be changed after building.
 */
class WidgetParams private constructor(
    val category: String,
    val contentProvider: String,
    val sid: String,
    val sidName: String,
    val maxEp: String,
    val playContainer: String,
    val showReason: String,
    val stratagyID: String,
    val stratagyPos: String,
    val showTag: String,
    val position: String,
    val playScene: String,
    val historyStatus: String,
    val followStatus: String,
    val ep: String,
    val epStatus: String,
    val videoLength: String,
    val clipFrom: String,
    val mid: String,
    var cid: String,
    var algRecoShortDrama: String,
    var epuuid: String = "-1",
    var categoryTags: String = "-1"
) {

    /**
     * 构造 {@link WidgetParams}的构造类
     */
    data class Builder(
        private var category: String = "-1",
        private var contentProvider: String = "-1",
        private var sid: String = "-1",
        private var sidName: String = "-1",
        private var maxEp: String = "-1",
        private var playContainer: String = "-1",
        private var showReason: String = "-1",
        private var stratagyID: String = "-1",
        private var stratagyPos: String = "-1",
        private var showTag: String = "-1",
        private var position: String = "-1",
        private var playScene: String = "-1",
        private var historyStatus: String = "-1",
        private var followStatus: String = "-1",
        private var ep: String = "-1",
        private var epStatus: String = "-1",
        private var videoLength: String = "-1",
        private var clipFrom: String = "-1",
        private var mid: String = "-1",
        private var cid: String = "-1",
        private var algRecoShortDrama: String = "-1",
        private var epuuid: String = "-1",
        private var categoryTags: String = "-1"
    ) {
        /**
         * Each setter returns this same Builder, so calls can be chained. A repeated call
         * overwrites the earlier value.
         */
        fun setCategory(category: String): Builder =
            apply { this.category = category }

        fun setContentProvider(contentProvider: String): Builder =
            apply { this.contentProvider = contentProvider }

        fun setSid(sid: String): Builder =
            apply { this.sid = sid }

        fun setSidName(sidName: String): Builder =
            apply { this.sidName = sidName }

        fun setMaxEp(maxEp: String): Builder =
            apply { this.maxEp = maxEp }

        fun setPlayContainer(playContainer: String): Builder =
            apply { this.playContainer = playContainer }

        fun setShowReason(showReason: String): Builder =
            apply { this.showReason = showReason }

        fun setStratagyID(stratagyID: String): Builder =
            apply { this.stratagyID = stratagyID }

        fun setStratagyPos(stratagyPos: String): Builder =
            apply { this.stratagyPos = stratagyPos }

        fun setShowTag(showTag: String): Builder =
            apply { this.showTag = showTag }

        fun setPosition(position: String): Builder =
            apply { this.position = position }

        fun setPlayScene(playScene: String): Builder =
            apply { this.playScene = playScene }

        fun setHistoryStatus(historyStatus: String): Builder =
            apply { this.historyStatus = historyStatus }

        fun setFollowStatus(followStatus: String): Builder =
            apply { this.followStatus = followStatus }

        fun setEp(ep: String): Builder =
            apply { this.ep = ep }

        fun setEpStatus(epStatus: String): Builder =
            apply { this.epStatus = epStatus }

        fun setVideoLength(videoLength: String): Builder =
            apply { this.videoLength = videoLength }

        fun setClipFrom(clipFrom: String): Builder =
            apply { this.clipFrom = clipFrom }

        fun setMid(mid: String): Builder =
            apply { this.mid = mid }

        /**
         * The value is passed through as given; no setter checks or trims its input, so an empty
         * string replaces the "-1" default.
         */
        fun setAlgRecoShortDrama(algRecoShortDrama: String): Builder = apply {
            this.algRecoShortDrama = algRecoShortDrama
        }

        fun setCid(cid: String): Builder = apply {
            this.cid = cid
        }

        /**
         * The setter name differs from the property name epuuid, which matters when searching for
         * where this field is written.
         */
        fun setEpisodeUUID(epuuid: String): Builder = apply {
            this.epuuid = epuuid
        }

        /**
         * The parameter is named tags but is stored in categoryTags.
         */
        fun setCategoryTags(tags: String): Builder = apply {
            this.categoryTags = tags
        }


        /**
         * Every field not set on the builder reaches WidgetParams as "-1", since each Builder
         * property defaults to "-1". The constructor's own defaults for epuuid and categoryTags
         * are never used here, because build() always passes all 23 values. Arguments are
         * positional, so their order must match the constructor's parameter order exactly;
         * swapping two adjacent String values would still compile.
         */
        fun build(): WidgetParams =
            WidgetParams(
                category,
                contentProvider,
                sid,
                sidName,
                maxEp,
                playContainer,
                showReason,
                stratagyID,
                stratagyPos,
                showTag,
                position,
                playScene,
                historyStatus,
                followStatus,
                ep,
                epStatus,
                videoLength,
                clipFrom,
                mid,
                cid,
                algRecoShortDrama,
                epuuid,
                categoryTags
            )
    }
}
