/*
 * Groups service and version strings with one optional Privacy per locale field plus a
 * multilingual one, all null by default.
 */
package com.melvalor.drama.mine.privacy.entity

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class PrivacyData(
    var serviceId: String? = null,
    var version: String? = null,
    var versionCodeLatest: String? = null,
    var versionCodeFixed: String? = null,
    var type: String? = null,
    var zhCN: Privacy? = null,
    var zhHK: Privacy? = null,
    var zhTW: Privacy? = null,
    var enUS: Privacy? = null,
    var multilingual: Privacy? = null,
)
