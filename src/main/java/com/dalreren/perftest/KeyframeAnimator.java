package com.dalreren.perftest;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.d.p;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A template animation given as fraction -> value keyframes (values as strings) for one
 * animation type, named by the type ("translate", "scale"). Subclasses seed the start frame
 * (initKeyframes), turn each value into keyframes (addKeyframe) and build the holders.
 */
public abstract class KeyframeAnimator {
    protected final Context context;
    protected final AnimationTarget target;
    protected final p animationType;
    protected final List<Keyframe> keyframes = new ArrayList<>();
    protected final List<PropertyValuesHolder> valuesHolders = new ArrayList<>();
    private final Map<Float, String> values;
    private boolean prepared;

    public KeyframeAnimator(Context context, AnimationTarget target, String name, Map<Float, String> map) {
        this.context = context;
        this.target = target;
        this.animationType = p.valueOf(name.toUpperCase(Locale.ROOT));
        this.values = new TreeMap<>(map);
    }

    /** Builds the keyframe lists once: the start frame, then each value in fraction order. */
    public void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        initKeyframes();
        for (Map.Entry<Float, String> entry : values.entrySet()) {
            addKeyframe(entry.getKey(), entry.getValue());
        }
    }

    public abstract void initKeyframes();

    public abstract void addKeyframe(float fraction, String value);

    public abstract List<PropertyValuesHolder> createValuesHolders();

    public abstract TypeEvaluator getEvaluator();
}
