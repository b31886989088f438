package com.ixtavio.mobad.template.swipe;

import android.content.Context;
import android.view.View;

import com.ixtavio.mobad.template.cmn.SwipeListener;
import com.ixtavio.mobad.template.cmn.baseview.ViewEvent;
import com.ixtavio.mobad.template.interactive.TemplateParams;
import com.ixtavio.mobad.template.interactive.data.MaterialData;

/**
 * A guide shown over an interactive ad template (swipe, ...): it builds its own views, binds the
 * template's material and tells its listener when the user does the gesture. A subclass builds its
 * views in its own constructor.
 */
public abstract class BaseGuideView {

    /** Told when the guide's gesture is done. */
    public interface SwipeCallback extends SwipeListener {
    }

    protected final Context context;
    protected final TemplateParams templateParams;

    public BaseGuideView(Context context, TemplateParams templateParams) {
        this.context = context;
        this.templateParams = templateParams;
    }

    /** Decides whether the guide can show on this device. */
    public abstract void checkSupport();

    public abstract void setAdInteraction(ViewEvent viewEvent);

    public abstract void bindData(MaterialData materialData);

    public abstract void setListener(SwipeCallback swipeCallback);

    public abstract void buildViews();

    /** The guide's root view, or null when it has none. */
    public abstract View getView();

    public abstract boolean isReady();

    public abstract void startShowAnimation();

    public abstract void onViewShown();

    public abstract void onViewHidden();

    /** Stops animations and drops the views. */
    public abstract void release();
}
