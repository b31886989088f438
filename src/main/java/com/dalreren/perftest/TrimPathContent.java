/*
 * Holds three animated float values named start, end and offset, and relays their changes to
 * registered listeners. The constructor takes the three animations from the second argument,
 * passes each to compositionLayer.v and subscribes to it. Any update to them therefore calls
 * onValueChanged, which fans out to every listener added through addUpdateListener. It ignores
 * neighbouring contents and exposes the values, type and hidden flag through getters.
 */
package com.dalreren.perftest;

import com.bytedance.adsdk.lottie.ox.d.gh;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements KeyframeAnimation.AnimationListener, Content {
    /**
     * No listener is ever removed, so each one added keeps receiving changes for the life of this
     * object.
     */
    private final List<KeyframeAnimation.AnimationListener> listeners = new ArrayList<>();
    private final String name;
    private final boolean hidden;
    private final gh.dq type;
    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> offset;

    public TrimPathContent(com.bytedance.adsdk.lottie.ox.ox.b compositionLayer, gh gh) {
        this.name = gh.c();
        this.hidden = gh.f();
        this.type = gh.getType();
        this.start = gh.d().dq();
        this.end = gh.b().dq();
        this.offset = gh.e().dq();
        compositionLayer.v(this.start);
        compositionLayer.v(this.end);
        compositionLayer.v(this.offset);
        this.start.addListener(this);
        this.end.addListener(this);
        this.offset.addListener(this);
    }

    /**
     * The indexed loop re-reads the size on each pass, so a listener added during dispatch is
     * called in the same pass.
     */
    @Override public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /**
     * Neighbouring contents are ignored; only the three animated values matter here.
     */
    @Override public void setContents(List<Content> contentsBefore,
                                      List<Content> contentsAfter) {
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public void addUpdateListener(KeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public gh.dq getType() {
        return type;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override public String getName() {
        return name;
    }
}
