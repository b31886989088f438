/*
 * Base adapter item for the detail feed that binds a content entity to its view holder, clears the
 * holder on recycle and can replace the current holder's entity with one passed back through an
 * activity result. onBindViewHolder stores the entity on the holder before handing it to the
 * subclass's bindVideoInfo, so everything the holder does later through requireVideoInfo relies on
 * that order. The holder takes the current position from PageSourceReporter for the item context.
 * It reports an item show when attached to the window and an item show end when detached.
 */
package com.heytap.yoli.shortDrama.detailfeed.common.adapteritem

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import com.heytap.mid_kit.common.bean.AutoPlaySetting
import com.heytap.mid_kit.common.video_log.VideoLogShowHelper
import com.heytap.mid_kit.common.video_log.common.VideoShowParameter
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.component.constants.ComeFromType
import com.heytap.yoli.datalist.videolist.item.AbsPlayableItem
import com.heytap.yoli.shortDrama.detailfeed.feed.viewmodel.DetailFeedViewModel
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.CurrentItemHolder
import com.dalreren.perftest.getCategory
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.WindowAttachObserver

/**
 * @Tags   Feeds综合模块 item抽象基类
 */
abstract class AbsDetailFeedItem<T : UnifiedFeedsContentEntity, H : AbsDetailFeedItem.AbsDetailFeedViewHolder<T>> :
    AbsPlayableItem<T, H>() {

    /**
     * 重写此方法之后记得派发给上层处理
     */
   override fun onBindViewHolder(holder: H, position: Int) {
       super.onBindViewHolder(holder, position)
       // A position with no entity leaves the holder untouched, and so does a view type mismatch
       // below.
       val contentEntity: T = getInfo(position) ?: return
       Logger3.print("AbsPlayableItem", "onBindViewHolder position = $position holder = $holder Entity = $contentEntity")
       // The entity's viewType must match the type the holder was created for; on a mismatch
       // nothing is stored or bound, and the mismatch is logged only in debug builds.
       if (contentEntity.viewType != holder.itemViewType) {
           if (BuildConfigReader.DEBUG) {
               Logger3.debug(
                   "AbsPlayableItem",
                   "Entity.viewType=" + contentEntity.viewType + ", holder.itemViewType=" + holder.itemViewType
               )
           }
           return
       }
        // Stored first so that bindVideoInfo and any later requireVideoInfo call see this entity.
        holder.setVideoInfo(contentEntity)
        holder.bindVideoInfo(contentEntity, position)
    }

    /**
     * 重写此方法之后记得派发给上层处理
     */
    override fun onViewRecycled(holder: H) {
        super.onViewRecycled(holder)
        // Runs after the parent's recycle handling, so holder cleanup comes last.
        holder.onRecycle()
    }

    /**
     * Handles only request code 1000 with RESULT_OK and non-null data; those return true even when
     * nothing is replaced, and any other result returns false.
     */
    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // 返回时用回传的数据覆盖当前条目的数据
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            val coverVideoInfoWhenBack =
                data.getBooleanExtra("coverVideoInfoWhenBack", false)
            if (coverVideoInfoWhenBack && data.hasExtra("video_info")) {
                val current2Play = data.getSerializableExtra("video_info") as T
                // The holder to update is the one at the page's current position, not necessarily
                // the one that launched the request.
                val holderPosition = PageSourceReporter.from(
                    adapter.itemContext
                ).currentPosition()
                // A current position with no live holder returns false, so the result counts as
                // not handled.
                val activeViewHolder = adapter.getViewHolder(holderPosition) as H?
                if (activeViewHolder == null) {
                    return false
                }

                // The returned entity is stored only if its view type fits the holder; it is not
                // re-bound here.
                if (current2Play.viewType == activeViewHolder.itemViewType) {
                    activeViewHolder.setVideoInfo(current2Play)
                }
            }
            return true
        }
        return false
    }

    /**
     * Holder shared by detail feed items, carrying the bound entity and reporting show and
     * show-end events through VideoLogShowHelper.
     */
    abstract class AbsDetailFeedViewHolder<T : UnifiedFeedsContentEntity>(
        root: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<T, out AbsDetailFeedViewHolder<T>>,
    ) : AbsMultiItemTypeAdapter.ViewHolder(root, adapter),
        DetailFeedViewHolderCallbacks<T>, DefaultLifecycleObserver, WindowAttachObserver, CurrentItemHolder {

        companion object {
            const val TAG = "AbsDetailFeedViewHolder"
        }

        /**
         * Changed only through setVideoInfo, which onBindViewHolder and onActivityResult call.
         */
        var videoInfo: T? = null
            private set

        /**
         * Looked up once at construction; it is null when the layout has no R.id.container view.
         */
        private val contentView: View? = itemView.findViewById(R.id.container)

        /**
         * Resolved on first access from the owner of itemContext, and the same instance is reused
         * after that.
         */
        val detailFeedViewModel: DetailFeedViewModel by lazy {
            HeytapViewModelProviders.of(itemContext.owner).get(DetailFeedViewModel::class.java)
        }

        private fun reportItemShow(entity: UnifiedFeedsContentEntity, position: Int) {
            // When the view model has no comeFrom value, COME_FROM_TYPE_LIST is reported.
            VideoLogShowHelper.getInstance().itemShow(
                VideoShowParameter.Builder()
                    .info(entity)
                    .comeFromType(detailFeedViewModel.comeFrom ?: ComeFromType.COME_FROM_TYPE_LIST)
                    .category(entity.getCategory())
                    .fromInfo(entity)
                    .build()
            )
        }

        /**是否可以自动播放，默认按type判断*/
        fun canAutoPlay(): Boolean = AutoPlaySetting.getInstance().canPlay("type")

        /** Whether the item may auto-play: the auto-play setting decides unless a holder says otherwise. */
        open val isAutoPlayEnabled: Boolean get() = canAutoPlay()

        /** The list item this holder shows: its bound entity. */
        override val feedItem: ListItem get() = requireVideoInfo()

        abstract override fun bindVideoInfo(videoInfo: T, position: Int)

        /**
         * A holder with no adapter position (-1) is never current, even if the page reports -1.
         * Example: position 3 and current position 3 give true.
         */
        fun isCurrentItem(): Boolean {
            return absoluteAdapterPosition != -1 && absoluteAdapterPosition == PageSourceReporter.from(
                itemContext
            ).currentPosition()
        }

        override fun onAttachedToWindow() {
            // Needs an entity already stored on the holder, because requireVideoInfo asserts it is
            // non-null.
            reportItemShow(requireVideoInfo(), absoluteAdapterPosition)
        }

        /**
         * Precondition: setVideoInfo has been called. Before that, the non-null assertion throws.
         */
        override fun requireVideoInfo(): T = videoInfo!!
        fun setVideoInfo(entity: T){
            videoInfo = entity
        }
        override fun onDetachedFromWindow() {
            // 条目显示结束上报
            VideoLogShowHelper.getInstance().itemShowEnd(requireVideoInfo())
        }

        override fun getContentView(): View? = contentView

    }


}
