package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

/**
 * The same merge-style binding as BizcomAdLayoutPatchBinding, minus the mid-video stub. Each
 * binding must be used with its own layout.
 */
public final class BizcomAdLayoutPatchFullscreenBinding implements ViewBinding {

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

    private BizcomAdLayoutPatchFullscreenBinding(@NonNull View view, @NonNull ViewStub viewStub, @NonNull ViewStub viewStub2, @NonNull ViewStub viewStub3, @NonNull ViewStub viewStub4, @NonNull ViewStub viewStub5) {
        this.rootView = view;
        this.adImage = viewStub;
        this.adLongvideoPreVideo = viewStub2;
        this.adPauseImage = viewStub3;
        this.adSdk = viewStub4;
        this.adVideo = viewStub5;
    }

    @NonNull
    public static BizcomAdLayoutPatchFullscreenBinding bind(@NonNull View view) {
        // The lookup order follows field order. The id is tracked so that a failure reports the
        // first missing stub.
        int id = 2131361915;
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, id);
        if (viewStub != null) {
            id = 2131361925;
            ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStub2 != null) {
                id = 2131361927;
                ViewStub viewStub3 = (ViewStub) ViewBindings.findChildViewById(view, id);
                if (viewStub3 != null) {
                    id = 2131361929;
                    ViewStub viewStub4 = (ViewStub) ViewBindings.findChildViewById(view, id);
                    if (viewStub4 != null) {
                        id = 2131361934;
                        ViewStub viewStub5 = (ViewStub) ViewBindings.findChildViewById(view, id);
                        if (viewStub5 != null) {
                            // The given view becomes the root unchanged. No type is required of
                            // it.
                            return new BizcomAdLayoutPatchFullscreenBinding(view, viewStub, viewStub2, viewStub3, viewStub4, viewStub5);
                        }
                    }
                }
            }
        }
        // This also fires if a stub was already inflated before binding, since the stub is then
        // gone from the hierarchy.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BizcomAdLayoutPatchFullscreenBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // Children are added directly to the parent, and then the parent is bound. Calling this
        // twice on one parent adds a second set of views.
        layoutInflater.inflate(2131558493, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
