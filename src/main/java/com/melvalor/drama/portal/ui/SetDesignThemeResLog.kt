/*
 * Builds a log message showing the theme resource through its toString, printing null when none
 * was given.
 */
package com.melvalor.drama.portal.ui

import com.heytap.yoli.commoninterface.longvideo.bean.DesignThemeRes

private class SetDesignThemeResLog(private val designThemeRes: DesignThemeRes?) : () -> String {
    override fun invoke(): String {
        return "setDesignThemeRes designThemeRes:$designThemeRes"
    }
}
