/*
 * A CoordinatorLayout behavior for an AppBarLayout that fades in a title view and narrows its side
 * margins as content scrolls. When a nested scroll starts, it finds the toolbar and title once,
 * then attaches a listener to the scrolling view. That listener passes the absolute scroll offset
 * to updateTitleViews. There, the offset is turned into an alpha fraction and a margin fraction.
 */
package com.heytap.yoli.component.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.common.utils.getPx
import com.melvalor.drama.R

class SecondaryTitleBehavior constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout.Behavior<AppBarLayout>(context, attrs) {

    private var toolbar: COUIToolbar? = null
    private var titleLayoutParams: AppBarLayout.LayoutParams? = null
    private var titleView: View? = null
    /**
     * Margins start at marginStart and shrink towards zero, but only after the scroll passes
     * startOffset. Over the next fadeDistance of scrolling, the title's alpha is already full.
     */
    private var marginStart = 24f.getPx()
    private var fadeDistance = 25f.getPx()
    private var startOffset = 10f.getPx()
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // computeVerticalScrollOffset gives the position measured from the top rather than the
            // per-event dy, so the title state follows absolute position.
            updateTitleViews(recyclerView.computeVerticalScrollOffset().toFloat())
        }
    }


    /**
     * Taking startOffset as 10 and fadeDistance as 25, with marginStart 24: a scroll of 5 gives
     * alpha 0.5 and full margins of 24. A scroll of 22.5 gives alpha 1 and a margin fraction of
     * 0.5, so both margins become 12.
     */
    private fun updateTitleViews(scrollRange: Float) {
        val alphaFraction = getAlphaFraction(scrollRange)
        val marginFraction = getMarginFraction(scrollRange)
        val titleView = titleView ?: return
        titleLayoutParams?.setMargins(
            (marginStart * (1 - marginFraction)).toInt(),
            titleLayoutParams!!.topMargin,
            (marginStart * (1 - marginFraction)).toInt(),
            titleLayoutParams!!.bottomMargin
        )
        titleView.layoutParams = titleLayoutParams
        titleView.alpha = alphaFraction

    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int,
    ): Boolean {
        // Views are looked up only while toolbar is still null, so a found toolbar stops later
        // lookups. titleLayoutParams stays null if the title's params are not
        // AppBarLayout.LayoutParams.
        if (toolbar == null) {
            toolbar = child.findViewById(R.id.toolbar)
            titleView = child.findViewById(R.id.sports_title)
            titleLayoutParams = titleView?.layoutParams as? AppBarLayout.LayoutParams
        }

        // The scrolling target drives the title's fade and margins.
        if (target is NestedScrollView) {
            // setOnScrollChangeListener replaces any earlier listener, so repeated scroll starts
            // do not stack listeners on a NestedScrollView.
            target.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                updateTitleViews(target.scrollY.toFloat())
            })
        } else if (target is COUIRecyclerView) {
            // The shared listener is removed before being added again, so repeated scroll starts
            // leave a single one.
            target.removeOnScrollListener(recyclerScrollListener)
            target.addOnScrollListener(recyclerScrollListener)
        } else if (target is RecyclerView) {
            target.removeOnScrollListener(recyclerScrollListener)
            target.addOnScrollListener(recyclerScrollListener)
        }
        // Returning false declines the nested scroll, so this behavior gets no further
        // nested-scroll callbacks. Its only effect is attaching the listeners above.
        return false
    }

    /**
     * Clamped to the range 0 to 1, reaching full opacity once the scroll reaches startOffset.
     */
    private fun getAlphaFraction(scrollRange: Float): Float {
        return (scrollRange / startOffset).let {
            when {
                it > 1f -> 1f
                it < 0f -> 0f
                else -> it
            }
        }
    }

    /**
     * Stays at 0 until the scroll passes startOffset, then rises linearly to 1 over fadeDistance.
     */
    private fun getMarginFraction(scrollRange: Float): Float {
        return ((scrollRange - startOffset) / fadeDistance).let {
            when {
                it > 1f -> 1f
                it < 0f -> 0f
                else -> it
            }
        }
    }
}
