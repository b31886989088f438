package com.dalreren.perftest

/**
 * A main-tab page that hosts editable child lists (follow, history): the children ask it for its
 * item context and edit state, start edit mode through it and report their selection to it.
 */
interface MainTabPage {

    fun onTabVisibleChanged(visible: Boolean) {}

    fun onPageScrollStateChanged(position: Int) {}

    fun enterEditMode() {}

    fun onSelectionChanged(selectAll: Boolean, selectItemCnt: Int, isMarginShow: Boolean)

    fun setEditMode(enable: Boolean)

    fun isInEditMode(): Boolean

    fun provideItemContext(): ItemContext
}
