/*
 * Opens an H5 page through WebNavigator and, in debug builds, logs only the lengths of the URL, id
 * and title.
 */
package com.heytap.common.ad.utils

import android.content.Context

import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.WebNavigator

class AdHelper {
    companion object {
        private const val TAG = "AdHelper"
        fun openHtml(
            context: Context,
            url: String,
            id: String?,
            title: String?,
            isShowSharePanel: Boolean,
            isShowBackBtn: Boolean,
            scene: String? = null,
        ) {
            // Example: share panel true with scene "launchScreen" gives page 1; share panel false,
            // or any other or null scene, gives -1.
            val page = if (isShowSharePanel && "launchScreen" == scene) {
                1
            } else {
                -1
            }
            WebNavigator.navigateToH5(
                context,
                url,
                id,
                title,
                isShowSharePanel,
                page
            )
            // A null id or title prints its length as "null".
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(
                    TAG,
                    "openHtml url size =" + url.length + ",id size =" + id?.length + ",title size =" + title?.length
                )
            }
        }
    }
}
