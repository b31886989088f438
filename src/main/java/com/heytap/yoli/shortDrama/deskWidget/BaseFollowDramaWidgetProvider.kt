/*
 * Renders a home-screen widget of up to four followed-drama cards plus a search bar, for whichever
 * concrete subclass owns each widget id. onUpdate builds one RemoteViews per id, fills the search
 * bar, then starts a Glide cover load per card. Each load callback stores a CardRenderData in
 * waitUpdateItemMap and asks the main-thread handler to drain it. updateRunnable applies one card
 * per run through updateDramaItem and reposts itself every 100 ms until the map is empty, so the
 * widget is pushed once per card rather than once per batch. Subclasses supply the click-intent
 * parameters through onIntentParams.
 */
package com.heytap.yoli.shortDrama.deskWidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.HandlerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.melvalor.response.bingeWatch.DeskCardVo.DeskCardItem
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.shortDrama.R
import com.dalreren.perftest.DensityUtils.dpToPx
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.hasText
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Base class for follow drama widget providers.
 * This class contains common logic for updating the widget UI.
 */
abstract class BaseFollowDramaWidgetProvider : AppWidgetProvider() {

    companion object {
        /**
         * Used by every log line here, and matches the literal tag in CoverImageTarget.
         */
        private const val TAG = "FollowDramaWidget"
    }

    /**
     * Bound to the main looper, so updateRunnable and every RemoteViews push it triggers run on
     * the main thread, whichever thread queued them.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds cards whose cover load has finished but which are not yet pushed, keyed by pendingKey.
     * The Glide callbacks in onUpdate fill it, and each run of updateRunnable removes one entry. A
     * later load for the same widget and slot overwrites the earlier entry instead of queuing a
     * second one.
     */
    private var waitUpdateItemMap: ConcurrentHashMap<Int, CardRenderData> = ConcurrentHashMap()

    /**
     * Packs a widget id and a slot 0 to 3 into one key. Because only slots 0..3 are used, keys
     * stay distinct; for example id 7, slot 2 gives 30, while id 8, slot 0 gives 32.
     */
    private fun pendingKey(appWidgetId: Int, index: Int): Int = appWidgetId * 4 + index

    /**
     * Get the layout resource ID for this widget.
     */
    abstract fun getLayoutResId(): Int

    /**
     * Builds the params of a click intent.
     */
    abstract fun onIntentParams(params: HashMap<String, String>, item: DeskCardItem?, source: String?): HashMap<String, String>

    /**
     * Looks up by name the provider class the system has registered for this widget id. Returns
     * null when the manager or its widget info is null, or when the class cannot be found;
     * isSameProviderWidget then returns false.
     */
    private fun getWidgetProviderClass(appWidgetId: Int, appWidgetManager: AppWidgetManager?): Class<out AppWidgetProvider>? {
        val appWidgetInfo = appWidgetManager?.getAppWidgetInfo(appWidgetId)
        return appWidgetInfo?.let { widgetInfo ->
            try {
                // Dynamically load the provider class from the widget info
                Class.forName(widgetInfo.provider.className).asSubclass(AppWidgetProvider::class.java)
            } catch (e: ClassNotFoundException) {
                ShortDramaLogger.logErrorMsg(TAG, "Failed to find AppWidgetProvider class: ${e.message}")
                null
            }
        }
    }

    /**
     * Requests the cover as a bitmap sized 68 by 94 dp, with 8 dp rounded corners applied last in
     * the transformation chain. onResult receives the bitmap on success, or null on failure,
     * through CoverImageTarget.
     */
    private fun loadCoverBitmap(context: Context, coverImageUrl: String, onResult: (Bitmap?) -> Unit) {
        Glide.with(context)
            .asBitmap()
            .apply(
                RequestOptions().transform(
                    MultiTransformation(
                        CenterCrop(),
                        FitCenter(),
                        CenterInside(),
                        RoundedCorners(dpToPx(context, 8f))
                    )
                )
            )
            .load(coverImageUrl)
            .override(dpToPx(context, 68f), dpToPx(context, 94f))
            .into(CoverImageTarget(onResult))
    }

    /**
     * Only ids registered to this subclass are drawn. Each id gets its own RemoteViews, which all
     * of its card callbacks share.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        appWidgetIds?.forEach { appWidgetId ->
            if (!isSameProviderWidget(appWidgetId, appWidgetManager)) {
                // Skips only this id; the remaining ids in appWidgetIds are still handled.
                return@forEach
            }

            // This return exits onUpdate itself, not just the current lambda, so any ids after
            // this one are not handled either.
            if (context == null) {
                ShortDramaLogger.logErrorMsg(TAG, "context null return")
                return
            }

            ShortDramaLogger.logDebug(TAG) { "current implementation class name: ${this.javaClass.simpleName}," +
                    "current method:onUpdate(), " +
                    "refresh views:appWidgetId = $appWidgetId " }

            // Create RemoteViews with the follow drama widget layout
            val views = RemoteViews(context.packageName, 2131558767)

            // The search bar is set first, so the immediate push in the empty branch and every
            // later card push both carry its click intents and hint text.
            updateSearchMore(views)

            // Copies the manager's list so the loop indexes a stable snapshot. A null result
            // leaves the list empty, and the empty layout is shown.
            val deskCardList: MutableList<DeskCardItem> = mutableListOf()
            FollowDramaWidgetManager.getInstance().getDeskCardItems()?.let {
                deskCardList.addAll(it)
            }

            // 更新当前小卡片
            if (deskCardList.isEmpty()) {
                views.setViewVisibility(R.id.list_view, View.GONE)
                views.setViewVisibility(R.id.empty_view, View.VISIBLE)
                views.setViewVisibility(R.id.widget_loading, View.GONE)
                views.setViewVisibility(2131361930, View.VISIBLE)
                // The empty state is pushed immediately. The non-empty branch instead waits for
                // the cover loads, and each card is pushed from updateDramaItem.
                appWidgetManager?.updateAppWidget(appWidgetId, views)
            } else {
                views.setViewVisibility(R.id.list_view, View.VISIBLE)
                views.setViewVisibility(R.id.empty_view, View.GONE)
                views.setViewVisibility(R.id.widget_loading, View.GONE)
                views.setViewVisibility(2131361930, View.VISIBLE)

                val size = deskCardList.size
                // Only slots 0 to 3 have views. Items from the fifth on are logged but not
                // rendered, because the when has no other branch.
                for (index in 0 until size) {
                    ShortDramaLogger.logInfoMsg(TAG, "update widget content ${deskCardList[index].title}" +
                            ",coverImg:${deskCardList[index].coverImageUrl}")
                    when(index) {
                        0 -> {
                            // The callback runs after the load finishes, which may be after this
                            // loop ends, so it captures views, the item and the index. The card is
                            // still rendered when bitmap is null.
                            loadCoverBitmap(context, deskCardList[index].coverImageUrl) {bitmap ->
                                waitUpdateItemMap[pendingKey(appWidgetId, index)] = CardRenderData(context, views, R.id.container_card_1, R.id.iv_cover_1, R.id.title_1, R.id.tag_tip_text_1, R.id.tag_text_1, deskCardList[index], index, appWidgetId, bitmap)
                                postUpdateIfNotPending()
                            }
                        }

                        1 -> {
                            loadCoverBitmap(context, deskCardList[index].coverImageUrl) {bitmap ->
                                waitUpdateItemMap[pendingKey(appWidgetId, index)] = CardRenderData(context, views, R.id.container_card_2, R.id.iv_cover_2, R.id.title_2, R.id.tag_tip_text_2, R.id.tag_text_2, deskCardList[index], index, appWidgetId, bitmap)
                                postUpdateIfNotPending()
                            }
                        }

                        2 -> {
                            loadCoverBitmap(context, deskCardList[index].coverImageUrl) {bitmap ->
                                waitUpdateItemMap[pendingKey(appWidgetId, index)] = CardRenderData(context, views, R.id.container_card_3, R.id.iv_cover_3, R.id.title_3, R.id.tag_tip_text_3, R.id.tag_text_3, deskCardList[index], index, appWidgetId, bitmap)
                                postUpdateIfNotPending()
                            }
                        }

                        3 -> {
                            // On a pad device the fourth card uses a different title view. It is
                            // made visible here and filled later by updateDramaItem.
                            val titleId = if (DeviceUtil.isPad()) com.heytap.yoli.shortDrama.R.id.title_4_pad else com.heytap.yoli.shortDrama.R.id.title_4
                            views.setViewVisibility(titleId, View.VISIBLE)
                            loadCoverBitmap(context, deskCardList[index].coverImageUrl) {bitmap ->
                                waitUpdateItemMap[pendingKey(appWidgetId, index)] = CardRenderData(context, views, R.id.container_card_4, R.id.iv_cover_4, titleId, R.id.tag_tip_text_4, R.id.tag_text_4, deskCardList[index], index, appWidgetId, bitmap)
                                postUpdateIfNotPending()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Post update request to handler
     */
    private fun postUpdateIfNotPending() {
        // Skips posting when updateRunnable is already queued, since that queued run and its
        // self-reposting will drain the new entry too. For example, four loads finishing together
        // post once, and the cards are then pushed at about 0, 100, 200 and 300 ms.
        val hasCallbacks = HandlerCompat.hasCallbacks(handler, updateRunnable)
        if (hasCallbacks) {
            ShortDramaLogger.logDebugMsg(TAG, "updateCard,hasCallbacks return")
            return
        }

        handler.post(updateRunnable)
    }

    /**
     * Update the next card item
     * Runnable to update card item asynchronously
     */
    private val updateRunnable = Runnable {
        updateNextCardItem()
    }

    private fun updateNextCardItem() {
        // Iterate through map to find the next non-null card item
        val keyToRemove = waitUpdateItemMap.keys.find { waitUpdateItemMap[it] != null }
        if (keyToRemove != null) {
            val removedValue = waitUpdateItemMap.remove(keyToRemove)
            removedValue?.let {
                updateDramaItem(it)
            }
        }

        // Reposts with a delay while entries remain, spacing pushes 100 ms apart. Once the map is
        // empty the chain stops until postUpdateIfNotPending starts it again.
        if (waitUpdateItemMap.isNotEmpty()) {
            val delayMs = 100L
            handler.postDelayed(updateRunnable, delayMs)
            ShortDramaLogger.logDebugMsg(TAG, "updateCardItem delay ${delayMs}ms")
        }
    }

    private fun updateDramaItem(
        it: CardRenderData
    ) {
        // The detail-page intent receives the card index and item, and the subclass adds its
        // parameters with a null source.
        it.remoteViews.setOnClickPendingIntent(
            it.clickViewId, FollowDramaWidgetManager
                .getDetailPagePendingIntent(it.index, it.deskCardItem) {intentParams ->
                    onIntentParams(intentParams, it.deskCardItem, null)
                }
        )

        it.remoteViews.setTextViewText(it.titleViewId, it.deskCardItem.title)

        // Slot 0 shows the tag in tagViewId and every other slot uses secondaryTagViewId. The view
        // not used by the slot is set to GONE.
        if (it.index == 0) {
            // 第一张卡片，只展示第一个tag
            it.remoteViews.setViewVisibility(it.secondaryTagViewId, View.GONE)
            if (it.deskCardItem.tag.hasText()) {
                it.remoteViews.setViewVisibility(it.tagViewId, View.VISIBLE)
                it.remoteViews.setTextViewText(it.tagViewId, it.deskCardItem.tag)
            } else {
                it.remoteViews.setViewVisibility(it.tagViewId, View.GONE)
            }
        } else {
            // 其他卡片展示第二个Tag
            it.remoteViews.setViewVisibility(it.tagViewId, View.GONE)
            if (it.deskCardItem.tag.hasText()) {
                it.remoteViews.setViewVisibility(it.secondaryTagViewId, View.VISIBLE)
                it.remoteViews.setTextViewText(it.secondaryTagViewId, it.deskCardItem.tag)
            } else {
                it.remoteViews.setViewVisibility(it.secondaryTagViewId, View.GONE)
            }
        }

        // Without a bitmap the image view keeps whatever the layout or an earlier action set.
        if (it.bitmap != null) {
            // Bitmap available, show it
            it.remoteViews.setImageViewBitmap(it.imageViewId, it.bitmap)
        } else {
            // Bitmap unavailable, continue without image
            ShortDramaLogger.logErrorMsg(TAG, "Failed to load image")
        }

        // The whole shared RemoteViews is pushed, including the search bar and every card applied
        // before it, so each push shows all cards rendered so far.
        val appWidgetManager = AppWidgetManager.getInstance(it.context)
        // Update the widget
        appWidgetManager.updateAppWidget(it.appWidgetId, it.remoteViews)
        ShortDramaLogger.logDebug(TAG) { "updateDramaItem:${it.index}" }
    }

    /**
     * Wires the search icon to the tab intent with source "search", then fills the input field
     * from the manager's dark words.
     */
    private fun updateSearchMore(remoteViews: RemoteViews) {
        // 暗词按钮的处理
        val followDramaWidgetManager = FollowDramaWidgetManager
        remoteViews.setOnClickPendingIntent(
            R.id.iv_search, followDramaWidgetManager.getTabPendingIntent {
                onIntentParams(it, null, "search")
            }
        )

        val darkWordInfoVo = followDramaWidgetManager.getInstance().getDeskCardWordData()
        val darkWords = darkWordInfoVo?.darkWords

        if (darkWordInfoVo != null && darkWords != null) {
            val darkWordsSize = darkWords.size
            // Example: with three words and currentIndex 2, the third word is shown and 0 is
            // stored, so the next call starts over. A negative or too large index falls back to
            // the default view and leaves currentIndex unchanged. Each handled widget id advances
            // the index, so two widgets in one update show consecutive words.
            if (darkWordInfoVo.currentIndex in 0..<darkWordsSize) {
                // 暗词存在的情况下（如果暗词currentIndex越界，按默认样式处理）
                setupSearchView(remoteViews, darkWords[darkWordInfoVo.currentIndex])
                // Move to the next dark word, wrapping around
                darkWordInfoVo.currentIndex = (darkWordInfoVo.currentIndex + 1) % darkWordsSize
            } else {
                // 暗词不存在的情况下使用默认的
                setupSearchView(remoteViews)
            }
        } else {
            // 暗词不存在的情况下使用默认的
            setupSearchView(remoteViews)
        }
    }

    /**
     * A null text sends an empty string to the search intent and shows the input_placeholder
     * string as the hint.
     */
    private fun setupSearchView(remoteViews: RemoteViews, text: String? = null) {
        remoteViews.setOnClickPendingIntent(
            R.id.inputText, FollowDramaWidgetManager.getSearchPendingIntent(text ?: "") {
                onIntentParams(it, null, "search")
            }
        )
        remoteViews.setTextViewText(R.id.tv_hint_text, text ?: ResourceHelper.getString2(R.string.input_placeholder))
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Logger3.logInfo(TAG, "onDeleted: ")
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Logger3.logInfo(TAG, "onDisabled: ")
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Logger3.logInfo(TAG, "onEnabled: ")
    }

    /**
     * Beyond the base class, only the "add_widget_success" action is handled. Its "biz_add_type"
     * extra, or -1 when missing, is forwarded to the manager.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null) {
            when (intent.action) {
                "add_widget_success" -> {
                    Logger3.logInfo(TAG, "onReceive: add_widget_success")
                    val addTypeBizAdd = intent.getIntExtra("biz_add_type", -1)
                    FollowDramaWidgetManager.getInstance().notifySuccess(addTypeBizAdd)
                }
            }
        }
    }

    /**
     * Compares the runtime subclass, not the base class, so several subclasses receiving the same
     * update each render only their own ids. A null target class gives false.
     */
    private fun isSameProviderWidget(appWidgetId: Int, appWidgetManager: AppWidgetManager?): Boolean {
        // If different providers, skip handling
        val currentProviderClass = this::class.java
        val targetProviderClass = getWidgetProviderClass(appWidgetId, appWidgetManager)
        return currentProviderClass == targetProviderClass
    }

    /**
     * Everything updateDramaItem needs to render one card: the widget's shared RemoteViews, the
     * slot's view ids, the item, its slot index, the widget id, and the loaded cover or null.
     */
    class CardRenderData(
        val context: Context?,
        val remoteViews: RemoteViews,
        val clickViewId: Int,
        val imageViewId: Int,
        val titleViewId: Int,
        val tagViewId: Int,
        val secondaryTagViewId: Int,
        val deskCardItem: DeskCardItem,
        val index: Int,
        val appWidgetId: Int,
        val bitmap: Bitmap?
    )
}
