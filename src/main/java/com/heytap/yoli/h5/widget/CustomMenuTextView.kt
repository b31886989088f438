/*
 * An AppCompatEditText whose text-selection menu is replaced by an app menu through a custom
 * selection ActionMode callback, but only when FeatureFlags.isCustomTextMenuEnabled() is true at
 * construction. Each time the mode is prepared, the menu is cleared and inflated again. Clicks go
 * to the listener set by setOnMenuItemClickListener if there is one. Otherwise the view handles
 * the copy and select-all ids itself and reports a copy through the block from
 * setCopyStatCallback. The flag is read once in init, so later flag changes do not affect a view
 * that already exists.
 */
package com.heytap.yoli.h5.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.dalreren.perftest.DevToolsChecker
import com.dalreren.perftest.FeatureFlags
import com.melvalor.drama.R

class CustomMenuTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    // Receives the raw item id, which is null when the menu item is null. Once a listener is set
    // it takes over every item, including copy and select-all.
    interface OnMenuItemClickListener {
        fun onMenuItemClick(itemId: Int?)
    }

    private var actionModeCallback: ActionMode.Callback2? = null

    private var menuItemClickListener: OnMenuItemClickListener? = null
    fun setOnMenuItemClickListener(menuItemClickListener: OnMenuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener
    }

    private var copyStatCallback: (() -> Unit)? = null

    fun setCopyStatCallback(block: () -> Unit) {
        copyStatCallback = block
    }

    init {
        if (FeatureFlags.isCustomTextMenuEnabled()) {
            actionModeCallback =
                object : ActionMode.Callback2() {
                    // MenuItem点击
                    override fun onActionItemClicked(
                        mode: ActionMode?,
                        item: MenuItem?
                    ): Boolean {
                        // 如果设置了点击回调，取消拦截系统未带
                        if (menuItemClickListener != null) {
                            // This path leaves the action mode open and does not call
                            // copyStatCallback.
                            menuItemClickListener?.onMenuItemClick(item?.itemId)
                        } else {
                            val itemId: Int? = item?.itemId
                            if (itemId == R.id.copy) {
                                // Copies the text between selectionStart and selectionEnd, or null
                                // when text is null. The mode is finished before copyStatCallback
                                // runs.
                                DevToolsChecker.copyToClipboard(this@CustomMenuTextView.context, text?.subSequence(selectionStart, selectionEnd)?.toString(), R.string.h5_world_copy_success)
                                mode?.finish()
                                copyStatCallback?.invoke()
                            } else if (itemId == R.id.selectAll) {
                                selectAll()
                            }
                        }
                        // Returning true for every item, handled or not, stops the platform from
                        // acting on it.
                        return true
                    }

                    //  加载Menu
                    override fun onPrepareActionMode(
                        mode: ActionMode?,
                        menu: Menu?
                    ): Boolean {
                        // 这里必须得清除，否则依次会追加进去
                        menu?.clear()
                        mode?.menuInflater?.inflate(
                            R.menu.h5_world_custom_text_context_menu,
                            menu
                        )
                        return true
                    }

                    override fun onCreateActionMode(
                        mode: ActionMode?,
                        menu: Menu?
                    ): Boolean {
                        return true // if true: explain that action mode started
                    }

                    override fun onDestroyActionMode(mode: ActionMode?) {
                    }

                    override fun onGetContentRect(
                        mode: ActionMode?,
                        view: View?,
                        outRect: Rect?
                    ) {
                        super.onGetContentRect(mode, view, outRect)
                    }
                }
            this.customSelectionActionModeCallback = actionModeCallback
        }
    }


}
