/*
 * Holds a FrameLayout root and its single image child for a different layout resource than
 * BizcomAdImagePatchBinding, while looking up the same child id, so both holders expose the
 * picture under the same field name.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdImagePatchFullscreenBinding implements ViewBinding {

    @NonNull
    public final DrawableView imageAdView;

    @NonNull
    private final FrameLayout rootView;

    private BizcomAdImagePatchFullscreenBinding(@NonNull FrameLayout rootView, @NonNull DrawableView imageAdView) {
        this.rootView = rootView;
        this.imageAdView = imageAdView;
    }

    @NonNull
    public static BizcomAdImagePatchFullscreenBinding bind(@NonNull View view) {
        // A layout lacking this child makes bind throw NullPointerException naming the resource
        // rather than return a holder with a null field; a root that is not a FrameLayout makes
        // the cast below throw ClassCastException.
        DrawableView imageAdView = (DrawableView) ViewBindings.findChildViewById(view, 2131362697);
        if (imageAdView != null) {
            return new BizcomAdImagePatchFullscreenBinding((FrameLayout) view, imageAdView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362697)));
    }

    @NonNull
    public static BizcomAdImagePatchFullscreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent leaves the root unattached and without parent-derived layout parameters.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BizcomAdImagePatchFullscreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(2131558488, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
