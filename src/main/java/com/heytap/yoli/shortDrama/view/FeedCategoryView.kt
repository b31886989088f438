/*
 * A LinearLayout that inflates its label layout through view binding and keeps a category id and
 * URL alongside the displayed name. setName wraps the name in an actor-works template when the
 * view's tag equals "actor", and otherwise shows it as given. getName reads back whatever text is
 * currently shown.
 */
package com.heytap.yoli.shortDrama.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalreren.perftest.ResourceResolver
import com.melvalor.drama.R
import com.melvalor.drama.home.databinding.FeedCategoryViewLayoutBinding

// 标签View
class FeedCategoryView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attr, defStyle) {

    private var binding: FeedCategoryViewLayoutBinding? = null
    /**
     * -1 means no category until setCategoryInfo is called.
     */
    private var categoryId: Long = -1
    private  var categoryUrl: String? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = FeedCategoryViewLayoutBinding.inflate(layoutInflater, this, true)
    }

    fun setCategoryInfo(categoryId: Long, categoryUrl: String) {
        this.categoryId = categoryId
        this.categoryUrl = categoryUrl
    }

    fun setName(name: String?) {
        // A null name clears the text in both branches.
        if (tag == "actor") {
            binding?.nameTextView?.text = name?.let {
                ResourceResolver.instance.getFormattedString(R.string.s_actor_work_list_title_shortdrama, it)
            }
        } else {
            binding?.nameTextView?.text = name
        }
    }

    fun getCategoryInfo(): Pair<Long, String?> {
        return Pair(categoryId, categoryUrl)
    }

    fun getName(): String {
        // A null binding or text yields the string "null", because toString is called on a
        // nullable value.
        return binding?.nameTextView?.text.toString()
    }
}
