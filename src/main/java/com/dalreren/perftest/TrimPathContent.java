package com.dalreren.perftest;

import com.bytedance.adsdk.lottie.ox.d.gh;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements KeyframeAnimation.ValueChangeListener, DrawableContent {
    private final List<KeyframeAnimation.ValueChangeListener> listeners = new ArrayList<>();
    private final String name;
    private final boolean hidden;
    private final gh.dq type;
    private final KeyframeAnimation<?, Float> start;
    private final KeyframeAnimation<?, Float> end;
    private final KeyframeAnimation<?, Float> offset;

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
        this.start.addUpdateListener(this);
        this.end.addUpdateListener(this);
        this.offset.addUpdateListener(this);
    }

    @Override public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override public void setContents(List<DrawableContent> contentsBefore,
                                      List<DrawableContent> contentsAfter) {
    }

    public KeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public void addUpdateListener(KeyframeAnimation.ValueChangeListener listener) {
        listeners.add(listener);
    }

    public KeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public gh.dq getType() {
        return type;
    }

    public KeyframeAnimation<?, Float> getOffset() {
        return offset;
    }

    public boolean isHidden() {
        return hidden;
    }
}
