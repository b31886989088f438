/*
 * Binds the content text, image and title text of a layout whose root is a RelativeLayout. It uses
 * the same three views and lookup order as the left-image binding, but inflates a different layout
 * resource. bind returns a binding only when all three are found below the root. Otherwise it
 * throws a NullPointerException that names the missing view's resource.
 */
package com.heytap.yoli.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@link YoliPushLayoutLargerImageRightBinding}
 */
public final class YoliPushLayoutLargerImageRightBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private YoliPushLayoutLargerImageRightBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView content,
            @NonNull ImageView image,
            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.content = content;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YoliPushLayoutLargerImageRightBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoliPushLayoutLargerImageRightBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is never attached by the inflater itself. The parent, if given, only shapes its
        // layout parameters, and addView attaches it only on request.
        View root = inflater.inflate(2131559177, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YoliPushLayoutLargerImageRightBinding bind(
            @NonNull View rootView
    ) {
        int id;
        // The lookups stop at the first null. For example, if content is found but image is not,
        // title is never searched and the message names the image id.
        missingId:
        {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Built only after content, image and title are all non-null, so no public field of a
            // binding is ever null.
            return new YoliPushLayoutLargerImageRightBinding((RelativeLayout) rootView, content,
                    image, title);
        }
        // This runs only after a break out of missingId. getResourceName throws NotFoundException
        // if the id is unknown to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
