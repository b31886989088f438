/*
 * Tracks the short drama the user last watched and posts a single "watch" notification for it when
 * the app goes to the background, then removes it when the app returns to the foreground.
 * setShortDrama records the drama, either directly or after a repository query in a coroutine,
 * loads its cover bitmap and persists the drama as JSON in shared preferences. On a background
 * event, loadShortDrama passes the in-memory drama to showNotification, or first queries the
 * latest drama from the repository when none is held. Posting is gated by the system notification
 * permission, a config switch and a per-day counter stored as "timestamp,count". On P and above
 * the notification uses custom RemoteViews; below P it is a standard notification with actions,
 * and taps open the detail activity through PendingIntents.
 */
package com.heytap.yoli.shortDrama.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.heytap.browser.tools.util.FileUtils
import com.heytap.common.utils.TimeUtils
import com.heytap.common.utils.getDp
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.audioDrama.AudioDramaManager
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.service.ShortDramaNotificationService
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.DramaInfoChecker
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.StatReporter2
import com.melvalor.drama.repository.PlatformRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File

object ShortDramaNotificationManager : AppLifecycleListener {

    const val TAG = "DramaNotificationManager"

    /**
     * A fixed id, so each notify replaces the previous watch notification, and cancelNotification
     * removes it by the same id.
     */
    const val NOTIFICATION_ID = 10001

    /**
     * Public because ShortDramaNotificationService receives these actions: ACTION_CLOSE comes from
     * the pre-P close action, and ACTION_CANCEL comes from cancelForegroundService.
     */
    const val ACTION_CLOSE = "com.heytap.yoli.shortDrama.CLOSE"
    const val ACTION_CANCEL = "com.heytap.yoli.shortDrama.CANCEL"

    /**
     * Used both as the Intent action of the detail-activity PendingIntents and as their
     * notificationAction extra, so the watch button can be told apart from a tap on the body.
     */
    private const val ACTION_PLAY = "com.heytap.yoli.shortDrama.PLAY"
    private const val ACTION_INFO = "com.heytap.yoli.shortDrama.INFO"

    /**
     * The channel is created with this id, and both notification builders post to it.
     */
    const val CHANNEL_ID = "short_drama_channel_id_default"

    private const val CHANNEL_NAME = "观剧通知"

    //  历史记录存储
    private const val HISTORY_SP_FILE_NAME = "playlet"
    private const val HISTORY_SP_KEY = "duanjuHistory"
    private const val HISTORY_TYPE_KEY = "historyType"

    /**
     * Stored in the HISTORY_SP_FILE_NAME file, not SP_FILE_NAME, as "epochMillis,count";
     * updateShowTimes writes it and isNotificationLimitReached reads it.
     */
    private const val LATEST_TIME_SP_KEY = "short_drama_notification_show_time"

    private const val SP_FILE_NAME = "short_drama"
    /**
     * Holds the Gson JSON of the last saved drama; the position key next to it holds the play
     * index passed with that drama.
     */
    private const val SP_INFO_KEY = "short_drama_notification_show_info"

    private const val SP_INFO_PLAY_POSITION_KEY = "short_drama_notification_show_info_position"
    private const val DEFAULT_OFFSET = "0"
    private const val OFFSET_KEY = "offset"

    private const val DEFAULT_SHOW_LIMIT = 15

    /**
     * Both notification styles post into this group.
     */
    private const val GROUP_KEY = "short_drama_group"

    /**
     * Resolved when the object is initialised, so the context hub must already hold a context
     * before the manager is first touched.
     */
    private val appContext: Context = ContextListenerHub.getInstance().context

    /**
     * A single file path: each newly loaded cover overwrites it, and it is deleted when a cover
     * fails to load or the cache is cleared.
     */
    private val coverCachePath: String = appContext.cacheDir.absolutePath +
        "/cache/drama_notification_icon"

    /**
     * Lazy, so the system service is looked up on the first channel creation, notify or cancel.
     */
    private val notificationManager by lazy {
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private val platformRepo by lazy {
        PlatformRepo.instance()
    }

    // 当前待显示通知的短剧
    var currentDrama: ShortDramaInfo? = null

    /**
     * Null before any setShortDrama call and -1 once display is disabled or capped; it is passed
     * to createDramaWidget for the stat reports.
     */
    private var currentPlayIndex: Int? = null

    //是否在前台
    var isForeground: Boolean = false

    /**
     * cancelForegroundService sends its intent only while this is true, and cancelNotification
     * resets it to false after every cancel.
     */
    private var serviceForeground: Boolean = false

    // 每次 setShortDrama 调用递增，用于忽略过期的异步查询结果
    @Volatile
    private var loadVersion: Int = 0

    // 封面
    private var coverBitmap: Bitmap? = null

    init {
        // From its first use on, the manager hears the app go to the background (it shows the
        // watch notification) and come back (it removes it).
        AppStateObserver.postRegisterCallback(this)
    }

    /**
     * Reuses the registered channel when one exists and otherwise creates one at high importance;
     * re-registering an existing id keeps the importance the user set. buildNotification calls
     * this before every build.
     */
    @SuppressLint("WrongConstant")
    private fun createNotificationChannel2() {
        //版本不支持，直接返回
        if (!FeatureFlags2.isOreoOrAbove()) return
        val notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID)
            ?: NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                // android O 及以上版本使用
                NotificationManager.IMPORTANCE_HIGH
            )

        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * P-and-above path. The collapsed view shows the title and episode text, and the expanded view
     * adds the cover. Both views get the same two click targets: the watch button plays, and the
     * rest of the layout opens the info page.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun buildCustomNotification(
        context: Context, dramaInfo: ShortDramaInfo, coverBitmap: Bitmap?
    ): Notification {
        val largeViews = RemoteViews(
            context.packageName, R.layout.notification_drama,
        )
        val simpleViews = RemoteViews(
            context.packageName, R.layout.notification_drama_collapsed,
        )
        bindLargeViews(
            dramaInfo = dramaInfo,
            bitmap = coverBitmap,
            remoteView = largeViews,
        )
        bindSimpleViewText(
            dramaInfo = dramaInfo,
            remoteView = simpleViews,
        )

        bindPlayClick(
            remoteViews = largeViews,
            context = context,
            dramaInfo = dramaInfo,
        )

        bindPlayClick(
            remoteViews = simpleViews,
            context = context,
            dramaInfo = dramaInfo,
        )

        bindInfoClick(
            remoteViews = largeViews,
            context = context,
            dramaInfo = dramaInfo,
        )

        bindInfoClick(
            remoteViews = simpleViews,
            context = context,
            dramaInfo = dramaInfo,
        )
        // Padding on the expanded layout root is applied only below SDK 31; on 31 and above the
        // layout keeps its own padding.
        if (Build.VERSION.SDK_INT < 31) {
            largeViews.setViewPadding(
                R.id.ll_remote_view,
                getDp(16),
                getDp(12),
                getDp(16),
                getDp(12),
            )
        }

        // No content intent is set here, so clicks go only through the PendingIntents bound on the
        // views, and autoCancel dismisses the notification after a tap.
        return NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.vendor_ic_default_cover).setWhen(
            System.currentTimeMillis()
        ).setAutoCancel(true).setStyle(
            NotificationCompat.DecoratedCustomViewStyle()
        ).setCustomContentView(simpleViews).setCustomBigContentView(largeViews).setGroup(GROUP_KEY).setPriority(
            NotificationCompat.PRIORITY_HIGH
        ).build()
    }

    private fun bindSimpleViewText(dramaInfo: ShortDramaInfo, remoteView: RemoteViews) {
        remoteView.setTextViewText(R.id.tv_name, dramaInfo.title)
        // For playIndex 3 this gives "<DramaDetailSpecificVideoPlaying> 3
        // <NotificationMaxEpisode>", the same text the expanded view and the pre-P content text
        // use.
        remoteView.setTextViewText(
            R.id.tv_update_tips,
            "${ResourceResolver.getString(R.string.DramaDetailSpecificVideoPlaying)} ${dramaInfo.playIndex} ${
                ResourceResolver.getString(
                    R.string.NotificationMaxEpisode
                )
            }",
        )
    }

    private fun bindLargeViews(
        dramaInfo: ShortDramaInfo, bitmap: Bitmap?, remoteView: RemoteViews
    ) {
        remoteView.setTextViewText(R.id.tv_name, dramaInfo.title)

        remoteView.setTextViewText(
            R.id.tv_update_tips,
            "${ResourceResolver.getString(R.string.DramaDetailSpecificVideoPlaying)} ${dramaInfo.playIndex} ${
                ResourceResolver.getString(
                    R.string.NotificationMaxEpisode
                )
            }",
        )

        // let yields Unit when a bitmap is present, so the elvis branch sets the default drawable
        // only for a null bitmap.
        bitmap?.let {
            remoteView.setImageViewBitmap(R.id.iv_cover, it)
        }?: remoteView.setImageViewResource(R.id.iv_cover, R.drawable.vendor_ic_default_cover)
    }

    /**
     * The bitmap arrives through a callback and replaces coverBitmap, null included. A loaded
     * bitmap is then written to the cache file on the IO dispatcher; a failed load deletes the old
     * file. A notification built before the callback runs uses whatever coverBitmap held at that
     * time.
     */
    private fun cacheCoverBitmap(dramaInfo: ShortDramaInfo) {
        ShortDramaImageUtils.loadBitmap(appContext, dramaInfo.coverImageUrl) {
            coverBitmap = it
            if (it != null) {
                CoroutineBuilders.launch(CoroutineScope(DispatcherProvider2.io())) {
                    FileUtils.writeBitmap(it, coverCachePath)
                }
            } else {
                FileUtils.deleteFile(File(coverCachePath))
            }
        }
    }

    /**
     * Pre-P path with a title, episode text and large icon. Tapping the body opens the info page;
     * the first action opens the detail activity with ACTION_PLAY, and the second sends
     * ACTION_CLOSE to the service. A config flag decides whether the notification is ongoing.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun buildSimpleNotification(
        context: Context, dramaInfo: ShortDramaInfo, coverBitmap: Bitmap?
    ): Notification {
        val playCountText = "${ResourceResolver.getString(R.string.DramaDetailSpecificVideoPlaying)} ${dramaInfo.playIndex} ${
            ResourceResolver.getString(
                R.string.NotificationMaxEpisode
            )
        }"
        val playText = ResourceResolver.getString(R.string.play)
        val infoText = ResourceResolver.getString(R.string.DownloadsEdit)

        return NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.vendor_ic_default_cover).setWhen(
            System.currentTimeMillis()
        ).setAutoCancel(true).setOngoing(
            ShortDramaConfigManager.instance.isNotificationClearedByOs()
        ).setContentTitle(dramaInfo.title).setContentText(playCountText).setLargeIcon(
            coverBitmap
        ).setContentIntent(buildContentIntent(context, ACTION_INFO, dramaInfo)).addAction(
            0, playText, buildContentIntent(context, ACTION_PLAY, dramaInfo)
        ).addAction(0, infoText, buildCloseIntent(context)).setGroup(GROUP_KEY).setGroupSummary(
            true
        ).setPriority(
            NotificationCompat.PRIORITY_HIGH
        ).build()
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT keeps a single close PendingIntent whose extras are
     * refreshed. FLAG_IMMUTABLE is added on S and above, where an explicit mutability flag is
     * required.
     */
    private fun buildCloseIntent(context: Context): PendingIntent {
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        val closeIntent = Intent(context, ShortDramaNotificationService::class.java).apply {
            action = ACTION_CLOSE
        }
        return PendingIntent.getService(context, 0, closeIntent, flags)
    }

    /**
     * ACTION_PLAY and ACTION_INFO share request code 0, but their intent actions differ, so they
     * yield separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras with the latest
     * drama on every build.
     */
    private fun buildContentIntent(
        context: Context, action: String, dramaInfo: ShortDramaInfo
    ): PendingIntent {
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        val intent = Intent(action).apply {
            setClass(context, ShortDramaDetailActivity::class.java)
            //短剧ID
            putExtra("dramaId", dramaInfo.id)
            //当前播放集
            putExtra("index", dramaInfo.playIndex.toString())
            putExtra("source", dramaInfo.source)
            putExtra("playHistoryIndex", "true")
            putExtra("notificationAction", action)

            putExtra(
                "sModuleParams",
                ModuleParams(moduleID = "watch_notice", moduleName = "观剧通知")
            )
        }

        return PendingIntent.getActivity(context, 0, intent, flags)
    }

    private fun bindPlayClick(
        remoteViews: RemoteViews, context: Context, dramaInfo: ShortDramaInfo
    ) {
        // Only the watch button plays directly.
        remoteViews.setOnClickPendingIntent(
            R.id.tv_watch, buildContentIntent(context, ACTION_PLAY, dramaInfo)
        )
    }

    private fun bindInfoClick(
        remoteViews: RemoteViews, context: Context, dramaInfo: ShortDramaInfo
    ) {
        // The whole layout root is clickable, so a tap anywhere outside the watch button opens the
        // info page.
        remoteViews.setOnClickPendingIntent(
            R.id.ll_remote_view, buildContentIntent(context, ACTION_INFO, dramaInfo)
        )
    }

    private fun fillReportParams(builder: ModelStatBuilder, info: ShortDramaInfo) {
        val activity = (appContext as? ActivityTracker)?.getCurrentActivity()
        val deepUrl = if (activity != null) activity.intent.getStringExtra("uri_data") else "-1"
        builder.putLong("totalTime", info.currentEpisode.videoDurationMs).putString(
            "category", "shortDrama"
        ).putString(
            "contentProvider", info.source
        ).putString(
            "deepUrl", deepUrl
        ).putString(
            "sid", info.id
        ).putString(
            "sidName", info.title
        ).putInt(
            "docID", info.currentEpisode.index
        ).putString(
            "title", ResourceResolver.getString(R.string.DramaDetailSpecificVideoTitle, info.playIndex)
        ).putString(
            "clipFrom", "50"
        )
    }

    /**
     * Called with the drama being played. The version is bumped before any early return, so even a
     * call that stops at the permission check invalidates a pending query. If the feature is
     * disabled or the daily cap is reached, memory and disk caches are cleared. Otherwise the
     * cover is refreshed only when the drama id changes, and the drama is stored either at once or
     * after a repository lookup.
     */
    fun setShortDrama(drama: ShortDramaInfo, playIndex: Int) {
        // Two quick calls get versions 1 and 2; when the first call's query finishes, loadVersion
        // is already 2, so its result is dropped.
        val version = ++loadVersion
        //当前手机的通知权限被关闭，则不进行显示
        if (!NotificationManagerCompat.from(appContext).areNotificationsEnabled()) return

        //播放通知开关关闭、达到最大展示次数 均取消通知展示
        if (!ShortDramaConfigManager.instance.isNotificationShowEnabled() || isNotificationLimitReached()) {
            // -1 marks the disabled state for later stat reports.
            currentPlayIndex = -1
            currentDrama = null
            coverBitmap = null
            clearCoverAndInfoCache()
            return
        }

        currentPlayIndex = playIndex

        //如果跟之前展示的不一样，则进行缓存封面图片
        if (currentDrama?.id != drama.id) {
            // The same drama keeps its existing coverBitmap, so repeated calls during playback do
            // not reload the image.
            cacheCoverBitmap(drama)
        }

        //需要查询时在协程中处理，否则直接缓存
        if (DramaInfoChecker.shouldLoadAsync(drama)) {
            CoroutineBuilders.launch(EmptyScope.instance, DispatcherProvider2.io()) {
                //进行数据库查询
                val result = withContext(DispatcherProvider2.io()) {
                    platformRepo.queryDramaByIdAndSource(
                        drama.id, drama.source,
                    )
                }
                val record = result?.first
                val current = result?.second
                //没有当前集的历史记录 或者 当前集观看进度不足一半，则不进行通知展示
                if (record == null || current == null || (current.currentEpisode.playPosition < current.currentEpisode.videoDurationMs / 2)) return@launch
                ShortDramaLogger.logDebug(TAG) { "setShortDrama after $record  $current" }

                // 已有更新的调用时丢弃本次结果
                if (version != loadVersion) return@launch
                // 缓存数据
                currentDrama = record.deepCopy()
                saveDramaInfo(drama, currentPlayIndex ?: 0)
            }
        } else {
            currentDrama = drama.deepCopy()
            saveDramaInfo(drama, playIndex)
        }
    }

    // 缓存信息到sp中
    private fun saveDramaInfo(dramaInfo: ShortDramaInfo, playIndex: Int) {
        ShortDramaLogger.logDebug(TAG) {
            "saveCache: id: ${dramaInfo.id}, source: ${dramaInfo.source}, partId: ${dramaInfo.currentEpisode.id}, playIndex:" +
                " ${dramaInfo.playIndex}, dramaNumber: ${dramaInfo.total}"
        }
        // Only one drama is kept: both keys are overwritten on every save, and
        // clearCoverAndInfoCache removes them together.
        val json = Gson().toJson(dramaInfo)
        SpManager.putString(SP_FILE_NAME, SP_INFO_KEY, json)
        SpManager.putInt(SP_FILE_NAME, SP_INFO_PLAY_POSITION_KEY, playIndex)
    }

    /**
     * Removes the cover file and both preference keys in one step; setShortDrama and
     * loadShortDrama call this when a drama must not be shown.
     */
    private fun clearCoverAndInfoCache() {
        FileUtils.deleteFile(File(coverCachePath))
        SpManager.remove(SP_FILE_NAME, SP_INFO_KEY)
        SpManager.remove(SP_FILE_NAME, SP_INFO_PLAY_POSITION_KEY)
    }

    // 构建通知并调用 notify 操作
    private fun showNotification(context: Context, dramaInfo: ShortDramaInfo) {
        val notification = buildNotification(context, dramaInfo)
        notificationManager.notify(NOTIFICATION_ID, notification)

        // Counts each post toward the daily cap that isNotificationLimitReached checks on the next
        // background event.
        updateShowTimes()
        //上报通知展示
        reportNotificationShow(true, dramaInfo)
    }

    /**
     * Example: a stored "T,2" with T today becomes "now,3"; if T falls on an earlier day,
     * including the "0,0" default, it becomes "now,1".
     */
    fun updateShowTimes() {
        val historyString = SpManager.getString(HISTORY_SP_FILE_NAME, LATEST_TIME_SP_KEY, "0,0") ?: "0,0"
        val history = historyString.split(",")
        var count = if (TimeUtils.isToday(history[0].toLong())) {
            history[1].toInt() + 1
        } else {
            1
        }
        SpManager.putString(HISTORY_SP_FILE_NAME, LATEST_TIME_SP_KEY, "${System.currentTimeMillis()},$count")
    }

    /**
     * A zero or negative configured limit disables the notification. Example: with a limit of 3,
     * "T,3" with T today returns true, while the same count stamped yesterday returns false.
     */
    private fun isNotificationLimitReached(): Boolean {
        val limitCount = ShortDramaConfigManager.instance.notificationShowLimitByDay
        //最大数量为0时，等同于彻底禁用通知
        if (limitCount <= 0) return true

        val lastShowTime =
            SpManager.getString(HISTORY_SP_FILE_NAME, LATEST_TIME_SP_KEY, "0,0")
                ?: "0,0"
        val history = lastShowTime.split(",")

        return TimeUtils.isToday(
            history[0].toLong(),
        ) && history[1].toInt() >= limitCount
    }

    /**
     * Chooses the custom or simple layout by SDK level. Both use the manager's current
     * coverBitmap, not a cover taken from the drama passed in.
     */
    fun buildNotification(app: Context, shortDramaInfo: ShortDramaInfo): Notification {
        createNotificationChannel2()

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            buildCustomNotification(app, shortDramaInfo, this.coverBitmap)
        } else {
            buildSimpleNotification(app, shortDramaInfo, this.coverBitmap)
        }
    }

    /**
     * When a drama is held in memory, it goes to the callback synchronously. Otherwise a coroutine
     * with CoroutineErrorLogger as handler queries the latest drama, but only while isForeground
     * is false. With cache true, a record watched less than halfway is discarded along with the
     * persisted cache, and a valid one is saved. With cache false, the record is used as it is and
     * not saved.
     */
    private fun loadShortDrama(
        cache: Boolean = true, function: (ShortDramaInfo, Bitmap?) -> Unit
    ) {
        if (currentDrama != null) {
            function.invoke(currentDrama!!, coverBitmap)
        } else {
            CoroutineBuilders.launch(EmptyScope.instance, CoroutineErrorLogger()) {
                //不在前台时进行数据库查询
                if (!isForeground) {
                    val result = withContext(DispatcherProvider2.io()) {
                        platformRepo.getLatestDramaByMultiSource(
                            MetaVendorConst.getMetaOrSupplierSource(
                                false
                            )
                        )
                    }
                    currentDrama = result?.let { info ->
                        if (!cache) {
                            info
                        } else if (info.currentEpisode.playPosition < info.currentEpisode.videoDurationMs / 2) {
                            //记录无效，则删除原记录
                            clearCoverAndInfoCache()
                            null
                        } else {
                            info.apply {
                                // The current episode's index is stored as the play-index value.
                                saveDramaInfo(this, this.currentEpisode.index)
                            }
                        }
                    }
                } else {
                    //在前台时不进行数据库查询
                    ShortDramaLogger.logDebug(TAG) { "currentThread:${Thread.currentThread().name}  dramaId: ${currentDrama?.id} " }
                }
                // Returns without calling back when no drama was found, including the foreground
                // case where none is held.
                function.invoke(currentDrama ?: return@launch, coverBitmap)
            }
        }
    }

    /**
     * Sends "1" as the result when the notification was shown and "0" otherwise. The delegate
     * carries the tracked episode and currentPlayIndex, which may be null or -1.
     */
    fun reportNotificationShow(result: Boolean, drama: ShortDramaInfo) {
        val delegate = createDramaWidget(
            drama, drama.getCurrentTrackEpi(), currentPlayIndex, "0"
        )
        //上报通知展示
        StatReporter2.reportWidgetCreate(
            null,
            null,
            delegate,
            "-1",
            "watch_notice",
            "观剧通知",
            if (result) "1" else "0"
        )
    }

    /**
     * An unknown action is logged but still reported. Passing cache false means a repository
     * record is reported even when watched less than halfway, and it is not saved.
     */
    fun reportNotificationClick(action: String) {
        if (action != ACTION_PLAY && action != ACTION_INFO) ShortDramaLogger.logInfoMsg(TAG, "$action is invalid action")

        // 实时根据当前的信息进行上报
        loadShortDrama(false) { info, _ ->
            val builder = createDramaWidget(info, info.getCurrentTrackEpi(), currentPlayIndex, "")
            StatReporter2.reportWidgetClick(
                builder, "-1", "watch_notice", "观剧通知"
            )
        }
    }

    /**
     * Posts only when a drama is held. Unlike onAppBackground it skips the permission, switch and
     * cap checks, but the post still counts toward the cap through showNotification.
     */
    fun showCurrentNotification(app: Context) {
        if (currentDrama != null) {
            showNotification(app, currentDrama ?: return)
        }
    }

    /**
     * Each early return comes before any repository query, so no lookup runs in teen mode or while
     * audio keeps playing in the background.
     */
    override fun onAppBackground(lastFocusedActivity: Activity) {
        if (AppSpStore.isTeenModeState()) {
            ShortDramaLogger.logDebug(TAG) { "App in Teen Mode, notification suppressed" }
            return
        }

        //有音频播放的时候，不展示通知
        val playInHome = AudioDramaManager.needPlayWhenBackground(lastFocusedActivity)
        if (playInHome) {
            ShortDramaLogger.logDebug(TAG) { "App in background, but audio is being played." }
            return
        }

        // The application context is used because the notification and its PendingIntents outlive
        // the activity.
        val application = lastFocusedActivity.applicationContext
        if (BuildConfigReader.DEBUG) {
            ShortDramaLogger.logDebug(TAG) { "App in background, showing notification" }
        }

        //当前手机的通知权限被关闭，则不展示通知
        if (!NotificationManagerCompat.from(application).areNotificationsEnabled()) return

        //播放通知开关打开且未达到最大展示次数时展示通知
        if (ShortDramaConfigManager.instance.isNotificationShowEnabled() && !isNotificationLimitReached()) {
            loadShortDrama { info, _ ->
                showNotification(application, info)
            }
        }
    }

    // 应用回到前台时取消通知及前台服务
    override fun onAppForeground(lastFocusedActivity: Activity, hasFocusedActivity: Boolean) {
        cancelNotification(true)
    }

    /**
     * cancelForegroundService reads serviceForeground, so it has to run before the flag is reset.
     * With withService false, only the notification is removed.
     */
    fun cancelNotification(withService: Boolean) {
        notificationManager.cancel(NOTIFICATION_ID)
        if (withService) {
            cancelForegroundService()
        }
        serviceForeground = false
    }

    /**
     * Stopping is handed to the service through ACTION_CANCEL, with "key_start_service_foreground"
     * set to false, instead of stopping the service from here.
     */
    private fun cancelForegroundService() {
        if (serviceForeground) {
            val intent = Intent(appContext, ShortDramaNotificationService::class.java).apply {
                action = ACTION_CANCEL
                putExtra("key_start_service_foreground", false)
            }
            appContext.startService(intent)
        }
    }
}
