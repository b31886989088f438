/*
 * Builds an audio-book floating window over a parent ViewGroup by inflating a full-size container
 * and adding it to that parent. create returns null when the context is null or the device is
 * special-shaped; otherwise it wraps the newly added container.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.isSpecialShapedDevice
import com.heytap.yoli.maintabact.floating.AudioBookFloatingWindow

object FloatingWindowFactory {
    @JvmStatic
    fun create(
        context: Context?,
        parent: ViewGroup,
        params: ModuleParams?,
    ): AudioBookFloatingWindow? {
        val container = inflateLayout(context, parent) ?: return null
        return AudioBookFloatingWindow(container, params)
    }

    private fun inflateLayout(context: Context?, group: ViewGroup): FrameLayout? {

        if (context == null) return null
        if (isSpecialShapedDevice()) return null

        // Inflated without attaching, so the container is added exactly once below, with explicit
        // layout params.
        val container =
            LayoutInflater.from(context).inflate(R.layout.float_container, group, false) as FrameLayout

        // 防重复添加
        for (i in group.childCount - 1 downTo 0) {
            // Walks backwards so that removing a child does not shift the indices still to be
            // checked; every child tagged with this layout id is removed.
            if (group.getChildAt(i).getTag(R.layout.float_container) != null) group.removeViewAt(i)
        }
        // This tag marks the container so that the next call finds and removes it.
        container.setTag(R.layout.float_container, true)
        // Match-parent in both directions, so the container covers the whole group.
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Any container previously added to this group by this factory is removed before adding,
        // so repeated calls never stack duplicate containers.
        group.addView(container, lp)
        return container
    }
}
