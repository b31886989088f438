@file:Suppress("DEPRECATION_ERROR")

package com.dalreren.perftest

/**
 * 播放器手势监听器接口
 * 处理手势事件回调，抽象播放器操作
 */
internal interface PlayerGestureListener {

    /**
     * 开始滑动交互
     */
    @JvmDefault
    fun onFlingStart(){}

    /**
     * Implementations must answer this without any default.
     */
    fun isDragging(): Boolean

    fun setScaling(value: Boolean)

    fun isScaling(): Boolean

    /**
     * 手势滚动
     * @param axis 滚动轴向（左侧进度或右侧音量）
     * @param axisMove 滚动偏移量
     */
    fun onScroll(axisMove: Float, axis: Float)

    /**
     * The default is unlocked, so gestures are not blocked unless this is overridden.
     */
    @JvmDefault
    fun isLocked(): Boolean = false

    /**
     * 手势停止
     * @param hasStartGesture 是否有开始手势
     * @param axis 滚动轴向（左侧进度或右侧音量）
     * @param velocity 滑动速度
     */
    fun onFling(hasStartGesture: Boolean, axis: Float, velocity: Float)

    /**
     * 单击事件
     */
    fun onSingleTap()

    /**
     * 双击事件
     */
    fun onDoubleTap()

    /**
     * 是否启用手势检测
     * @return true启用手势，false禁用手势
     */
    fun enable(): Boolean

    /**
     * 是否播放中
     * @return true播放中，false非播放中
     */
    fun isPlaying(): Boolean

    /**
     * 是否暂停中
     * @return true暂停中，false非暂停中
     */
    fun isPaused(): Boolean

    /**
     * 捏合变化（缩放比例）
     *
     * @param dx 本次手势x的偏移
     * @param dy 本次手势y的偏移
     * @param scaleFactorPercent 缩放百分比[0,100]
     * @param velocityX x轴速度
     * @param velocityY y轴速度
     */
    fun onPinch(dx: Float, dy: Float, scaleFactorPercent: Float, velocityX: Float, velocityY: Float)

    /**
     * 捏合结束
     *
     * @param focusX 缩放中心x
     * @param focusY 缩放中心y
     * @param scaleFactorPercent 缩放百分比[0,100]
     * @param width 原始宽度
     * @param height 原始高度
     */
    fun onPinchEnd(focusX: Float, focusY: Float, scaleFactorPercent: Float, width: Float, height: Float)

    /**
     * 手势重置
     */
    @JvmDefault
    fun onGestureReset(){}
}
