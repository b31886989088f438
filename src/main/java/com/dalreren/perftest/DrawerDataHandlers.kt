/*
 * Picks the drawer feed source for a drawer data-type code, with a default source for unknown
 * codes and a separate fallback source.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.constants.VideoDrawerDataType

class DrawerDataHandlers {

    /**
     * Several codes share one kind of source, but each entry builds its own instance; one map is
     * built per DrawerDataHandlers object.
     */
    private val handlers: MutableMap<String, DrawerFeedSource> = mutableMapOf(
        VideoDrawerDataType.PLAYLET_HOME_CONTENT.code to PlayletContentSource(),
        VideoDrawerDataType.PLAYLET_HOT_THEATER_CONTENT.code to PlayletContentSource(),
        VideoDrawerDataType.SHORT_DRAMA_SEARCH_RECOMMEND.code to PlayletContentSource(),
        VideoDrawerDataType.SHORT_DRAMA_FEED.code to ShortDramaFeedCreator(),
        VideoDrawerDataType.SHORT_DRAMA_HISTORY_GROUP.code to MelvalorHistoryMapper(),
        VideoDrawerDataType.SHORT_DRAMA_CATEGORY.code to DramaCategorySource(),
        VideoDrawerDataType.SHORT_DRAMA_HOME_HOT.code to DramaHomeHotSource(),
    )

    private val defaultHandler: DrawerFeedSource = DefaultDrawerFeedsProvider()

    private val fallbackHandler: DrawerFeedSource = DrawerContentProvider()

    fun getHandler(dataType: String): DrawerFeedSource {
        // A code missing from the map, including an empty string, gets the default source, so this
        // never returns null.
        return handlers[dataType] ?: defaultHandler
    }

    fun getFallbackHandler(): DrawerFeedSource {
        return fallbackHandler
    }
}
