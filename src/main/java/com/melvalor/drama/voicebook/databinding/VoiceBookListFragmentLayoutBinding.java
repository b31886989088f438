/*
 * Binds a layout whose root is a FrameLayout holding a button TextView, an empty-state
 * LinearLayout, a plain loading View, an STPageStatusView, a RecyclerView and a
 * SmartRefreshLayout. inflate creates the tree and delegates to bind, which checks the six
 * children in order and fails on the first one missing. The root itself is exposed twice: through
 * getRoot and through the public rootView field.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.STPageStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class VoiceBookListFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView buttonToHome;
    @NonNull
    public final LinearLayout emptyView;
    /**
     * Typed as plain View, so the lookup needs no cast and accepts whatever view class carries
     * that id.
     */
    @NonNull
    public final View loadingView;
    @NonNull
    public final STPageStatusView pageStatus;
    @NonNull
    public final RecyclerView recyclerVoiceBook;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * Holds the same FrameLayout instance as rootLayout, letting callers reach the root as a
     * public field as well as through getRoot.
     */
    @NonNull
    public final FrameLayout rootView;

    private VoiceBookListFragmentLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull TextView buttonToHome, @NonNull LinearLayout emptyView, @NonNull View loadingView, @NonNull STPageStatusView pageStatus, @NonNull RecyclerView recyclerVoiceBook, @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout rootView) {
        this.rootLayout = rootLayout;
        this.buttonToHome = buttonToHome;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.pageStatus = pageStatus;
        this.recyclerVoiceBook = recyclerVoiceBook;
        this.refreshLayout = refreshLayout;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static VoiceBookListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static VoiceBookListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root, not the parent, comes back for bind;
        // parent, when given, only supplies layout params at this step.
        View root = inflater.inflate(2131559079, parent, false);
        if (attachToParent) {
            // A caller passing true for attachToParent must also supply a non-null parent, since
            // it is used directly here.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static VoiceBookListFragmentLayoutBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a failure leaves id on the missing view. For example, a
        // missing pageStatus stops the chain before the recycler and refresh layout lookups, and
        // the message names the pageStatus id.
        int id = 2131362054;
        TextView buttonToHome = (TextView)ViewBindings.findChildViewById(rootView, 2131362054);
        if (buttonToHome != null) {
            id = 2131362512;
            LinearLayout emptyView = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362512);
            if (emptyView != null) {
                id = 2131362982;
                // No cast here, unlike the other lookups, because the field's type is View.
                View loadingView = ViewBindings.findChildViewById(rootView, 2131362982);
                if (loadingView != null) {
                    id = 2131363186;
                    STPageStatusView pageStatus = (STPageStatusView)ViewBindings.findChildViewById(rootView, 2131363186);
                    if (pageStatus != null) {
                        id = 2131363385;
                        RecyclerView recyclerVoiceBook = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131363385);
                        if (recyclerVoiceBook != null) {
                            id = 2131363395;
                            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)ViewBindings.findChildViewById(rootView, 2131363395);
                            if (refreshLayout != null) {
                                // The root must be a FrameLayout or this cast throws
                                // ClassCastException; the cast happens only after all six children
                                // were found.
                                FrameLayout rootLayout = (FrameLayout)rootView;
                                // rootLayout is passed both as the first and the last argument,
                                // which makes the private root and the public rootView field
                                // identical.
                                return new VoiceBookListFragmentLayoutBinding(rootLayout, buttonToHome, emptyView, loadingView, pageStatus, recyclerVoiceBook, refreshLayout, rootLayout);
                            }
                        }
                    }
                }
            }
        }

        // Thrown only when a lookup returned null, naming the resource held in id at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
