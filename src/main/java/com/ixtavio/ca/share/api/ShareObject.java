package com.ixtavio.ca.share.api;

import androidx.annotation.Nullable;

/**
 * What the host shares and how it hears the outcome. The type is one of "link", "image", "text",
 * "video" and "music".
 */
public interface ShareObject {

    String getType();

    String getTitle();

    String getDescription();

    /**
     * Page the share links to.
     */
    String getUrl();

    /**
     * Thumbnail shown with the share.
     */
    String getImageUrl();

    /**
     * The shared media itself: image path, video or music data url.
     */
    String getDataUrl();

    /**
     * result: 0 shared, 1 failed, 2 cancelled.
     */
    void onShareResult(int result, @Nullable String message);
}
