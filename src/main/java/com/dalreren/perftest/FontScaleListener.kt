/*
 * Lets a component store and report a font scale and be told of configuration changes.
 */
package com.dalreren.perftest

import android.content.res.Configuration

interface FontScaleListener {

    fun setFontScale(fontScale: Float)

    fun getFontScale(): Float

    /**
     * configuration发生变化通知。
     */
    fun onConfigurationChanged(newConfig: Configuration)
}
