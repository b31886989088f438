/*
 * Wraps a FrameLayout root and the one DrawableView image inside it; inflate builds the tree from
 * a layout resource without attaching it first, and bind checks that the image child exists before
 * creating the holder.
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

public final class BizcomAdImagePatchBinding implements ViewBinding {

    @NonNull
    public final DrawableView imageAdView;

    @NonNull
    private final FrameLayout rootView;

    private BizcomAdImagePatchBinding(@NonNull FrameLayout rootView, @NonNull DrawableView imageAdView) {
        this.rootView = rootView;
        this.imageAdView = imageAdView;
    }

    @NonNull
    public static BizcomAdImagePatchBinding bind(@NonNull View view) {
        // The child is searched among the root's descendants; a null result falls through to the
        // throw, whose message turns the same id into its resource name.
        DrawableView imageAdView = (DrawableView) ViewBindings.findChildViewById(view, 2131362697);
        if (imageAdView != null) {
            return new BizcomAdImagePatchBinding((FrameLayout) view, imageAdView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362697)));
    }

    @NonNull
    public static BizcomAdImagePatchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BizcomAdImagePatchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(2131558487, viewGroup, false);
        // Adding by hand after inflating keeps the inflated root, not the parent, as the view
        // passed to bind.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
