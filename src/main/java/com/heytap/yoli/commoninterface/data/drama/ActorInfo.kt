/*
 * Describes one actor as a serializable list item whose id becomes its item id and whose avatar
 * URL can be requested at a chosen height.
 */
package com.heytap.yoli.commoninterface.data.drama

import android.net.Uri
import androidx.annotation.Keep
import com.dalreren.perftest.ListItem
import java.io.Serializable

@Keep
data class ActorInfo(
    val id: Long = 0,
    override val title: String? = "",
    val name: String? = "",
    val avatar: String = "",
    val desc: String = "",
    val participationNum: Int = 0
) : Serializable, ListItem {

    override val itemID: String
        get() = id.toString()

    private fun replaceUrlParameter(
        url: String,
        pixels: Int
    ): String {
        // Adds an x-amz-process query parameter asking for a resize to the given height with
        // m_lfit, so pixels 200 gives h_200; existing parameters are kept.
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("x-amz-process", "image/resize,m_lfit,h_$pixels")
            .build()
            .toString()
    }

    fun getAvatarByPixels(pixels: Int): String {
        return replaceUrlParameter(avatar, pixels)
    }

    fun getBigAvatar(): String {
        return avatar
    }

    override val viewType: Int
        get() = 0
}
