/*
 * Binds nine child views of a layout whose root is a CardView. These are TextViews for hot, rank,
 * status, tags and title, a ConstraintLayout container, a plain divider View, a LinearLayout and a
 * DrawableView. inflate creates the tree and hands its root to bind. bind looks up the children in
 * a fixed order and either returns a binding with every field set or throws, naming the first view
 * it could not find.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;

public final class VoiceBookListItemLayoutBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView hotView;
    @NonNull
    public final ConstraintLayout itemContainer;
    /**
     * Declared as plain View, so any view class may sit at that id and no cast is done in bind.
     */
    @NonNull
    public final View labelDivider;
    @NonNull
    public final LinearLayout linear;
    @NonNull
    public final TextView rankView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView tagsView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final DrawableView voiceBookImage;

    /**
     * Reachable only through bind, which calls it once all nine lookups have produced views.
     */
    private VoiceBookListItemLayoutBinding(@NonNull CardView rootView, @NonNull TextView hotView, @NonNull ConstraintLayout itemContainer, @NonNull View labelDivider, @NonNull LinearLayout linear, @NonNull TextView rankView, @NonNull TextView statusView, @NonNull TextView tagsView, @NonNull TextView titleView, @NonNull DrawableView voiceBookImage) {
        this.rootView = rootView;
        this.hotView = hotView;
        this.itemContainer = itemContainer;
        this.labelDivider = labelDivider;
        this.linear = linear;
        this.rankView = rankView;
        this.statusView = statusView;
        this.tagsView = tagsView;
        this.titleView = titleView;
        this.voiceBookImage = voiceBookImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VoiceBookListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static VoiceBookListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated CardView itself is returned; a given parent only
        // shapes its layout params here.
        View root = inflater.inflate(2131559080, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent is used directly, so it must not be null.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static VoiceBookListItemLayoutBinding bind(@NonNull View rootView) {
        // id tracks the resource being looked up; a null result leaves it unchanged. For example,
        // if tagsView is missing, the lookups for titleView and voiceBookImage are skipped, and
        // the message names the tagsView id.
        int id = 2131362764;
        TextView hotView = (TextView)ViewBindings.findChildViewById(rootView, 2131362764);
        if (hotView != null) {
            id = 2131362830;
            ConstraintLayout itemContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, 2131362830);
            if (itemContainer != null) {
                id = 2131362883;
                View labelDivider = ViewBindings.findChildViewById(rootView, 2131362883);
                if (labelDivider != null) {
                    // Unlike the other lookups, this id is read from the androidx.constraintlayout
                    // R class, so the linear view in the layout has to carry that same id value
                    // for the lookup to succeed.
                    id = R.id.linear;
                    LinearLayout linear = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.linear);
                    if (linear != null) {
                        id = 2131363348;
                        TextView rankView = (TextView)ViewBindings.findChildViewById(rootView, 2131363348);
                        if (rankView != null) {
                            id = 2131363671;
                            TextView statusView = (TextView)ViewBindings.findChildViewById(rootView, 2131363671);
                            if (statusView != null) {
                                id = 2131363730;
                                TextView tagsView = (TextView)ViewBindings.findChildViewById(rootView, 2131363730);
                                if (tagsView != null) {
                                    id = 2131363792;
                                    TextView titleView = (TextView)ViewBindings.findChildViewById(rootView, 2131363792);
                                    if (titleView != null) {
                                        id = 2131364080;
                                        DrawableView voiceBookImage = (DrawableView)ViewBindings.findChildViewById(rootView, 2131364080);
                                        if (voiceBookImage != null) {
                                            // The cast requires the layout's top element to be a
                                            // CardView; another root class throws
                                            // ClassCastException after all children were found.
                                            return new VoiceBookListItemLayoutBinding((CardView)rootView, hotView, itemContainer, labelDivider, linear, rankView, statusView, tagsView, titleView, voiceBookImage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached on a missing child; getResourceName converts the saved id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
