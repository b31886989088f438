/*
 * Hosts the likes list fragment on a standalone screen and runs an edit mode around it, which
 * swaps the toolbar title and menu and slides a delete bar in or out. Toolbar menu taps and
 * MainHost callbacks from the fragment both lead to enterEditMode or exitEditMode. These set
 * isEditing first and then rebuild the toolbar from it. The fragment is found by FRAGMENT_TAG and
 * reached through ExposureHost for edit-mode changes, select-all and delete requests. It reports
 * selection back through updateHeader and ends edit mode through setLoadingState(false).
 */
package com.melvalor.drama.mine.ui.like

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.common.utils.getPx
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.component.utils.deleteInfo.DeleteDialogHelper
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ExposureHost
import com.dalreren.perftest.MainHost
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.DialogInfo
import com.dalreren.perftest.ImmersiveStatusBarUtils
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.databinding.MineActMyLikesBinding

/**
 * Registered under this ARouter path, so other code can open the screen by route string.
 */
@Route(path = "/likes/my_likes")
class MyLikesActivity : BaseActivity(), MainHost {
    
    companion object {
        /**
         * Used when the fragment is added and in every later lookup; a mismatch makes each safe
         * cast yield null, so forwarding silently stops.
         */
        const val FRAGMENT_TAG = "MyLikesFragment"
        const val LATEST_LIKED_DRAMA_NAME_KEY = "latest_liked_drama_name"
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        MineActMyLikesBinding.inflate(LayoutInflater.from(this))
    }
    
    /**
     * Starts false, so the toggleEditMode call in init applies the normal, non-editing toolbar.
     */
    private var isEditing = false
    /**
     * Only toggleSelectAll flips this; updateSelectionState and updateSelectAllTitle take a
     * parameter of the same name that shadows it and never write it.
     */
    private var isAllSelected = false
    /**
     * Written by setTitleEnabled and applied to the edit item in both onCreateOptionsMenu and
     * onPrepareOptionsMenu.
     */
    private var editMenuEnabled = true
    /**
     * Assigned in onCreate before init runs, because enterEditMode and exitEditMode touch it.
     */
    private lateinit var toolbar: COUIToolbar
    /**
     * Captured only in the non-editing branch of onCreateOptionsMenu, so it can still point at the
     * item from an earlier menu.
     */
    private var editMenuItem: MenuItem? = null
    private var selectAllMenuItem: MenuItem? = null
    private var deleteDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        ImmersiveStatusBarUtils.setImmersive(this)
        // 设置状态栏和导航栏
        StatusBarHelper.setupToolbar(this, binding.rootView, R.string.mine_my_like)

        // Must be set before init at the end of onCreate, because toggleEditMode dereferences it.
        toolbar = findViewById<COUIToolbar>(R.id.my_like_toolbar)
        toolbar.setNavigationOnClickListener { v ->
            handleBackClick(v)
        }
        (toolbar.titleView as TextView).textSize = 18f

        init()
    }

    /**
     * 设置删除按钮
     */
    private fun setupDeleteButton() {
        binding.deleteButton.setOnClickListener { v ->
            showDeleteDialog(v)
        }
    }

    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    /**
     * 显示删除确认对话框
     */
    private fun showDeleteDialog(view: View) {
        // Ignores repeated taps while the dialog is already up.
        if (deleteDialog?.isShowing == true) {
            return
        }
        val alertModel = DialogInfo(
            title =  ResourceResolver.getString(R.string.mine_like_delete_title),
            negativeText = ResourceResolver.getString(R.string.mine_like_delete_sure)
        )
        // After the first creation, the same dialog instance is shown again rather than rebuilt.
        deleteDialog?.let {
            it.show()
            return
        }

        // Only the negative action deletes; it calls deleteSelected, which forwards the request to
        // the fragment.
        deleteDialog = DeleteDialogHelper().createDialog(
            this,
            info = alertModel,
            onNegativeEvent = { _: DialogInterface, _: Int -> deleteSelected() }
        )
        deleteDialog?.let { alertDialog ->
            ResourceResolver.getColor(R.color.coui_color_primary).apply {
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(this)
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this)
            }
        }
    }

    /**
     * 初始化
     */
    private fun init() {
        setupDeleteButton()
        // Starts hidden; the hide animation that follows fades it from 1 to 0 and leaves it GONE
        // at the end.
        binding.deleteButton.visibility = View.GONE
        // With isEditing still false, this runs exitEditMode, which loads the default toolbar
        // menu.
        toggleEditMode()
        addMyLikesFragment()
    }

    /**
     * The inflated menu depends on isEditing; enterEditMode calls invalidateOptionsMenu so that
     * this runs again in the edit branch.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isEditing) {
            menuInflater.inflate(R.menu.mine_edit_selectall_menu_on_menu, menu)
            selectAllMenuItem = menu.findItem(R.id.edit_select_all)
        } else {
            menuInflater.inflate(R.menu.mine_my_collect_menu_on_menu, menu)
            editMenuItem = menu.findItem(R.id.mine_my_like_edit_menu)
            editMenuItem?.isVisible = editMenuEnabled
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Re-applies the flag on each invalidation, so setTitleEnabled takes effect without
        // rebuilding the menu.
        editMenuItem?.isVisible = editMenuEnabled
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mine_my_like_edit_menu -> {
                // Activity state changes first, then the fragment is told, so the toolbar is
                // already in edit form when the list switches.
                enterEditMode()
                // The fragment is found by FRAGMENT_TAG. If it is absent or does not implement
                // ExposureHost, the mode change stays on the activity side only.
                val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
                (fragment as? ExposureHost)?.onEditModeChanged(true)
            }
            R.id.edit_select_all_icon_cancel -> {
                exitEditMode()
                val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
                (fragment as? ExposureHost)?.onEditModeChanged(false)
            }
            R.id.edit_select_all -> {
                // Keeps the tapped item so updateSelectAllTitle relabels the item the user
                // actually sees.
                selectAllMenuItem = item
                toggleSelectAll()
            }
        }
        // Every id, handled or not, still goes to the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * 按当前状态应用编辑模式
     */
    private fun toggleEditMode() {
        if (isEditing) {
            // 进入编辑模式
            enterEditMode()
        } else {
            // 退出编辑模式
            exitEditMode()
        }
    }

    /**
     * 进入编辑模式
     */
    private fun enterEditMode() {
        isEditing = true
        // Clearing first keeps inflateMenu from adding the new items beside the old ones.
        toolbar.clearMenu()
        toolbar.title = getString(R.string.mine_like_edit_select)
        toolbar.setIsTitleCenterStyle(true)
        // The back arrow is hidden in edit mode, where the cancel item ends editing instead.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolbar.inflateMenu(R.menu.mine_edit_selectall_menu_on_menu)

        // 切换菜单按钮显示
        invalidateOptionsMenu()
        animateDeleteButton(true)
    }

    /**
     * 退出编辑模式
     */
    private fun exitEditMode() {
        isEditing = false
        // 恢复默认状态
        toolbar.clearMenu()
        toolbar.title = getString(R.string.mine_my_like)
        toolbar.setIsTitleCenterStyle(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.inflateMenu(R.menu.mine_my_collect_menu_on_menu)
        animateDeleteButton(false)
    }

    /**
     * 删除按钮显示/隐藏动画
     */
    private fun animateDeleteButton(show: Boolean) {
        // Showing fades alpha from 0 to 1 and hiding fades it from 1 to 0, both over 300 ms.
        val alphaAnimator = ObjectAnimator.ofFloat(
            binding.deleteButton,
            "alpha", if (show) 0f else 1f, if (show) 1f else 0f
        ).apply {
            duration = 300L
        }

        // The offset comes from 60f.getPx(); showing slides the button from this offset up to 0,
        // and hiding slides it from 0 back down.
        val translationY = 60f.getPx()

        val translationYAnimator = ObjectAnimator.ofFloat(
            binding.deleteButton,
            "translationY", if (show) translationY.toFloat() else 0f, if (show) 0f else translationY.toFloat()
        ).apply {
            duration = 300L
        }

        AnimatorSet().apply {
            playTogether(translationYAnimator, alphaAnimator)
            // The button is made visible when showing starts and hidden when hiding ends, so both
            // the fade-in and the fade-out are seen.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (show) binding.deleteButton.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // If edit mode was entered again before the hide finished, the button stays
                    // visible.
                    if (!show && !isEditing) binding.deleteButton.visibility = View.GONE
                }
            })
            start()
        }
    }

    /**
     * True shows mine_deselect_all and false shows mine_deselect_all_2; nothing happens until the
     * select-all item has been captured.
     */
    private fun updateSelectAllTitle(isAllSelected: Boolean) {
        if (isAllSelected) {
            selectAllMenuItem?.title = getString(R.string.mine_deselect_all)
        } else {
            selectAllMenuItem?.title = getString(R.string.mine_deselect_all_2)
        }
    }

    private fun toggleSelectAll() {
        isAllSelected = !isAllSelected
        updateSelectAllTitle(isAllSelected)
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        (fragment as? ExposureHost)?.onSelectAllToggled()
    }

    /**
     * allSelected, not selectedCount, decides the delete state; isAllSelected only sets the
     * select-all label. Example: (false, 3, true) enables delete, titles the toolbar with count 3
     * and labels the item mine_deselect_all_2.
     */
    private fun updateSelectionState(isAllSelected: Boolean, selectedCount: Int, allSelected: Boolean) {
        if (isEditing) {
            if (allSelected) {
                // 启用删除按钮
                binding.deleteButton.isEnabled = true
                binding.deleteIcon.setImageResource(R.drawable.mine_like_delete_icon)
                binding.deleteText.setTextColor(ResourceResolver.getColor(R.color.coui_color_primary_text))
                toolbar.title =  getString(R.string.mine_selected, selectedCount.toString())
            } else {
                // 禁用删除按钮
                binding.deleteButton.isEnabled = false
                binding.deleteIcon.setImageResource(R.drawable.mine_delete_icon_nol)
                binding.deleteText.setTextColor(ResourceResolver.getColor(R.color.coui_color_secondary_text))
                toolbar.title = getString(R.string.mine_like_edit_select)
            }

            updateSelectAllTitle(isAllSelected)
        } else {
            // Outside edit mode, only the default title is restored; the delete bar is left as it
            // is.
            toolbar.title = getString(R.string.mine_my_like)
        }
    }

    /**
     * MainHost callback that shows or hides the edit menu item on the next menu preparation.
     */
    override fun setTitleEnabled(enable: Boolean) {
        editMenuEnabled = enable
        invalidateOptionsMenu()
    }

    /**
     * Public so the dialog's negative action can reach it; it does nothing when the fragment is
     * not an ExposureHost.
     */
    fun deleteSelected() {
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        (fragment as? ExposureHost)?.onDeleteRequested()
    }

    /**
     * isEmpty is accepted but not used; edit mode always ends.
     */
    fun onExitEditMode(isEmpty: Boolean) {
        exitEditMode()
    }

    override fun updateHeader(isAllSelected: Boolean, selectedCount: Int, allSelected: Boolean) {
        updateSelectionState(isAllSelected, selectedCount, allSelected)
    }

    fun isInEditMode(): Boolean {
        return isEditing
    }

    // Standalone, the likes page has no tab item context and no bottom navigation.
    override val itemContext: ItemContext? get() = null

    override fun isBottomNavVisible(): Boolean = false

    /** The fragment's own edit icon shows only in the Mine tab; here the edit menu item does the same. */
    override fun onEditClick() {
        enterEditMode()
        (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? ExposureHost)?.onEditModeChanged(true)
    }

    /** The fragment ends its loading after a delete, when its list is back in normal mode. */
    override fun setLoadingState(loading: Boolean) {
        // Only loading == false ends edit mode; true is ignored.
        if (!loading) onExitEditMode(false)
    }

    override fun onDestroy() {
        // Dismisses the dialog so its window does not outlive the activity.
        deleteDialog?.dismiss()
        super.onDestroy()
    }

    private  fun addMyLikesFragment() {
        val fragmentManager = supportFragmentManager
        // Looks up the container by id, so when the fragment manager restores the fragment after
        // recreation, no second copy is added.
        val existingFragment = fragmentManager.findFragmentById(R.id.containerMyLike)
        if (existingFragment == null) {
            val transaction = fragmentManager.beginTransaction()
            val newMyLikesFragment = MyLikesFragment.newInstance(false)
            transaction.add(R.id.containerMyLike, newMyLikesFragment, FRAGMENT_TAG)
            transaction.commit()
        }
    }
}
