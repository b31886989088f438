// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a ListPreference whose chosen value ("assignment") is shown as its summary.
package com.coui.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class COUIActivityDialogPreference extends ListPreference {
    private CharSequence mAssignment;

    public COUIActivityDialogPreference(Context context) {
        super(context);
    }

    public COUIActivityDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIActivityDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CharSequence getAssignment() {
        return mAssignment;
    }

    public void setAssignment(CharSequence assignment) {
        mAssignment = assignment;
        setSummary(assignment);
    }
}
