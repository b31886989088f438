/*
 * Binds the content text, ratio-keeping image and title text of an inflated layout whose root is a
 * RelativeLayout. The inflate overloads inflate the layout and hand the root to bind. bind finds
 * the three children by id in a fixed order and wraps them with the root. A missing child ends the
 * search with a NullPointerException naming its resource.
 */
package com.heytap.yoli.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.push.view.KeepRatioImageView;

/**
 * A view binding for {@link YoliPushLayoutPopViewBinding}
 */
public final class YoliPushLayoutPopViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final KeepRatioImageView image;

    @NonNull
    public final TextView title;

    private YoliPushLayoutPopViewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView content,
            @NonNull KeepRatioImageView image,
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
    public static YoliPushLayoutPopViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoliPushLayoutPopViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false keeps the parent to supplying layout parameters.
        // Attaching happens only through the explicit addView when attachToParent is true.
        View root = inflater.inflate(2131559178, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YoliPushLayoutPopViewBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to the id being looked up, so after a break it still holds
        // the one that failed. The order is content, image, title.
        missingId:
        {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.image;
            // The found view is cast to KeepRatioImageView when it is assigned. A view of another
            // type at this id throws ClassCastException rather than reaching the null check.
            KeepRatioImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if bind was handed a different
            // root type.
            return new YoliPushLayoutPopViewBinding((RelativeLayout) rootView, content, image, title);
        }
        // Only reached after a failed lookup. The resource name of the recorded id goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
