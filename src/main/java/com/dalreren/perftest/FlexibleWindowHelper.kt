/*
 * Builds launch options that ask the flexible-window manager to open an activity as a flexible
 * window, and checks whether the device can host one. The builder returns null when the feature
 * flag is off; otherwise it fills flag keys and optional right-aligned bounds that the manager
 * merges into ActivityOptions.
 */
package com.dalreren.perftest

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import com.heytap.common.utils.getPx
import com.oplus.flexiblewindow.FlexibleWindowManager
import com.oplus.os.OplusBuild

object FlexibleWindowHelper {
    private const val TAG = "FlexibleUtil"

    // 屏幕上合理的宽高
    private const val WIDTH_DP = 360f
    private const val HEIGHT_DP = 572f
    private const val TOP_MARGIN_DP = 40f

    private const val PADDING_DP = 16f

    val flexibleActivities = mutableListOf<Activity>()

    /**
     * Builds the extra bundle used to launch an activity with the flexible window capability,
     * or returns null when that capability is not enabled.
     */
    fun buildFlexibleBundle(
        context: Context?,
        startFlexible: Boolean = true,
        descendant: Boolean = true,
        launchBounds: Boolean = false,
        position: Int = 2
    ): Bundle? {
        if (!FeatureFlags.isFlexibleWindowEnabled()) return null
        val options = ActivityOptions.makeBasic()
        val bundle = Bundle()
        bundle.putBoolean("androidx.activity.StartFlexibleActivity", startFlexible)
        // With startFlexible false only that flag is sent; descendant, position and bounds are
        // skipped.
        if (!startFlexible) {
            return FlexibleWindowManager.getInstance().setExtraBundle(options, bundle)
        }
        bundle.putBoolean("androidx.activity.FlexibleDescendant", descendant)
        bundle.putInt("androidx.activity.FlexiblePosition", position)
        // Bounds hug the right screen edge: if getPx turns 360 dp into 1080 px on a 1440 px wide
        // screen, the rect spans x 360..1440, starting 40 dp from the top and 572 dp tall.
        // launchBounds needs API 24, so older devices take the else branch.
        if (launchBounds && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val sidePx = WIDTH_DP.getPx()
            val endPx = ScreenUtils2.getDeviceScreenWidth()
            val startPx = endPx - sidePx
            val topPx = TOP_MARGIN_DP.getPx()
            val bottomPx = topPx + HEIGHT_DP.getPx()
            val bounds = Rect(startPx, topPx, endPx, bottomPx)
            options.launchBounds = bounds
        } else {
            bundle.putInt("androidx.activity.FlexiblePosition", position)
        }
        return FlexibleWindowManager.getInstance().setExtraBundle(options, bundle)
    }

    /**
     * Short-circuits in order: a null context returns false before any property is read, and the
     * manager's configuration test runs only after the version gate passes.
     */
    fun isFlexibleSuitable(context: Context?): Boolean =
        context != null && isOplusVersionSupported() && FlexibleWindowManager.isFlexibleActivitySuitable(
            context.resources.configuration
        )

    /**
     * Requires the OSDK addon version to be 29.29 or above.
     */
    fun isOplusVersionSupported(): Boolean = try {
        val sApi =
            SystemPropertyHelper.getProperty("ro.build.version.oplus.api")
        val sSubApi =
            SystemPropertyHelper.getProperty("ro.build.version.oplus.sub_api")
        if (sApi.isNullOrEmpty() || sSubApi.isNullOrEmpty()) {
            AppLogger.log(TAG, "OSDK api is not exist.")
            false
        } else {
            // The version is major plus sub/100: major 29 with sub 30 gives 29.30 and passes,
            // while sub 5 gives 29.05 and fails.
            val mEaseVersion =
                OplusBuild.VERSION.SDK_VERSION + OplusBuild.VERSION.SDK_SUB_VERSION * 0.01
            val version291Compat = 29.29
            if (mEaseVersion >= version291Compat) {
                true
            } else {
                AppLogger.log(TAG, "Addon version is $mEaseVersion, only support addon version above 29.29")
                false
            }
        }
    } catch (e: Exception) {
        // Any exception while reading the properties or version fields counts as unsupported.
        AppLogger.log(TAG, "The version is too low and does not support query compatibility")
        false
    }
}
