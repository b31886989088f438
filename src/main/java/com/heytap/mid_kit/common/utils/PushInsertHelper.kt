/*
 * Holds the state of a pushed video waiting to be inserted into a feed. The state lives in
 * PushBean entries, keyed by channel id when isSingleChannel is true and by the single
 * KEY_ALL_PUSH key otherwise. setPushInsertData stores or resets an entry and notifies the
 * listener under that key. request, detailRequest and a matching isPushInsertData then set the
 * entry's flags as the feed loads, and the other queries read them back.
 */
package com.heytap.mid_kit.common.utils

import android.net.Uri

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

import java.util.HashMap
import java.util.LinkedHashMap

object PushInsertHelper {
    private var isSingleChannel = false

    /**
     * In single-channel mode the key is a channel id; otherwise only KEY_ALL_PUSH is written.
     */
    private var map: MutableMap<String, PushBean> = HashMap()

    const val KEY_ALL_PUSH = "key_all_channel_push"


    private val listeners = LinkedHashMap<String, OnPushListener>()

    /**
     * 是否存在对应频道的推送数据
     */
    private fun hasChannelPush(cId: String): Boolean {
        // In shared mode any stored entry counts, whatever id is passed.
        return if (isSingleChannel) {
            map.containsKey(cId)
        } else {
            map.isNotEmpty()
        }
    }

    private fun setHasInsertData(cId: String) {
        if (isSingleChannel) {
            map[cId]?.let { it.hasInsertData = true }
        } else {
            map[KEY_ALL_PUSH]?.let { it.hasInsertData = true }
        }
    }

    /**
     * @param cId channel id
     */
    fun addPushListener(cId: String, listener: OnPushListener) {
        // There is at most one listener per id, and a later registration replaces the earlier one.
        this.removePushListener(cId)
        listeners[cId] = listener
    }

    /**
     * @param id channel id
     */
    fun detailRequest(id: String) {
        if (isSingleChannel) {
            map[id]?.isDetailRequested = true
        } else {
            map[KEY_ALL_PUSH]?.isDetailRequested = true
        }
    }

    fun getPushVideoId(id: String): String? {
        return if (isSingleChannel) {
            map[id]?.pushVideoId
        } else {
            map[KEY_ALL_PUSH]?.pushVideoId
        }
    }

    fun getPushVideoSource(id: String): String? {
        return if (isSingleChannel) {
            map[id]?.pushVideoSource
        } else {
            map[KEY_ALL_PUSH]?.pushVideoSource
        }
    }

    /**
     * @param id channel id
     */
    fun hasInsertData(id: String): Boolean {
        return if (isSingleChannel) {
            val bean = map[id]
            bean != null && bean.hasInsertData
        } else {
            val bean = map[KEY_ALL_PUSH]
            bean != null && bean.hasInsertData
        }
    }

    /**
     * @param id channel id
     */
    fun hasPushInsert(id: String): Boolean {
        return if (isSingleChannel) {
            // Both the id and the source must be non-empty; a missing bean also gives false,
            // because the safe call yields null.
            if (map[id]?.pushVideoId.isNullOrEmpty()) {
                return false
            }
            if (map[id]?.pushVideoSource.isNullOrEmpty()) {
                return false
            }
            return true
        } else {
            if (map[KEY_ALL_PUSH]?.pushVideoId.isNullOrEmpty()) {
                return false
            }
            if (map[KEY_ALL_PUSH]?.pushVideoSource.isNullOrEmpty()) {
                return false
            }
            return true
        }
    }

    /**
     * @param id channel id
     */
    fun isDetailRequested(id: String): Boolean {
        return if (isSingleChannel) {
            val bean = map[id]
            // A missing bean reports true, so with no push stored the caller sees it as already
            // requested.
            bean == null || bean.isDetailRequested
        } else {
            val bean = map[KEY_ALL_PUSH]
            bean == null || bean.isDetailRequested
        }
    }

    /**
     * Scans every stored bean, whatever its channel or the mode.
     */
    fun isPushInsertData(pushVideoId: String?): Boolean {
        map.forEach {
            if (it.value.pushVideoId == pushVideoId) {
                return true
            }
        }
        return false
    }

    /**
     * @param id channel id
     */
    fun isRequested(id: String): Boolean {
        return if (isSingleChannel) {
            val bean = map[id]
            bean == null || bean.isRequested
        } else {
            val bean = map[KEY_ALL_PUSH]
            bean == null || bean.isRequested
        }
    }

    /**
     * @param cId channel id
     */
    fun removePushListener(cId: String) {
        if (listeners.containsKey(cId)) {
            listeners.remove(cId)
        }
    }

    /**
     * @param id channel id
     */
    fun request(id: String) {
        if (isSingleChannel) {
            map[id]?.isRequested = true
        } else {
            map[KEY_ALL_PUSH]?.isRequested = true
        }
    }

    fun setPushInsertData(uri: Uri, vId: String, source: String): Boolean {
        // A URI without channel_id gives null, which fails in single-channel mode but is ignored
        // in shared mode.
        return setPushInsertData(uri.getQueryParameter("channel_id"), vId, source)
    }

    /**
     * @param cId channel id
     */
    fun setPushInsertData(cId: String?, vId: String, source: String): Boolean {
        // Example: in shared mode the cId "news" is replaced by KEY_ALL_PUSH, so a second push
        // overwrites the first instead of adding an entry.
        val id = if (isSingleChannel) cId else KEY_ALL_PUSH
        if (id == null) {
            return false
        }
        // An existing bean is reused and all its flags are reset to false, so a new push restarts
        // the request and insert tracking.
        if (this.hasChannelPush(id)) {
            map[id]?.let {
                it.channelId = id
                it.pushVideoId = vId
                it.pushVideoSource = source
                it.isRequested = false
                it.hasInsertData = false
                it.toasted = false
                it.isDetailRequested = false
            }
        } else {
            map[id] = PushBean(id, vId, source, false, false, false, false)
        }
        // Notification uses the resolved key, so in shared mode only a listener added under
        // KEY_ALL_PUSH is called, not one added under a channel id.
        listeners[id]?.onInsertPush()
        return true
    }

    /**
     * On a match the bean is marked as inserted, which hasInsertData then reports. In
     * single-channel mode the entity's fromId picks the bean.
     */
    fun isPushInsertData(info: UnifiedFeedsContentEntity): Boolean {
        if (isSingleChannel) {
            val cId = info.fromId
            if (this.hasChannelPush(cId)) {
                val equals = map[cId]?.pushVideoId == info.articleId
                if (equals) {
                    setHasInsertData(cId)
                }
                return equals
            }
        } else {
            if (this.hasChannelPush(KEY_ALL_PUSH)) {
                val equals = map[KEY_ALL_PUSH]?.pushVideoId == info.articleId
                if (equals) {
                    setHasInsertData(KEY_ALL_PUSH)
                }
                return equals
            }
        }
        return false
    }

    /**
     * @param id channel id
     */
    fun isPushChannel(id: String): Boolean {
        return hasChannelPush(id)
    }

    fun interface OnPushListener {
        /**
         * 设置推送插入数据后回调
         */
        fun onInsertPush()
    }
}
