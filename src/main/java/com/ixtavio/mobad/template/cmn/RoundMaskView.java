package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.ixtavio.mobad.template.cmn.baseview.BaseViewController;
import com.ixtavio.mobad.template.cmn.baseview.ViewEvent;

/**
 * A layout clipped to a rounded rectangle (a circle when the radius is half its size), tied to the
 * ad's interaction.
 */
public class RoundMaskView extends FrameLayout implements BaseViewController {
    private int radius;
    private ViewEvent viewEvent;

    public RoundMaskView(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }

    @Override
    public void setViewEvent(ViewEvent viewEvent) {
        this.viewEvent = viewEvent;
    }

}
