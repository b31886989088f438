/*
 * Binds six ViewStub placeholders that the layout inflates directly into a caller-supplied parent;
 * the parent itself becomes the holder's root, so inflate requires a parent and there is no
 * separate top view. bind searches the given view for each stub id in turn and throws naming the
 * first one not found.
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

public final class BizcomAdLayoutPatchBinding implements ViewBinding {

    /**
     * ViewStub.inflate replaces the stub in the hierarchy with its inflated content and can be
     * done only once per stub; the field keeps referring to the stub afterwards.
     */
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

    private BizcomAdLayoutPatchBinding(@NonNull View rootView, @NonNull ViewStub adImage, @NonNull ViewStub adLongvideoMidVideo, @NonNull ViewStub adLongvideoPreVideo, @NonNull ViewStub adPauseImage, @NonNull ViewStub adSdk, @NonNull ViewStub adVideo) {
        this.rootView = rootView;
        this.adImage = adImage;
        this.adLongvideoMidVideo = adLongvideoMidVideo;
        this.adLongvideoPreVideo = adLongvideoPreVideo;
        this.adPauseImage = adPauseImage;
        this.adSdk = adSdk;
        this.adVideo = adVideo;
    }

    @NonNull
    public static BizcomAdLayoutPatchBinding bind(@NonNull View view) {
        // id follows the lookup in progress; if the first four stubs resolve but adSdk does not,
        // id holds adSdk's id when execution reaches the throw.
        int id = 2131361915;
        ViewStub adImage = (ViewStub) ViewBindings.findChildViewById(view, id);
        if (adImage != null) {
            id = 2131361924;
            ViewStub adLongvideoMidVideo = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (adLongvideoMidVideo != null) {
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
                                // Unlike the FrameLayout-rooted holders, the root is kept as a
                                // plain View with no cast, so any parent type works.
                                return new BizcomAdLayoutPatchBinding(view, adImage, adLongvideoMidVideo, adLongvideoPreVideo, adPauseImage, adSdk, adVideo);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BizcomAdLayoutPatchBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // The two-argument inflate attaches the content to viewGroup, so bind receives the parent
        // and finds the stubs among its children.
        layoutInflater.inflate(2131558492, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
