package com.heytap.yoli.shortDrama.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.heytap.common.utils.getDp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaTagConfig
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.bean.GoDramaIntroductionParams
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.shortDrama.view.FeedCategoryView
import com.dalreren.perftest.ClickGuard
import com.dalreren.perftest.ColorUtils
import com.dalreren.perftest.ComplianceConfigManager
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.dpToPx
import com.dalreren.perftest.getPageParams
import com.dalreren.perftest.hasText
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.ISearchModuleProvider
import com.melvalor.drama.ui.SignFlowLayout
import java.lang.ref.WeakReference
import kotlin.math.min

object ShortDramaControllerViewUtil {

    const val TAG = "ShortDramaControllerViewUtil"

    const val ANIMATION_DURATION = 500L

    const val TAG_ACTOR = "actor"

    const val TAG_CATEGORY = "category"

    /**
     * Order matters: bindRankTag reads entry rank - 1, so entries must stay sorted by rank 1..4.
     * Colors are resolved once, when the object is initialised.
     */
    private val RANK_RES_LIST = listOf(
        RankRes(1, R.drawable.short_drama_rank_icon_1_bg, ResourceHelper.getColor(R.color.short_drama_rank_color_1)),
        RankRes(2, R.drawable.short_drama_rank_icon_2_bg, ResourceHelper.getColor(R.color.short_drama_rank_color_2)),
        RankRes(3, R.drawable.short_drama_rank_icon_3_bg, ResourceHelper.getColor(R.color.short_drama_rank_color_3)),
        RankRes(4, R.drawable.yoli_cmlib_rank_icon_4_bg, ResourceHelper.getColor(R.color.yoli_cmlib_rank_color_4)),
    )

    /**
     * Holds one rank style. bg is a drawable resource id passed to setBackgroundResource; color is
     * an already resolved color value passed straight to setTextColor and to the arrow tint.
     */
    data class RankRes(
        /**
         * 排名值
         */
        val rank: Int,
        /**
         * 排名背景
         */
        val bg: Int,
        /**
         * 排名颜色
         */
        val color: Int,
    )

    // 标签文本最大长度
    const val MAX_TAG_LENGTH = 15

    /**
     * Shows the compliance text only when the show time is positive and the text is non-blank. In
     * that case it schedules the runnable and reports true through showBack. Otherwise it sets
     * alpha to 0, which hides the view while keeping its layout space, and showBack is never
     * called.
     */
    fun showTextWithDelay(targetView: TextView, runnable: Runnable, showBack: (Boolean) -> Unit) {
        val qualificationText = ComplianceConfigManager.fictionalPlotText
        val qualificationTime = ShortDramaConfigManager.getQualificationShowtime()
        if (qualificationTime > 0 && qualificationText.hasText()) {
            targetView.alpha = 1.0F
            targetView.text = qualificationText
            // The delay is in milliseconds; a show time of 3000 runs the runnable about 3 s later
            // on the view's handler.
            targetView.postDelayed(runnable, qualificationTime.toLong())
            showBack.invoke(true)
        } else {
            targetView.alpha = 0.0F
        }
    }

    /**
     * Only schedules the runnable, using the same gate as bindQualification (ICP shown and
     * positive show time). It never touches the view's text or alpha, so the view should already
     * be bound.
     */
    fun postDelayedIfIcp(targetView: TextView, shortDrama:ShortDramaInfo, runnable: Runnable) {
        val qualificationTime = ShortDramaConfigManager.getQualificationShowtime()
        if (shortDrama.isShowICP() && qualificationTime > 0) {
            targetView.postDelayed(runnable, qualificationTime.toLong())
        }
    }

    /**
     * Builds chips for at most the first two actors. Actors are placed first in the flow layout,
     * so a chip's position there equals its index in actorList, which the click listener depends
     * on.
     */
    private fun buildActorViews(info: ShortDramaInfo, context: Context): List<FeedCategoryView> {
        val actorViewList = mutableListOf<FeedCategoryView>()
        val actorViews = info.actorList
        for (index in 0 until min(actorViews.size, 2)) {
            val view = FeedCategoryView(context)
            view.tag = TAG_ACTOR
            view.setName(actorViews[index].name?.trim())
            view.setCategoryInfo(actorViews[index].id, actorViews[index].getBigAvatar())
            StViewScaleUtils.attachScaleListeners(view)
            (view.parent as? ViewGroup)?.removeView(view)
            val layoutParams =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // 2dp top margin and 6dp end margin space the chips apart inside the wrapping layout.
            layoutParams.setMargins(0, getDp(2), getDp(6), 0)
            view.layoutParams = layoutParams
            actorViewList.add(view)
        }
        return actorViewList
    }

    /**
     * @param isShowMore 是否要展示更多标签
     */
    internal fun buildCategoryViews(info: ShortDramaInfo, context: Context, isShowMore: Boolean = true): List<FeedCategoryView> {
        // Keeps at most two category chips. With isShowMore false, the first tag of four or more
        // characters stops the loop; that tag is still shown only when it comes first. Example:
        // tags ["爱情","都市逆袭","复仇"] give one chip with isShowMore false, and give "爱情" plus "都市逆袭"
        // with true. Empty categories give an empty list.
        val categoryViews = mutableListOf<FeedCategoryView>()
        val tagViews = info.categories
        var validTagCount = 0
        for (index in 0 until tagViews.size) {
            if (validTagCount >= 2) {
                break
            }
            val tag = tagViews[index].trim()
            val tagView = FeedCategoryView(context)
            tagView.tag = TAG_CATEGORY
            tagView.setName(tag)
            StViewScaleUtils.attachScaleListeners(tagView)
            (tagView.parent as? ViewGroup)?.removeView(tagView)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, getDp(2), getDp(6), 0)
            tagView.layoutParams = layoutParams
            // Tag length is measured after trim, so surrounding spaces do not push a tag over the
            // limit.
            if (isShowMore || tag.length < 4) {
                categoryViews.add(tagView)
                validTagCount += 1
            } else {
                if (validTagCount == 0) { // 首条即为大标签时仍展示该条
                    categoryViews.add(tagView)
                }
                break
            }
        }
        return categoryViews
    }

    @JvmStatic
    fun setActorAdaptive(context:Context, drama:ShortDramaInfo, signFlowLayout: SignFlowLayout, clickStateCallback: (String, String?) -> Unit) {
        val weakActivity = WeakReference(context)
        val childrenList = arrayListOf<FeedCategoryView>()
        if (weakActivity.get() == null) {
            ShortDramaLogger.logErrorMsg(TAG, "setActorAdaptive weakActivity get null")
            return
        }
        if (drama.actorList.isNotEmpty()) {
            childrenList.addAll(buildActorViews(drama, context))
        }
        if (drama.isShowDramaNormalTag()) {
            childrenList.addAll(buildCategoryViews(drama, context))
        }
        signFlowLayout.setChildren(childrenList)
        signFlowLayout.setOnTagClickListener(object : SignFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int) {
                // Fast repeat clicks and offline state end the click early; the offline case shows
                // a toast and the callback is not invoked.
                if (ClickGuard.isFastClick()) { return }
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastEx.makeText(ContextListenerHub.getInstance().getContext(), R.string.net_error, Toast.LENGTH_SHORT).show()
                    return
                }
            // Stays empty for actor clicks; only category clicks fill it with the chip's name.
            var clickContent: String? = ""
                if (view.tag == TAG_ACTOR) {
                    // The bounds check guards against a position outside actorList, since category
                    // chips share the same position range after the actors.
                    if (drama.actorList.size > position) {
                        val actor = drama.actorList[position]
                        ProviderRegistry.getProvider(IHomeModuleProvider::class.java).updateWatchDuration(actor.id, drama.dramaUuid)
                    }
                }else if (view.tag == TAG_CATEGORY) {
                    val dramaTag: FeedCategoryView? = view as? FeedCategoryView
                    val tagContent = dramaTag?.getName()
                    dramaTag?.let {
                        clickContent = tagContent
                        // Opens search with the chip's text and the fixed source
                        // "specifiedCategory".
                        ProviderRegistry.getProvider(ISearchModuleProvider::class.java).startSearchActivity(
                            context, tagContent, "specifiedCategory"
                        )
                    }
                }
                // The callback receives the chip tag as text ("actor" or "category") and the
                // clicked content.
                clickStateCallback(view.tag.toString(), clickContent)
            }
        })
    }

    /**电影版权copyright tag 处理*/
    fun checkIfShowShortDramaTag(
        itemContext: ItemContext,
        targetView: TextView,
        shortDramaInfo: ShortDramaInfo,
        events: PageContext?
    ) {
        if (shortDramaInfo.isShowCopyrightTag()) {
            val firstCopyrightTag = shortDramaInfo.copyrightTags?.firstOrNull()
            ShortDramaLogger.logDebug(TAG) { "show copyright tag: ${firstCopyrightTag}" }
            targetView.visibility = View.VISIBLE

            val btnCornerRadius = targetView.dpToPx(6.0f)
            val drawable = GradientDrawable().apply {
                cornerRadius = btnCornerRadius
            }
            drawable.setColor(ColorUtils.parseColor(firstCopyrightTag?.bgColor, ContextCompat.getColor(itemContext.context, R.color.short_drama_copyright_tag_bg_color)))
            targetView.background = drawable

            val tag = firstCopyrightTag?.tag?.let {
                if (it.length > MAX_TAG_LENGTH) it.substring(0, MAX_TAG_LENGTH) + "..." else it
            } ?: targetView.resources.getString(R.string.yoli_cmlib_movie_unknown_copyright)
            targetView.setText(tag)

            targetView.setTextColor(ColorUtils.parseColor(firstCopyrightTag?.textColor ,  ContextCompat.getColor(itemContext.context, R.color.short_drama_copyright_tag_text_color)))
            targetView.setOnClickListener {
                onCopyrightTagClick(firstCopyrightTag,itemContext, shortDramaInfo, it)
            }
        } else {
            targetView.visibility = View.GONE
            targetView.setOnClickListener(null)
        }
    }

    private fun onCopyrightTagClick(
        firstCopyrightTag: ShortDramaTagConfig?,
        itemContext: ItemContext,
        shortDramaInfo: ShortDramaInfo,
        view: View?
    ) {
        // Does nothing without a non-empty jumpUrl. Otherwise it opens the H5 page and then
        // reports the click with the URL as its last argument.
        if (firstCopyrightTag != null && !firstCopyrightTag.jumpUrl.isNullOrEmpty()) {
            ShortDramaManager.openExternalH5TagPage(itemContext.context, shortDramaInfo, firstCopyrightTag.jumpUrl ?: "")
            StatReporter2.reportFunctionClick(
                getPageParams(itemContext),
                "out_flow",
                "h5_tag",
                "-1",
                "click",
                firstCopyrightTag.jumpUrl,
            )
        }
    }

    private fun invokeTagClick(
        onClick: (String) -> Unit,
        tagView: FeedCategoryView?,
        view: View?
    ) {
        // Passes the chip's name to the callback, or an empty string when the chip or its name is
        // null.
        onClick.invoke(tagView?.getName() ?: "")
    }

    /**
     * 详情，跳转到短剧详情页面
     * @param goDetail true：从外部跳转详情 false：详情页内跳转
     */
    fun jumpToDramaDetail(drama: ShortDramaInfo, events: PageContext?, goDetail: Boolean = true) {
        // Opens the introduction page at the drama's current playIndex. The caller key records
        // whether the jump came from the feed or from inside the detail page, and the cover color
        // is the cached value, or 0 when none is cached. The report goes out only when events is
        // non-null.
        val provider = ShortDramaManager
        val params = GoDramaIntroductionParams(
            drama,
            drama.playIndex,
            if (goDetail) "key_drama_info_activity_caller_feed" else "key_drama_info_activity_caller_detail",
            ShortDramaStore.getCoverColorCache(drama.dramaUuid) ?: 0,
        )

        provider.openIntroduction(params)
        events?.report("detailJump", if (goDetail) "outDetail" else "innerDetail")
    }

    /**
     * A null view is ignored. The view is shown only under the same ICP and positive show-time
     * gate as postDelayedIfIcp, with a rounded 2dp background in the qualification color;
     * otherwise it is GONE.
     */
    fun bindQualification(qualificationTextView: TextView?, shortDramaInfo:ShortDramaInfo){
        if (qualificationTextView == null) { return }
        val qualificationTagMaxTime = ShortDramaConfigManager.getQualificationShowtime()
        if (shortDramaInfo.isShowICP() && qualificationTagMaxTime > 0) {
            qualificationTextView.visibility = View.VISIBLE
            qualificationTextView.setText(shortDramaInfo.qualification)

            // 动态设置qualification的背景色
            val btnCornerRadius = qualificationTextView.dpToPx(2.0F)
            val drawable = GradientDrawable().apply {
                cornerRadius = btnCornerRadius
            }
            drawable.setColor(ContextCompat.getColor(qualificationTextView.context, R.color.short_drama_qualification))
            qualificationTextView.background = drawable
        } else {
            qualificationTextView.visibility = View.GONE
        }
    }

    fun bindNormalTags(tagClassifyViewLayout: LinearLayout?, shortDrama:ShortDramaInfo, onClick:(String) -> Unit ){
        if (shortDrama.isShowDramaNormalTag() ) {
            tagClassifyViewLayout?.visibility = View.VISIBLE
            // Old chips are removed first, so rebinding the same layout does not pile up tags.
            tagClassifyViewLayout?.removeAllViews()
            val tagTextViews: List<FeedCategoryView>? = tagClassifyViewLayout?.context?.let {
                // isShowMore is false here, so long tags are cut off as described in
                // buildCategoryViews.
                buildCategoryViews(shortDrama, it, false)
            }
            tagTextViews?.forEach { view ->
                view.setOnClickListener {
                    invokeTagClick(onClick,view, it)
                }
                tagClassifyViewLayout?.addView(view)
            }
        } else {
            // A null layout makes every call here a no-op.
            tagClassifyViewLayout?.visibility = View.GONE
        }
    }

    /**
     * fillAfter keeps the view drawn fully transparent after the 500 ms fade. The view's own alpha
     * property is not changed by the animation.
     */
    class FadeOutRunnable(private val target: View) : Runnable {
        override fun run() {
            val fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
                fillAfter = true
                duration = ANIMATION_DURATION
            }
            target.startAnimation(fadeOutAnimation)
        }
    }

    fun bindRankTag(target: TextView, rankName: String, rank: Int) {
        // A rank of zero or less leaves the view untouched, including any earlier style.
        if (rank <= 0) {
            return
        }
        // Ranks 1–4 use their own style; anything higher uses the last one, so rank 7 is drawn
        // with the rank-4 style.
        val setRank = if (rank <= 4) {
            RANK_RES_LIST[rank - 1]
        } else {
            RANK_RES_LIST.last() // 默认使用列表最后的一个样式
        }
        target.setBackgroundResource(setRank.bg)
        target.setTextColor(setRank.color)

        // 创建末尾箭头drawable
        val drawable = ResourceHelper.getDrawable2(R.drawable.short_drama_controller_info_arrow)
        // The arrow is tinted to the rank color with SRC_IN. A null drawable just leaves no end
        // drawable.
        drawable?.let { drawableRight ->
            drawableRight.setColorFilter(setRank.color, PorterDuff.Mode.SRC_IN)
        }
        target.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        target.compoundDrawablePadding = getDp(4)
        target.gravity = Gravity.CENTER_VERTICAL
        target.includeFontPadding = false
        val rankAndNumberStr = "$rankName TOP $rank"
        val spanString = SpannableString(rankAndNumberStr)
        val styleSpan = StyleSpan(Typeface.BOLD)
        // Bolds everything after the name. For rankName "热播" and rank 7 the text is "热播 TOP 7",
        // and the span runs from index 2 to 8, covering " TOP 7".
        spanString.setSpan(styleSpan, rankName.length, rankAndNumberStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        target.text = spanString
    }

}
