/*
 * Binds a LinearLayout root holding an image ad row: a picture, a feedback icon, a title, a
 * description on a second line, a download progress control and a single-line app info view.
 * inflate inflates the layout resource and passes the new root to bind; bind resolves seven
 * children in a fixed nested order and throws as soon as one is absent, so a constructed holder
 * never carries a null field. getRoot returns the LinearLayout so callers can place the row in a
 * parent.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.SingleLineAppInfoView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdImageShortDetailListSmallBinding implements ViewBinding {

    @NonNull
    public final BrowserInstallProgressCustom adBottomBarBtnDownload;

    @NonNull
    public final TextView adBottomBarDesc;

    @NonNull
    public final RelativeLayout adBottomBarSecondLine;

    @NonNull
    public final TextView adBottomBarTitle;

    @NonNull
    public final DrawableView adFeedback;

    @NonNull
    public final DrawableView adImagePic;

    @NonNull
    public final SingleLineAppInfoView singleAppInfo;

    /**
     * Typed as LinearLayout, unlike the FrameLayout roots of the other image holders, so getRoot's
     * covariant return type differs too.
     */
    @NonNull
    private final LinearLayout rootView;

    private BizcomAdImageShortDetailListSmallBinding(@NonNull LinearLayout rootView, @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload, @NonNull TextView adBottomBarDesc, @NonNull RelativeLayout adBottomBarSecondLine, @NonNull TextView adBottomBarTitle, @NonNull DrawableView adFeedback, @NonNull DrawableView adImagePic, @NonNull SingleLineAppInfoView singleAppInfo) {
        this.rootView = rootView;
        this.adBottomBarBtnDownload = adBottomBarBtnDownload;
        this.adBottomBarDesc = adBottomBarDesc;
        this.adBottomBarSecondLine = adBottomBarSecondLine;
        this.adBottomBarTitle = adBottomBarTitle;
        this.adFeedback = adFeedback;
        this.adImagePic = adImagePic;
        this.singleAppInfo = singleAppInfo;
    }

    @NonNull
    public static BizcomAdImageShortDetailListSmallBinding bind(@NonNull View view) {
        // Each successful lookup advances id before the next one; e.g. if the first five resolve
        // and the picture does not, id holds the picture's id when the nested ifs fall through to
        // the throw.
        int id = 2131361884;
        BrowserInstallProgressCustom adBottomBarBtnDownload = (BrowserInstallProgressCustom) ViewBindings.findChildViewById(view, id);
        if (adBottomBarBtnDownload != null) {
            id = 2131361885;
            TextView adBottomBarDesc = (TextView) ViewBindings.findChildViewById(view, id);
            if (adBottomBarDesc != null) {
                id = 2131361889;
                RelativeLayout adBottomBarSecondLine = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (adBottomBarSecondLine != null) {
                    id = 2131361890;
                    TextView adBottomBarTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (adBottomBarTitle != null) {
                        id = 2131361911;
                        DrawableView adFeedback = (DrawableView) ViewBindings.findChildViewById(view, id);
                        if (adFeedback != null) {
                            id = 2131361917;
                            DrawableView adImagePic = (DrawableView) ViewBindings.findChildViewById(view, id);
                            if (adImagePic != null) {
                                id = 2131363390;
                                // The cast assumes this id names a SingleLineAppInfoView in the
                                // layout; any other view type throws ClassCastException here.
                                SingleLineAppInfoView singleAppInfo = (SingleLineAppInfoView) ViewBindings.findChildViewById(view, id);
                                if (singleAppInfo != null) {
                                    // Reached only after all seven non-null checks; casting the
                                    // root to LinearLayout throws ClassCastException if the
                                    // layout's top element is another type.
                                    return new BizcomAdImageShortDetailListSmallBinding((LinearLayout) view, adBottomBarBtnDownload, adBottomBarDesc, adBottomBarSecondLine, adBottomBarTitle, adFeedback, adImagePic, singleAppInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps the id left by the failing lookup to its name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BizcomAdImageShortDetailListSmallBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BizcomAdImageShortDetailListSmallBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the inflated root itself; when attachToParent is true the
        // view is added afterwards, which needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(2131558490, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
