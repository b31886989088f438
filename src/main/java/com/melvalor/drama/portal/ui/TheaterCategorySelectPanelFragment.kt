/*
 * Bottom-sheet panel for picking drama sub-categories, shown as a grid where each first-level
 * category header fills a row and is followed by its sub-categories. The caller sets itemContext,
 * selectedCategoryCallBack, originSelectedList and firstCategoryList before initView runs, because
 * initView builds the rows from them through updateData. Selection is held in each category's
 * isSelect flag. The adapter's selection hook and the reset button both call handleResetBtn, which
 * keeps the reset button's color in step with whether anything is selected. Confirm passes the
 * selected categories to the callback, reports the click and closes the enclosing bottom sheet.
 */
package com.melvalor.drama.portal.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.video.unified.biz.entity.UnifiedTheaterCategoryEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.dalreren.perftest.CategoryItem
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.ListItem
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaCategoryItem
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.getPageParams
import com.melvalor.drama.portal.adapter.TheaterCategoryPanelAdapter
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.FragmentTheaterCategorySelectPanelBinding

class TheaterCategorySelectPanelFragment : COUIPanelFragment() {
    companion object {
        /**
         * The grid has SECOND_CATEGORY_COUNT spans. A header row takes all three spans and a
         * sub-category takes one, so three sub-categories share a row.
         */
        private const val FIRST_CATEGORY_COUNT = 1
        private const val SECOND_CATEGORY_COUNT = 3
    }

    /**
     * Assigned in initView, so updateData with a non-empty selection must not run before the view
     * exists.
     */
    private lateinit var binding: FragmentTheaterCategorySelectPanelBinding

    var itemContext: ItemContext? = null

    var selectedCategoryCallBack: ((List<ShortDramaCategory>) -> Unit)? = null

    /**
     * Preselected categories, matched to grid items by oppoCategory rather than by object
     * identity.
     */
    var originSelectedList: List<ShortDramaCategory> = arrayListOf()

    var firstCategoryList: List<UnifiedTheaterCategoryEntity> = arrayListOf()

    /**
     * Built on first access in initView, where viewLifecycleOwner is already available.
     */
    private val adapter: TheaterCategoryPanelAdapter by lazy {
        TheaterCategoryPanelAdapter(viewLifecycleOwner).apply {
            setOnSelectionChanged {
                handleResetBtn()
            }
        }
    }

    /**
     * Any selected sub-category gives the reset button the neutral primary color, otherwise the
     * disabled color; the button stays clickable in both cases.
     */
    private fun handleResetBtn() {
        var hasSelected = false
        adapter.items.forEach { item ->
            if (item is ShortDramaCategoryItem) {
                hasSelected = hasSelected || item.category.isSelect
            }
        }

        if (hasSelected) {
            binding.resetSelect.setTextColor(ResourceResolver.getColor(com.support.appcompat.R.color.coui_color_primary_neutral))
        } else {
            binding.resetSelect.setTextColor(ResourceResolver.getColor(R.color.coui_text_color_btn_disabled_normal))
        }
    }

    override fun initView(view: View?) {
        dragView.visibility = View.GONE
        view?.setBackgroundColor(ResourceResolver.getColor(R.color.app_bg_global_theme))

        // attachToRoot is true, so the panel layout is added straight into contentView.
        binding = FragmentTheaterCategorySelectPanelBinding.inflate(LayoutInflater.from(context), contentView as? ViewGroup, true)

        // Inflated with panelRootView only for layout params and not attached; setTitleView places
        // it.
        val titleView = LayoutInflater.from(context).inflate(R.layout.panel_title, binding.panelRootView, false)
        val panelCancel = titleView.findViewById<TextView>(R.id.panel_cancel)
        panelCancel.setOnClickListener {
            dismissPanel()
        }
        setTitleView(titleView)

        binding.recyclerCategory.adapter = adapter
        binding.recyclerCategory.layoutManager = GridLayoutManager(context, SECOND_CATEGORY_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // first-level category headers span the whole row
                    return if (adapter.getItemViewType(position) == 1001) {
                        SECOND_CATEGORY_COUNT
                    } else {
                        FIRST_CATEGORY_COUNT
                    }
                }
            }
        }

        updateData(originSelectedList, firstCategoryList)

        handleResetBtn()

        // Clears isSelect on the shared category objects in place and rebinds every row; the
        // callback is not told until confirm.
        binding.resetSelect.setOnClickListener {
            adapter.items.forEach { item ->
                if (item is ShortDramaCategoryItem) {
                    item.category.isSelect = false
                }
            }
            handleResetBtn()
            adapter.notifyDataSetChanged()
        }


        binding.confirmSelect.setOnClickListener {
            // Keeps grid order. For example, if B is selected before A but A comes first in the
            // grid, the callback gets [A, B].
            val selectedList = adapter.items.filter {
                it is ShortDramaCategoryItem && it.category.isSelect
            }

            val list = selectedList.mapNotNull {
                (it as? ShortDramaCategoryItem)?.category
            }

            selectedCategoryCallBack?.invoke(list)

            // 上报
            reportPanelFunctionClick(list)

            dismissPanel()
        }
    }

    fun updateData(selectedList: List<ShortDramaCategory>, firstCategoryList: List<UnifiedTheaterCategoryEntity>) {
        val items = mutableListOf<ListItem>()
        firstCategoryList.forEach {
            val category = it.category
            // An entity with null subCategories adds no header; an empty list still adds a header
            // with no items under it.
            category.subCategories?.let { subCategories ->
                items.add(CategoryItem(category.oppoCategory))
                subCategories.forEach { subCategory ->
                    subCategory.isSelect = false
                    items.add(ShortDramaCategoryItem(subCategory))
                }
            }
        }

        if (selectedList.isEmpty()) {
            adapter.replaceItems(items)
        } else {
            val selectedCategoryList = selectedList.map { it.oppoCategory }

            var positionNeedScrollTo = 0
            // The scroll target is the last match. With header 0, A–C at 1–3, header 4 and D at 5,
            // selecting [B, D] gives 5.
            items.forEachIndexed { index, item ->
                if (item is ShortDramaCategoryItem) {
                    if (selectedCategoryList.contains(item.oppoCategory)) {
                        positionNeedScrollTo = index
                        item.category.isSelect = true
                    }
                }
            }

            adapter.replaceItems(items)

            // The scroll is handed to runOnceOnGlobalLayout so it happens after the list lays out
            // the replaced items.
            binding.recyclerCategory.runOnceOnGlobalLayout {
                binding.recyclerCategory.scrollToPosition(positionNeedScrollTo)
            }
        }
    }

    private fun reportPanelFunctionClick(list: List<ShortDramaCategory>) {
        // Selected names joined with commas, e.g. "A,B". The same string is sent as both the name
        // and the value fields.
        val categoryName = list.joinToString(",") {
            it.oppoCategory
        }

        StatReporter2.reportFunctionClick(
            getPageParams(itemContext), "screenPanel",
            categoryName, categoryName, "click"
        )
    }

    private fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }
}
