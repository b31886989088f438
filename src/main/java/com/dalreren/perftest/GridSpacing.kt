/*
 * Reads one grid spacing from a dimension resource when the object initializes. It maps a size
 * value to column or span counts through fixed tables, where unlisted sizes get each table's
 * fallback. It also splits the spacing into left and right offsets for each item.
 */
package com.dalreren.perftest

import android.graphics.Rect

/**
 * 统一处理间距.
 */
object GridSpacing {

  /**
   * 网格间距.
   */
  private val spacing = ResourceResolver.getDimension2(R.dimen.speed_grid_spacing).toInt()

  /**
   * 默认列数.
   */
  const val DEFAULT_SPAN = 24

  fun getSpacing(): Int {
    return spacing
  }

  fun getSmallColumns(size: Int) = when (size) {
      2, 4 -> 2
      12 -> 6
      6 -> 3
      8 -> 4
      else -> 2
  }

  fun getMediumColumns(size: Int) = when (size) {
      2, 4 -> 3
      12 -> 8
      8 -> 6
      6 -> 4
      else -> 3
  }

  fun getSpanForWidth(size: Int) = when (size) {
      6 -> DEFAULT_SPAN
      8, 12 -> 12
      4, 2 -> DEFAULT_SPAN
      else -> DEFAULT_SPAN
  }

  fun getLargeColumns(size: Int) = when (size) {
      6 -> 2
      8 -> 4
      12 -> 6
      else -> 2
  }

  fun getCompactColumns(size: Int) = when (size) {
      6 -> 12
      8 -> 6
      12 -> 4
      else -> 12
  }

  fun getCompactSpan(size: Int) = when (size) {
      6 -> 8
      8 -> 4
      12 -> 3
      else -> 8
  }

  fun getWideColumns(size: Int) = when (size) {
      6 -> 12
      8 -> 6
      12 -> 4
      else -> 12
  }

  /**
   * With spacing 12 and spanCount 3, columns 0, 1 and 2 get left 0, 4, 8 and right 8, 4, 0, so
   * each gap between neighbours totals 12 and the outer edges stay flush; a spanCount of 1 or less
   * leaves outRect unchanged.
   */
  fun applyOffsets(outRect: Rect, itemPosition: Int, spanCount: Int) {
    if (spanCount > 1) {
      val column = itemPosition % spanCount
      //left和right相加为一个spacing
      //左边
      val left = spacing * column / spanCount
      //右边
      val right = spacing - spacing * (column + 1) / spanCount
      outRect.left = left
      outRect.right = right
    }
  }


}
