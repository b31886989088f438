/*
 * An image view whose applyMode swaps the placeholder between a dark and a normal brand logo. The
 * mask is enabled only in night mode.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class BrandLogoView extends SimpleImageView {

    public BrandLogoView(Context context) {
        super(context);
    }

    public BrandLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyMode(boolean nightMode) {
        if (nightMode) {
            setPlaceholderImage(R.drawable.xf_brand_logo_default_dark);
            setMaskEnabled(true);
        } else {
            setPlaceholderImage(R.drawable.xf_brand_logo_default_normal);
            setMaskEnabled(false);
        }
    }
}
