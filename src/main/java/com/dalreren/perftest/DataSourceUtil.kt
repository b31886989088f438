package com.dalreren.perftest

import android.net.Uri
import com.oplus.tblplayer.misc.MediaUrl

/**
 * Turns the app's media addresses into the player engine's [MediaUrl].
 */
object DataSourceUtil {
    @JvmStatic
    fun convertUrl(url: String?): Uri = Uri.parse(url.orEmpty())

    @JvmStatic
    fun convertHeaders(headers: Map<String, String>?): Map<String, String> = headers ?: emptyMap()

    /** The resource's url, without headers. */
    @JvmStatic
    fun buildIMediaDataSource(res: MediaResource): MediaUrl = MediaUrl.Builder(convertUrl(res.resourceUrl)).build()
}
