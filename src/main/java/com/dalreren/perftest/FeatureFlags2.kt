package com.dalreren.perftest

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

/**
 * What the device's Android version and configuration allow: each feature the app switches on
 * or off by platform level.
 */
object FeatureFlags2 {
    @JvmField
    val instance: FeatureFlags2 = this

    private val sdk: Int
        get() = Build.VERSION.SDK_INT

    @JvmStatic
    fun isAtLeastO(): Boolean = sdk >= Build.VERSION_CODES.O

    @JvmStatic
    fun isOreoOrAbove(): Boolean = sdk >= Build.VERSION_CODES.O

    @JvmStatic
    fun isAtLeastT(): Boolean = sdk >= Build.VERSION_CODES.TIRAMISU

    /** View scroll-change listeners (Android 6). */
    @JvmStatic
    fun isEnabled(): Boolean = sdk >= Build.VERSION_CODES.M

    @JvmStatic
    fun isScrollListenerEnabled(): Boolean = sdk >= Build.VERSION_CODES.M

    @JvmStatic
    fun isFitsWindowsEnabled(): Boolean = sdk >= Build.VERSION_CODES.LOLLIPOP

    /** Multi-window / split screen (Android 7). */
    @JvmStatic
    fun isSplitScreenSupported(): Boolean = sdk >= Build.VERSION_CODES.N

    @JvmStatic
    fun isMultiWindowEnabled(): Boolean = sdk >= Build.VERSION_CODES.N

    /** Force dark for views and web views (Android 10). */
    @JvmStatic
    fun supportsForceDark(): Boolean = sdk >= Build.VERSION_CODES.Q

    @JvmStatic
    fun isForceDarkSupported(): Boolean = sdk >= Build.VERSION_CODES.Q

    @JvmStatic
    fun isForceDarkEnabled(): Boolean = sdk >= Build.VERSION_CODES.Q

    /** The system runs in night mode. */
    @JvmStatic
    fun isDarkStyleEnabled(): Boolean =
        Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

    /** A tablet-sized screen (smallest width 600 dp or more). */
    @JvmStatic
    fun isPadLayoutEnabled(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    /** Activity.setTranslucent (Android 11). */
    @JvmStatic
    fun supportsSetTranslucent(): Boolean = sdk >= Build.VERSION_CODES.R

    /** convertToTranslucent with a listener and options (Android 5). */
    @JvmStatic
    fun supportsTranslucentListener(): Boolean = sdk >= Build.VERSION_CODES.LOLLIPOP

    /** PendingIntent.FLAG_IMMUTABLE exists (Android 6). */
    @JvmStatic
    fun supportsImmutableFlag(): Boolean = sdk >= Build.VERSION_CODES.M

    /** A PendingIntent must state its mutability (Android 12). */
    @JvmStatic
    fun isImmutableFlagRequired(): Boolean = sdk >= Build.VERSION_CODES.S

    @JvmStatic
    fun supportsNotificationChannel(): Boolean = sdk >= Build.VERSION_CODES.O

    /** The per-app notification settings screen (Android 8). */
    @JvmStatic
    fun isAppNotificationSettingsSupported(): Boolean = sdk >= Build.VERSION_CODES.O

    /** NotificationManager.areNotificationsEnabled (Android 7). */
    @JvmStatic
    fun isNotificationManagerCheckSupported(): Boolean = sdk >= Build.VERSION_CODES.N

    /** Heads-up full-screen notifications (Android 10 and later need the full-screen intent). */
    @JvmStatic
    fun shouldUseFullScreenIntent(): Boolean = sdk >= Build.VERSION_CODES.Q

    /** Autofill (Android 8). */
    @JvmStatic
    fun shouldDisableAutoFill(): Boolean = sdk >= Build.VERSION_CODES.O

    /** From Android 10 the IMEI can't be read, so the permission isn't asked for. */
    @JvmStatic
    fun shouldSkipPermissionCheck(): Boolean = sdk >= Build.VERSION_CODES.Q

    /** From Android 10 the pictorial app has its newer package. */
    @JvmStatic
    fun isHeytapPictorial(): Boolean = sdk >= Build.VERSION_CODES.Q

    /** Parcel.readBoolean / writeBoolean (Android 10) carry the icon colour flag. */
    @JvmStatic
    fun isIconColorEnabled(): Boolean = sdk >= Build.VERSION_CODES.Q

    /** From Android 10 a deeplink jump from the background waits for the source activity. */
    @JvmStatic
    fun shouldDelayJump(): Boolean = sdk >= Build.VERSION_CODES.Q

    /** Teen mode needs Android 6 or later. */
    @JvmStatic
    fun isTeenModeSupported(): Boolean = sdk >= Build.VERSION_CODES.M

    @JvmStatic
    fun isTeenModeAvailable(): Boolean = sdk >= Build.VERSION_CODES.M

    /** The feedback page's web features (Android 6). */
    @JvmStatic
    fun isFeedbackEnabled(): Boolean = sdk >= Build.VERSION_CODES.M

    /** Novel and comic pages (Android 7). */
    @JvmStatic
    fun isNovelComicEnabled(): Boolean = sdk >= Build.VERSION_CODES.N
}
