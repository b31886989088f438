/*
 * Wraps a FrameLayout root that has no bound children, so the holder only carries the root for
 * callers to obtain through getRoot.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class BizcomAdItemViewGroupPatchBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private BizcomAdItemViewGroupPatchBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static BizcomAdItemViewGroupPatchBinding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException whose message is "rootView"; a
        // non-null view that is not a FrameLayout fails on the cast below.
        Objects.requireNonNull(view, "rootView");
        return new BizcomAdItemViewGroupPatchBinding((FrameLayout) view);
    }

    @NonNull
    public static BizcomAdItemViewGroupPatchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BizcomAdItemViewGroupPatchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The root is inflated detached and added to viewGroup only when attachToParent is true.
        View viewInflate = layoutInflater.inflate(2131558491, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
