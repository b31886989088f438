/*
 * Adds floating-window launch options to ARouter postcards and to direct Activity starts, and
 * resizes a numeric keyboard through reflection. Both launch paths leave things unchanged when
 * FlexibleWindowHelper.isOplusVersionSupported() is false. Otherwise they narrow the basic flag
 * with FlexibleWindowManager.isFlexibleActivity on the activity's configuration, then pass the
 * flags to FlexibleWindowHelper.buildFlexibleBundle. The ArouterNavigator object and the short
 * wrappers forward to these extensions with their default arguments.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import android.support.v4.app.ActivityOptionsCompat

import com.alibaba.android.arouter.facade.Postcard
import com.coui.appcompat.lockview.COUINumericKeyboard
import com.coui.responsiveui.config.ResponsiveUIConfig
import com.coui.responsiveui.config.UIConfig
import com.heytap.common.utils.getPx
import com.heytap.yoli.component.utils.isTabletDevice
import com.oplus.flexiblewindow.FlexibleWindowManager

fun Postcard.withFlexibleOptions(
    activity: Activity?,
    basic: Boolean = true,
    landscape: Boolean = true,
    needMove: Boolean = true,
    isPopupWindow: Boolean = false,
    landScreenOrientation: Int = 2
): Postcard {
    if (!FlexibleWindowHelper.isOplusVersionSupported()) {
        return this
    }
    // The configuration is read only when landscape is true and the activity is non-null;
    // otherwise basic passes through as given. For example, basic=true with a configuration that
    // isFlexibleActivity rejects gives basicMode=false.
    val configuration = activity?.resources?.configuration?.takeIf { landscape }
    val basicMode =
        if (configuration != null) basic && FlexibleWindowManager.isFlexibleActivity(configuration) else basic
    val flexibleBundle = FlexibleWindowHelper.buildFlexibleBundle(
        activity,
        basicMode,
        needMove,
        isPopupWindow,
        landScreenOrientation
    )
    // A null bundle leaves the postcard's options untouched. Otherwise a basic
    // ActivityOptionsCompat supplies the options bundle first, so putAll has a bundle to merge
    // into.
    flexibleBundle?.let {
        this.withOptionsCompat(ActivityOptionsCompat.makeBasic())
        this.optionsBundle?.putAll(it)
    }
    return this
}


/**
 * Reads the private fields mViewSize and mNumberBackgroundColor by name, so a keyboard class
 * without them throws NoSuchFieldException before anything is changed.
 */
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
fun COUINumericKeyboard.adjustKeyboardSize() {
    val mViewSizeField = javaClass.getDeclaredField("mViewSize")
    val mNumberBgField = javaClass.getDeclaredField("mNumberBackgroundColor")
    // 设置为可访问
    mViewSizeField.setAccessible(true)
    mNumberBgField.setAccessible(true)

    // 修改键盘大小
    val uiConfig = ResponsiveUIConfig.newInstance(context)
    val uiWindowType = uiConfig?.uiConfig?.value?.windowType
    // A null ResponsiveUIConfig or window type falls to the else branch, giving 72 and a 280 by
    // 336 layout; only a tablet in a MEDIUM window gets 86.14 and 335 by 402.
    if (isTabletDevice() && uiWindowType == UIConfig.WindowType.MEDIUM) {
        mViewSizeField.set(this, 86.14F.getPx())
    } else {
        mViewSizeField.set(this, 72F.getPx())
    }

    // 修改数字键盘背景
    mNumberBgField.set(this,
        if (FlexibleWindowHelper.isFlexibleSuitable(context))
            ResourceResolver
                .getColor(R.color.carousel_chat_bottom_btn_bg_enable)
        else ResourceResolver
            .getColor(R.color.kk_comment_send_bg)
    )

    // 修改lockView布局参数
    val layoutParams =
        layoutParams
    if (isTabletDevice() && uiWindowType == UIConfig.WindowType.MEDIUM) {
        layoutParams.width = 335.getPx()
        layoutParams.height = 402F.getPx()
    } else {
        layoutParams.width = 280F.getPx()
        layoutParams.height = 336F.getPx()
    }
    invalidate()
    setLayoutParams(layoutParams)
}


/**
 * 判断系统版本后，按需带上浮窗参数启动Activity
 */
fun Activity.startFlexibleActivity(
    intent: Intent,
    basic: Boolean = true,
    landscape: Boolean = true,
    needMove: Boolean = true,
    isPopupWindow: Boolean = false,
    landScreenOrientation: Int = 2
) {
    // Uses the same narrowing as withFlexibleOptions. When the version check fails, the bundle
    // stays null and the intent starts without options.
    var basicMode = basic
    var bundle: Bundle? = null
    if (FlexibleWindowHelper.isOplusVersionSupported()) {
        val configuration = resources?.configuration?.takeIf { landscape }
        if (configuration != null) {
            basicMode = basic && FlexibleWindowManager.isFlexibleActivity(configuration)
        }
        bundle = FlexibleWindowHelper.buildFlexibleBundle(
            this,
            basicMode,
            needMove,
            isPopupWindow,
            landScreenOrientation
        )
    }
    startActivity(intent, bundle)
}


/** Starts [intent] with the flexible-window options where the system offers them. */
fun Activity.startActivityWithOptions(intent: Intent) = startFlexibleActivity(intent)


val android.app.Activity.isFlexibleMode: Boolean
    get() = FlexibleWindowHelper.isFlexibleSuitable(this)

/**
 * Route options for a page opened from [activity]: the flexible-window options where the system
 * offers them.
 */
fun Postcard.withRouteOptions(activity: Activity?): Postcard = withFlexibleOptions(activity)

object ArouterNavigator {

    @JvmStatic
    fun build(postcard: Postcard, activity: Activity?): Postcard = postcard.withFlexibleOptions(activity)

    @JvmStatic
    fun isFlexibleMode(activity: Activity): Boolean = activity.isFlexibleMode
}
