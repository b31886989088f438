/*
 * Binds the child views of an inflated image-ad layout whose root is a FrameLayout: a download
 * progress control, a title, a close icon and its container, a corner container, the picture, a
 * logo label and a separator line. Callers either pass an already inflated view to bind, or call
 * inflate, which inflates the layout resource and then hands the new root to bind. bind looks up
 * every required child by id and builds the holder only when each lookup succeeds, so a layout
 * lacking any of them fails fast with a NullPointerException.
 */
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
 * The constructor is private and called only from bind, so every public field is non-null and
 * points into the same view tree as the root.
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

    private BizcomAdImageLongPauseBinding(@NonNull FrameLayout rootView, @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload, @NonNull TextView adBottomBarTitle, @NonNull ImageView adClose, @NonNull RelativeLayout adCloseContainer, @NonNull STCornerContainerView adContent, @NonNull DrawableView adImagePic, @NonNull TextView adLogoTxt, @NonNull View separateLine) {
        this.rootView = rootView;
        this.adBottomBarBtnDownload = adBottomBarBtnDownload;
        this.adBottomBarTitle = adBottomBarTitle;
        this.adClose = adClose;
        this.adCloseContainer = adCloseContainer;
        this.adContent = adContent;
        this.adImagePic = adImagePic;
        this.adLogoTxt = adLogoTxt;
        this.separateLine = separateLine;
    }

    @NonNull
    public static BizcomAdImageLongPauseBinding bind(@NonNull View view) {
        // id is reassigned just before each lookup, so when one returns null the throw below
        // reports that view; e.g. if the download control and title are found but the close icon
        // is not, id still holds the close icon's id.
        int id = 2131361884;
        // findChildViewById searches the children of view, never view itself, and the cast throws
        // ClassCastException if the match has another type.
        BrowserInstallProgressCustom adBottomBarBtnDownload = (BrowserInstallProgressCustom) ViewBindings.findChildViewById(view, id);
        if (adBottomBarBtnDownload != null) {
            id = 2131361890;
            TextView adBottomBarTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (adBottomBarTitle != null) {
                id = 2131361899;
                ImageView adClose = (ImageView) ViewBindings.findChildViewById(view, id);
                if (adClose != null) {
                    id = 2131361900;
                    RelativeLayout adCloseContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (adCloseContainer != null) {
                        id = 2131361902;
                        STCornerContainerView adContent = (STCornerContainerView) ViewBindings.findChildViewById(view, id);
                        if (adContent != null) {
                            id = 2131361917;
                            DrawableView adImagePic = (DrawableView) ViewBindings.findChildViewById(view, id);
                            if (adImagePic != null) {
                                id = 2131361923;
                                TextView adLogoTxt = (TextView) ViewBindings.findChildViewById(view, id);
                                if (adLogoTxt != null) {
                                    id = 2131363363;
                                    View separateLine = ViewBindings.findChildViewById(view, id);
                                    if (separateLine != null) {
                                        // The root cast requires the layout's top element to be a
                                        // FrameLayout.
                                        return new BizcomAdImageLongPauseBinding((FrameLayout) view, adBottomBarBtnDownload, adBottomBarTitle, adClose, adCloseContainer, adContent, adImagePic, adLogoTxt, separateLine);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BizcomAdImageLongPauseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BizcomAdImageLongPauseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root instead of the parent, which
        // is what bind needs; a non-null parent still supplies layout parameters.
        View viewInflate = layoutInflater.inflate(2131558486, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null because addView is called on it.
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
