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
 * Binding for a layout merged into an existing parent. The root is that parent, not a view created
 * here, and the six children are ViewStubs.
 */
public final class BizcomAdLayoutPatchBinding implements ViewBinding {

    @NonNull
    public final ViewStub adImage;

    @NonNull
    public final ViewStub adLongvideoMidVideo;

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

    private BizcomAdLayoutPatchBinding(@NonNull View view, @NonNull ViewStub viewStub, @NonNull ViewStub viewStub2, @NonNull ViewStub viewStub3, @NonNull ViewStub viewStub4, @NonNull ViewStub viewStub5, @NonNull ViewStub viewStub6) {
        this.rootView = view;
        this.adImage = viewStub;
        this.adLongvideoMidVideo = viewStub2;
        this.adLongvideoPreVideo = viewStub3;
        this.adPauseImage = viewStub4;
        this.adSdk = viewStub5;
        this.adVideo = viewStub6;
    }

    @NonNull
    public static BizcomAdLayoutPatchBinding bind(@NonNull View view) {
        // Every stub must be present at bind time. Once a stub is inflated it leaves the
        // hierarchy, so binding the same parent again afterwards would throw.
        int id = 2131361915;
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, id);
        if (viewStub != null) {
            id = 2131361924;
            ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStub2 != null) {
                id = 2131361925;
                ViewStub viewStub3 = (ViewStub) ViewBindings.findChildViewById(view, id);
                if (viewStub3 != null) {
                    id = 2131361927;
                    ViewStub viewStub4 = (ViewStub) ViewBindings.findChildViewById(view, id);
                    if (viewStub4 != null) {
                        id = 2131361929;
                        ViewStub viewStub5 = (ViewStub) ViewBindings.findChildViewById(view, id);
                        if (viewStub5 != null) {
                            id = 2131361934;
                            ViewStub viewStub6 = (ViewStub) ViewBindings.findChildViewById(view, id);
                            if (viewStub6 != null) {
                                // The root stays a plain View with no cast, because it is the
                                // caller's parent of any type.
                                return new BizcomAdLayoutPatchBinding(view, viewStub, viewStub2, viewStub3, viewStub4, viewStub5, viewStub6);
                            }
                        }
                    }
                }
            }
        }
        // The id is the one whose lookup returned null, so the message names the absent stub.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BizcomAdLayoutPatchBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // Inflating with a parent and no attach flag adds the children to the parent at once. Then
        // the parent itself is bound, so the stubs are found among its children.
        layoutInflater.inflate(2131558492, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
