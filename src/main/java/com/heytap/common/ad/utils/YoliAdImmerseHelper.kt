/*
 * Restyles the views of an ad card for one presentation style and changes only the views the
 * caller passes in, skipping any that are null. handleImmerseConfig picks backgrounds, text colors
 * and icon images from fixed resources, using the style code and the immerse config's
 * isImmerseView and iconColor flags. handleDesignThemeRes paints views with the colors carried by
 * an AdDesignThemeRes. It first applies a baseline for every style, then overrides some of those
 * colors per style. The two entry points share no state, and when both run on the same views, the
 * later call wins for each property it sets.
 */
package com.heytap.common.ad.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.common.ad.R
import com.heytap.common.ad.bean.AdDesignThemeRes
import com.heytap.common.ad.bean.YoliAdImmerseColorCfg
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom
import com.heytap.common.ad.widget.AppInfoTextView
import com.heytap.common.ad.widget.DoubleLineAppInfoView
import com.heytap.common.ad.widget.SingleLineAppInfoView
import com.heytap.common.image.widget.DrawableView
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo
import com.heytap.yoli.component.utils.ContextHelper
import com.heytap.yoli.component.utils.ViewBackgroundHelper
import yb.Logger
import z9.AppContextHolder
import zc.ViewStyler

/**
 * Has no instance state. Every entry point and helper lives in the companion object, so callers
 * use it without creating an instance.
 */
class YoliAdImmerseHelper {
    companion object {
        /**
         * Log tag used by both entry points, which log the style they were called with.
         */
        private const val TAG = "YoliAdImmerseHelper"

        /**
         * Acts only for styles 3, 20, 9 and 22; any other style only logs and returns. Within a
         * branch, isImmerseView chooses between the immerse and non-immerse resources, and
         * iconColor then picks one of two immerse variants. vAdIcon is cast to DrawableView for
         * styles 3 and 22 and to ImageView for style 20, so callers of those styles must pass a
         * view of the matching type or null, or the cast throws.
         */
        fun handleImmerseConfig(
            immerseColorCfg: YoliAdImmerseColorCfg,
            style: Int,
            view: View?,
            tvAdTitle: TextView?,
            tvAdDesc: TextView?,
            tvAdStartAndComment: TextView?,
            tv_app_info: SingleLineAppInfoView?,
            ll_layout_app_info: DoubleLineAppInfoView?,
            tv_ad_download_origin_package_name: AppInfoTextView?,
            tv_ad_download_developer_name_from: AppInfoTextView?,
            vAdIcon: View?,
            ivAdIconBackground: View?,
            clickEnhanceActive: Boolean = false
        ) {
            Logger.info(TAG, "handleImmerseConfig style:$style")
            when (style) {
                3 -> {
                    // With clickEnhanceActive set, styles 3, 20 and 9 return before touching any
                    // view, so the card keeps whatever styling it already had.
                    if (clickEnhanceActive) return
                    // Style 3 has three outcomes (immerse with iconColor true, immerse with
                    // iconColor false, and non-immerse), and each sets background, text colors and
                    // icon image from its own resource set.
                    if (immerseColorCfg.isImmerseView) {
                        if (immerseColorCfg.iconColor) {
                            view?.setBackgroundResource(2131231611)
                            tvAdTitle?.setTextColor(tvAdTitle.resources.getColor(2131102292, null))
                            tvAdDesc?.setTextColor(tvAdDesc.resources.getColor(2131102274, null))
                            tvAdStartAndComment?.setTextColor(tvAdStartAndComment.resources.getColor(2131102274, null))
                            tv_app_info?.setTextColor(2131102274)
                            // Only this variant also sets the divider color and calls show() on
                            // the package-name and developer views; the other two style-3 variants
                            // change only their text color.
                            tv_ad_download_origin_package_name?.apply {
                                setTextColor(ContextCompat.getColor(this.context, 2131102274))
                                setDividerColor(2131102274)
                                show()
                            }
                            tv_ad_download_developer_name_from?.apply {
                                setTextColor(ContextCompat.getColor(this.context, 2131102274))
                                setDividerColor(2131102274)
                                show()
                            }
                            (vAdIcon as DrawableView?)?.setImageResource(2131232478)
                        } else {
                            view?.setBackgroundResource(2131231612)
                            tvAdTitle?.setTextColor(tvAdTitle.resources.getColor(2131102242, null))
                            tvAdDesc?.setTextColor(tvAdDesc.resources.getColor(2131102272, null))
                            tvAdStartAndComment?.setTextColor(tvAdStartAndComment.resources.getColor(2131102272, null))
                            tv_app_info?.setTextColor(2131102272)
                            tv_ad_download_origin_package_name?.apply {
                                setTextColor(ContextCompat.getColor(this.context, 2131102272))
                            }
                            tv_ad_download_developer_name_from?.apply {
                                setTextColor(ContextCompat.getColor(this.context, 2131102272))
                            }
                            (vAdIcon as DrawableView?)?.setImageResource(2131232479)
                        }
                    } else {
                        view?.setBackgroundResource(2131231610)
                        tvAdTitle?.setTextColor(tvAdTitle.resources.getColor(2131099843, null))
                        tvAdDesc?.setTextColor(tvAdDesc.resources.getColor(2131099839, null))
                        tvAdStartAndComment?.setTextColor(tvAdStartAndComment.resources.getColor(2131099839, null))
                        tv_app_info?.setTextColor(2131099839)
                        tv_ad_download_origin_package_name?.apply {
                            setTextColor(ContextCompat.getColor(this.context, 2131099839))
                        }
                        tv_ad_download_developer_name_from?.apply {
                            setTextColor(ContextCompat.getColor(this.context, 2131099839))
                        }
                        (vAdIcon as DrawableView?)?.setImageResource(2131232476)
                    }
                }
                // Style 20 sets a fixed background and takes its text colors from the config's
                // titleColor and subTitleColor values, so those apply whether or not the view is
                // immersive. The start-and-comment line and the description share subTitleColor,
                // and only the icon image depends on the two flags.
                20 -> {
                    if (clickEnhanceActive) return
                    view?.setBackgroundResource(2131099888)
                    tvAdStartAndComment?.setTextColor(immerseColorCfg.subTitleColor)
                    tvAdTitle?.setTextColor(immerseColorCfg.titleColor)
                    tvAdDesc?.setTextColor(immerseColorCfg.subTitleColor)
                    if (immerseColorCfg.isImmerseView) {
                        if (immerseColorCfg.iconColor) {
                            (vAdIcon as ImageView?)?.setImageResource(2131232478)
                        } else {
                            (vAdIcon as ImageView?)?.setImageResource(2131232479)
                        }
                    } else {
                        (vAdIcon as ImageView?)?.setImageResource(2131232476)
                    }
                }
                9 -> {
                    if (clickEnhanceActive) return
                    // For an immersive view iconColor decides the variant; otherwise the app's
                    // dark-mode state, read through the application context, decides. For example,
                    // isImmerseView false with dark mode on takes this first variant, the same one
                    // as isImmerseView true with iconColor true.
                    if (if (immerseColorCfg.isImmerseView) immerseColorCfg.iconColor else AppUtilsVideo.isDarkMode(AppContextHolder.getInstance().getContext())) {
                        tvAdDesc?.setTextColor(tvAdDesc.resources.getColor(2131102292, null))
                        tvAdTitle?.setTextColor(tvAdTitle.resources.getColor(2131102274, null))
                        tvAdTitle?.setCompoundDrawablesWithIntrinsicBounds(ContextHelper.getDrawable(2131231574), null, null, null)
                        // The placeholder icon is looked up by id inside view and gets the same
                        // resource as both background and placeholder image. Nothing happens if
                        // view is null or holds no view with that id.
                        view?.let {
                            val ivAdPlaceHolderIcon: DrawableView? = it.findViewById(R.id.iv_ad_place_holder_icon)
                            ivAdPlaceHolderIcon?.setBackgroundResource(2131231576)
                        }
                        view?.let {
                            val ivAdPlaceHolderIcon: DrawableView? = it.findViewById(R.id.iv_ad_place_holder_icon)
                            ivAdPlaceHolderIcon?.setPlaceholderImage(2131231576)
                        }
                        // The double-line app-info row gets one value for text and divider, and
                        // its link color is the same in both style-9 variants.
                        ll_layout_app_info?.setTextColor(2131102269)
                        ll_layout_app_info?.setDividerColor(2131102269)
                        ll_layout_app_info?.setLinkColor(2131099846)
                    } else {
                        tvAdDesc?.setTextColor(tvAdDesc.resources.getColor(2131102242, null))
                        tvAdTitle?.setTextColor(tvAdTitle.resources.getColor(2131102272, null))
                        tvAdTitle?.setCompoundDrawablesWithIntrinsicBounds(ContextHelper.getDrawable(2131231573), null, null, null)
                        view?.let {
                            val ivAdPlaceHolderIcon: DrawableView? = it.findViewById(R.id.iv_ad_place_holder_icon)
                            ivAdPlaceHolderIcon?.setBackgroundResource(2131231575)
                        }
                        view?.let {
                            val ivAdPlaceHolderIcon: DrawableView? = it.findViewById(R.id.iv_ad_place_holder_icon)
                            ivAdPlaceHolderIcon?.setPlaceholderImage(2131231575)
                        }
                        ll_layout_app_info?.setTextColor(2131102267)
                        ll_layout_app_info?.setDividerColor(2131102267)
                        ll_layout_app_info?.setLinkColor(2131099846)
                    }
                }
                // Style 22 has no clickEnhanceActive check, so it runs even when that flag is set.
                // It is the only style that paints ivAdIconBackground, and it never changes view's
                // background or the app-info rows.
                22 -> {
                    if (immerseColorCfg.isImmerseView) {
                        if (immerseColorCfg.iconColor) {
                            tvAdTitle?.setTextColor(tvAdTitle.resources.getColor(2131102292, null))
                            tvAdDesc?.setTextColor(tvAdDesc.resources.getColor(2131102274, null))
                            tvAdStartAndComment?.setTextColor(tvAdStartAndComment.resources.getColor(2131102274, null))
                            (vAdIcon as DrawableView?)?.setImageResource(2131232478)
                            ivAdIconBackground?.setBackgroundResource(2131102253)
                        } else {
                            tvAdTitle?.setTextColor(tvAdTitle.resources.getColor(2131102242, null))
                            tvAdDesc?.setTextColor(tvAdDesc.resources.getColor(2131102272, null))
                            tvAdStartAndComment?.setTextColor(tvAdStartAndComment.resources.getColor(2131102272, null))
                            (vAdIcon as DrawableView?)?.setImageResource(2131232479)
                            ivAdIconBackground?.setBackgroundResource(2131102264)
                        }
                    } else {
                        tvAdTitle?.setTextColor(tvAdTitle.resources.getColor(2131102344, null))
                        tvAdDesc?.setTextColor(tvAdDesc.resources.getColor(2131102273, null))
                        tvAdStartAndComment?.setTextColor(tvAdStartAndComment.resources.getColor(2131102273, null))
                        (vAdIcon as DrawableView?)?.setImageResource(2131232476)
                        ivAdIconBackground?.setBackgroundResource(2131099899)
                    }
                }
            }
        }

        /**
         * Works in two passes. The first sets a baseline for every style: transparent containers,
         * title in color1, description in color2, the download button, visible app-info rows,
         * placeholders and install progress. The second pass, chosen by style, may swap the title
         * and description colors and replace the content background. Unlike handleImmerseConfig it
         * has no early return, and unlisted styles fall to the else branch. App-info rows and
         * placeholders are only restyled while visible, so hidden ones keep their previous colors.
         */
        fun handleDesignThemeRes(
            designThemeRes: AdDesignThemeRes,
            style: Int,
            adBottomViewContainer: ViewGroup?,
            ll_ad_content: View?,
            vAdIcon: DrawableView?,
            vAdCover: DrawableView?,
            tvAdDesc: TextView?,
            tvAdTitle: TextView?,
            btn_ad_download: TextView?,
            tv_ad_download_origin_package_name: AppInfoTextView?,
            tv_app_info: SingleLineAppInfoView?,
            tv_yoli_source: AppInfoTextView?,
            tv_ad_download_developer_name_from: AppInfoTextView?,
            ll_layout_app_info: DoubleLineAppInfoView?,
            adActionWrapper: View?,
            ivAdIconBackground: View?,
            installProgress: BrowserInstallProgressCustom?
        ) {
            Logger.info(TAG, "handleDesignThemeRes style:$style designThemeRes:$designThemeRes")
            // The bottom container is made transparent for every style so the card's own
            // background shows through.
            adBottomViewContainer?.setBackgroundColor(Color.TRANSPARENT)
            ivAdIconBackground?.setBackgroundColor(designThemeRes.color3)
            tvAdTitle?.setTextColor(designThemeRes.color1)
            tvAdDesc?.setTextColor(designThemeRes.color2)
            if (btn_ad_download != null) {
                btn_ad_download.setTextColor(designThemeRes.color2)
                // The background is mutated first, so the stroke or tint does not spread to other
                // views sharing the same drawable state. A GradientDrawable gets a 0.66dp stroke
                // in color2; any other drawable is tinted with color2 as a whole.
                val background = btn_ad_download.background?.mutate()
                if (background != null) {
                    if (background is GradientDrawable) {
                        background.setStroke(dp2px(btn_ad_download.context, 0.66f), designThemeRes.color2)
                    } else {
                        background.setTint(designThemeRes.color2)
                    }
                }
            }
            // Only a visible package-name view is restyled: color2 for the divider and color1 for
            // links, then show() is called.
            tv_ad_download_origin_package_name?.apply {
                if (visibility == TextView.VISIBLE) {
                    val dividerLine = ColorStateList.valueOf(designThemeRes.color2)
                    setDividerColor(dividerLine)
                    val linkColor = ColorStateList.valueOf(designThemeRes.color1)
                    setLinkColor(linkColor)
                    show()
                }
            }
            // The action icon is tinted with color2 only when adActionWrapper is an ImageView and
            // is visible; any other view type is left as it is.
            if (adActionWrapper is ImageView) {
                if (adActionWrapper.visibility == View.VISIBLE) {
                    ViewStyler.setDrawableTint(adActionWrapper, 2131232477, designThemeRes.color2)
                }
            }
            tv_app_info?.apply {
                if (visibility == TextView.VISIBLE) {
                    // If the theme's color1 equals this color resource, a fixed link color
                    // resource is used instead; otherwise color1 itself becomes the link color.
                    val color = ContextHelper.getColor(2131102324)
                    if (designThemeRes.color1 != color) {
                        val linkColor = ColorStateList.valueOf(designThemeRes.color1)
                        setLinkColor(linkColor)
                    } else {
                        setLinkColor(2131099845)
                    }
                    val dividerLine = ColorStateList.valueOf(designThemeRes.color2)
                    setDividerColor(dividerLine)
                    setTextColor(ColorStateList.valueOf(designThemeRes.color2))
                    show(appInfoBean)
                }
            }
            // The source and developer rows go through setAppInfoColor, which applies the same
            // visible-only link, divider and text rule as the inline blocks here.
            tv_yoli_source?.let { setAppInfoColor(it, designThemeRes) }
            tv_ad_download_developer_name_from?.let { setAppInfoColor(it, designThemeRes) }
            ll_layout_app_info?.apply {
                if (visibility == TextView.VISIBLE) {
                    val color = ContextHelper.getColor(2131102324)
                    if (designThemeRes.color1 != color) {
                        setLinkColor(ColorStateList.valueOf(designThemeRes.color1))
                    } else {
                        setLinkColor(2131099845)
                    }
                    setDividerColor(ColorStateList.valueOf(designThemeRes.color2))
                    setTextColor(ColorStateList.valueOf(designThemeRes.color2))
                    show(appInfoBean)
                }
            }
            // Icon and cover placeholders become a solid ColorDrawable in color6, but only for
            // views that are visible.
            if (vAdIcon != null && vAdIcon.visibility == View.VISIBLE) {
                vAdIcon.setPlaceholderImage(ColorDrawable(designThemeRes.color6))
            }
            if (vAdCover != null && vAdCover.visibility == View.VISIBLE) {
                vAdCover.setPlaceholderImage(ColorDrawable(designThemeRes.color6))
            }
            // The install progress view receives the whole theme object rather than single colors.
            installProgress?.setDesignThemeRes(designThemeRes)
            // Clearing the content background before the switch means styles 1, 4, 10, 301, 20 and
            // 9 end up transparent. Styles 21, 22, 3, 26 and any unlisted style then replace it
            // with a rounded background.
            ll_ad_content?.setBackgroundColor(Color.TRANSPARENT)
            when (style) {
                1,
                4,
                10,
                301 -> {
                    ll_ad_content?.setBackgroundColor(Color.TRANSPARENT)
                }
                // Style 20 reverses the baseline text colors (description in color1, title in
                // color2) and keeps the content transparent.
                20 -> {
                    ll_ad_content?.setBackgroundColor(Color.TRANSPARENT)
                    tvAdDesc?.setTextColor(designThemeRes.color1)
                    btn_ad_download?.setTextColor(designThemeRes.color2)
                    tvAdTitle?.setTextColor(designThemeRes.color2)
                }
                // Styles 21 and 22 also swap the title and description colors and give the content
                // a rounded background in color3 with an 8f corner value. Styles 3 and 26 do the
                // same with 12f.
                21,
                22 -> {
                    tvAdTitle?.setTextColor(designThemeRes.color2)
                    tvAdDesc?.setTextColor(designThemeRes.color1)
                    ll_ad_content?.let {
                        ViewBackgroundHelper.applyCornerBackground(it, designThemeRes.color3, 8f)
                    }
                }
                3,
                26 -> {
                    tvAdTitle?.setTextColor(designThemeRes.color2)
                    tvAdDesc?.setTextColor(designThemeRes.color1)
                    ll_ad_content?.let {
                        ViewBackgroundHelper.applyCornerBackground(it, designThemeRes.color3, 12f)
                    }
                }
                // Style 9 keeps the baseline title and description colors and only adds a leading
                // drawable, tinted with color2, to the description.
                9 -> {
                    ll_ad_content?.setBackgroundColor(Color.TRANSPARENT)
                    // The drawable is mutated and tinted before it is attached, so other users of
                    // the same drawable keep their color.
                    val open_vip_drawable = ContextHelper.getDrawable(2131231574)?.mutate()
                    open_vip_drawable?.setTint(designThemeRes.color2)
                    tvAdDesc?.setCompoundDrawablesWithIntrinsicBounds(open_vip_drawable, null, null, null)
                }
                else -> {
                    ll_ad_content?.let {
                        ViewBackgroundHelper.applyCornerBackground(it, designThemeRes.color3, 12f)
                    }
                }
            }
        }

        /**
         * Converts dp to pixels by display density, adding 0.5 before truncation so the result
         * rounds to the nearest pixel. For example, 0.66dp at density 3.0 gives 0.66*3+0.5=2.48,
         * so 2px; at density 2.0 it gives 1.82, so 1px.
         */
        private fun dp2px(context: Context, dp: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }

        /**
         * Restyles one app-info view only if it is visible. The link color is color1 unless color1
         * equals the compared color resource, in which case a fixed link resource is used. Divider
         * and text take color2, and show() is called last, after all colors are set. Hidden views
         * are left untouched.
         */
        private fun setAppInfoColor(view: AppInfoTextView, colorRes: AdDesignThemeRes) {
            if (view.visibility == TextView.VISIBLE) {
                val linkColor = ColorStateList.valueOf(colorRes.color1)
                val color = ContextHelper.getColor(2131102324)
                if (colorRes.color1 != color) {
                    view.setLinkColor(linkColor)
                } else {
                    view.setLinkColor(2131099845)
                }
                val dividerLine = ColorStateList.valueOf(colorRes.color2)
                view.setDividerColor(dividerLine)
                view.setTextColor(ColorStateList.valueOf(colorRes.color2))
                view.show()
            }
        }
    }
}
