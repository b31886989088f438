/*
 * Factory for a selection event on an adapter view; it hands back the generated implementation
 * typed as the base ViewEvent.
 */
package com.dalreren.perftest;

import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AdapterItemSelectionEvent extends ViewEvent {

    @CheckResult @NonNull
    public static ViewEvent create(@NonNull AdapterView<?> view) {

        return new AdapterItemSelectionEventImpl(view);
    }

}
