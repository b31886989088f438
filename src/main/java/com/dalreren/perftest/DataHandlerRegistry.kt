/*
 * Maps drawer data type codes to content sources created once per registry; getHandler falls back
 * to a DefaultDrawerFeedsProvider for any unmapped code, and getDefaultHandler returns a separate
 * MelvalorFeedsProvider.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.constants.VideoDrawerDataType

class DataHandlerRegistry {
    private val handlerMap = mutableMapOf<String, DrawerContentSource>(
        VideoDrawerDataType.SHORT_DRAMA_HISTORY_GROUP.code to MelvalorHistoryMapper()
        // 在这里添加更多类型的处理方式
    )
    private val fallbackHandler: DrawerContentSource = DefaultDrawerFeedsProvider()
    private val defaultHandler: DrawerContentSource = MelvalorFeedsProvider()

    fun getHandler(dataType: String): DrawerContentSource {
        return handlerMap[dataType] ?: fallbackHandler
    }
    fun getDefaultHandler(): DrawerContentSource = defaultHandler
}
