/*
 * Draws per-view-type dividers in a RecyclerView. Subclasses map each item view type to an
 * ItemHolderDividerBean, or to null for no divider. getItemOffsets reserves dividerHeight below
 * each item in vertical lists, or to its right in horizontal lists. onDrawOver then paints the
 * bean's drawable into that gap after the children are drawn. Orientation is read from a
 * LinearLayoutManager, and any other layout manager is treated as vertical.
 */
package com.heytap.yoli.axelladapter.basic.item

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.yoli.axelladapter.basic.bean.ItemHolderDividerBean

/**
 * 按条目类型绘制分割线
 */
abstract class AbsAdapterItemDivider : RecyclerView.ItemDecoration() {
    /**
     * Returning null for a type gives those items no reserved space and no drawn divider.
     */
    abstract fun getDividerBean(type: Int): ItemHolderDividerBean?

    /**
     * 绘制水平分割线
     */
    private fun drawHorizontalDivider(bean: ItemHolderDividerBean?,
        canvas: Canvas,
        y: Int,
        right: Int) {
        bean?.apply {
            // The bounds span from dividerPadding to right minus dividerPadding and run down
            // dividerHeight from y; for example, padding 16 with right 1080 gives x from 16 to
            // 1064.
            drawable?.apply { setBounds(dividerPadding, y, right - dividerPadding, y + dividerHeight) }
            drawable?.draw(canvas)
        }
    }

    /**
     * 绘制垂直分割线-左
     */
    private fun drawVerticalDividerLeft(bean: ItemHolderDividerBean?,
        canvas: Canvas,
        x: Int,
        bottom: Int) {
        bean?.apply {
            drawable?.apply { setBounds(x - dividerHeight, 0, x, bottom) }
            drawable?.draw(canvas)
        }
    }

    /**
     * 绘制垂直分割线-右
     */
    private fun drawVerticalDividerRight(bean: ItemHolderDividerBean?,
        canvas: Canvas,
        x: Int,
        bottom: Int) {
        bean?.apply {
            drawable?.apply { setBounds(x, 0, x + dividerHeight, bottom) }
            drawable?.draw(canvas)
        }
    }

    /**
     * 绘制水平
     */
    private fun drawHorizontalDividerAbove(bean: ItemHolderDividerBean?,
        canvas: Canvas,
        y: Int,
        right: Int) {
        bean?.apply {
            drawable?.apply { setBounds(dividerPadding, y - dividerHeight, right - dividerPadding, y) }
            drawable?.draw(canvas)
        }
    }

    /**
     * A missing layout manager, or one that is not a LinearLayoutManager, counts as vertical.
     */
    private fun isVerticalLayout(parent: RecyclerView): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.orientation == LinearLayoutManager.VERTICAL
        }
        return true
    }

    override fun getItemOffsets(outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        val viewHolder = parent.getChildViewHolder(view)
        val bean = getDividerBean(viewHolder.itemViewType)
        bean?.run {
            // Only the side facing the next item gets the height, and top or left is reset to 0.
            if (isVerticalLayout(parent)) {
                outRect.bottom = dividerHeight
                outRect.top = 0
            } else {
                outRect.right = dividerHeight
                outRect.left = 0
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount: Int = parent.childCount
        val width: Int = parent.width
        val height: Int = parent.height
        for (position in 0 until childCount) {
            // The loop stops before the last attached child, so that item reserves space but draws
            // no divider.
            if (position == childCount - 1) {
                return
            }
            val child: View = parent.getChildAt(position)
            val viewHolder = parent.getChildViewHolder(child)
            val bean = getDividerBean(viewHolder.itemViewType)
            if (bean != null) {
                if (isVerticalLayout(parent)) {
                    // child.y includes translation, so the divider follows the item while it
                    // animates.
                    drawHorizontalDivider(bean, c, child.y.toInt() + child.height, width)
                } else {
                    drawVerticalDividerRight(bean, c, child.x.toInt() + child.width, height)
                }
            }
        }
    }
}
