/*
 * Declares the contract for attaching caller-supplied views to an ad (player, images, brand logo,
 * title texts, ad flag, interaction button, app info, close and click views), together with
 * image-loading options, an interaction listener and ad configs. Every view parameter is nullable,
 * so an implementation has to cope with a missing view. Playback progress is pushed in through the
 * two position/duration callbacks, while the controller and the interaction come back from
 * nullable getters.
 */
package com.ixtavio.ca.core.apiimpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.Interaction;
import com.ixtavio.feed.api.VideoController;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.view.AppInfoView;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.PlayerView;

public interface AdViewBinder {

    void setPlayerView(@Nullable PlayerView view);

    void setPlayerView(@Nullable PlayerView view, @Nullable ImageLoader.Options options);

    void setBrandLogo(@Nullable ImageView view, @Nullable ImageLoader.Options options);

    void setCloseView(@Nullable View view);

    @Nullable
    VideoController getVideoController();

    boolean showBlockingDialog();

    void setImageView(@Nullable ImageView view, @Nullable ImageLoader.Options options);

    /**
     * Takes exactly three image slots that share one options object, and any of the three may be
     * null.
     */
    void setGroupImage(@Nullable ImageView view1, @Nullable ImageView view2, @Nullable ImageView view3, @Nullable ImageLoader.Options options);

    void setTitleView(@Nullable TextView view);

    void setSubTitleView(@Nullable TextView view);

    void setAdFlagView(@Nullable TextView view);

    void setInteractionButton(@Nullable InteractionButton view);

    void setAppInfoView(@Nullable AppInfoView view);

    /**
     * Varargs, so a caller may pass no views, several views, or a null array.
     */
    void setClickViews(@Nullable View... views);

    @Nullable
    Interaction getInteraction();

    void onPlayPositionChanged(long position, long duration);

    void onPlayPause(long position, long duration);

    void setAdInteractionListener(AdInteractionListener adInteractionListener);

    void setAdConfigs(AdConfigs adConfigs);
}
