/*
 * Binds the content text, image and title text of an inflated layout whose root is a
 * RelativeLayout. Inflation always goes through bind. bind looks up the three children by id in
 * the order content, image, title, and returns a binding that holds them and the root. If one is
 * missing, it throws a NullPointerException naming the first view not found.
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
 * A view binding for {@link YoliPushLayoutLargerImageLeftBinding}
 */
public final class YoliPushLayoutLargerImageLeftBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private YoliPushLayoutLargerImageLeftBinding(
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
    public static YoliPushLayoutLargerImageLeftBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoliPushLayoutLargerImageLeftBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes attachToRoot false, so the parent only supplies layout parameters. When
        // attachToParent is true the root is added separately, and bind runs either way.
        View root = inflater.inflate(2131559176, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YoliPushLayoutLargerImageLeftBinding bind(
            @NonNull View rootView
    ) {
        int id;
        // The current id is set before each search, so a break out of missingId leaves it naming
        // the view that was absent. findChildViewById searches only below rootView, so a matching
        // id on the root itself does not count.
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

            // Reached only when all three lookups succeed. The cast throws ClassCastException for
            // a root that is not a RelativeLayout.
            return new YoliPushLayoutLargerImageLeftBinding((RelativeLayout) rootView, content,
                    image, title);
        }
        // Turns the id into its resource name for the message. If these resources do not know the
        // id, getResourceName throws NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
