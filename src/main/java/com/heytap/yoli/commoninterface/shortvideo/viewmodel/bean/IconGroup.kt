/*
 * Serializable model of a named group of icons with start and end times and an immersion flag.
 * Each IconItem also acts as a ListItem: its view type is the icon-group style, its item ID is
 * iconId and its title is iconName.
 */
package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import com.dalreren.perftest.ListItem

import com.heytap.yoli.component.constants.StyleServerType

import java.io.Serializable

class IconGroup() : Serializable {
    var groupId: String = ""
    var groupName: String? = null
    var isImmersion: Boolean = false
    var iconList: List<IconItem>? = null
    var startTime: Long = 0
    var endTime: Long = 0

    class IconItem() : Serializable, ListItem {
        var iconId: String = ""
        var iconName: String? = null
        var iconUrl: String? = null
        var jumpType: String? = null
        var jumpValue: String? = null

        override fun toString(): String {
            // The iconName entry is printed through the title getter, which returns iconName, so
            // both show the same value.
            return "IconItem{" +
                    "iconId='" + iconId + '\''.toString() +
                    ", iconName='" + title + '\''.toString() +
                    ", iconUrl='" + iconUrl + '\''.toString() +
                    ", jumpType='" + jumpType + '\''.toString() +
                    ", jumpValue='" + jumpValue + '\''.toString() +
                    '}'.toString()
        }

        override val viewType: Int
            get() = StyleServerType.ICON_GROUP.type

        override val itemID: String
            get() = iconId

        override val title: String?
            get() = iconName
    }
}
