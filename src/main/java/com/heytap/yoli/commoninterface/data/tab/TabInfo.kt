/*
 * Describes one tab's identity, icon URLs and memory and default flags as a Room row in table
 * tabs. Equality ignores icons and the row id.
 */
package com.heytap.yoli.commoninterface.data.tab

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalreren.perftest.TrackableTab
import java.io.Serializable

/**
 * Base TabConfig
 */
@Keep
@Entity(tableName = "tabs")
data class TabInfo constructor(
        var tabId: String = "",
        var tabName: String = "",
        var tabType: String = "",
        var tabValue: String = "",
        val lightPicUrl: String = "",
        val darkPicUrl: String = "",
        val selectedLightPicUrl: String = "",
        val selectedDarkPicUrl: String = "",
        val tabMemory: Int = 0,// 0: 无记忆功能 1: 有记忆功能
        val isDefault: Int = 0
) : Serializable, TrackableTab {
    /**
     * Room fills this in on insert. It is not a constructor parameter, so copy() leaves it out.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0


    override fun equals(other: Any?): Boolean {
        if (other !is TabInfo) {
            return false
        }

        val otherTab = other as TabInfo

        return (TextUtils.equals(this.tabId, otherTab.tabId) &&
                TextUtils.equals(this.tabName, otherTab.tabName) &&
                TextUtils.equals(this.tabType, otherTab.tabType) &&
                this.isDefault == otherTab.isDefault)

    }

    /**
     * The hash of type and id joined by an underscore, as a decimal string. For example, type "a"
     * and id "1" give "a_1".hashCode().
     */
    val operateIdentification: String
        get() = ((tabType + "_" + tabId).hashCode()).toString()

    override fun isDefaultTab() = isDefault == 1

    fun hasMemory() = (tabMemory == 1)

    override fun getTrackTabId() = tabId

    override fun getTrackTabName() = tabName

    /**
     * This leaves out isDefault, which equals also checks. It stays consistent because equal tabs
     * share all three hashed fields.
     */
    override fun hashCode(): Int {
        return (tabId.hashCode() * 31 + tabName.hashCode()) * 31 + tabType.hashCode()
    }
}
