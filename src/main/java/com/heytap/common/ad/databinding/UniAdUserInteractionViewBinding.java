/*
 * Binds a ConstraintLayout-rooted ad interaction layout: a click-text label, an icon card with its
 * image, a cancel image, and title, title-tag and description texts. inflate loads the layout,
 * optionally adds it to a parent, then defers to bind, which looks up all seven children and
 * builds the binding through the private constructor. Nothing is cached between calls; each bind
 * call performs fresh lookups and returns a new binding over the same views.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.heytap.common.ad.R;

public final class UniAdUserInteractionViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView uniAdBtnClickText;

    @NonNull
    public final COUICardView uniAdCardAdIcon;

    @NonNull
    public final ImageView uniAdImageAdIcon;

    @NonNull
    public final ImageView uniAdImageCancel;

    @NonNull
    public final TextView uniAdTvDesc;

    @NonNull
    public final TextView uniAdTvTitle;

    @NonNull
    public final TextView uniAdTvTitleTag;

    private UniAdUserInteractionViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView uniAdBtnClickText, @NonNull COUICardView uniAdCardAdIcon,
            @NonNull ImageView uniAdImageAdIcon, @NonNull ImageView uniAdImageCancel,
            @NonNull TextView uniAdTvDesc, @NonNull TextView uniAdTvTitle,
            @NonNull TextView uniAdTvTitleTag) {
        this.rootView = rootView;
        this.uniAdBtnClickText = uniAdBtnClickText;
        this.uniAdCardAdIcon = uniAdCardAdIcon;
        this.uniAdImageAdIcon = uniAdImageAdIcon;
        this.uniAdImageCancel = uniAdImageCancel;
        this.uniAdTvDesc = uniAdTvDesc;
        this.uniAdTvTitle = uniAdTvTitle;
        this.uniAdTvTitleTag = uniAdTvTitleTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UniAdUserInteractionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UniAdUserInteractionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater attaches nothing itself; the root is added below only when attachToParent
        // is true, and in that case a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.uni_ad_user_interaction_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UniAdUserInteractionViewBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        // id is set before each lookup so that, on any break, it names the view that was not
        // found; if the title tag is the only absent child, six lookups succeed and the message
        // reports uni_ad_tv_title_tag.
        missingId: {
            id = R.id.uni_ad_btn_click_text;
            TextView uniAdBtnClickText = ViewBindings.findChildViewById(rootView, id);
            if (uniAdBtnClickText == null) {
                break missingId;
            }

            id = R.id.uni_ad_card_ad_icon;
            // The assignment casts the generic lookup result to COUICardView, so a view of another
            // class under this id throws ClassCastException.
            COUICardView uniAdCardAdIcon = ViewBindings.findChildViewById(rootView, id);
            if (uniAdCardAdIcon == null) {
                break missingId;
            }

            id = R.id.uni_ad_image_ad_icon;
            ImageView uniAdImageAdIcon = ViewBindings.findChildViewById(rootView, id);
            if (uniAdImageAdIcon == null) {
                break missingId;
            }

            id = R.id.uni_ad_image_cancel;
            ImageView uniAdImageCancel = ViewBindings.findChildViewById(rootView, id);
            if (uniAdImageCancel == null) {
                break missingId;
            }

            id = R.id.uni_ad_tv_desc;
            TextView uniAdTvDesc = ViewBindings.findChildViewById(rootView, id);
            if (uniAdTvDesc == null) {
                break missingId;
            }

            id = R.id.uni_ad_tv_title;
            TextView uniAdTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (uniAdTvTitle == null) {
                break missingId;
            }

            id = R.id.uni_ad_tv_title_tag;
            TextView uniAdTvTitleTag = ViewBindings.findChildViewById(rootView, id);
            if (uniAdTvTitleTag == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; casting rootView to ConstraintLayout
            // fails if the root is some other view type.
            return new UniAdUserInteractionViewBinding((ConstraintLayout) rootView,
                    uniAdBtnClickText, uniAdCardAdIcon, uniAdImageAdIcon, uniAdImageCancel,
                    uniAdTvDesc, uniAdTvTitle, uniAdTvTitleTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
