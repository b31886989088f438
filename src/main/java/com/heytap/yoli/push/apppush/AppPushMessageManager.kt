/*
 * Decides whether and how to show an in-app push message and keeps some messages for later.
 * processMessage drops expired messages, then, if AssistantFeature is enabled and the current
 * activity passes the main-tab service's isImmersive check, routes by appPushStyle to a top popup,
 * a two-button text dialog or a large image dialog. The image and text styles can store a message
 * they cannot show yet in pendingMessage. showPendingMessage replays that message on a turn to
 * portrait, on resume or on app foreground; when nothing is pending, it reads the last saved
 * message back through PushConfigManager. All state lives in this single object: the resumed and
 * tab flags gate the popup, and an atomic flag keeps local checks from overlapping.
 */
package com.heytap.yoli.push.apppush

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.heytap.common.image.ImageManager
import com.heytap.common.utils.getPx
import com.heytap.mid_kit.common.base.RotatableActivity
import com.heytap.mid_kit.common.utils.Utils
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.commoninterface.push.viewmodel.bean.AppPushStyle
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.dalreren.perftest.AppStateObserver
import com.heytap.yoli.component.app.swip.SwipeBackActivity
import com.heytap.yoli.component.jump.jumper.JumpUtils
import com.dalreren.perftest.AlertDialogFactory
import com.heytap.yoli.component.view.DialogRecycler
import com.heytap.yoli.push.PushStateEntity
import com.heytap.yoli.push.PushStatistics
import com.heytap.yoli.push.strategy.PushConfigManager
import com.heytap.yoli.push.view.KeepRatioImageView
import base.BaseActivity
import imageloader.ImageLoader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import com.dalreren.perftest.ProviderRegistry
import feature.AssistantFeature
import kotlin.jvm.JvmStatic
import foreground.AppForegroundCallback
import logger.Logger
import appcontext.AppContextHolder

/**
 * Receives onResume/onStop only from a lifecycle owner that adds it as an observer; the foreground
 * callback is registered in init. Its fields are shared process-wide and touched both on the main
 * thread and from coroutines.
 */
object AppPushMessageManager : DefaultLifecycleObserver, AppForegroundCallback {

    const val TAG = "Push-AppPushMessage"
    const val APP_PUSH_RECEIVED_ACTION = "app_push_received"

    const val DATA_KEY = "data"
    /**
     * Set in onResume and cleared in onStop; while it is false, showPushWindow shows nothing.
     */
    private var isMainResumed = false //主页面是否处于resumed状态
    /**
     * Starts true and is changed only by setFirstTabChecked; the popup style needs it to be true
     * when it runs.
     */
    private var isFirstTabChecked = true
    /**
     * Holds at most one waiting message, so a newer one replaces an older one.
     */
    private var pendingMessage: VideoPushMessage? = null
    /**
     * Weak so this long-lived object does not keep a closed popup alive; only dismissPushWindow
     * reads it.
     */
    private var pushWindowRef: WeakReference<PopupWindow>? = null
    /**
     * True while checkLocalAppPushData reads or processes the stored message, so that calls
     * arriving meanwhile return at once.
     */
    private val checkingLocalFlag = AtomicBoolean(false)

    /**
     * Registered on the app context, so any switch to portrait replays a pending message or,
     * without one, checks for a stored one.
     */
    private val orientationCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                showPendingMessage()
            }
        }

        override fun onLowMemory() {
        }

    }

    init {
        // If the holder's context is null at this point, no orientation callbacks are ever
        // received.
        AppContextHolder.instance.context?.registerComponentCallbacks(orientationCallbacks)
        AppStateObserver.postRegisterCallback(this)
    }

    /**
     * Clears the field before processing, so a message that still cannot be shown is stored again
     * by its show method instead of being replayed twice. Example: a text message pends in
     * landscape, the device turns to portrait, the callback lands here, the field becomes null and
     * processMessage runs with fromPending=true.
     */
    private fun showPendingMessage() {
        pendingMessage?.let {
            pendingMessage = null
            processMessage(it, fromPending = true)
        } ?: checkLocalAppPushData() //检查本地是否有推送数据
    }


    /**
     * 关闭推送弹窗
     * @param reason 弹窗关闭的原因
     */
    private fun dismissPushWindow(reason: String) {
        // Does nothing when no popup was shown or the weak reference has already been cleared.
        Logger.d(TAG, "dismissPushWindow.reason:$reason")
        pushWindowRef?.get()?.dismiss()
    }

    /**
     * Inflates the image layout into a plain Dialog, loads the push image and wires the taps.
     * Orientation is locked while the dialog shows and unlocked by its dismiss listener, and one
     * show event is reported.
     */
    private fun showImageDialog(activity: Activity, message: VideoPushMessage) {
        val dialog = Dialog(activity)
        val inflater = LayoutInflater.from(activity)
        val imageLayout: View = inflater.inflate(2131559175, null, false)
        // Converted by getPx and applied to the window only at the end, after show.
        val dialogWidth = 280F.getPx()
        val dialogHeight = 470F.getPx()
        dialog.setContentView(imageLayout)
        val imageView =
            imageLayout.findViewById<KeepRatioImageView>(androidx.transition.R.id.image)
        ImageLoader.load(
            imageView,
            message.appPushImageUrl
        )
        // Fixes the view at an 840:1170 ratio, so the height is about 1.39 times the width.
        imageView.setAspectRatio(840, 1170)
        // A tap on the image counts as a click: openDeepLink reports it, and the dismiss that
        // follows only unlocks orientation without reporting a dismiss.
        imageView.setOnClickListener {
            openDeepLink(activity, message)
            dialog.dismiss()
        }
        val closeBtn =
            imageLayout.findViewById<View>(com.support.appcompat.R.id.close)
        // The close button reports the dismiss itself; a back-key cancel reports through the
        // cancel listener instead, so each way out reports exactly once.
        closeBtn.setOnClickListener {
            dialog.dismiss()
            PushStatistics.reportDismiss(PushStateEntity.from(message))
        }
        // Outside taps do not close the dialog, which leaves the image, the close button and the
        // back key as its only exits.
        dialog.setCanceledOnTouchOutside(false)
        dialog.create()
        dialog.show()
        // Listeners set after show still take effect, because they are read only when the dialog
        // later closes.
        dialog.setOnDismissListener {
            (activity as? RotatableActivity)?.setLockOrientation(false)
        }
        dialog.setOnCancelListener { PushStatistics.reportDismiss(PushStateEntity.from(message)) }
        (activity as? RotatableActivity)?.setLockOrientation(true)
        PushStatistics.reportShow(PushStateEntity.from(message))
        dialog.window?.setLayout(dialogWidth, dialogHeight)
        // A transparent window background, so only the inflated layout is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    /**
     * Always jumps through the app-level context held by AppContextHolder, then reports a click
     * for the message.
     */
    private fun openDeepLink(context: Context, message: VideoPushMessage) {
        Logger.i(TAG, "openDeepLink.msg:$message")
        JumpUtils.jump(message.url, AppContextHolder.instance.context)
        PushStatistics
            .reportClick(PushStateEntity.from(message))
    }

    /**
     * JvmStatic lets Java callers use this as a static method. Leaving the first tab closes any
     * open popup at once, and showPushWindow will not show while the flag is false.
     */
    @JvmStatic
    fun setFirstTabChecked(checked: Boolean) {
        Logger.i(TAG, "setFirstTabChecked.checked:$checked")
        isFirstTabChecked = checked
        if (!checked) {
            dismissPushWindow("tab changed")
        }
    }

    /**
     * Preloads the big image and decides only once it is ready. The dialog opens when the current
     * activity passes isImmersive and is in portrait; otherwise the message is stored for
     * showPendingMessage. A failed load only logs, so the message is dropped.
     */
    @SuppressLint("InflateParams")
    private fun showImageWindow(message: VideoPushMessage) {
        Logger.i(TAG, "showImageWindow.msg:$message")
        // Returns without doing anything when the held context is not a BaseActivity.
        val baseActivity =
            (AppContextHolder.instance.context as? BaseActivity)
                ?: return
        ImageManager.getInstance().preloadImage(
            AppContextHolder.instance.context,
            message.appPushImageUrl,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Logger.i(TAG, "showImageWindow.prefetchToBitmapCache error message", e)
                    // Returning false lets Glide go on with its normal failure handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The activity is read when the image is ready, not when it was requested;
                    // with no activity, nothing is shown or stored.
                    val activity = baseActivity.fragmentActivity ?: return false
                    val checkFirstTypeResult =
                        ProviderRegistry.getProvider(IMainTabActService::class.java)
                            .isImmersive(activity)
                    // Example: the image arrives while the screen is in landscape, so the message
                    // goes to pendingMessage, and the next turn to portrait replays it through
                    // processMessage.
                    if (checkFirstTypeResult && activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        showImageDialog(activity, message)
                    } else {
                        Logger.i(TAG, "showImageWindow.return pending it")
                        pendingMessage = message
                    }
                    return false
                }
            })
    }

    /**
     * Shows a title-and-content alert from the dialog factory. The message is stored for later
     * only when the activity is both in landscape and already resumed; any other state goes on to
     * build the dialog.
     */
    private fun showPlainTextDialog(message: VideoPushMessage) {
        Logger.i(TAG, "showNormalWindow.msg:$message")
        val baseActivity =
            (AppContextHolder.instance.context as? BaseActivity)
                ?: return
        baseActivity.fragmentActivity?.let { currentActivity ->
            if (currentActivity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                && currentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                Logger.i(TAG, "showNormalWindow.return pending it")
                pendingMessage = message
                return
            }
            // The positive button opens the deep link, which also reports the click, and the
            // negative button reports a dismiss; both close the dialog themselves.
            val dialog = AlertDialogFactory.DialogParams().apply {
                setPositiveButton(2131953008) { dialog, _ ->
                    openDeepLink(currentActivity, message)
                    dialog.dismiss()
                }
                setNegativeButton(2131952990) { dialog, _ ->
                    PushStatistics
                        .reportDismiss(PushStateEntity.from(message))
                    dialog.dismiss()
                }
                setTitle(message.title)
                setMessage(message.content)
            }
                .build()
                .createDialog(currentActivity)
            // If createDialog gives null, nothing is shown, locked or reported.
            dialog?.let {
                dialog.setCanceledOnTouchOutside(false)
                // Unlocks orientation however the dialog closes; the lock itself is taken just
                // before show.
                dialog.setOnDismissListener {
                    (currentActivity as? RotatableActivity)?.setLockOrientation(false)
                }
                dialog.setOnCancelListener { PushStatistics.reportDismiss(PushStateEntity.from(message)) }
                (currentActivity as? RotatableActivity)?.setLockOrientation(true)
                dialog.show()
                PushStatistics.reportShow(PushStateEntity.from(message))
            }
            DialogRecycler.recycle(dialog)
        }

    }

    /**
     * Top-popup style. The runnable checks the state again when it actually runs, because with an
     * image it runs only after the preload finishes.
     */
    private fun showPushWindow(message: VideoPushMessage) {
        Logger.i(TAG, "showPushWindow.msg:$message")
        val baseActivity =
            AppContextHolder.instance.context as? BaseActivity
        val runnable = Runnable {
            // Example: the user switches tabs while the image is loading, so isFirstTabChecked is
            // false at run time and the message is dropped, not stored.
            if (!isMainResumed || !isFirstTabChecked) {
                Logger.d(
                    TAG,
                    "IMAGE_RIGHT_SMALL check failed.isMainResumed:$isMainResumed,isCheckedFirstTab=$isFirstTabChecked"
                )
                return@Runnable
            }
            baseActivity?.fragmentActivity?.let {
                // In landscape while resumed, this returns without setting pendingMessage, unlike
                // the other two styles.
                if (it.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                    && it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    Logger.i(TAG, "showPushWindow.return pending it")
                    return@Runnable
                }
                val pusPopup = PopupWindow()
                // When Utils.isTokenEnabled returns false, the popup is never shown and the
                // message is dropped.
                if (!Utils.isTokenEnabled(it)) {
                    Logger.i(TAG, "showPushWindow.return pending token disabled.acc:${it.javaClass}")
                } else {
                    pusPopup.setBackgroundDrawable(ColorDrawable(0))
                    val pushView = PushPopView(it)
                    pushView.bind(message)
                    // The popup view calls this with its activity and whether the detail was
                    // chosen: true opens the deep link, false reports a dismiss.
                    pushView.dismissCallback = { activity, openDetail ->
                        (activity as? SwipeBackActivity)?.setSwipeBackEnable(true)
                        pusPopup.dismiss()
                        Logger.i(TAG, "dismissCallback call dismiss")
                        if (openDetail) {
                            openDeepLink(it, message)
                        } else {
                            PushStatistics
                                .reportDismiss(PushStateEntity.from(message))
                        }
                    }
                    pusPopup.contentView = pushView
                    pusPopup.width = ViewGroup.LayoutParams.MATCH_PARENT
                    pusPopup.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Neither focusable nor outside-touchable, so the page underneath keeps
                    // getting input and an outside tap does not close the popup.
                    pusPopup.isFocusable = false
                    pusPopup.isOutsideTouchable = false
                    // Shown full width at the top, with no offset, on the parent of the activity's
                    // content view.
                    pusPopup.showAtLocation(
                        it.findViewById<View>(android.R.id.content).parent as View,
                        Gravity.TOP,
                        0,
                        0
                    )
                    PushStatistics
                        .reportShow(PushStateEntity.from(message))
                    // Kept so that setFirstTabChecked(false) and onStop can close this popup.
                    pushWindowRef = WeakReference(pusPopup)
                    // Restores orientation and swipe-back however the popup closes; both are
                    // switched off on the lines below while it shows.
                    pusPopup.setOnDismissListener {
                        (it as? RotatableActivity)?.setLockOrientation(false)
                        (it as? SwipeBackActivity)?.setSwipeBackEnable(true)
                    }
                    (it as? RotatableActivity)?.setLockOrientation(true)
                    (it as? SwipeBackActivity)?.setSwipeBackEnable(false)
                }
            }
        }
        // Without an image the popup is shown at once. Otherwise it waits for the image
        // preload, and a failed load shows nothing.
        if (message.appPushImageUrl.isNullOrEmpty()) {
            runnable.run()
        } else {
            ImageManager.getInstance().preloadImage(
                AppContextHolder.instance.context,
                message.appPushImageUrl,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        runnable.run()
                        return false
                    }
                })
        }
    }

    /**
     * 处理消息
     * @param fromLocal 是否来自于本地检查的消息
     */
    fun processMessage(
        msg: VideoPushMessage,
        fromLocal: Boolean = false,
        fromPending: Boolean = false
    ): Boolean {
        // Returns true once the feature and activity checks pass, even when the chosen handler
        // then stores or drops the message, or when the style matches no branch. Returns false for
        // expired messages and for failed checks. checkLocalAppPushData uses this result to decide
        // whether to delete the stored message.
        Logger.i(
            TAG,
            "processMessage.fromPending:${fromPending},fromLocal:$fromLocal,msg:$msg"
        )
        if (PushConfigManager.isPushExpired(msg.expiredTime)) {
            Logger.i(TAG, "processMessage.expired push")
            return false
        }
        val checkFirstTypeResult =
            (AppContextHolder.instance.context as? BaseActivity)?.fragmentActivity?.let {
                // A context that is not a BaseActivity, or one with no fragment activity, counts
                // as a failed check.
                ProviderRegistry.getProvider(IMainTabActService::class.java).isImmersive(it)
            } ?: false
        if (AssistantFeature.isEnabled() && checkFirstTypeResult) {
            when (msg.appPushStyle) {
                AppPushStyle.IMAGE_RIGHT_SMALL.style -> {
                    showPushWindow(msg)
                }
                AppPushStyle.PLAIN_TEXT_DIALOG.style -> {
                    showPlainTextDialog(msg)
                }
                AppPushStyle.BIG_IMAGE.style -> {
                    showImageWindow(msg)
                }
            }
            return true
        }
        return false
    }

    override fun onAppBackground(lastFocusedActivity: Activity) {
        // do nothing
    }

    /**
     * Skips the first launch. After that, when the focused activity passes isImmersive, it replays
     * a pending or stored message and asks PushConfigManager to clear the badge, with an empty
     * completion.
     */
    override fun onAppForeground(lastFocusedActivity: Activity, isFirstLaunch: Boolean) {
        if (isFirstLaunch) {
            return
        }
        val checkFirstTypeResult =
            ProviderRegistry.getProvider(IMainTabActService::class.java)
                .isImmersive(lastFocusedActivity)
        if (checkFirstTypeResult) {
            showPendingMessage()
            PushConfigManager.clearBadgeIfBackground {}
        }
    }

    /**
     * Marks the main page as resumed, which the popup needs, and replays pending work when the
     * current activity passes isImmersive.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.i(TAG, "onResume")
        isMainResumed = true
        (AppContextHolder.instance.context as? BaseActivity)?.fragmentActivity?.let {
            val checkFirstTypeResult =
                ProviderRegistry.getProvider(IMainTabActService::class.java)
                    .isImmersive(it)
            if (checkFirstTypeResult) {
                showPendingMessage()
            }
        }
    }

    /**
     * The resumed flag is cleared on stop, not on pause, and any open popup is closed.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Logger.i(TAG, "onPause")
        isMainResumed = false
        dismissPushWindow("Activity changed")
    }

    /**
     * Reads the last saved message off the main thread, cancels the system notification tagged
     * with its globalId and id 0, then processes the message on the main thread.
     */
    private fun checkLocalAppPushData() {
        GlobalScope.launch {
            // Only one check runs at a time; every exit path below resets the flag.
            if (!checkingLocalFlag.compareAndSet(false, true)) {
                Logger.d(TAG, "checkLocalAppPushData.is checking")
                return@launch
            }
            val message = PushConfigManager.readLastPushMessage()
            if (message == null) {
                checkingLocalFlag.set(false)
                return@launch
            }
            ((AppContextHolder.instance?.context?.getSystemService(Context.NOTIFICATION_SERVICE))
                    as? NotificationManager)?.cancel(message.globalId, 0)
            AppExecutors.runOnMainThread {
                // A handled message is deleted from storage in a new coroutine, and only after
                // that is the flag released, so no other check can pick up the same message
                // meanwhile. An unhandled message stays stored for a later attempt.
                if (processMessage(message, fromLocal = true)) {
                    GlobalScope.launch {
                        PushConfigManager.deleteLastPushData()
                        checkingLocalFlag.set(false)
                    }
                } else {
                    checkingLocalFlag.set(false)
                }
            }
        }
    }
}
