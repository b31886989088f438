/*
 * Binds a layout with a FrameLayout root and one TextView child. inflate builds the tree and hands
 * its root to bind, which either returns the binding or throws if the TextView is absent.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceBookTabCategoryItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tabCategory;

    private VoiceBookTabCategoryItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tabCategory) {
        this.rootView = rootView;
        this.tabCategory = tabCategory;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VoiceBookTabCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static VoiceBookTabCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the FrameLayout root itself comes back for bind, and a true
        // attachToParent then needs a non-null parent to add it to.
        View root = inflater.inflate(2131559082, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static VoiceBookTabCategoryItemBinding bind(@NonNull View rootView) {
        // With a single child there is no running id variable; the lookup id is used directly in
        // the exception.
        TextView tabCategory = (TextView)ViewBindings.findChildViewById(rootView, 2131363703);
        if (tabCategory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131363703)));
        } else {
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new VoiceBookTabCategoryItemBinding((FrameLayout)rootView, tabCategory);
        }
    }
}
