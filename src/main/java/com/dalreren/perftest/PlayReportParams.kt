package com.dalreren.perftest

import java.io.Serializable

/**
 * Play statistics of one played item (drama, episode, book chapter). Every field is a non-null
 * String; the builder leaves "-1" in anything not set or set to null, so "-1" means absent.
 */
data class PlayReportParams(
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
    val algRecoShortDrama: String,
    val cid: String,
    val epuuid: String,
    val categoryTags: String
) : Serializable {

    /**
     * Fluent builder; every field not set stays "-1".
     */
    class Builder {
        private var category: String = "-1"
        private var contentProvider: String = "-1"
        private var sid: String = "-1"
        private var sidName: String = "-1"
        private var maxEp: String = "-1"
        private var playContainer: String = "-1"
        private var showReason: String = "-1"
        private var stratagyID: String = "-1"
        private var stratagyPos: String = "-1"
        private var showTag: String = "-1"
        private var position: String = "-1"
        private var playScene: String = "-1"
        private var historyStatus: String = "-1"
        private var followStatus: String = "-1"
        private var ep: String = "-1"
        private var epStatus: String = "-1"
        private var videoLength: String = "-1"
        private var clipFrom: String = "-1"
        private var mid: String = "-1"
        private var algRecoShortDrama: String = "-1"
        private var cid: String = "-1"
        private var epuuid: String = "-1"
        private var categoryTags: String = "-1"

        fun setCategory(category: String?): Builder {
            this.category = category ?: "-1"
            return this
        }

        fun setContentProvider(contentProvider: String?): Builder {
            this.contentProvider = contentProvider ?: "-1"
            return this
        }

        fun setSid(sid: String?): Builder {
            this.sid = sid ?: "-1"
            return this
        }

        fun setSidName(sidName: String?): Builder {
            this.sidName = sidName ?: "-1"
            return this
        }

        fun setMaxEp(maxEp: String?): Builder {
            this.maxEp = maxEp ?: "-1"
            return this
        }

        fun setPlayContainer(playContainer: String?): Builder {
            this.playContainer = playContainer ?: "-1"
            return this
        }

        fun setShowReason(showReason: String?): Builder {
            this.showReason = showReason ?: "-1"
            return this
        }

        fun setStratagyID(stratagyID: String?): Builder {
            this.stratagyID = stratagyID ?: "-1"
            return this
        }

        fun setStratagyPos(stratagyPos: String?): Builder {
            this.stratagyPos = stratagyPos ?: "-1"
            return this
        }

        fun setShowTag(showTag: String?): Builder {
            this.showTag = showTag ?: "-1"
            return this
        }

        fun setPosition(position: String?): Builder {
            this.position = position ?: "-1"
            return this
        }

        fun setPlayScene(playScene: String?): Builder {
            this.playScene = playScene ?: "-1"
            return this
        }

        fun setHistoryStatus(historyStatus: String?): Builder {
            this.historyStatus = historyStatus ?: "-1"
            return this
        }

        fun setFollowStatus(followStatus: String?): Builder {
            this.followStatus = followStatus ?: "-1"
            return this
        }

        fun setEp(ep: String?): Builder {
            this.ep = ep ?: "-1"
            return this
        }

        fun setEpStatus(epStatus: String?): Builder {
            this.epStatus = epStatus ?: "-1"
            return this
        }

        fun setVideoLength(videoLength: String?): Builder {
            this.videoLength = videoLength ?: "-1"
            return this
        }

        fun setClipFrom(clipFrom: String?): Builder {
            this.clipFrom = clipFrom ?: "-1"
            return this
        }

        fun setMid(mid: String?): Builder {
            this.mid = mid ?: "-1"
            return this
        }

        fun setAlgRecoShortDrama(algRecoShortDrama: String?): Builder {
            this.algRecoShortDrama = algRecoShortDrama ?: "-1"
            return this
        }

        fun setCid(cid: String?): Builder {
            this.cid = cid ?: "-1"
            return this
        }

        fun setEpuuid(epuuid: String?): Builder {
            this.epuuid = epuuid ?: "-1"
            return this
        }

        fun setCategoryTags(categoryTags: String?): Builder {
            this.categoryTags = categoryTags ?: "-1"
            return this
        }

        fun build(): PlayReportParams {
            return PlayReportParams(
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
                algRecoShortDrama,
                cid,
                epuuid,
                categoryTags
            )
        }
    }
}
