/*
 * Binds a FrameLayout root holding a content container, a picture and a corner container. bind
 * resolves the three children in a fixed order and builds the holder only if all are present;
 * inflate produces the tree from a layout resource and hands its root to bind.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.cardview.STCornerContainerView;

public final class BizcomAdImageShortDetailListBigBinding implements ViewBinding {

    /**
     * The id used for this field is cast to STCornerContainerView in
     * BizcomAdImageLongPauseBinding, so a field's type follows each layout, not the id.
     */
    @NonNull
    public final RelativeLayout adContent;

    @NonNull
    public final DrawableView adImagePic;

    @NonNull
    public final STCornerContainerView adImagePicCorner;

    @NonNull
    private final FrameLayout rootView;

    private BizcomAdImageShortDetailListBigBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout adContent, @NonNull DrawableView adImagePic, @NonNull STCornerContainerView adImagePicCorner) {
        this.rootView = rootView;
        this.adContent = adContent;
        this.adImagePic = adImagePic;
        this.adImagePicCorner = adImagePicCorner;
    }

    @NonNull
    public static BizcomAdImageShortDetailListBigBinding bind(@NonNull View view) {
        // id tracks the lookup in progress; e.g. if adContent and adImagePic resolve but the
        // corner container does not, id still holds the third id and the exception names that
        // resource.
        int id = 2131361902;
        RelativeLayout adContent = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (adContent != null) {
            id = 2131361917;
            DrawableView adImagePic = (DrawableView) ViewBindings.findChildViewById(view, id);
            if (adImagePic != null) {
                id = 2131361918;
                STCornerContainerView adImagePicCorner = (STCornerContainerView) ViewBindings.findChildViewById(view, id);
                if (adImagePicCorner != null) {
                    return new BizcomAdImageShortDetailListBigBinding((FrameLayout) view, adContent, adImagePic, adImagePicCorner);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BizcomAdImageShortDetailListBigBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BizcomAdImageShortDetailListBigBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Not attaching here means the returned view is the inflated root; the parent, if any,
        // only contributes layout parameters.
        View viewInflate = layoutInflater.inflate(2131558489, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
