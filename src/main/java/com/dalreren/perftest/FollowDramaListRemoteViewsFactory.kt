/*
 * Supplies the rows of a home-screen collection widget from the card items held by
 * FollowDramaWidgetManager. The host calls onCreate once and onDataSetChanged on each refresh, and
 * both copy the manager's current list into the local cards buffer, which getCount and getViewAt
 * then read. getViewAt builds each row from the title, a tag, a fill-in click intent and a cover
 * bitmap, which Glide fetches synchronously. Item ids are list positions, and every row uses the
 * same layout.
 */
package com.dalreren.perftest

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.melvalor.response.bingeWatch.DeskCardVo
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager

/**
 * Factory class that populates the list of remote views for the Follow Drama widget.
 */
class FollowDramaListRemoteViewsFactory(
    context: Context,
    intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {

    private var context: Context? = context
    private val cards: MutableList<DeskCardVo.DeskCardItem> = mutableListOf()
    /**
     * Read only for logging; it stays null without an intent, and becomes INVALID_APPWIDGET_ID
     * when the extra is absent.
     */
    private var appWidgetId: Int? = null
    private var appWidgetIds: List<Int>? = null

    init {
        intent?.let {
            appWidgetId = it.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            appWidgetIds = it.getIntegerArrayListExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)
        }
    }

    private fun loadCards() {
        val cardsFromManager = FollowDramaWidgetManager.getInstance().getDeskCardItems()
        // A null or empty result leaves the previous cards in place rather than clearing them.
        if (!cardsFromManager.isNullOrEmpty()) {
            cards.clear()
            cards.addAll(cardsFromManager)
        }
    }

    override fun onCreate() {
        ShortDramaLogger.logDebugMsg(TAG, "onCreate")
        loadCards()
    }

    override fun onDataSetChanged() {
        ShortDramaLogger.logDebugMsg(TAG, "onDataSetChanged")
        // Reuses onCreate, so a refresh logs "onCreate" as well and reloads the cards.
        onCreate()
    }

    override fun onDestroy() {
        cards.clear()
    }

    override fun getCount(): Int {
        return cards.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        ShortDramaLogger.logDebugMsg(TAG, "getViewAt position: $position, appWidgetId \uff1a $appWidgetId")

        // Throws IndexOutOfBoundsException if the host asks for a position at or beyond getCount.
        val deskCardItem = cards[position]
        val remoteViews = RemoteViews(context?.packageName, R.layout.widget_item_follow_drama)

        // The fill-in intent is merged into the collection's pending-intent template when the row
        // is clicked.
        remoteViews.setOnClickFillInIntent(R.id.content, FollowDramaWidgetManager.getDetailPageIntent(position, deskCardItem))

        remoteViews.setTextViewText(R.id.drama_title, deskCardItem.title)
        // The first row shows its tag in the top slot and all other rows in the bottom slot; a tag
        // without text hides both slots.
        if (position == 0) {
            remoteViews.setViewVisibility(R.id.drama_bottom_tag_ll, View.GONE)
            if (deskCardItem.tag.hasText()) {
                remoteViews.setViewVisibility(R.id.drama_first_tag_ll, View.VISIBLE)
                remoteViews.setTextViewText(R.id.drama_first_tag_name, deskCardItem.tag)
            } else {
                remoteViews.setViewVisibility(R.id.drama_first_tag_ll, View.GONE)
            }
        } else {
            remoteViews.setViewVisibility(R.id.drama_first_tag_ll, View.GONE)
            if (deskCardItem.tag.hasText()) {
                remoteViews.setViewVisibility(R.id.drama_bottom_tag_ll, View.VISIBLE)
                remoteViews.setTextViewText(R.id.drama_bottom_tag_name, deskCardItem.tag)
            } else {
                remoteViews.setViewVisibility(R.id.drama_bottom_tag_ll, View.GONE)
            }
        }

        try {
            // submit().get() blocks this thread until the cover is loaded, scaled to 68×98 dp with
            // 8 dp rounded corners.
            val destroyImage = Glide.with(context!!)
                .asBitmap()
                .load(deskCardItem.coverImageUrl)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            DensityUtils.dp2px(
                                context,
                                8.0f
                            )
                        )
                    )
                        .placeholder(R.drawable.shape_music_album_pic_place_holder)
                )
                .override(DensityUtils.dp2px(context, 68.0f), DensityUtils.dp2px(context, 98.0f))
                .submit()
                .get()
            remoteViews.setImageViewBitmap(R.id.drama_img, destroyImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return remoteViews
    }

    override fun getLoadingView(): RemoteViews? {
        // Returning null makes the host use its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Ids equal positions, so a given position always reports the same id.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "FollowDramaListRemoteViewsFactory"
    }
}
