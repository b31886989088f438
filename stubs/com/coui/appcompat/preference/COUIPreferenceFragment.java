// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a PreferenceFragmentCompat that starts from an empty preference screen, to which subclasses
// add their preferences.
package com.coui.appcompat.preference;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;

public class COUIPreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        if (getPreferenceScreen() == null) {
            setPreferenceScreen(getPreferenceManager().createPreferenceScreen(requireContext()));
        }
    }
}
