// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.List;
import java.util.Map;

/** One loaded native ad; the stand-in only hands out those a test gave it. */
public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    int getCreativeType();

    int getContentType();

    int getVideoDuration();

    String getBidId();

    Map<String, Object> getExtra();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    INativeAdvanceComplianceInfo getComplianceInfo();

    void setInteractListener(INativeAdvanceInteractListener listener);

    void bindToView(Context context, View container, List<View> clickViews, List<View> buttonViews);

    void bindToComplianceView(Context context, List<View> privacyViews, View.OnClickListener privacyClick,
                              List<View> permissionViews, View.OnClickListener permissionClick,
                              List<View> descViews, View.OnClickListener descClick);

    void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener);

    void resumeVideo();

    void pauseVideo();
}
