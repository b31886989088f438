/*
 * Describes how a tab's navigation and bottom bars are immersed and coloured, and supplies
 * ready-made configs. The dark preset is built lazily once. The shared default is built from the
 * current night mode on the first call to defaultConfig and cached until reset clears it, so a
 * theme change is only picked up after reset. equals and hashCode use five fields and ignore
 * needSave, so two configs that differ only in needSave are equal and hash alike.
 */
package com.heytap.yoli.commoninterface.maintab.viewmodel.bean

import androidx.annotation.Keep
import com.coui.appcompat.darkmode.COUIDarkModeUtil
import com.dalreren.perftest.ContextListenerHub
import java.io.Serializable
import kotlin.jvm.JvmStatic

@Keep
data class TabImmersedConfig(
    val isNavigationImmerse: Boolean,
    val isBottomImmerse: Boolean,
    val tabBackColorDarkMode: Boolean,
    val navigationBackColorDarkMode: Boolean,
    val backgroundColor: String?,
    val needSave: Boolean
) : Serializable {

    companion object {
        private const val DEFAULT_WHITE = "#FAFAFA"
        private const val DEFAULT_BLACK = "#141414"

        /**
         * Built on first access and reused afterwards; its values match what
         * generateImmersedConfigByNightMode returns in night mode.
         */
        @JvmStatic
        val DEFAULT_DARK_CONFIG: TabImmersedConfig by lazy { createDarkConfig() }

        private fun createDarkConfig(): TabImmersedConfig {
            return TabImmersedConfig(
                isNavigationImmerse = true,
                isBottomImmerse = true,
                tabBackColorDarkMode = true,
                navigationBackColorDarkMode = true,
                backgroundColor = DEFAULT_BLACK,
                needSave = true
            )
        }

        /**
         * Volatile makes a value written by defaultConfig or reset visible to other threads on
         * their next read.
         */
        @Volatile
        private var sharedConfig: TabImmersedConfig? = null

        /**
         * The config shared by the channels that bring none of their own: built from the night
         * mode on first use and kept until [reset].
         */
        @JvmStatic
        fun defaultConfig(): TabImmersedConfig =
            sharedConfig ?: generateImmersedConfigByNightMode().also { sharedConfig = it }

        /** Drops the shared config, so the next [defaultConfig] follows the current theme. */
        @JvmStatic
        fun reset() {
            sharedConfig = null
        }

        @JvmStatic
        fun generateImmersedConfigByNightMode(): TabImmersedConfig {
            // The night flag drives both dark-mode flags and the background: DEFAULT_BLACK at
            // night, DEFAULT_WHITE otherwise. Both bars are immersed in either case.
            val isNight = COUIDarkModeUtil.isNightMode(
                ContextListenerHub.getInstance().context)

            return TabImmersedConfig(
                isNavigationImmerse = true,
                isBottomImmerse = true,
                tabBackColorDarkMode = isNight,
                navigationBackColorDarkMode = isNight,
                backgroundColor = if (isNight) DEFAULT_BLACK else DEFAULT_WHITE,
                needSave = true
            )
        }
    }

    // needSave is not part of the comparison
    override fun equals(other: Any?): Boolean {
        if (other is TabImmersedConfig) {
            return isNavigationImmerse == other.isNavigationImmerse &&
                isBottomImmerse == other.isBottomImmerse &&
                tabBackColorDarkMode == other.tabBackColorDarkMode &&
                navigationBackColorDarkMode == other.navigationBackColorDarkMode &&
                backgroundColor == other.backgroundColor
        }
        // Any object that is not a TabImmersedConfig falls back to identity comparison, which
        // gives false here.
        return super.equals(other)
    }

    // Built from the same five fields as equals, so needSave is left out here too.
    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 scheme over the same fields as equals; a null colour
        // counts as 0.
        var result = isNavigationImmerse.hashCode()
        result = 31 * result + isBottomImmerse.hashCode()
        result = 31 * result + tabBackColorDarkMode.hashCode()
        result = 31 * result + navigationBackColorDarkMode.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    /**
     * True when either bar is immersed, so only a config with both flags false counts as not
     * immersed.
     */
    fun isImmersedConfig(): Boolean {
        return isNavigationImmerse || isBottomImmerse
    }

    /**
     * Needs both an immersed bottom bar and a dark tab background; navigationBackColorDarkMode
     * plays no part.
     */
    fun isImmersedDarkMode(): Boolean {
        return isBottomImmerse && tabBackColorDarkMode
    }
}
