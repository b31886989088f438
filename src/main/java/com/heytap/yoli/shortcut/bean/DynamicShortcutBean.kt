package com.heytap.yoli.shortcut.bean

import androidx.annotation.Keep

/**
 * One dynamic shortcut from the "DramaDynamicShortcutsConf" config list: its id, launcher label
 * (copywriting), icon URL, the deep link it opens and its rank among the app's shortcuts.
 */
@Keep
data class DynamicShortcutBean(
    val id: String? = null,
    val copywriting: String? = null,
    val icon: String? = null,
    val link: String? = null,
    val rank: String? = null
)
