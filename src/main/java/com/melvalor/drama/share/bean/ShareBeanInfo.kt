/*
 * Holds the title, optional summary, link, picture and target platform of one share request, and
 * is Serializable.
 */
package com.melvalor.drama.share.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ShareBeanInfo(val title: String, val summary: String? = null, val shareUrl: String?, val picUrl: String?, val type: SharePlatformType): Serializable {
}
