package com.melvalor.drama.mine.ui.settings.userinfo

import android.os.Bundle
import com.heytap.mid_kit.common.base.BaseFlexibleActivity
import com.dalreren.perftest.StatusBarHelper
import com.dalreren.perftest.Trace
import com.melvalor.drama.R
import com.melvalor.drama.mine.databinding.MineActSelfInfoDetailBinding

/**
 * Self Info Detail Activity.
 *
 * <p>Displays the detail page for a specific personal information field.
 * Shows collection purpose, use scenarios, and entry details. Hosts
 * [SelfInfoDetailFragment] for preference display.</p>
 *
 */
internal class SelfInfoDetailActivity : BaseFlexibleActivity() {
    companion object {
        private const val EXTRA_TITLE = "title"
    }

    /**
     * Lazy so the binding is inflated on first use in onCreate, after the activity has a layout
     * inflater.
     */
    private val binding: MineActSelfInfoDetailBinding by lazy {
        MineActSelfInfoDetailBinding.inflate(layoutInflater)
    }

    /**
     * Adds the [SelfInfoDetailFragment] to the container if not already present.
     */
    private fun addFragmentIfNeeded() {
        // After a configuration change the fragment manager restores the old fragment, so a second
        // one is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, SelfInfoDetailFragment())
                .commit()
        }
    }

    /**
     * Sets up the title bar with the given title.
     */
    private fun trackPageView(title: String) {
        StatusBarHelper.instance.setupToolbarWithTitleText(this, binding.rootView, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing title extra gives an empty toolbar title instead of failing.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        Trace.instrument(this)
        trackPageView(title)
        // Runs after setContentView so the container exists when the transaction commits.
        addFragmentIfNeeded()
    }
}
