/*
 * Shows the current playback speed, either as an icon stacked vertically or as a text label, and
 * opens a popup list of five speeds when tapped. Choosing a row in PlaySpeedSelectorAdapter calls
 * back into selectPlaySpeed. That updates the shown speed, notifies the callback, posts user
 * choices on the "change_play_speed" LiveDataBus channel and closes the popup. The popup also
 * closes after five seconds, on a touch on its content, or when the window is hidden. Popup show
 * and click statistics are built from the current drama and episode plus the current page params.
 * The companion's override flag is shared by every instance.
 */
package com.heytap.yoli.shortDrama.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.dp
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.PlaySpeedType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.shortDrama.utils.buildStatParams
import com.dalreren.perftest.DensityUtils
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ItemStatTracker
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.PlaySpeedMapper
import com.dalreren.perftest.ModuleParamsMapper
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.ShortDramaPresenterHelper
import com.dalreren.perftest.WidgetParamsMapper
import com.melvalor.drama.R

class DramaPanelPlaySpeedView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    enum class SpeedPanelType {
        OUTSIDE, INSIDE
    }

    var currentDramaInfo: ShortDramaInfo? = null

    var currentShortDramaEpisode: ShortDramaEpisode? = null

    /**
     * A non-null value also rebuilds statTracker from it. Setting null keeps the previous tracker.
     */
    var itemContext: ItemContext? = null
        set(value) {
            field = value
            if (value != null) {
                statTracker = ItemStatTracker.from(value)
            }
        }

    private var statTracker: ItemStatTracker? = null

    /**
     * Null input is ignored, so an already bound context and tracker stay in place.
     */
    fun bindItemContext(itemContext: ItemContext?) {
        itemContext ?: return

        this.itemContext = itemContext
        statTracker = ItemStatTracker.from(itemContext)
    }

    private lateinit var speedIcon: ImageView
    private var speedText: TextView? = null
    private lateinit var speedOptions: List<PlaySpeedType>
    /**
     * Starts at the configured default. init may replace it through setPlaySpeed, but in text
     * style without the override flag it stays at the default.
     */
    var currentPlaySpeedType: PlaySpeedType =
        PlaySpeedMapper.toPlaySpeedType(ShortDramaConfigManager.instance.getDefaultPlaySpeed())
    /**
     * Fixed at construction and reported as defaultPlaySpeed in both the show and click
     * statistics.
     */
    private lateinit var initialPlaySpeedType: PlaySpeedType
    private var popupWindow: PopupWindow? = null
    var panelType: SpeedPanelType = SpeedPanelType.OUTSIDE
    var callback: PlaySpeedCallback? = null

    // 是否为文字样式
    private var textStyle = false
    /**
     * Both values are in dp and converted with DensityUtils when the popup is sized and placed.
     */
    private val ITEM_HEIGHT = 48f
    private val POPUP_WIDTH = 152f

    /**
     * One Runnable instance is kept so that removeCallbacks cancels exactly the task posted
     * earlier.
     */
    private var dismissRunnable: Runnable

    init {
        // Takes the speed last posted on the shared bus channel, so a new view starts on the speed
        // another view selected. If the channel has no value, or holds something that is not a
        // PlaySpeedType, it falls back to the configured default.
        initialPlaySpeedType = LiveDataBus.get().with("change_play_speed").value as? PlaySpeedType ?:
            PlaySpeedMapper.toPlaySpeedType(ShortDramaConfigManager.instance.getDefaultPlaySpeed())

        panelType = SpeedPanelType.OUTSIDE
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.playSpeedViewStyle, 0, 0)
        // An attribute value of 1 selects the text layout. A missing attribute or any other value
        // gives the icon layout.
        textStyle = ta.getInt(R.styleable.playSpeedViewStyle_currentStyleType, 0) == 1
        ta.recycle()

        val layoutId = if(textStyle) R.layout.shortdrama_view_play_speed_2 else R.layout.shortdrama_view_play_speed
        inflate(context, layoutId, this)

        speedIcon = this.findViewById(R.id.img_speed)
        // findViewById returns null when the inflated layout lacks this id. The field is only
        // dereferenced in text style.
        speedText = this.findViewById(R.id.shortdrama_icon_play_speed_text2)

        if (!textStyle) {
            // Orientation 1 is vertical, so the icon layout stacks its children.
            this.orientation = VERTICAL
        }
        StViewScaleUtils.setScaleAnimateListener(this, false, 0.9f)
        setOnClickListener(::onSpeedButtonClick)

        // The order here is the row order in the popup, and it feeds the popup height calculation.
        speedOptions = mutableListOf(
            PlaySpeedType.PLAY_SPEED_ONE,
            PlaySpeedType.PLAY_SPEED_ONE_POINT_TWENTY_FIVE,
            PlaySpeedType.PLAY_SPEED_ONE_POINT_FIVE,
            PlaySpeedType.PLAY_SPEED_TWO,
            PlaySpeedType.PLAY_SPEED_THREE
        )

        dismissRunnable = Runnable(::onAutoDismiss)

        // Runs with fromUser=false, so nothing is written to the bus. callback is still null at
        // this point because its initializer ran before init.
        selectPlaySpeed(initialPlaySpeedType, false)

    }

    /**
     * The click statistic and then the popup-show statistic (widgetShow "1") are sent after the
     * popup is displayed.
     */
    private fun onSpeedButtonClick(v: View) {
        showSpeedPopup()

        statTracker?.trackClick("play_speed")

        // stat 上报
        trackPopupShow(currentDramaInfo, true)
    }

    /**
     * Only acts while the popup is showing. It also cancels the pending auto-dismiss. handler is
     * null while the view is detached, hence the safe call.
     */
    private fun dismissPopup() {
        if (popupWindow?.isShowing == true) {
            handler?.removeCallbacks(dismissRunnable)
            popupWindow?.dismiss()
        }
    }

    interface PlaySpeedCallback {
        /**
         * notify carries the fromUser flag from selectPlaySpeed.
         */
        fun onPlaySpeedSelected(speedType: PlaySpeedType, notify: Boolean)
    }

    companion object {
        private const val TAG = "DramaPanelPlaySpeedView"

        /**
         * Once any row click sets this to true, text-style views in the process also update their
         * label in selectPlaySpeed. Only setSpeedOverride changes it.
         */
        private var sSpeedOverride: Boolean = false

        fun isSpeedOverride(): Boolean = sSpeedOverride

        fun setSpeedOverride(override: Boolean) {
            sSpeedOverride = override
        }

        // 关闭倍速选值弹出框的延迟
        private const val AUTO_DISMISS_DELAY_VALUE = 5000L

        /**
         * In dp. It is subtracted from the total row height when the icon-style popup is lifted
         * above the view.
         */
        private const val POP_VER_DISTANCE = 54f


        private const val VERTICAL = 1
    }

    /**
     * Sends nothing when dramaInfo is null. The custom fields are only added when the mapper
     * returns a mutable map. widgetShow is "1" for show and "-1" otherwise.
     */
    private fun trackPopupShow(dramaInfo: ShortDramaInfo?, show: Boolean) {
        dramaInfo ?: return
        val pageData = PageDataProvider.instance.getCurrentPageData()
        val pageParams = pageData?.pageParams
        // 提取剧信息，通过 mapper 转成 Map
        val propertyMap = WidgetParamsMapper.generateWidgetParams(
            dramaInfo.buildStatParams(currentShortDramaEpisode, null)
        )

        // 额外加几个自定义字段
        if (propertyMap is MutableMap<String, String>) {
            propertyMap.put("clickButtonContent", currentPlaySpeedType.title)
            propertyMap.put("defaultPlaySpeed", initialPlaySpeedType.speed.toString())
        }

        // 组装上报对象
        val statParams = ModelStatBuilder.create("client_type", "pop_show")
            .putParams(PageParamsUtils.pageParamsToMap(pageParams))
            .putParams(
                ModuleParamsMapper.toModuleParamMap(
                    ModuleParams(
                        moduleType = "popup",
                        moduleName = "play_speed_popup"
                    )
                )
            )
            .putParams(propertyMap)
            .putString("widgetShow", if (show) "1" else "-1")

        statParams.commitShortDrama()
    }

    /**
     * Mirrors trackPopupShow but sends a pop_click event. The selected speed's title goes in
     * clickName.
     */
    private fun trackPopupClick(speedType: PlaySpeedType) {
        if (currentDramaInfo == null) return
        val pageData = PageDataProvider.instance.getCurrentPageData()
        val pageParams = pageData?.pageParams
        val propertyMap = WidgetParamsMapper.generateWidgetParams(
            currentDramaInfo?.buildStatParams(currentShortDramaEpisode, null)
        )

        if (propertyMap is MutableMap<String, String>) {
            propertyMap.put("clickName", speedType.title)
            propertyMap.put("defaultPlaySpeed", initialPlaySpeedType.speed.toString())
        }

        val moduleParams = ModuleParams(
            moduleType = "popup",
            moduleName = "play_speed_popup"
        )

        ModelStatBuilder.create("client_type", "pop_click")
            .putParams(PageParamsUtils.pageParamsToMap(pageParams))
            .putParams(ModuleParamsMapper.toModuleParamMap(moduleParams))
            .putParams(propertyMap)
            .commitShortDrama()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showSpeedPopup() {
        // A fresh content view, adapter and PopupWindow are built on every show, and the
        // popupWindow field is pointed at the newest one.
        val popupView = LayoutInflater.from(context).inflate(
            R.layout.shortdrama_item_play_speed_selector, null, false
        ) as FrameLayout

        val recyclerView = popupView.findViewById<RecyclerView>(R.id.rv_play_speed_selector)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // indexOfFirst gives -1 when the current speed is not one of the five options.
        // coerceAtLeast(0) then marks the first row (1x) as selected.
        val selectedIndex =  speedOptions.indexOfFirst { it == currentPlaySpeedType }.coerceAtLeast(0)

        val adapter = PlaySpeedSelectorAdapter(context,speedOptions,
            selectedIndex, this)
        recyclerView.adapter = adapter

        val popupWidth = DensityUtils.dp2px(context, POPUP_WIDTH)
        popupWindow = PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.apply {
            isFocusable = true
            isOutsideTouchable = true
        }

        val location = IntArray(2)

        getLocationOnScreen(location) // 获取当前视图在屏幕上的坐标

        // Text style places the popup 53dp left of and 36dp below the view's top-left corner. In
        // icon style, x is left − (width + popupWidth)/2 − 74dp. y is top − dp(5 × 48 − 54) −
        // 45dp, which puts the popup 186dp + 45dp = 231dp above the view's top for five options.
        if (textStyle) {
            popupWindow?.showAtLocation(this, Gravity.NO_GRAVITY,
                location[0] - 53.dp, location[1] + 36.dp)
        } else {
            // (width + popupWidth) / 2 获取居中需要的宽度
            popupWindow?.showAtLocation(this, Gravity.NO_GRAVITY,
                location[0] - (width + popupWidth)/2 - DensityUtils.dp2px(context, 74f),
                location[1] - DensityUtils.dp2px(context, speedOptions.size * ITEM_HEIGHT - POP_VER_DISTANCE) - DensityUtils.dp2px(context, 45f))

        }

        // The timer is removed before posting, so repeated opens leave only one five-second
        // dismissal pending.
        handler.removeCallbacks(dismissRunnable)
        handler.postDelayed(dismissRunnable, AUTO_DISMISS_DELAY_VALUE)
        // Any touch on the popup's content view closes it. Returning false leaves the event
        // unconsumed.
        popupView.setOnTouchListener(::onPopupTouch)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Becoming visible does nothing. Hiding the window closes any open popup so it does not
        // outlive its anchor.
        when (visibility) {
            View.VISIBLE -> { }
            View.INVISIBLE, View.GONE -> { dismissPopup() }
        }
    }

    /**
     * Keeps its own selectedIndex, separate from the parent's currentPlaySpeedType. Row clicks are
     * routed back to the parent view.
     */
    class PlaySpeedSelectorAdapter(val context: Context,
                                   val options: List<PlaySpeedType>,
                                   selectedIndex: Int,
                                   parentView: DramaPanelPlaySpeedView)
        :RecyclerView.Adapter<PlaySpeedSelectorViewHolder>() {

        private var selectedIndex = selectedIndex

        private var speedView = parentView
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaySpeedSelectorViewHolder {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.shortdrama_item_play_speed_selector_content, parent, false)
            return PlaySpeedSelectorViewHolder(view)
        }
        override fun onBindViewHolder(holder: PlaySpeedSelectorViewHolder, position: Int) {
            holder.nameText.text = options[position].msg

            // The first row hides its line image, so lines appear only between rows.
            if (position == 0) {
                holder.lineIcon.visibility = View.INVISIBLE
            } else {
                holder.lineIcon.visibility = View.VISIBLE
            }

            // The selected row gets the selected text color and check icon. Every other row is
            // reset, because holders are reused.
            if (selectedIndex == position) {
                holder.nameText.setTextColor(ResourceResolver.instance.getColor(R.color.drama_speed_selector_selected_text_color))
                holder.selectedIcon.visibility = View.VISIBLE
            } else {
                holder.nameText.setTextColor(ResourceResolver.instance.getColor(R.color.drama_speed_selector_text_color))
                holder.selectedIcon.visibility = View.GONE
            }

            holder.itemView.setOnClickListener{
                onItemClick(position)
            }
        }

        override fun getItemCount() = options.size

        /**
         * The global override is set before selectPlaySpeed, so text-style views also update their
         * label. If the item context resolves to a presenter, true is posted to its viewModel's
         * mLockedStateData. selectPlaySpeed(fromUser=true) then closes the popup before the click
         * statistic is sent.
         */
        private fun onItemClick(position: Int) {
            setSpeedOverride(true)
            selectedIndex = position

            notifyItemChanged(position)

            speedView.itemContext?.let { ShortDramaPresenterHelper.getPresenter(it) }
                ?.viewModel?.mLockedStateData?.postValue(true)
            speedView.selectPlaySpeed(options[position], true)
            speedView.trackPopupClick(options[position])
        }
    }

    class PlaySpeedSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameText: TextView = itemView.findViewById(R.id.tv_name)
        var selectedIcon: ImageView = itemView.findViewById(R.id.img_selected)
        var lineIcon: ImageView = itemView.findViewById(R.id.img_line)
    }

    /**
     * Icon style always updates its display. Text style updates only after the override flag is
     * set. For example, a text-style view built while the bus holds 1.5x still shows its default
     * label but passes 1.5x to the callback. The callback runs regardless of style.
     */
    fun selectPlaySpeed(speedType: PlaySpeedType, fromUser: Boolean) {
        if (sSpeedOverride || !textStyle) {
            setPlaySpeed(speedType)
        }

        callback?.onPlaySpeedSelected(speedType, fromUser)

        if (fromUser) {
            //别的地方也要显示选中,用LiveData通知一下
            ShortDramaLogger.i(TAG, "updatePlaySpeedType playSpeedType: $speedType")
            // Other views sharing this channel read the new speed here, including new instances in
            // their init.
            LiveDataBus.get().with("change_play_speed").value = speedType
        }

        dismissPopup()
    }


    // 按倍速更新图标或文字
    fun setPlaySpeed(speedType: PlaySpeedType) {
        // Records the speed, then refreshes whichever widget matches the style: the text label or
        // the icon.
        currentPlaySpeedType = speedType
        if (textStyle) {
            speedText?.setText(getSpeedTextRes(speedType))
        } else {
            speedIcon.setImageResource(getSpeedIconRes(speedType))
        }
    }

    /**
     * Any speed not listed, including 1x, shows the 1x icon.
     */
    private fun getSpeedIconRes(speedType: PlaySpeedType): Int {
        return when (speedType) {
            PlaySpeedType.PLAY_SPEED_ONE_POINT_TWENTY_FIVE -> R.drawable.shortdrama_landscape_speed_1_2x
            PlaySpeedType.PLAY_SPEED_ONE_POINT_FIVE -> R.drawable.shortdrama_landscape_speed_1_5x
            PlaySpeedType.PLAY_SPEED_TWO -> R.drawable.shortdrama_landscape_speed_2x
            PlaySpeedType.PLAY_SPEED_THREE -> R.drawable.shortdrama_landscape_speed_3x
            else -> R.drawable.shortdrama_landscape_speed_1x
        }
    }

    private fun getSpeedTextRes(speedType: PlaySpeedType): Int {
        return when (speedType) {
            // At 1x the text style shows the generic play_speed label rather than a "1x" string.
            // Unmatched speeds fall back to the one_x string.
            PlaySpeedType.PLAY_SPEED_ONE -> R.string.play_speed
            PlaySpeedType.PLAY_SPEED_ONE_POINT_TWENTY_FIVE -> R.string.shortdrama_play_speed_one_point_25x
            PlaySpeedType.PLAY_SPEED_ONE_POINT_FIVE -> R.string.shortdrama_play_speed_one_point_5x
            PlaySpeedType.PLAY_SPEED_TWO -> R.string.shortdrama_play_speed_two_x
            PlaySpeedType.PLAY_SPEED_THREE -> R.string.shortdrama_play_speed_three_x
            else -> R.string.shortdrama_play_speed_one_x
        }
    }

    private fun onPopupTouch(view: View, event: MotionEvent): Boolean {
        dismissPopup()
        return false
    }


    /**
     * Posted through the handler with a five-second delay each time the popup opens.
     */
    private fun onAutoDismiss() {
        dismissPopup()
    }
    /**
     * Public entry for other code to close the popup. It does nothing when no popup is showing.
     */
    fun hidePopup() {
        dismissPopup()
    }
}
