package com.ixtavio.feed.api.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The holder view a RecyclerAdHelper hands to the host's list: it keeps the item view type it was
 * made for and hosts the template view of that type, if the factory made one.
 */
public class TemplateNativeAdView extends FrameLayout {
    private final int mItemViewType;
    @Nullable
    private View mTemplateView;

    public TemplateNativeAdView(Context context, int itemViewType, @Nullable View templateView) {
        super(context);
        mItemViewType = itemViewType;
        setTemplateView(templateView);
    }

    public int getItemViewType() {
        return mItemViewType;
    }

    @Nullable
    public View getTemplateView() {
        return mTemplateView;
    }

    private void setTemplateView(@Nullable View templateView) {
        mTemplateView = templateView;
        if (templateView != null) {
            if (templateView.getParent() instanceof ViewGroup) {
                ((ViewGroup) templateView.getParent()).removeView(templateView);
            }
            addView(templateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
