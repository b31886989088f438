/*
 * Binds five ViewStub placeholders inflated straight into a required parent, which then serves as
 * the root; it uses the same stub ids as BizcomAdLayoutPatchBinding except that it has no
 * adLongvideoMidVideo stub, and it inflates a different layout resource.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class BizcomAdLayoutPatchFullscreenBinding implements ViewBinding {

    /**
     * Each stub field still points to the ViewStub after it is inflated, because inflating removes
     * the stub and puts the new content in its place.
     */
    @NonNull
    public final ViewStub adImage;

    @NonNull
    public final ViewStub adLongvideoPreVideo;

    @NonNull
    public final ViewStub adPauseImage;

    @NonNull
    public final ViewStub adSdk;

    @NonNull
    public final ViewStub adVideo;

    @NonNull
    private final View rootView;

    private BizcomAdLayoutPatchFullscreenBinding(@NonNull View rootView, @NonNull ViewStub adImage, @NonNull ViewStub adLongvideoPreVideo, @NonNull ViewStub adPauseImage, @NonNull ViewStub adSdk, @NonNull ViewStub adVideo) {
        this.rootView = rootView;
        this.adImage = adImage;
        this.adLongvideoPreVideo = adLongvideoPreVideo;
        this.adPauseImage = adPauseImage;
        this.adSdk = adSdk;
        this.adVideo = adVideo;
    }

    @NonNull
    public static BizcomAdLayoutPatchFullscreenBinding bind(@NonNull View view) {
        // The nested checks run in declaration order; if adImage and adLongvideoPreVideo resolve
        // but adPauseImage does not, id holds adPauseImage's id for the message.
        int id = 2131361915;
        ViewStub adImage = (ViewStub) ViewBindings.findChildViewById(view, id);
        if (adImage != null) {
            id = 2131361925;
            ViewStub adLongvideoPreVideo = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (adLongvideoPreVideo != null) {
                id = 2131361927;
                ViewStub adPauseImage = (ViewStub) ViewBindings.findChildViewById(view, id);
                if (adPauseImage != null) {
                    id = 2131361929;
                    ViewStub adSdk = (ViewStub) ViewBindings.findChildViewById(view, id);
                    if (adSdk != null) {
                        id = 2131361934;
                        ViewStub adVideo = (ViewStub) ViewBindings.findChildViewById(view, id);
                        if (adVideo != null) {
                            return new BizcomAdLayoutPatchFullscreenBinding(view, adImage, adLongvideoPreVideo, adPauseImage, adSdk, adVideo);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BizcomAdLayoutPatchFullscreenBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent fails immediately with a NullPointerException whose message is "parent",
        // before any inflation.
        Objects.requireNonNull(viewGroup, "parent");
        // Inflating with a parent and no attach flag attaches the content to that parent, which is
        // why bind is then given viewGroup.
        layoutInflater.inflate(2131558493, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
