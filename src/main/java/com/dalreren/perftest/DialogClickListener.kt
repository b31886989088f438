package com.dalreren.perftest

import android.content.DialogInterface

/**
 * 统一弹窗按钮点击回调。
 *
 * - [onPositiveClick]：点击正按钮时触发。
 * - [onNegativeClick]：点击负按钮时触发。
 * - [onCancel]：弹窗被取消时触发，默认空实现。
 */
interface DialogClickListener {

    /**
     * 弹窗正按钮点击时的回调。
     *
     * @param dialog 触发事件的弹窗对象。
     * @param which 按钮标识。
     */
    fun onPositiveClick(dialog: DialogInterface, which: Int)

    /**
     * 弹窗负按钮点击时的回调。
     *
     * @param dialog 触发事件的弹窗对象。
     * @param which 按钮标识。
     */
    fun onNegativeClick(dialog: DialogInterface, which: Int)

    /**
     * 弹窗被取消时的回调。
     *
     * @param dialog 触发事件的弹窗对象。
     */
    fun onCancel(dialog: DialogInterface) {}
}
