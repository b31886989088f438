package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.cardview.STCornerContainerView;

/**
 * Holds the views of one inflated long-pause ad layout, whose root must be a FrameLayout. Every
 * field is non-null once bind returns, so callers need no null checks.
 */
public final class BizcomAdImageLongPauseBinding implements ViewBinding {

    @NonNull
    public final BrowserInstallProgressCustom adBottomBarBtnDownload;

    @NonNull
    public final TextView adBottomBarTitle;

    @NonNull
    public final ImageView adClose;

    @NonNull
    public final RelativeLayout adCloseContainer;

    @NonNull
    public final STCornerContainerView adContent;

    @NonNull
    public final DrawableView adImagePic;

    @NonNull
    public final TextView adLogoTxt;

    @NonNull
    public final View separateLine;

    @NonNull
    private final FrameLayout rootView;

    private BizcomAdImageLongPauseBinding(@NonNull FrameLayout frameLayout, @NonNull BrowserInstallProgressCustom browserInstallProgressCustom, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull STCornerContainerView sTCornerContainerView, @NonNull DrawableView drawableView, @NonNull TextView textView2, @NonNull View view) {
        this.rootView = frameLayout;
        this.adBottomBarBtnDownload = browserInstallProgressCustom;
        this.adBottomBarTitle = textView;
        this.adClose = imageView;
        this.adCloseContainer = relativeLayout;
        this.adContent = sTCornerContainerView;
        this.adImagePic = drawableView;
        this.adLogoTxt = textView2;
        this.separateLine = view;
    }

    @NonNull
    public static BizcomAdImageLongPauseBinding bind(@NonNull View view) {
        // The id is reassigned before each lookup so that, when a lookup fails, the exception
        // below names the first child that was not found.
        int id = 2131361884;
        BrowserInstallProgressCustom browserInstallProgressCustom = (BrowserInstallProgressCustom) ViewBindings.findChildViewById(view, id);
        if (browserInstallProgressCustom != null) {
            id = 2131361890;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = 2131361899;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = 2131361900;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (relativeLayout != null) {
                        id = 2131361902;
                        STCornerContainerView sTCornerContainerView = (STCornerContainerView) ViewBindings.findChildViewById(view, id);
                        if (sTCornerContainerView != null) {
                            id = 2131361917;
                            DrawableView drawableView = (DrawableView) ViewBindings.findChildViewById(view, id);
                            if (drawableView != null) {
                                id = 2131361923;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    id = 2131363363;
                                    View viewFindChildViewById = ViewBindings.findChildViewById(view, id);
                                    if (viewFindChildViewById != null) {
                                        // The cast assumes the root of the bound view is a
                                        // FrameLayout; any other root type throws
                                        // ClassCastException here rather than the missing-view
                                        // error.
                                        return new BizcomAdImageLongPauseBinding((FrameLayout) view, browserInstallProgressCustom, textView, imageView, relativeLayout, sTCornerContainerView, drawableView, textView2, viewFindChildViewById);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is absent. The id still holds the value from the failed
        // lookup, so the message names that exact view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BizcomAdImageLongPauseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BizcomAdImageLongPauseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so its layout params are applied, with attach left false.
        // Attaching is done by hand below, so the layout can still be bound to its own root.
        View viewInflate = layoutInflater.inflate(2131558486, viewGroup, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
