package com.dalreren.perftest

import android.content.Context
import com.heytap.yoli.component.sp.SpManager

/**
 * The one-time "tap to pause" tip of the video pages: plays in a guided scene are counted, the
 * tip is offered once a video has played there, at most once per install, and only to users who
 * are not yet active (active users get no tip).
 */
object VideoGuideHelper {

    private const val SP_NAME = "videoguide"
    private const val KEY_PLAY_COUNT = "one_play_guide_play_count_"
    private const val KEY_SHOWN = "one_play_guide_shown"
    private const val KEY_SWITCH = "one_play_guide_switch"

    /** Counts one play in [scene] (the page kind, "video" for the video pages). */
    @JvmStatic
    fun reportPlay(context: Context?, scene: String) {
        if (context == null) return
        SpManager.putInt(SP_NAME, KEY_PLAY_COUNT + scene, playCount(scene) + 1)
    }

    private fun playCount(scene: String): Int = SpManager.getInt(SP_NAME, KEY_PLAY_COUNT + scene, 0)

    /** The tip applies once a video has played in the video pages. */
    @JvmStatic
    fun isGuideSupported(context: Context?): Boolean = context != null && playCount("video") > 0

    /** The user can turn the video tips off; they are on until then. */
    @JvmStatic
    fun isGuideSwitchOn(): Boolean = SpManager.getBoolean(SP_NAME, KEY_SWITCH, true)

    @JvmStatic
    fun isGuideShown(): Boolean = SpManager.getBoolean(SP_NAME, KEY_SHOWN, false)

    @JvmStatic
    fun markGuideShown() {
        SpManager.putBoolean(SP_NAME, KEY_SHOWN, true)
    }

    /** True when the user needs no tip (an active user); the pages then skip the toast. */
    @JvmStatic
    fun isGuideEnabled(context: Context?): Boolean = context != null && GuideControlManager.isActiveUser()
}
