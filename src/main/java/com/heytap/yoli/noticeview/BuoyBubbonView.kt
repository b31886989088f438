/*
 * A text view that paints a rounded, coloured bubble behind its text and can slide the bubble's
 * left edge horizontally. It runs a four-state machine: idle, showing, shown and hiding. startShow
 * and startHide set the state and record a start time. onDraw then picks a routine that places the
 * left edge from the elapsed-time ratio and keeps invalidating until the ratio reaches 1, when the
 * resting state is set. Corner radii, colour and duration come from XML attributes, while width,
 * height and the maximum offset are captured in onLayout.
 */
package com.heytap.yoli.noticeview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.melvalor.drama.R
import logging.Logger

class BuoyBubbonView : androidx.appcompat.widget.AppCompatTextView{

    companion object {
        private val TAG = BuoyBubbonView::class.java.simpleName

        private const val STATE_IDLE = 1
        private const val STATE_SHOWN = 2
        private const val STATE_SHOWING = 3
        private const val STATE_HIDING = 4

        private const val DEFAULT_RADIUS = 5.0f
        private const val DEFAULT_BACK_COLOR = Color.RED
        private const val DEFAULT_TEXT_COLOR = Color.WHITE
        /**
         * Milliseconds, because getAnimRatio divides a System.currentTimeMillis difference by it.
         */
        private const val DEFAULT_DURATION = 500f
    }

    constructor(context: Context) : super(context){
        initFromAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initFromAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initFromAttributes(context, attrs)
    }

    // 左上角
    private var radiusTopLeft = 0f
    // 右上角
    private var radiusTopRight = 0f
    // 左下
    private var radiusBottomLeft = 0f
    // 右下
    private var radiusBottomRight = 0f

    // 背景颜色
    private var backColor = 0

    // 画笔
    private var paint : Paint ?= null
    // 路径
    private var path : Path ?= null
    // 动画时长
    var drawerAnimDuration = 0f
    // 动画开始时间
    private var animStartTime = 0L

    // 偏移量
    private var maxOffset = 0
    // 状态

    private var state = 0

    // 区域
    private var bubbleRect : RectF ?= null

    // 控件实际宽度
    private var viewWidth = 0
    // 控件实际高度
    private var viewHeight = 0

    // 控件圆角数组
    private val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    /**
     * The bubble is painted before super.onDraw, so the text lands on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        when(state){
            STATE_IDLE ->{
                drawIdle(canvas)
            }

            STATE_SHOWING ->{
                drawShowAnimation(canvas)
            }

            STATE_SHOWN ->{
                drawShownStatic(canvas)
            }

            STATE_HIDING ->{
                drawHideAnimation(canvas)
            }
        }
        super.onDraw(canvas)
    }

    /**
     * 闲置状态
     *
     */
    private fun drawIdle(canvas: Canvas){
        drawFullBubble(canvas)
    }

    /**
     * 展示时的动画
     *
     */
    private fun drawShowAnimation(canvas: Canvas) {
        // The ratio runs from 0 to 1, so the left edge moves from 0 to maxOffset. For example,
        // with width 300 and radius 5, maxOffset is 230, and at ratio 0.5 the edge sits at 115.
        val ratio = getAnimRatio()
        val offset = (maxOffset * ratio).toInt()
        // Only the left edge changes; top, right and bottom keep the values set in onLayout.
        bubbleRect?.set(offset.toFloat(), bubbleRect!!.top, bubbleRect!!.right, bubbleRect!!.bottom)
        clipAndDrawBackground(canvas)
        // The exact comparison works because getAnimRatio clamps to 1f.
        if (ratio == 1f) {
            state = STATE_SHOWN
        } else {
            invalidate()
        }
    }

    /**
     * 隐藏状态的动画
     *
     */
    private fun drawHideAnimation(canvas: Canvas) {
        val ratio = getAnimRatio()
        // The hide animation starts at viewWidth - 2*radiusBottomLeft - 60 and moves left by
        // maxOffset*ratio. With width 300 and all radii 5, it goes from 230 to 0, ending at the
        // full bubble that idle draws. The start equals maxOffset only when the bottom-left and
        // top-left radii match.
        val offset = (viewWidth - 2 * radiusBottomLeft - maxOffset * ratio-60).toInt()
        bubbleRect?.set(offset.toFloat(), bubbleRect!!.top, bubbleRect!!.right, bubbleRect!!.bottom)
        clipAndDrawBackground(canvas)
        if (ratio == 1f) {
            state = STATE_IDLE
        } else {
            invalidate()
        }
    }

    /**
     * 显示完成状态
     *
     */
    private fun drawShownStatic(canvas: Canvas) {
        val offset = maxOffset
        bubbleRect?.set(offset.toFloat(), bubbleRect!!.top, bubbleRect!!.right, bubbleRect!!.bottom)
        clipAndDrawBackground(canvas)
    }

    /**
     * 画完整的Item
     *
     */
    private fun drawFullBubble(canvas: Canvas) {
        bubbleRect?.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        clipAndDrawBackground(canvas)
    }

    /**
     * 画背景
     *
     */
    private fun clipAndDrawBackground(canvas: Canvas) {
        // The path is rebuilt on every draw because bubbleRect changes between frames.
        path?.reset()
        // 圆角矩形
        bubbleRect?. let {  path?.addRoundRect(it, radii, Path.Direction.CW)}
        path?.close()
        // save and restore keep the clip from affecting the text drawn afterwards by super.onDraw.
        canvas.save() //保护画布状态
        path?.let { canvas.clipPath(it) } //裁剪画布
        canvas.drawColor(backColor)
        canvas.restore()
    }

    /**
     * 动画比率
     *
     */
    private fun getAnimRatio(): Float {
        val currentTime = System.currentTimeMillis()
        // For example, 250 ms elapsed with a 500 ms duration gives 0.5; anything past the duration
        // is capped at 1.
        val ratio = (currentTime - animStartTime) / drawerAnimDuration
        return if (ratio >= 1) 1f else ratio
    }

    @SuppressLint("CustomViewStyleable")
    private fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        // attrs may be null, in which case every read below falls back to its default.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BuoyBubbonView)
        radiusTopLeft = ta.getDimension(
            R.styleable.BuoyBubbonView_topLeftCorner,
            DEFAULT_RADIUS
        )
        radiusBottomRight = ta.getDimension(R.styleable.BuoyBubbonView_bottomRightCorner,
            DEFAULT_RADIUS)
        radiusBottomLeft = ta.getDimension(R.styleable.BuoyBubbonView_bottomLeftCorner,
            DEFAULT_RADIUS)
        radiusTopRight = ta.getDimension(R.styleable.BuoyBubbonView_topRightCorner,
                DEFAULT_RADIUS)
        backColor = ta.getColor(R.styleable.BuoyBubbonView_backgroundColor,
            DEFAULT_BACK_COLOR)
        drawerAnimDuration = ta.getFloat(R.styleable.BuoyBubbonView_animDuration,
            DEFAULT_DURATION)
        // The TypedArray must be recycled only after every attribute has been read.
        ta.recycle()

        bubbleRect = RectF()

        // Starting idle makes the first draw show the full-width bubble.
        state = STATE_IDLE

        paint = Paint()
        paint?.style = Paint.Style.FILL
        paint?.color = backColor
        paint?.isAntiAlias = true

        setRadii(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft)

        path = Path()
    }

    fun setTextAndColor(text: String?, textColor: Int = DEFAULT_TEXT_COLOR) {
        this.text = text
        setTextColor(textColor)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Logger.log(TAG, " onLayout  $changed")
        // Sizes are updated only when the bounds change, so they stay 0 until the first layout.
        if (changed) {
            viewWidth = width
            viewHeight = height
            // The collapsed bubble keeps 2*radiusTopLeft + 60 pixels visible. For example, width
            // 300 with radius 5 gives 230.
            maxOffset = (viewWidth - 2 * radiusTopLeft-60).toInt()
            bubbleRect?.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        }
    }

    /**
     * The array holds an x,y radius pair per corner, in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects.
     */
    fun setRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft
        radii[1] = topLeft

        radii[2] = topRight
        radii[3] = topRight

        radii[4] = bottomRight
        radii[5] = bottomRight

        radii[6] = bottomLeft
        radii[7] = bottomLeft
    }

    fun startShow() {
        // Repeated calls while showing or shown are ignored. Called during hiding, it starts a new
        // show with the left edge back at 0.
        if (isFullyShown() || (isShowing())) {
            return
        }
        state = STATE_SHOWING
        animStartTime = System.currentTimeMillis()
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate()
    }

    fun setBackColor(bkColor: Int) {
        backColor = bkColor
        // Nothing is invalidated here, so the new colour appears on the next redraw.
        paint?.color = backColor
    }


    fun startHide() {
        // Repeated calls while idle or hiding are ignored. Called during showing, it starts the
        // hide from its fixed starting offset.
        if (isIdle() || isHiding()) {
            return
        }
        state = STATE_HIDING
        animStartTime = System.currentTimeMillis()
        postInvalidate()
    }

    fun isFullyShown(): Boolean {
        return state == STATE_SHOWN
    }

    fun isShowing(): Boolean {
        return state == STATE_SHOWING
    }

    fun isIdle(): Boolean {
        return state == STATE_IDLE
    }

    fun isHiding(): Boolean {
        return state == STATE_HIDING
    }
}
