/*
 * Adds typed properties to ItemContext, each stored under its own string key through getValue and
 * putValue. isPlaying, isShowDialog, caAdTag and sourcePageInfo use safe casts and fall back to
 * false, an empty string or null. pageId falls back to an empty string only when its key is
 * absent. caAdRender has no fallback and must be set before it is read.
 */
package com.dalreren.perftest

import com.heytap.common.ad.cavideo.CaAdViewRender
import com.heytap.yoli.component.stat.bean.SourcePageInfo

var ItemContext.caAdRender: CaAdViewRender
    get() = getValue("key_ca_ad_render") as CaAdViewRender
    set(value) {
        putValue("key_ca_ad_render", value)
    }

var ItemContext.caAdTag: String
    get() = getValue("key_ca_ad_tag") as? String ?: ""
    set(value) {
        putValue("key_ca_ad_tag", value)
    }

var ItemContext.pageId: String
    get() = getValue("key_page_id") as String? ?: ""
    set(value) {
        putValue("key_page_id", value)
    }

var ItemContext.sourcePageInfo: SourcePageInfo?
    get() = getValue("key_item_context_source_page_info") as? SourcePageInfo
    set(value) {
        putValue("key_item_context_source_page_info", value)
    }

var ItemContext.isPlaying: Boolean
    get() = getValue("key_item_context_play_status") as? Boolean ?: false
    set(value) {
        putValue("key_item_context_play_status", value)
    }

var ItemContext.isShowDialog: Boolean
    get() = getValue("key_is_show_dialog") as? Boolean ?: false
    set(value) {
        putValue("key_is_show_dialog", value)
    }
