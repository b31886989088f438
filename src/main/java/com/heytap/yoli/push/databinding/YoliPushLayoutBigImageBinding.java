/*
 * Binds the close button and the ratio-keeping image of an inflated layout whose root is a
 * LinearLayout. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * each required child by id and returns a binding that holds them, or throws an exception naming
 * the first view it cannot find.
 */
package com.heytap.yoli.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.push.view.KeepRatioImageView;
import com.support.appcompat.R;

/**
 * A view binding for {@link YoliPushLayoutBigImageBinding}
 */
public final class YoliPushLayoutBigImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final KeepRatioImageView image;

    private YoliPushLayoutBigImageBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView close,
            @NonNull KeepRatioImageView image
    ) {
        this.rootView = rootView;
        this.close = close;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YoliPushLayoutBigImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoliPushLayoutBigImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, so the parent only supplies layout parameters. When
        // attachToParent is set, the view is added afterwards by hand, and bind runs on the root
        // in both cases.
        View root = inflater.inflate(2131559175, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YoliPushLayoutBigImageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this labeled block
        // leaves id pointing at the first view not found. The lookups run close first, then image.
        missingId:
        {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = androidx.transition.R.id.image;
            KeepRatioImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a LinearLayout.
            return new YoliPushLayoutBigImageBinding((LinearLayout) rootView, close, image);
        }
        // This runs only after a break. It turns the failed id into a resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
