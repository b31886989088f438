package com.melvalor.drama.mine.ui.settings.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.darkmode.COUIDarkModeUtil
import com.coui.appcompat.preference.COUIPreferenceFragment
import com.melvalor.drama.R

/**
 * Base preference fragment that adapts the COUI preference list view.
 *
 * <p>Centralizes the recycler view configuration used by its subclasses.</p>
 *
 */
abstract class AbsPreferenceFragment : COUIPreferenceFragment() {

    /**
     * Creates preferences from the resource returned by [getPreferenceResId].
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // Runs after the base setup so the subclass resource is added to the screen the base class
        // prepared; the result is appended, not replacing it.
        addPreferencesFromResource(getPreferenceResId())
    }

    /**
     * Creates and configures the preference list view with the fragment-specific layout manager.
     */
    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        // Inflated without attaching because the preference framework adds the returned list to
        // its own container.
        return inflater.inflate(R.layout.setting_coui_recycler_view, parent, false)
            .let { it as COUIRecyclerView }
            .apply {
                setEnablePointerDownAction(false)
                // Uses the layout manager from onCreateLayoutManager so subclasses that override
                // it get it on this list too.
                layoutManager = onCreateLayoutManager()

                // Opt this list out of force-dark.
                COUIDarkModeUtil.setForceDarkAllow(this,false)
            }
    }

    /**
     * Must return an XML preference resource; it is read once in onCreatePreferences.
     */
    abstract fun getPreferenceResId(): Int
}
