/*
 * Builds a TBL MediaUrl from a primary DataSource and an optional backup, copying each URL and its
 * headers through DataSourceUtil.
 */
package com.heytap.browser.player.core.impl.tbl

import com.dalreren.perftest.DataSource
import com.dalreren.perftest.DataSourceUtil
import com.oplus.tblplayer.misc.MediaUrl

class MediaUrlFactory {
    companion object {
        /*
         * 创建MediaUrl消息。
         */
        fun createMediaUrl2TBL(first: DataSource, backup: DataSource?): MediaUrl? {
            val builder = MediaUrl.Builder(DataSourceUtil.convertUrl(first.url))
            builder.setHeaders(DataSourceUtil.convertHeaders(first.headers))
            // backup source
            if (backup != null) {
                builder.addBackupSourceUrl(
                    DataSourceUtil.convertUrl(backup.url),
                    DataSourceUtil.convertHeaders(backup.headers)
                )
            }
            // The override extension always comes from the primary source's type, and a backup's
            // type is never read.
            builder.setOverrideExtension(first.type)
            return builder.build()
        }
    }
}
