/*
 * Drives pinned and dynamic launcher shortcuts from one shared singleton state. A pin request
 * loads its icon through Glide on the network executor, moves to the main thread and passes a
 * built ShortcutInfoCompat to Shortcut.requestPinShortcut. The fields for id, title, icon URL and
 * intent are shared by the later steps: the launcher callbacks, the approval dialog and onResume
 * read them to report the result or retry the add. When the launcher asks for approval, a dialog
 * can open the permission settings, and the next onResume retries the stored request. Dynamic
 * shortcuts are filtered by brand and set in one batch once every icon has resolved.
 */
package com.heytap.yoli.shortcut.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.heytap.common.utils.getPx
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.maintabact.MainMcsActivity
import com.heytap.yoli.shortcut.bean.DynamicShortcutBean
import com.heytap.yoli.shortcut.core.Shortcut
import com.heytap.yoli.shortcut.stat.ShortcutStatUtils
import com.heytap.yoli.shortcut.widget.ShortcutSnackBar
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppNameProvider
import com.dalreren.perftest.CollectionController
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.Observable3
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.ResultCallback3
import com.dalreren.perftest.ShortConfig
import com.dalreren.perftest.ShortcutManager
import com.dalreren.perftest.SingleEmitter
import com.dalreren.perftest.hasText
import com.dalreren.perftest.setIconFromDrawable
import com.dalreren.perftest.setIntentWithAction
import java.lang.ref.WeakReference

/**
 * 描述：桌面快捷方式业务层
 */
object YoliShortcutUtil : DefaultLifecycleObserver {
    /**
     * Created by showSnackBar and cleared by SnackBarStatusListener.onDismissed, so it is non-null
     * only while a snackbar is alive.
     */
    private var snackBar: ShortcutSnackBar? = null
    /**
     * Set by ShortcutActionCallback.startCollection when the pin request starts; the next onResume
     * uses it to check whether the user left without adding the shortcut.
     */
    private var waitingForReturn = false
    /**
     * Weak so the singleton does not keep a finished activity alive; it stays empty until
     * registerCallback receives a FragmentActivity.
     */
    private var wrContext: WeakReference<FragmentActivity> = WeakReference(null)
    /**
     * The last requested id and title, overwritten by each add call; onResume's pinned check and
     * the stat reports read them.
     */
    private var shortcutId = ""
    private var shortcutTitle = ""
    private var pageId = ""
    private var sourceType = 0

    /**
     * Toggled only by SnackBarStatusListener; showSnackBar and dismissSnackBar rely on it to avoid
     * a second snackbar and to skip dismissing when none is shown.
     */
    private var weakAppContext: WeakReference<Context>? = null
    private var snackBarShown = false

    // 从权限设置页返回后是否需要重新添加快捷方式
    private var pendingShortcutAdd = false
    /**
     * Stored with shortcutIntent by handleAddShortcut so tryAddPendingShortcut can repeat the
     * request after a return from settings; null URLs are kept as an empty string.
     */
    private var iconUrl = ""
    private var shortcutIntent: Intent? = null

    // 授权弹窗是否正在显示
    private var approvalDialogShowing = false

    /**
     * Lazy, so the hub's context is read on first use rather than when the object is created.
     */
    private val appCtx: Context by lazy { ContextListenerHub.getInstance().context }
    private val shortConfig: ShortConfig by lazy { ShortConfig.instance }
    /**
     * Handed to every pin request, so it receives the launcher's start, stop and approval events.
     */
    private val action by lazy { ShortcutActionCallback() }
    private val callback by lazy { ShortcutCallback() }

    /**
     * Reset to false at the start of each add path.
     */
    private val addingLiveDataHolder = MutableLiveData(false)

    @SuppressLint("CheckResult")
    fun handleAddShortcut(
        context: Context,
        id: String,
        title: String,
        iconUrl: String? = null,
        iconDrawable: Drawable? = null,
        intent: Intent,
        isHideCornerIcon: Boolean = false
    ) {
        // The request fields are stored before the async icon load, so the callbacks fired after
        // pinning report this request's id and title.
        addingLiveDataHolder.value = false
        shortcutId = id
        shortcutTitle = title
        this.iconUrl = iconUrl ?: ""
        shortcutIntent = intent

        // Loading runs on the network executor and the pin on the main thread; a resolved icon
        // goes to HandleAddSuccess, and an error from the observable goes to HandleAddFailure,
        // which pins with the default icon. The subscribe handlers are empty because all the work
        // happens in those two steps.
        loadIconObservable(context, iconUrl, iconDrawable)
            .subscribeOn(IoThreadScheduler.from(AppExecutors.networkIO()))
            .observeOn(IoThreadScheduler.from(AppExecutors.mainThread()))
            .doOnSuccess(
                HandleAddSuccess(
                    context,
                    id,
                    title,
                    intent,
                    isHideCornerIcon
                )
            )
            .doOnError(
                HandleAddFailure(
                    context,
                    id,
                    title,
                    intent,
                    isHideCornerIcon
                )
            )
            .subscribe({}, {})
    }

    private fun loadIconObservable(
        context: Context,
        url: String? = null,
        drawable: Drawable? = null
    ): Observable3<Drawable> {
        // The observable emits whatever loadShortcutIcon passes to the emitter.
        return Observable3.create<Drawable> {
            loadShortcutIcon(drawable, context, url, it)
        }
    }

    /**
     * 使用已有图标添加桌面快捷方式
     *
     * @param context   上下文
     * @param id        快捷方式 id
     * @param title     标题
     * @param iconDrawable 图标
     * @param intent    点击快捷方式时启动的 Intent
     */
    fun addShortcutWithDrawable(
        context: Context,
        id: String,
        title: String,
        iconDrawable: Drawable,
        intent: Intent,
        isHideCornerIcon: Boolean = false
    ) {
        // Pins at once with the given drawable and loads no icon; iconUrl and shortcutIntent are
        // not updated, so a later permission retry uses the values stored by the last
        // handleAddShortcut call.
        addingLiveDataHolder.value = false
        shortcutId = id
        shortcutTitle = title
        pinShortcut(
            context,
            id,
            title,
            iconDrawable,
            intent,
            isHideCornerIcon
        )
    }

    fun addShortcutWithIconUrl(
        context: Context,
        id: String,
        title: String,
        iconUrl: String? = null,
        iconDrawable: Drawable? = null,
        intent: Intent
    ) {
        // Always leaves the corner icon visible by passing false for isHideCornerIcon.
        handleAddShortcut(
            context = context,
            id,
            title,
            iconUrl,
            iconDrawable,
            intent,
            false
        )
    }

    /**
     * Only a FragmentActivity replaces the weak reference; other contexts still register the
     * launcher callback but leave the stored activity unchanged.
     */
    fun registerCallback(context: Context?) {
        (context as? FragmentActivity)?.let { wrContext = WeakReference(it) }
        Shortcut.addCallback(callback)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The branches are exclusive: while a pin request is awaiting the user, a pending settings
        // retry is not attempted on the same resume.
        if (waitingForReturn) {
            // 返回页面时快捷方式仍未添加，上报没有添加快捷
            if (shortcutId.hasText() && !Shortcut.isPinned(shortcutId, shortcutTitle)) {
                // Reached only when the id is set and the launcher reports it as not pinned. The
                // absence is counted as a refusal, and observation stops because the outcome is
                // final.
                reportShortcutShown(pageId, shortcutId, sourceType)
                removeLifecycleObserver()
            }
            // Cleared even when the shortcut was pinned, so each pin request is checked on one
            // resume only.
            waitingForReturn = false
        } else if (pendingShortcutAdd) {
            // 从权限设置页返回，重新尝试添加
            tryAddPendingShortcut()
        }
    }

    /**
     * Returns true only when the retry was started; pendingShortcutAdd stays set while permission
     * is still missing, so every later resume tries again.
     */
    private fun tryAddPendingShortcut(): Boolean {
        // wrContext starts empty until registerCallback sets it; the retry runs only when
        // pendingShortcutAdd is true, which the settings button sets.
        if (pendingShortcutAdd && wrContext.get() != null && shortcutIntent != null) {
            // If permission is still missing, nothing is retried and the pending flag is kept.
            val isSupported = Shortcut.hasPermission(appCtx)
            if (isSupported) {
                // Goes through the URL path again, so the icon is loaded anew from the stored
                // iconUrl.
                addShortcutWithIconUrl(
                    context = wrContext.get()!!,
                    id = shortcutId,
                    title = shortcutTitle,
                    iconUrl = iconUrl,
                    iconDrawable = null,
                    intent = shortcutIntent!!
                )
                pendingShortcutAdd = false
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun addDynamicShortcut(context: Context, shortcutBeans: List<DynamicShortcutBean>) {
        // Beans without a link, or hidden on this brand, are dropped here. For example, three
        // beans where one has an empty link leave two, and the batch waits for two icons.
        val shortcutBeanList = mutableListOf<DynamicShortcutBean>()
        for (shortcutBean in shortcutBeans) {
            if (isShowAtCurrentBrand(shortcutBean)) {
                shortcutBeanList.add(shortcutBean)
            }
        }

        // An empty filtered list clears all dynamic shortcuts, so turning off every entry in the
        // config also removes the old ones.
        if (shortcutBeanList.isEmpty()) {
            // 删掉全部动态快捷方式
            Shortcut.removeAllDynamicShortcuts(context)
            return
        }

        // Without a network nothing changes, and the shortcuts set earlier stay as they were.
        if (!NetworkUtils.isNetworkAvailable()) {
            // 无网络
            return
        }

        val shortcutInfoList = mutableListOf<ShortcutInfoCompat>()
        // Each bean's icon is loaded separately, and both outcomes add one entry. The batch is set
        // only when the count equals the filtered size: with two beans, the second result to
        // arrive, success or fallback, triggers setDynamicShortcuts once. The list is in arrival
        // order, and each entry's rank is set from its bean.
        shortcutBeanList.forEach { bean ->
            loadIconObservable(context, bean.icon)
                .subscribe({ iconDrawable ->
                    // 加载图标成功
                    val shortcut = buildShortcutInfo(context, bean, iconDrawable)
                    shortcutInfoList.add(shortcut)
                    if (shortcutInfoList.size == shortcutBeanList.size) {
                        // 设置动态快捷方式
                        Shortcut.setDynamicShortcuts(context, shortcutInfoList)
                    }
                }, {
                    // 加载图标失败，使用默认图标
                    val defaultIconDrawable = ResourceHelper.getDrawable2(R.drawable.yolish_ic_department_home_local)!!
                    val shortcut = buildShortcutInfo(context, bean, defaultIconDrawable)
                    shortcutInfoList.add(shortcut)
                    if (shortcutInfoList.size == shortcutBeanList.size) {
                        // 设置动态快捷方式
                        Shortcut.setDynamicShortcuts(context, shortcutInfoList)
                    }
                })
        }
    }

    /**
     * 判断当前品牌是否使用此快捷方式
     */
    @JvmStatic
    private fun isShowAtCurrentBrand(shortcutBean: DynamicShortcutBean): Boolean {
        // 没配置 link 无法跳转
        if (shortcutBean.link.isNullOrEmpty()) return false

        // On the own brand every linked bean is shown; the query parameter matters only on other
        // brands.
        if (DeviceUtil.isOwnBrand()) return true

        try {
            val uri = Uri.parse(shortcutBean.link)
            // For example, a link ending in ?showAtOtherBrand=1 is shown, =0 or any other value is
            // hidden, and a link without the parameter falls through to true.
            val showAtOtherBrand = uri.getQueryParameter(KEY_SHOW_AT_OTHER_BRAND)
            if (showAtOtherBrand != null) {
                return showAtOtherBrand == "1"
            }
        } catch (e: Throwable) {
            // ignore, 解析失败默认在其他手机也显示
        }

        return true
    }

    private fun buildShortcutInfo(
        context: Context,
        shortcutBean: DynamicShortcutBean,
        iconDrawable: Drawable
    ): ShortcutInfoCompat {
        // A null bean id falls back to a fixed id, so two beans without ids share one id. The
        // intent opens the link as ACTION_VIEW in MainMcsActivity, while the shortcut is attached
        // to the splash component. A missing rank becomes 0 and a missing label an empty string.
        return ShortcutInfoCompat.Builder(context, shortcutBean.id ?: "dramaDynamicShortcutUnknownId")
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(shortcutBean.link), context, MainMcsActivity::class.java))
            .setActivity(ComponentName(context, DRAMA_SPLASH_ACTIVITY))
            .setRank(shortcutBean.rank?.toInt() ?: 0)
            .setShortLabel(shortcutBean.copywriting ?: "")
            .setIcon(IconCompat.createWithBitmap(iconDrawable.toBitmap()))
            .build()
    }

    private fun reportShortcutShown(source: String, shortcutId: String, sourceType: Int) {
        // Records the refusal, reports a failed add, then turns the feature off if the refusals
        // within the configured window have reached the limit.
        ShortcutManager.addRefuseRecord()
        ShortcutStatUtils.reportAddResult(source, shortcutId, false, sourceType)
        if (isRateLimitedByAdd(now())) {
            ShortcutManager.disable()
        }
    }

    /**
     * Counts the stored show times that fall within the last getShowHours hours, inclusive of both
     * ends, against getShowCount.
     */
    private fun isRateLimitedByShow(ms: Long): Boolean {
        val startTime = ms - hoursToMillis(shortConfig.getShowHours())
        val limitTimes = shortConfig.getShowCount()
        val showCount = ShortcutManager.getShowCountList().count { time: Long ->
            time in startTime..ms
        }
        return showCount >= limitTimes
    }

    /**
     * For example, with 24 add hours and a limit of 3, refusals 1 h, 5 h and 30 h ago give a count
     * of 2, which is not limited; a further refusal inside the window makes 3 and disables the
     * feature.
     */
    private fun isRateLimitedByAdd(ms: Long): Boolean {
        val startTime = ms - hoursToMillis(shortConfig.getAddHours())
        val limitTimes = shortConfig.getAddCount()
        val count = ShortcutManager.getRefuseCountList().count { time: Long ->
            time in startTime..ms
        }
        return count >= limitTimes
    }

    /**
     * 从本地图片或网络链接加载图标
     */
    private fun loadShortcutIcon(
        iconDrawable: Drawable?,
        context: Context,
        iconUrl: String?,
        emitter: SingleEmitter<Drawable>
    ) {
        // A given drawable takes priority and the URL is ignored; only the URL branch sets Glide's
        // error drawable. The application context keeps the request from being tied to an
        // activity's lifecycle.
        val requestBuilder = if (iconDrawable != null) {
            Glide.with(context.applicationContext)
                .asDrawable()
                .centerCrop()
                .load(iconDrawable)
        } else {
            Glide.with(context.applicationContext)
                .asDrawable()
                .centerCrop()
                .error(R.drawable.yolish_ic_department_home_local)
                .load(iconUrl ?: "")
        }
        // submit() loads without a view target, and the result reaches the emitter only through
        // GlideReadyListener.
        requestBuilder.addListener(GlideReadyListener(emitter))
            .submit()
    }

    private fun removeLifecycleObserver() {
        // Does nothing if the stored activity has already been collected.
        wrContext.get()?.lifecycle?.removeObserver(this)
    }

    /**
     * 请求固定桌面快捷方式
     *
     * @param context   上下文
     * @param id        快捷方式 id
     * @param label     标题
     * @param iconDrawable 图标
     * @param intent    点击快捷方式时启动的 Intent
     */
    private fun pinShortcut(
        context: Context,
        id: String,
        label: String,
        iconDrawable: Drawable,
        intent: Intent,
        isHideCornerIcon: Boolean = false
    ) {
        // These extras go with the shortcut to the launcher, which may read them to skip its
        // confirmation and approval dialogs; the corner key is added only when the caller asks to
        // hide the mask.
        val extras: PersistableBundle = PersistableBundle()
        // 添加快捷方式时跳过系统确认弹窗
        extras.putBoolean(KEY_SKIP_CONFIRM, true)
        extras.putBoolean(KEY_APPROVAL_DIALOG_DISABLE, true)
        if (isHideCornerIcon) { // 自适应图标：是否隐藏蒙板
            extras.putBoolean(KEY_NO_CORNER_TYPE, true)
        }
        // The builder is created with the app context, while the icon conversion uses the caller's
        // context.
        val builder = ShortcutInfoCompat.Builder(appCtx, id).apply {
            setShortLabel(label)
            setAlwaysBadged()
            setIconFromDrawable(iconDrawable, context, false)
            setIntentWithAction(intent, Intent.ACTION_VIEW)
            setExtras(extras)
        }

        // The action controller is passed here, so its startCollection and reportEvent callbacks
        // belong to this pin request.
        Shortcut.requestPinShortcut(context, builder.build(), false, action)
    }

    private fun showSnackBar(isHideCornerIcon: Boolean, onSnackBarAction: () -> Unit) {
        // Any failed precondition returns silently: a snackbar already shown, no live activity, or
        // a content view that is not a ViewGroup.
        if (snackBarShown) return

        val activity = wrContext.get() as? Activity ?: return
        val contentView = activity.findViewById<View>(android.R.id.content)

        if (contentView !is ViewGroup) return

        // The configured duration is in seconds and is scaled to milliseconds; 5 gives 5000. The
        // tip text depends on whether the corner mask is hidden.
        snackBar = ShortcutSnackBar.make(
            contentView,
            ResourceHelper.getString2(if (isHideCornerIcon) R.string.yolish_shortcut_added_tips_corner else R.string.yolish_shortcut_added_tips_no_corner),
            shortConfig.getSnackBarDuration() * 1000,
            getPx(88f)
        )
        snackBar?.setIconDrawable(R.drawable.yolish_ic_department_home_local)
        snackBar?.setAction(R.string.yolish_shortcut_added_go_home) { onSnackBarAction() }
        snackBar?.setOnStatusChangeListener(SnackBarStatusListener())
        snackBar?.show()
    }

    /**
     * 显示授权弹窗
     */
    private fun showApprovalDialog(context: Context) {
        // The title inserts the app name into the formatted string resource.
        val dialogParams = AlertDialogFactory.DialogParams()
        dialogParams.setTitle(ResourceHelper.getFormattedString(R.string.yolish_shortcut_approval_dialog_title, AppNameProvider.instance.get()))
        // The settings button dismisses the dialog, opens the permission page and sets
        // pendingShortcutAdd, so the next onResume retries through tryAddPendingShortcut.
        dialogParams.setNeutralButton(
            ResourceHelper.getString2(R.string.yolish_shortcut_approval_dialog_open_settings),
            { dialog: DialogInterface, _: Int ->
                approvalDialogShowing = false
                dialog.dismiss()
                Shortcut.openPermissionSetting(context)
                pendingShortcutAdd = true
            },
            ResourceHelper.getColor(R.color.yolish_white)
        )
        // Only clears the showing flag; no retry is scheduled.
        dialogParams.setNegativeButton(R.string.yolish_text_I_know, { dialog, _ ->
            approvalDialogShowing = false
            dialog.dismiss()
        })

        dialogParams.build().showDialog(context)

        // Set after showDialog returns; both buttons reset it, but a dismissal by any other means
        // leaves it true.
        approvalDialogShowing = true
    }

    fun dismissSnackBar() {
        // Guarded by snackBarShown, so a snackbar that has been created but not yet shown is not
        // dismissed here.
        if (snackBarShown) {
            snackBar?.dismiss()
        }
    }

    /**
     * 检查是否正在显示授权弹窗
     */
    fun isApprovalDialogShowing(): Boolean = approvalDialogShowing

    /**
     * Holds the request's arguments so the main-thread success step can pin with the loaded
     * drawable.
     */
    private class HandleAddSuccess(private val context: Context, private val id: String, private val title: String, private val intent: Intent, private val isHideCornerIcon: Boolean) : (Drawable) -> Unit {
        override fun invoke(drawable: Drawable) {
            pinShortcut(context, id, title, drawable, intent, isHideCornerIcon)
        }
    }

    /**
     * Pins the same request with the bundled default icon instead of the loaded one.
     */
    private class HandleAddFailure(private val context: Context, private val id: String, private val title: String, private val intent: Intent, private val isHideCornerIcon: Boolean) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            // 使用默认图片
            pinShortcut(context, id, title, ResourceHelper.getDrawable2(R.drawable.yolish_ic_department_home_local)!!, intent, isHideCornerIcon)
        }
    }

    private class GlideReadyListener(private val emitter: SingleEmitter<Drawable>) :
        RequestListener<Drawable> {
        /**
         * Returning false lets Glide continue its own failure handling; the emitter is not
         * signalled here.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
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
            // A null resource is replaced by the bundled default; if that is also missing, nothing
            // is emitted.
            if (resource != null) {
                emitter.onSuccess(resource)
            } else {
                // 图片为空时使用默认图片
                val defaultDrawable = ResourceHelper.getDrawable2(R.drawable.yolish_ic_department_home_local)
                if (defaultDrawable != null) {
                    emitter.onSuccess(defaultDrawable)
                }
            }
            // Returning false leaves the resource to be delivered to the submit target as usual.
            return false
        }
    }

    private class SnackBarStatusListener : ShortcutSnackBar.StatusListener {
        override fun onShown(snackBar: ShortcutSnackBar?) {
            // Reports with the object's pageId, shortcutId and sourceType fields, then marks the
            // snackbar as shown.
            ShortcutStatUtils.reportSnackBarShown(pageId, shortcutId, sourceType)
            snackBarShown = true
        }

        override fun onDismissed(snackBar: ShortcutSnackBar?, byUser: Boolean) {
            snackBarShown = false
            // Dropping the reference lets the next showSnackBar create a new instance.
            YoliShortcutUtil.snackBar = null
        }
    }

    private class ShortcutCallback : Shortcut.Callback {
        override fun onShortcutAdded(id: String, label: String) {
            // Clearing the flag stops the next onResume from counting this request as a refusal.
            waitingForReturn = false
            // The success event uses the id from the launcher, and the result event uses the
            // stored shortcutId.
            ShortcutStatUtils.reportAddSuccess(pageId, id)
            ShortcutStatUtils.reportAddResult(
                pageId,
                shortcutId, true,
                sourceType
            )
            removeLifecycleObserver()
        }
    }

    private class ShortcutActionCallback : CollectionController() {
        override fun startCollection(
            context: Context,
            anotherBool: Boolean,
            sourceType: Int,
            nextChance: ResultCallback3
        ) {
            // Marks the request as awaiting the user, so the next onResume checks whether it was
            // pinned.
            waitingForReturn = true
            // Qualified with the object name because the parameter named sourceType shadows the
            // field.
            if (YoliShortcutUtil.sourceType == 2) {
                ShortcutManager.addShowRecord()
                ShortcutManager.saveLastShowOfLeave(
                    shortcutId,
                    shortcutTitle
                )
            }
        }

        override fun stopCollection(context: Context, anotherBool: Boolean) {
        }

        override fun reportEvent(ctx: Context, eventId: Int, params: ResultCallback3) {
            // The launcher's approval event is handled only by showing the settings dialog; the
            // event id and params are not read.
            showApprovalDialog(ctx)
        }
    }

    // ==================================== Helper Functions ====================================

    private fun hoursToMillis(hours: Int): Long {
        // The first multiplication is done in Int and the last in Long; 24 hours gives 86,400,000
        // ms.
        return hours * 60 * 60 * 1000L
    }

    private fun now(): Long {
        return System.currentTimeMillis()
    }

    fun isShortcutPinSupported(): Boolean {
        return Shortcut.isRequestPinSupported()
    }

    const val SERVICE_TAG = "ShortcutService"
    /**
     * Keys written into the pin extras by pinShortcut.
     */
    private const val KEY_SKIP_CONFIRM = "SKIP_CONFIRM"
    private const val KEY_APPROVAL_DIALOG_DISABLE = "approval_dialog_disable"
    private const val KEY_NO_CORNER_TYPE = "isRealmeNoCornerType"
    /**
     * Component set as the activity of every dynamic shortcut in buildShortcutInfo.
     */
    private const val DRAMA_SPLASH_ACTIVITY = "com.heytap.yoli.splash.DramaSplashActivity"
    private const val MAIN_MCS_ACTIVITY = "com.heytap.yoli.maintabact.MainMcsActivity"
    /**
     * Query parameter that isShowAtCurrentBrand reads from a bean's link.
     */
    private const val KEY_SHOW_AT_OTHER_BRAND = "showAtOtherBrand"
}
