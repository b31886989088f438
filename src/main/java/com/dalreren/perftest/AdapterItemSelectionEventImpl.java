package com.dalreren.perftest;

import android.widget.AdapterView;

import androidx.annotation.NonNull;

/** The value class of {@link AdapterItemSelectionEvent}: the list whose selection changed. */
final class AdapterItemSelectionEventImpl extends AdapterItemSelectionEvent {
    private final AdapterView<?> view;

    AdapterItemSelectionEventImpl(AdapterView<?> view) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
    }

    @Override @NonNull public AdapterView<?> view() {
        return view;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof AdapterItemSelectionEvent && view.equals(((AdapterItemSelectionEvent) o).view());
    }

    @Override public int hashCode() {
        return 1000003 ^ view.hashCode();
    }

    @Override public String toString() {
        return "AdapterItemSelectionEvent{view=" + view + "}";
    }
}
