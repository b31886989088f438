/*
 * Holds a named, versioned ad-block result whose scripts each carry a name, key, match strings and
 * script URL.
 */
package com.heytap.config.serverconfig.bean

import androidx.annotation.Keep

@Keep
internal data class AdBlockResult(
    val name: String?,
    val version: String?,
    val description: String?,
    val scripts: List<AdBlock>
){

    @Keep
    data class AdBlock(
        val name: String?,
        val key: String?,
        val matches: List<String>?,
        val scriptURL: String?
    )
}
