package com.dalreren.perftest;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The value class of {@link TextViewAfterTextChangeEvent}: the text view and its text after the change. */
final class TextViewAfterTextChangeEventImpl extends TextViewAfterTextChangeEvent {
    private final TextView view;
    private final Editable editable;

    TextViewAfterTextChangeEventImpl(TextView view, @Nullable Editable editable) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        this.editable = editable;
    }

    @Override @NonNull public TextView view() {
        return view;
    }

    @Override @Nullable public Editable editable() {
        return editable;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TextViewAfterTextChangeEvent) {
            TextViewAfterTextChangeEvent that = (TextViewAfterTextChangeEvent) o;
            return view.equals(that.view())
                    && (editable == null ? that.editable() == null : editable.equals(that.editable()));
        }
        return false;
    }

    @Override public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= view.hashCode();
        h *= 1000003;
        h ^= editable == null ? 0 : editable.hashCode();
        return h;
    }

    @Override public String toString() {
        return "TextViewAfterTextChangeEvent{view=" + view + ", editable=" + editable + "}";
    }
}
