/*
 * Binds eleven child views of a layout with a ConstraintLayout root. They include image views and
 * buttons, a FrameLayout, a speed TextView inside a LinearLayout, a LocalSeekBar, two
 * AppCompatTextViews and a plain line View. inflate builds the tree and delegates to bind. bind
 * walks the children in a fixed order, nesting one check inside the next, and builds the binding
 * only when every lookup returned a view. If any lookup fails, it throws, naming the first child
 * it could not find.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.mid_kit.common.view.LocalSeekBar;

public final class VoiceBookPlayLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; every public field refers to a view somewhere beneath this root.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Its field type is ImageView, and bind casts the looked-up view to that type, so the view at
     * this id must be an ImageView or a subclass.
     */
    @NonNull
    public final ImageView bufferingView;
    @NonNull
    public final ImageButton ivLastEpisode;
    @NonNull
    public final ImageView ivNextEpisode;
    @NonNull
    public final ImageButton ivPlayOrPause;
    @NonNull
    public final FrameLayout playControlView;
    @NonNull
    public final TextView playSpeedTv;
    @NonNull
    public final LinearLayout setPlaySpeedBtn;
    /**
     * Typed as LocalSeekBar, so the view at this id must be that class or a subclass for the cast
     * in bind to pass.
     */
    @NonNull
    public final LocalSeekBar timeSeekBar;
    /**
     * Both time fields are typed as AppCompatTextView rather than TextView, so the layout's views
     * at these ids must be AppCompatTextView instances or subclasses.
     */
    @NonNull
    public final AppCompatTextView tvCurrentTime;
    @NonNull
    public final AppCompatTextView tvTotalTime;
    /**
     * Plain View type, so bind takes whatever the lookup returns without a cast.
     */
    @NonNull
    public final View viewLine;

    /**
     * Only bind calls this, after all eleven lookups have succeeded, so every field it sets is
     * non-null.
     */
    private VoiceBookPlayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bufferingView, @NonNull ImageButton ivLastEpisode, @NonNull ImageView ivNextEpisode, @NonNull ImageButton ivPlayOrPause, @NonNull FrameLayout playControlView, @NonNull TextView playSpeedTv, @NonNull LinearLayout setPlaySpeedBtn, @NonNull LocalSeekBar timeSeekBar, @NonNull AppCompatTextView tvCurrentTime, @NonNull AppCompatTextView tvTotalTime, @NonNull View viewLine) {
        this.rootView = rootView;
        this.bufferingView = bufferingView;
        this.ivLastEpisode = ivLastEpisode;
        this.ivNextEpisode = ivNextEpisode;
        this.ivPlayOrPause = ivPlayOrPause;
        this.playControlView = playControlView;
        this.playSpeedTv = playSpeedTv;
        this.setPlaySpeedBtn = setPlaySpeedBtn;
        this.timeSeekBar = timeSeekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VoiceBookPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static VoiceBookPlayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so LayoutInflater returns this layout's ConstraintLayout root
        // rather than the parent; the parent, if any, only contributes layout params.
        View root = inflater.inflate(2131559081, parent, false);
        if (attachToParent) {
            // A true attachToParent dereferences parent here, so that flag requires a non-null
            // parent.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static VoiceBookPlayLayoutBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the resource being searched. The first null result ends
        // the chain with id on that view. For example, if playSpeedTv is missing, the six lookups
        // after it never run and the message names the playSpeedTv id.
        int id = 2131362041;
        ImageView bufferingView = (ImageView)ViewBindings.findChildViewById(rootView, 2131362041);
        if (bufferingView != null) {
            id = 2131362852;
            ImageButton ivLastEpisode = (ImageButton)ViewBindings.findChildViewById(rootView, 2131362852);
            if (ivLastEpisode != null) {
                id = 2131362858;
                ImageView ivNextEpisode = (ImageView)ViewBindings.findChildViewById(rootView, 2131362858);
                if (ivNextEpisode != null) {
                    id = 2131362866;
                    ImageButton ivPlayOrPause = (ImageButton)ViewBindings.findChildViewById(rootView, 2131362866);
                    if (ivPlayOrPause != null) {
                        id = 2131363234;
                        FrameLayout playControlView = (FrameLayout)ViewBindings.findChildViewById(rootView, 2131363234);
                        if (playControlView != null) {
                            id = 2131363241;
                            TextView playSpeedTv = (TextView)ViewBindings.findChildViewById(rootView, 2131363241);
                            if (playSpeedTv != null) {
                                id = 2131363540;
                                LinearLayout setPlaySpeedBtn = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131363540);
                                if (setPlaySpeedBtn != null) {
                                    id = 2131363772;
                                    LocalSeekBar timeSeekBar = (LocalSeekBar)ViewBindings.findChildViewById(rootView, 2131363772);
                                    if (timeSeekBar != null) {
                                        id = 2131363871;
                                        AppCompatTextView tvCurrentTime = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131363871);
                                        if (tvCurrentTime != null) {
                                            id = 2131363960;
                                            AppCompatTextView tvTotalTime = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131363960);
                                            if (tvTotalTime != null) {
                                                id = 2131364061;
                                                // The last lookup needs no cast because viewLine is
                                                // declared as plain View.
                                                View viewLine = ViewBindings.findChildViewById(rootView, 2131364061);
                                                if (viewLine != null) {
                                                    // The root cast requires a ConstraintLayout at the
                                                    // top of the layout; any other class throws
                                                    // ClassCastException even though all children were
                                                    // found.
                                                    return new VoiceBookPlayLayoutBinding((ConstraintLayout)rootView, bufferingView, ivLastEpisode, ivNextEpisode, ivPlayOrPause, playControlView, playSpeedTv, setPlaySpeedBtn, timeSeekBar, tvCurrentTime, tvTotalTime, viewLine);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only from a failed lookup; the message gives the resource name of the id left in
        // place.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
