/*
 * Reports screen and window sizes, orientation, system bar heights and view positions, and places
 * temporary bubble views, all from static calls on one object. Sizes come from the WindowManager
 * of the shared Application: the compute methods query it directly, and the public getters return
 * the cached values instead once updateAppScreenSize or updateDeviceScreenSize has filled them.
 * The navigation bar height checks combine platform dimension resources with comparisons between
 * the real display size and the app window. attachTempBubbleToView adds a bubble, positions it
 * after its first layout through relative bounds, and can remove it after a delay. One shared
 * timestamp throttles rapid clicks.
 */
package com.dalreren.perftest

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.heytap.common.utils.getPx
import com.heytap.yoli.component.utils.isSplitScreenHalfHeight

object ScreenUtils2 {
    private const val TAG = "NewScreenUtils"
    /**
     * The four size caches use 0 to mean "not filled". While a cache is 0 its getter recomputes on
     * every call. Only the two update methods write them, so after that a getter returns the
     * stored value until the next update.
     */
    private var cachedDeviceScreenWidth = 0
    private var cachedDeviceScreenHeight = 0
    private var cachedAppScreenWidth = 0
    private var cachedAppScreenHeight = 0
    /**
     * Shared by every isThrottled caller, so one throttle window covers all of them. It starts at
     * 0, so the first check always passes.
     */
    private var lastThrottleTime: Long = 0

    /**
     * 获取设备的总宽度。
     *
     * 需要注意的是：
     * 1. 获得的总的像素宽度，会多出系统导航栏的部分。
     */
    private fun computeDeviceScreenWidth(): Int {
        // If the service is missing the method returns 0, which the getters treat as uncached, so
        // they try again on the next call.
        val windowManager =
            getApplication().getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return 0
        val width: Int
        // From API 30 on, the bounds of the maximum window metrics are used. Earlier releases use
        // the real size of the default display, which includes system decoration areas.
        width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.maximumWindowMetrics.bounds.width()
        } else {
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            point.x
        }
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "getDeviceScreenWidth: deviceScreenWidth = $width")
        }
        return width
    }

    /**
     * 获得设备的总高度。
     *
     * 需要注意的是：
     * 1. 获得的总的像素高度，会多出系统导航栏的部分。
     */
    private fun computeDeviceScreenHeight(): Int {
        val windowManager =
            getApplication().getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return 0
        val height: Int
        height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.maximumWindowMetrics.bounds.height()
        } else {
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            point.y
        }
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "getDeviceScreenHeight: deviceScreenWidth = $height")
        }
        return height
    }

    /**
     * 获得应用窗口可用的宽度。
     */
    private fun computeAppScreenWidth(): Int {
        val windowManager =
            getApplication().getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return 0
        val width: Int
        // From API 30 on, the current window's bounds are used. Earlier releases use getSize,
        // which gives the app's area rather than the real display size.
        width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val point = Point()
            windowManager.defaultDisplay.getSize(point)
            point.x
        }
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "getAppScreenWidth: appScreenWidth = $width")
        }
        return width
    }

    /**
     * 获得应用窗口可用的高度。
     */
    private fun computeAppScreenHeight(): Int {
        val windowManager =
            getApplication().getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return 0
        val height: Int
        height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val point = Point()
            windowManager.defaultDisplay.getSize(point)
            point.y
        }
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "getAppScreenHeight: appScreenHeight = $height")
        }
        return height
    }

    /**
     * 获得应用窗口的可用的宽度(去除了导航)
     */
    @JvmStatic
    fun getAppScreenWidth(): Int =
        if (cachedAppScreenWidth == 0) computeAppScreenWidth() else cachedAppScreenWidth

    /**
     * 获得应用窗口的可用的高度(去除了导航)
     */
    @JvmStatic
    fun getAppScreenHeight(): Int =
        if (cachedAppScreenHeight == 0) computeAppScreenHeight() else cachedAppScreenHeight

    /**
     * 获取屏幕的总宽度(包括导航)
     */
    @JvmStatic
    fun getDeviceScreenWidth(): Int =
        if (cachedDeviceScreenWidth == 0) computeDeviceScreenWidth() else cachedDeviceScreenWidth

    /**
     * 获得屏幕的总高度(包括导航)
     *
     * 需要注意的是：
     * 1. 获得的总的像素高度，会多出系统导航栏的部分。
     */
    @JvmStatic
    fun getDeviceScreenHeight(): Int =
        if (cachedDeviceScreenHeight == 0) computeDeviceScreenHeight() else cachedDeviceScreenHeight

    /**
     * 判断当前是否横屏
     */
    @JvmStatic
    fun isLandscape(): Boolean {
        // Reads the Application's configuration, not an Activity's. Any other value, such as
        // undefined, makes both isLandscape and isPortrait return false.
        return getApplication().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * 判断当前是否竖屏
     */
    @JvmStatic
    fun isPortrait(): Boolean {
        return getApplication().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 设置当前横屏
     */
    @JvmStatic
    fun setLandscapeOrientation(activity: Activity?) {
        activity ?: return
        // A null activity is ignored. Otherwise the activity's requested orientation is replaced.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * 设置当前竖屏
     */
    @JvmStatic
    fun setPortraitOrientation(activity: Activity?) {
        activity ?: return
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 当前activity是否变为了全屏的模式
     */
    @JvmStatic
    fun isFullScreenWindow(activity: Activity?): Boolean {
        activity ?: return false
        // Only the window's FLAG_FULLSCREEN bit is tested. Flags that setSystemUiFullScreen writes
        // to the decor view's systemUiVisibility do not affect this result.
        return (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    /**
     * 是否拥有底部导航栏
     *
     */
    fun hasNavigationBar(activity: Activity?): Boolean {
        activity ?: return false
        val windowManager = activity.windowManager
        val defaultlDisplay = windowManager.defaultDisplay
        val rectDisplay = DisplayMetrics()
        // 整个屏幕尺寸（包含虚拟按键）
        defaultlDisplay.getRealMetrics(rectDisplay)
        val realHeight = rectDisplay.heightPixels
        val realWidth = rectDisplay.widthPixels
        // 应用程序的屏幕尺寸(不包含虚拟按键)
        val rectApp = DisplayMetrics()
        defaultlDisplay.getMetrics(rectApp)
        val appHeight = rectApp.heightPixels
        val appWidth = rectApp.widthPixels
        // A bar is assumed when the real metrics exceed the app metrics on either axis. For
        // example, a real size of 1080x2400 against an app size of 1080x2280 gives true.
        return realWidth - appWidth > 0 || realHeight - appHeight > 0
    }

    /**
     * 获得系统默认的状态栏高度
     */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        context ?: return 0
        var statusBarHeight = 0
        kotlin.runCatching {
            // getIdentifier returns 0 when the platform has no such dimension, and the height then
            // stays 0. Any exception is logged and 0 is returned.
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
        }.onFailure { throwable ->
            Logger2.error(TAG, "getStatusBarHeight error: ${throwable.localizedMessage}")
        }
        return statusBarHeight
    }

    /**
     * 获取底部导航栏的实时高度
     */
    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getCurrentNavigationBarHeight(activity: Activity?): Int {
        activity ?: return 0
        var navigationBarHeight = 0
        kotlin.runCatching {
            // A split screen at half height uses the portrait dimension name even when the device
            // itself is not in portrait.
            val name = if (isContextPortrait(activity) || isSplitScreenHalfHeight(activity)) {
                "navigation_bar_height"
            } else {
                "navigation_bar_height_landscape"
            }
            val resourceId = activity.resources.getIdentifier(name, "dimen", "android")
            // The resource must exist, the display must show extra space beyond the app, and the
            // window must look resized, or the result stays 0. For example, with a resource height
            // of 126 and both checks true, 126 is returned.
            if (resourceId > 0 && hasNavigationBar(activity) && isWindowResized(activity)) {
                navigationBarHeight = activity.resources.getDimensionPixelSize(resourceId)
            }
        }.onFailure { throwable ->
            Logger2.debug(TAG, "getCurrentNavigationBarHeight error: ${throwable.localizedMessage}")
        }
        return navigationBarHeight
    }

    /**
     * 获取系统默认的底部导航栏高度,
     */
    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int {
        context ?: return 0
        var height = 0
        kotlin.runCatching {
            // Unlike getCurrentNavigationBarHeight, this returns the platform dimension without
            // checking whether a bar is actually shown.
            val name = if (isContextPortrait(context)) {
                "navigation_bar_height"
            } else {
                "navigation_bar_height_landscape"
            }
            val resourceId = context.resources.getIdentifier(name, "dimen", "android")
            if (resourceId > 0) {
                height = context.resources.getDimensionPixelSize(resourceId)
            }
        }.onFailure { throwable ->
            Logger2.error(TAG, "getNavigationBarHeight error: ${throwable.localizedMessage}")
        }
        return height
    }

    /**
     * 设置页面系统 ui 全屏
     */
    @JvmStatic
    fun setSystemUiFullScreen(activity: Activity?) {
        if (activity == null) {
            Logger2.warn(TAG, "setActivitySystemUiFullScreen window == null")
            return
        }
        val window = activity.window
        if (window == null) {
            Logger2.warn(TAG, "setActivitySystemUiFullScreen window == null")
            return
        }
        val decor = window.decorView
        // Assigns the whole systemUiVisibility value, so any other visibility flags already on the
        // decor view are cleared.
        decor.systemUiVisibility = getFullScreenUiFlags()
    }

    /**
     * 是否是 rtl 视图
     */
    @JvmStatic
    fun isRtl(view: View?): Boolean {
        view ?: return false
        return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * 是否手势模式
     */
    @JvmStatic
    fun isGestureNavigation(context: Context?): Boolean {
        context ?: return false
        // The secure setting defaults to 0 when absent. Only the values 2 and 3 count as gesture
        // mode, and any read failure gives false.
        return try {
            val gestureNavigationMode = Settings.Secure.getInt(
                context.contentResolver, "hide_navigationbar_enable", 0
            )
            val isGestureMode2 = gestureNavigationMode == 2
            val isGestureMode3 = gestureNavigationMode == 3
            isGestureMode2 || isGestureMode3
        } catch (t: Throwable) {
            Logger2.error(TAG, "isGestureNav error: ${t.localizedMessage}")
            false
        }
    }

    /**
     * 是否 view 在父视图内部
     */
    @JvmStatic
    fun isViewInsideParent(view: View, parentView: View): Boolean {
        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        // 获取 View 在屏幕上的顶部和底部 Y 坐标
        val viewTop = viewLocation[1]
        // Only the vertical axis is compared, in screen coordinates. Shared edges count as inside,
        // so a view exactly matching its parent's top and bottom is inside.
        val viewBottom = viewTop + view.height

        // 获取父视图在屏幕上的位置
        val parentLocation = IntArray(2)
        parentView.getLocationOnScreen(parentLocation)
        val parentTop = parentLocation[1]
        val parentBottom = parentTop + parentView.height

        // 判断 View 是否在父视图内部
        return viewTop >= parentTop && viewBottom <= parentBottom
    }

    /**
     * 是否 view 在父视图外部
     */
    @JvmStatic
    fun isViewOutsideParent(view: View, parentView: View): Boolean {
        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        // 获取 View 在屏幕上的顶部和底部 Y 坐标
        val viewTop = viewLocation[1]
        val viewBottom = viewTop + view.height

        // 获取父视图在屏幕上的位置
        val parentLocation = IntArray(2)
        parentView.getLocationOnScreen(parentLocation)
        val parentTop = parentLocation[1]
        val parentBottom = parentTop + parentView.height
        // Both comparisons are strict. A view that touches or partly overlaps the parent is
        // neither inside nor outside, so both checks return false for it.
        return viewTop > parentBottom || viewBottom < parentTop
    }

    /**
     * 计算相对的边界
     */
    @JvmStatic
    private fun computeRelativeBounds(inView: View, outView: View): ViewRect {
        // outView must be an ancestor of inView. The loop casts each parent to View, so the cast
        // throws once the walk leaves the view tree without reaching outView.
        val result = ViewRect()
        result.width = inView.width
        result.height = inView.height
        var p: View = inView
        while (p != outView) {
            // Each step adds the view's position minus its scroll plus its translation, truncated
            // to Int. For example, a view at left 10 inside a child at left 20 with scrollX 5
            // gives 10 + (20 - 5) = 25. The offset of outView itself is never added.
            result.left += (p.left - p.scrollX + p.translationX).toInt()
            result.top += (p.top - p.scrollY + p.translationY).toInt()
            p = p.parent as View
        }
        return result
    }

    /**
     * 获得内容顶部。
     */
    @JvmStatic
    fun getContentTop(activity: Activity?): Int {
        activity ?: return 0
        val window = activity.window
        val view = window.findViewById<View>(android.R.id.content)
        // The value is the content view's top relative to its own parent, not its position on
        // screen.
        return view.top
    }

    @JvmStatic
    fun getAvailableHeight(activity: Activity?): Int {
        activity ?: return 0
        // Uses the cached app height if set; from R on it includes the bar, e.g. 2400 minus a
        // shown 120px bar gives 2280, while before R it already excludes the bar.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getAppScreenHeight() - getCurrentNavigationBarHeight(activity)
        } else {
            getAppScreenHeight()
        }
    }

    /**
     * 窗口是否重绘了
     */
    @JvmStatic
    fun isWindowResized(activity: Activity?): Boolean {
        activity ?: return false
        // 获取物理屏幕
        val point = Point()
        activity.window.windowManager.defaultDisplay.getRealSize(point)
        // 获取 contentView
        val decor = activity.window.decorView
        // Portrait and half-height split screen compare heights. Other cases compare the real
        // width with the width of the content view.
        return if (Configuration.ORIENTATION_PORTRAIT == activity.resources.configuration.orientation
            || isSplitScreenHalfHeight(activity)
        ) {
            val rect = Rect()
            decor.getWindowVisibleDisplayFrame(rect)
            // For example, a real height of 2400 and a visible frame bottom of 2280 differ, so the
            // window counts as resized.
            rect.bottom != point.y
        } else {
            val decorContentParent = decor.findViewById<View>(android.R.id.content)
            point.x != decorContentParent.width
        }
    }

    /**
     * 获取全面屏的的 flags
     */
    @JvmStatic
    fun getFullScreenUiFlags(): Int {
        // From API 29 on, the set uses LAYOUT_FULLSCREEN. Earlier releases use
        // LAYOUT_HIDE_NAVIGATION instead. Both sets hide the navigation and status bars with
        // sticky immersive behavior.
        return if (Build.VERSION.SDK_INT >= 29) {
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * 判断 context 是否竖屏
     */
    @JvmStatic
    fun isContextPortrait(context: Context?): Boolean {
        context ?: return false
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 更新 APP 屏幕大小
     */
    @JvmStatic
    fun updateAppScreenSize() {
        val newWidth = computeAppScreenWidth()
        val newHeight = computeAppScreenHeight()
        if (DebugConfig.DEBUG) {
            // An unchanged size only triggers a warning in debug builds. The cache is overwritten
            // either way.
            if (newWidth == cachedAppScreenWidth && newHeight == cachedAppScreenHeight) {
                Logger2.warn(TAG, "updateAppScreenSize: app size no changed!")
            }
            Logger2.debug(TAG, "updateAppScreenSize")
        }
        cachedAppScreenWidth = newWidth
        cachedAppScreenHeight = newHeight
    }

    /**
     * 更新设备屏幕大小
     */
    @JvmStatic
    fun updateDeviceScreenSize() {
        val newWidth = computeDeviceScreenWidth()
        val newHeight = computeDeviceScreenHeight()
        if (DebugConfig.DEBUG) {
            if (newHeight == cachedDeviceScreenHeight && newWidth == cachedDeviceScreenWidth) {
                Logger2.warn(TAG, "updateDeviceScreenSize: device size no changed!")
            }
            Logger2.debug(TAG, "updateDeviceScreenSize")
        }
        cachedDeviceScreenWidth = newWidth
        cachedDeviceScreenHeight = newHeight
    }

    /**
     * bottom space 越大，代表空间越大。
     */
    @JvmStatic
    fun getBottomSpace(activity: Activity?, view: View?, bottomOffset: Int): Int {
        if (view == null || activity == null) return 0
        val appHeight: Int = getAppScreenHeight()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val y = location[1]
        val viewBottom = y + view.height
        val marginBottom = -bottomOffset
        val bottomSpace = appHeight - viewBottom
        // The result is the app height minus the view's screen bottom, minus bottomOffset. For
        // example, with an app height of 2280, a view at y 2000 with height 100 and an offset of
        // 30, the result is 2280 - 2100 - 30 = 150. It goes negative when the view reaches past
        // the app height.
        return bottomSpace + marginBottom
    }

    /**
     * 点击防抖判断，1500ms
     */
    @JvmStatic
    fun isRapidClick(): Boolean = isThrottled(1500)

    /**
     * 是否节流
     *
     * @param interval 间隔
     */
    @JvmStatic
    fun isThrottled(interval: Long): Boolean {
        val now = System.currentTimeMillis()
        val rm = Math.abs(now - lastThrottleTime)
        // The gap is an absolute difference, and the stored time only moves on a pass. For
        // example, with an interval of 1500: a pass at 1000, then a check at 2000 is throttled
        // (1000 < 1500), then a check at 2600 passes (1600) and becomes the new reference.
        val isTooClose = rm < interval
        if (!isTooClose) {
            lastThrottleTime = now
        }
        return isTooClose
    }

    /**
     * 触摸点是否在某个view的区域内
     */
    fun isTouchInsideView(view: View?, event: MotionEvent?): Boolean {
        if (event == null || view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        val rawX = event.rawX
        val rawY = event.rawY
        // Raw screen coordinates are compared with the view's screen rectangle. Both ranges are
        // inclusive, so a touch exactly on the right or bottom edge counts as inside.
        return rawX in left.toFloat()..right.toFloat() && rawY in top.toFloat()..bottom.toFloat()
    }

    /**
     * 显示一个临时的提示框
     */
    @JvmStatic
    fun attachTempBubbleToView(
        parentView: ViewGroup?,
        parentTrigger: View?,
        bubbleView: ViewGroup?,
        bubbleLocateView: View?,
        arrowView: ImageView,
        time: Int,
        align: Int,
        extraOffsetX: Int,
        extraOffsetY: Int,
        action: Runnable,
        clickListener: View.OnClickListener?
    ): View? {
        // If any of the four views is null, nothing is added and null is returned.
        if (parentView == null || bubbleView == null || parentTrigger == null || bubbleLocateView == null) return null

        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The bubble is added wrapping its content at the parent's origin. Its final place is set
        // later through translation, not layout params.
        parentView.addView(bubbleView, lp)
        bubbleView.visibility = View.INVISIBLE

        bubbleView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so positioning runs once, on the first
                // layout, when all the measured sizes are known.
                bubbleView.removeOnLayoutChangeListener(this)

                val parentRect = computeRelativeBounds(parentTrigger, parentView)
                val triggerRect = computeRelativeBounds(bubbleLocateView, parentView)
                val tempBubbleArrowRect = computeRelativeBounds(arrowView, parentView)
                // START and END are resolved with the parent's layout direction, and only the
                // horizontal bits are kept, so in RTL a START align takes the RIGHT branch.
                val resolvedGravity = Gravity.getAbsoluteGravity(
                    align,
                    ViewCompat.getLayoutDirection(parentView)
                ) and Gravity.HORIZONTAL_GRAVITY_MASK

                val xPos =
                    when (resolvedGravity) {
                        // The bubble is shifted by the gap between the left edge of parentTrigger
                        // and the left edge of bubbleLocateView. For example, with parentTrigger
                        // at left 300 and width 100, and bubbleLocateView at left 20 and width
                        // 200: LEFT gives 280, RIGHT gives 280 + (100 - 200) = 180, and center
                        // gives 230. The centered case ignores extraOffsetX.
                        Gravity.LEFT -> parentRect.left - triggerRect.left + extraOffsetX
                        Gravity.RIGHT -> parentRect.left - triggerRect.left + (parentRect.width - triggerRect.width) + extraOffsetX
                        else -> parentRect.left - triggerRect.left + (parentRect.width - triggerRect.width) / 2
                    }

                // The arrow is offset within the bubble: under LEFT toward the middle of
                // parentTrigger, under RIGHT measured from the right side, and otherwise centered
                // in bubbleLocateView. The side cases subtract extraOffsetX, undoing the bubble's
                // own shift.
                val arrowX = when (resolvedGravity) {
                    Gravity.LEFT -> (parentRect.width - tempBubbleArrowRect.width) / 2 - extraOffsetX
                    Gravity.RIGHT -> triggerRect.width - parentRect.width / 2 - tempBubbleArrowRect.width / 2 - extraOffsetX
                    else -> (triggerRect.width - tempBubbleArrowRect.width) / 2
                }

                val verticalGravity = align and Gravity.VERTICAL_GRAVITY_MASK
                // With TOP, the offset subtracts the height of bubbleLocateView and adds 16px plus
                // extraOffsetY. Any other vertical gravity adds that height and applies no extra
                // offset.
                val yPos = if (verticalGravity == Gravity.TOP) {
                    parentRect.top - triggerRect.top - triggerRect.height + 16.getPx() + extraOffsetY
                } else {
                    parentRect.top - triggerRect.top + triggerRect.height
                }
                bubbleView.translationX = xPos.toFloat()
                // The final Y is raised by the arrow's height plus 4px, for both vertical cases.
                bubbleView.translationY = (yPos - tempBubbleArrowRect.height - 4.getPx()).toFloat()
                arrowView.translationX = arrowX.toFloat()
                clickListener?.let { bubbleView.setOnClickListener(it) }
            }

        })
        bubbleView.visibility = View.VISIBLE
        // A time of -1 leaves the bubble attached. Any other value removes it, and runs action,
        // after that many milliseconds.
        if (time != -1) {
            parentView.postDelayed({
                removeViewAndRun(parentView, bubbleView, action)
            }, time.toLong())
        }
        return bubbleView
    }

    private fun removeViewAndRun(
        parentView: ViewGroup,
        bubbleView: ViewGroup,
        action: Runnable
    ) {
        parentView.removeView(bubbleView)
        kotlin.runCatching {
            // A failure inside action is logged and not rethrown, so the posted removal always
            // completes.
            action.run()
        }.onFailure {
            Logger2.error(TAG, "attachTempBubbleToView error: ${it.localizedMessage}")
        }
    }

    /**
     * 获取全局 Application
     */
    @JvmStatic
    private fun getApplication(): Application {
        // The context from ConfigProvider is cast to Application, so every size and orientation
        // query depends on that provider's context.
        return ConfigProvider.getInstance().getContext() as Application
    }

    /**
     * The view rect info.
     */
    class ViewRect internal constructor() {
        /**
         * All four fields start at 0, which lets computeRelativeBounds add the offsets step by
         * step.
         */
        var top = 0
        var left = 0
        var width = 0
        var height = 0
    }
}
