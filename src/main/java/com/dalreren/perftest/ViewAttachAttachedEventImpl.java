/*
 * A value object wrapping a non-null View: the constructor rejects null, and equals, hashCode and
 * toString depend only on the wrapped view. equals matches only other instances of this exact
 * class.
 */
package com.dalreren.perftest;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewAttachAttachedEventImpl extends ViewAttachEventBase {
    public final View view;

    public ViewAttachAttachedEventImpl(View view) {
        if (view == null) {
            throw new NullPointerException("Null view");
        } else {
            this.view = view;
        }
    }

    @Override
    @NonNull
    public View view() {
        return this.view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ViewAttachAttachedEventImpl) {
            ViewAttachAttachedEventImpl that = (ViewAttachAttachedEventImpl) o;
            return this.view.equals(that.view());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        // h becomes 1000003 and is then XORed with the view's hash, so views that are equal give
        // equal hashes.
        h *= 1000003;
        h ^= this.view.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ViewAttachAttachedEvent{view=" + this.view + "}";
    }
}
