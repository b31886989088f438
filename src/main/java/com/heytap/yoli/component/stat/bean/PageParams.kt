/*
 * Holds the page, tab and channel identifiers and names as one serializable value, built through
 * the nested Builder. Callers chain setters on a single Builder instance, then call build(), which
 * copies the current strings positionally into a new PageParams. The Builder stays mutable after
 * build(), so later setter calls change only the builder, not values already built.
 */
package com.heytap.yoli.component.stat.bean

import java.io.Serializable

/**
 * Equality and hashCode are generated from all fields, including the contents of extra, so
 * mutating extra changes the result of both. Serializing relies on the map instance being
 * serializable, which holds for the LinkedHashMap that mutableMapOf returns.
 */
data class PageParams(
        val tabID: String,
        val tabName: String,
        val pageID: String,
        val pageName: String,
        val channelID: String,
        val channelName: String,
        val spageID: String,
        val stabID: String,
        val schannelID: String,
        val channelFlow: String,
        val defaultPageId: String,
        val defaultTabID: String,
        val defaultChannelID: String,
        val extra: MutableMap<String, String> = mutableMapOf()
) : Serializable {

    /**
     * Fluent builder; every field not set stays "-1".
     */
    data class Builder(
            private var tabID: String = "-1",
            private var tabName: String = "-1",
            private var pageID: String = "-1",
            private var pageName: String = "-1",
            private var channelID: String = "-1",
            private var channelName: String = "-1",
            private var spageID: String = "-1",
            private var stabID: String = "-1",
            private var schannelID: String = "-1",
            private var defaultTabID: String = "-1",
            private var defaultPageID: String = "-1",
            private var channelFlow: String = "-1",
            private var defaultChannelID: String = "-1"
    ) {

        /**
         * Each setter mutates this builder and returns the same instance, which is what makes
         * chaining work.
         */
        fun setPageName(pageName: String): Builder {
            this.pageName = pageName
            return this
        }

        fun setSpageID(spageID: String): Builder {
            this.spageID = spageID
            return this
        }

        fun setStabID(stabID: String): Builder {
            this.stabID = stabID
            return this
        }

        fun setSchannelID(schannelID: String): Builder {
            this.schannelID = schannelID
            return this
        }

        fun setDefaultTabID(defaultTabID: String): Builder {
            this.defaultTabID = defaultTabID
            return this
        }

        /**
         * The parameter is spelled defaultPageId, but it is stored in the defaultPageID property.
         */
        fun setDefaultPageId(defaultPageId: String): Builder {
            this.defaultPageID = defaultPageId
            return this
        }

        fun setChannelFlow(channelFlow: String): Builder {
            this.channelFlow = channelFlow
            return this
        }

        fun setDefaultChannelID(defaultChannelID: String): Builder {
            this.defaultChannelID = defaultChannelID
            return this
        }

        fun setTabID(tabID: String): Builder {
            this.tabID = tabID
            return this
        }

        fun setTabName(tabName: String): Builder {
            this.tabName = tabName
            return this
        }

        fun setPageID(pageID: String): Builder {
            this.pageID = pageID
            return this
        }

        fun setChannelID(channelID: String): Builder {
            this.channelID = channelID
            return this
        }

        fun setChannelName(channelName: String): Builder {
            this.channelName = channelName
            return this
        }

        /**
         * Arguments go by position, so channelFlow must stay before defaultPageID, defaultTabID
         * and defaultChannelID to match the constructor order. Every value has type String, so a
         * swap would still compile. The extra map is not passed, so each build gets a new, empty
         * map.
         */
        fun build(): PageParams {
            return PageParams(tabID, tabName, pageID, pageName, channelID, channelName,
                    spageID, stabID, schannelID, channelFlow, defaultPageID, defaultTabID, defaultChannelID)
        }
    }
}
