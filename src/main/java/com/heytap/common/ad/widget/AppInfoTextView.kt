/*
 * Builds a line of ad app details (name, version, developer) followed by tappable links for
 * privacy policy, permissions and app description, joined by full-width bar dividers. Callers set
 * options through chained setters and init, then call show. show clears the text and rebuilds all
 * of it from the current settings, so changes take effect only on the next show. A link tap either
 * opens a web page through WebNavigator or, when only local data is present, opens a bottom sheet
 * dialog. Each link tap is also reported to the IOnClickAction listener with a type string.
 */
package com.heytap.common.ad.widget

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.common.ad.bean.PkgPermissBean
import com.heytap.yoli.component.bean.AppInfoBean
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ShowWhenLockedHelper
import com.dalreren.perftest.WebNavigator

open class AppInfoTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attributeSet, defStyle) {
    private var mAppInfo: AppInfoBean? = null
    private var mIOnClickAction: IOnClickAction? = null
    /**
     * Captured once at construction from the view's text colors, so dividers match the plain text
     * unless setDividerColor is called.
     */
    private var dividerColor: ColorStateList = textColors
    private var linkColor: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bizcom_ad_app_link))
    private var isDoubleRow = false

    /**
     * Kept so a new sheet of the same kind dismisses the previous one instead of stacking.
     */
    private var mPkgDescDialog: COUIBottomSheetDialogFragment? = null
    private var mPkgPermissionDialog: COUIBottomSheetDialogFragment? = null
    /**
     * When true, a divider is placed before each link even if no text precedes it.
     */
    private var mIsNeedJumpPrefix = false

    private var mIsNeedAppName = true // 是否显示app名称
    private var mIsNeedDeveloper = true // 是否显示开发者



    /**
     * Only stores the data and listener; nothing is drawn until show is called.
     */
    fun init(appInfo: AppInfoBean?, iOnClickAction: IOnClickAction?): AppInfoTextView {
        mAppInfo = appInfo
        mIOnClickAction = iOnClickAction

        return this
    }

    /**
     * The weight-500 typeface is set only on API 28 and later; older devices keep the current
     * typeface. Dividers ignore this and draw with the normal typeface.
     */
    fun needTypefaceBold(): AppInfoTextView {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            typeface = Typeface.create(Typeface.SANS_SERIF, 500, false)
        }
        return this
    }

    fun setDividerColor(@ColorRes color: Int): AppInfoTextView {
        return setDividerColor(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
    }

    fun setDividerColor(colorStateList: ColorStateList): AppInfoTextView {
        dividerColor = colorStateList
        return this
    }

    fun setLinkColor(@ColorRes color: Int): AppInfoTextView {
        return setLinkColor(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
    }

    fun setLinkColor(colorStateList: ColorStateList): AppInfoTextView {
        linkColor = colorStateList
        return this
    }

    /**
     * Unlike the other setters this does not return the view, so it cannot be chained. When true,
     * the developer moves from the first row to a second line after the links.
     */
    fun setDoubleRowDisplay(isDouble: Boolean) {
        isDoubleRow = isDouble
    }

    fun setNeedAppName(needAppName: Boolean): AppInfoTextView {
        mIsNeedAppName = needAppName
        return this
    }

    fun setNeedDeveloper(needDeveloper: Boolean): AppInfoTextView {
        mIsNeedDeveloper = needDeveloper
        return this
    }

    fun setNeedJumpPrefix(isNeedJumpPrefix: Boolean): AppInfoTextView {
        mIsNeedJumpPrefix = isNeedJumpPrefix
        return this
    }

    fun show() {
        // Clearing first is what makes show repeatable without duplicating content.
        text = ""
        mAppInfo?.apply {
            if (mIsNeedAppName && !TextUtils.isEmpty(appName)) {
                append(appName)
            }
            if (!TextUtils.isEmpty(versionName)) {
                // Dividers go only between items, never at the start, so each item checks whether
                // any text has been appended yet.
                if (!TextUtils.isEmpty(text)) {
                    // The divider is a click span with an empty action, so it takes dividerColor
                    // and the normal typeface but does nothing on tap.
                    appendClickSpan("｜", dividerColor) {}
                }
                append(versionName + " " + context.resources.getString(R.string.app_info_version))
            }
            // In double-row mode the developer is skipped here and added at the end.
            if (!isDoubleRow && mIsNeedDeveloper && !TextUtils.isEmpty(developer)) {
                if (!TextUtils.isEmpty(text)) {
                    appendClickSpan("｜", dividerColor) {}
                }
                append(developer)
            }
            // Set by any link below; it decides whether the transparent trailing divider is added.
            var isNeedShowLink = false
            if (!TextUtils.isEmpty(privacyJump)) {
                isNeedShowLink = true
                if (!TextUtils.isEmpty(text) || mIsNeedJumpPrefix) {
                    appendClickSpan("｜", dividerColor) {}
                }
                appendClickSpan(context.resources.getString(R.string.bizcom_ad_privacy), linkColor) {
                    jumpToH5(privacyJump!!, context.resources.getString(R.string.bizcom_ad_privacy))
                    mIOnClickAction?.onClick(this@AppInfoTextView, "privacyPolicy")
                }
            }
            if (!TextUtils.isEmpty(permissionJump)) {
                isNeedShowLink = true
                if (!TextUtils.isEmpty(text) || mIsNeedJumpPrefix) {
                    appendClickSpan("｜", dividerColor) {}
                }
                appendClickSpan(context.resources.getString(R.string.bizcom_ad_permission), linkColor) {
                    jumpToH5(permissionJump!!, context.resources.getString(R.string.bizcom_ad_permission))
                    mIOnClickAction?.onClick(this@AppInfoTextView, "devicePermission")
                }
            }
            // The local permission list is used only when there is no permission URL, so at most
            // one permission link appears.
            if (!TextUtils.isEmpty(pkgPermiss) && TextUtils.isEmpty(permissionJump)) {
                isNeedShowLink = true
                if (!TextUtils.isEmpty(text) || mIsNeedJumpPrefix) {
                    appendClickSpan("｜", dividerColor) {}
                }
                appendClickSpan(context.resources.getString(R.string.bizcom_ad_permission), linkColor) {
                    showPkgPermission(pkgPermiss!!)
                    mIOnClickAction?.onClick(this@AppInfoTextView, "devicePermission")
                }
            }

            if (!TextUtils.isEmpty(appDescUrl)) {
                isNeedShowLink = true
                if (!TextUtils.isEmpty(text) || mIsNeedJumpPrefix) {
                    appendClickSpan("｜", dividerColor) {}
                }
                appendClickSpan(context.resources.getString(R.string.bizcom_ad_app_desc), linkColor) {
                    jumpToH5(appDescUrl!!, context.resources.getString(R.string.bizcom_ad_app_desc))
                    mIOnClickAction?.onClick(this@AppInfoTextView, "appDescUrl")
                }
            }
            // Likewise, the local description dialog is used only when no description URL exists.
            if (!TextUtils.isEmpty(desc) && TextUtils.isEmpty(appDescUrl)) {
                isNeedShowLink = true
                if (!TextUtils.isEmpty(text) || mIsNeedJumpPrefix) {
                    appendClickSpan("｜", dividerColor) {}
                }
                appendClickSpan(context.resources.getString(R.string.bizcom_ad_app_desc), linkColor) {
                    showPkgDescDialogPanel(PkgDescDialogFragment.newInstance(desc!!))
                    mIOnClickAction?.onClick(this@AppInfoTextView, "appDescUrl")
                }
            }
            // Adds an invisible bar after the links whose tap goes to onClickEmpty. Example: name
            // "Foo", version "1.2", developer "Dev", a privacy URL and default flags give "Foo｜1.2
            // <version label>｜Dev｜<privacy label>" plus one transparent "｜".
            if (isNeedShowLink) {
                val noLinkColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bizcom_ad_color_transparent))
                appendClickSpan("｜", noLinkColor) {
                    mIOnClickAction?.onClickEmpty(this@AppInfoTextView)
                }
            }

            if (isDoubleRow && mIsNeedDeveloper && !TextUtils.isEmpty(developer)) {
                append("\n")
                append(developer)
            }
            // Needed for ClickableSpan taps to reach onClick. It is set whenever app info exists,
            // even without links.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // If app info is null or every field is empty, the text stays empty and the view is
        // hidden.
        visibility = if (!TextUtils.isEmpty(text)) {
            if (BuildConfigReader.DEBUG) {
                Logger3.log(TAG, "show text = $text")
            }
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * An empty URL does nothing. If startUnlockIfFlagged returns true, the page is not opened on
     * this tap.
     */
    private fun jumpToH5(url: String, title: String) {
        if (!TextUtils.isEmpty(url)) {
            if (ShowWhenLockedHelper.startUnlockIfFlagged(context)) {
                return
            }
            // Uses the application context, so the page opens independently of this view's
            // activity.
            WebNavigator.navigateToH5(context.applicationContext, url, null, title, false, -1)
        }
    }

    /**
     * 系统应用权限申请
     */
    private fun showPkgPermission(pkgPermiss: String) {
        // Like jumpToH5, nothing is shown on this tap when startUnlockIfFlagged returns true.
        if (ShowWhenLockedHelper.startUnlockIfFlagged(context)) {
            return
        }
        if (!TextUtils.isEmpty(pkgPermiss)) {
            val permissBeans: MutableList<List<CharSequence>> = ArrayList()
            // Expects comma-separated permission names with no surrounding spaces; each name is
            // looked up as given.
            val permissions = pkgPermiss.split(",").toTypedArray()
            val pm = context.packageManager
            for (permissionName in permissions) {
                try {
                    val permissionInfo = pm.getPermissionInfo(permissionName, 0)
                    val loadLabel = permissionInfo.loadLabel(pm)
                    val loadDescription = permissionInfo.loadDescription(pm)
                    // Permissions without a description are dropped, so each entry is always a
                    // [label, description] pair.
                    if (loadDescription != null) {
                        permissBeans.add(mutableListOf<CharSequence>(loadLabel, loadDescription))
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger3.log(TAG, e.toString())
                }
            }
            // If no name resolved to a described permission, no dialog opens at all.
            if (!permissBeans.isEmpty()) {
                showPkgPermissionDialogPanel(PkgPermissDialogFragment.newInstance(PkgPermissBean(permissBeans)))
            }
        }
    }

    /**
     * A null clickText appends nothing. Only the color state list's default color is used, so
     * pressed or disabled states do not change the span color.
     */
    private fun appendClickSpan(clickText: String?, color: ColorStateList, isUnderline: Boolean = false, clickAction: () -> Unit): TextView {
        clickText?.let {
            // 0..length gives first 0 and last length, so the span covers the whole string.
            val text = clickSpan(it, 0..it.length, color.defaultColor, isUnderline, clickAction)
            append(text)
        }
        return this
    }

    private fun clickSpan(
        clickStr: String,
        range: IntRange,
        color: Int = Color.RED,
        isUnderline: Boolean = false,
        clickAction: () -> Unit
    ): CharSequence {
        val value = SpannableString(clickStr)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = isUnderline
                // Keeps dividers at normal weight even after needTypefaceBold changes the view
                // typeface.
                if (clickStr == "｜") {
                    ds.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onClick(widget: View) {
                clickAction()
            }
        }
        // The exclusive flags keep text appended later from extending this span.
        value.setSpan(clickSpan, range.first, range.last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return value
    }

    /*========================================应用说明和权限 Dialog start==============================================*/
    private fun showPkgDescDialogPanel(fragment: COUIPanelFragment) {
        mPkgDescDialog?.dismiss()
        mPkgDescDialog = COUIBottomSheetDialogFragment().apply {
            setMainPanelFragment(fragment)
        }
        mPkgDescDialog?.show((context as FragmentActivity).supportFragmentManager, "DIALOG_DESC_TAG")
    }

    private fun showPkgPermissionDialogPanel(fragment: COUIPanelFragment) {
        mPkgPermissionDialog?.dismiss()
        mPkgPermissionDialog = COUIBottomSheetDialogFragment().apply {
            setMainPanelFragment(fragment)
        }
        // Uses a different tag from the description sheet, and each kind dismisses only its own
        // previous sheet.
        mPkgPermissionDialog?.show((context as FragmentActivity).supportFragmentManager, "DIALOG_FRAGMENT_TAG")
    }
    /*========================================应用说明和权限 Dialog end==============================================*/

    interface IOnClickAction {
        fun onClick(view: View, type: String)

        fun onClickEmpty(view: View)
    }

    companion object {
        private const val TAG = "AppInfoTextView"
    }
}
