/*
 * Builds a two-axis keyframe animation, keeping x keyframes in the inherited list and y keyframes
 * in a parallel list of its own. initKeyframes seeds both lists at fraction 0 with the target's
 * current translation or scale. addKeyframe appends one x and one y keyframe parsed from a
 * two-element JSON array. createValuesHolders turns each list into a property holder named by the
 * animation type's prefix plus X or Y, with both holders using a float evaluator.
 */
package com.dalreren.perftest;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.d.p;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class XYKeyframeAnimator extends KeyframeAnimator {
    /**
     * Y counterpart of the inherited keyframes list; each add here is paired with an add to that
     * list, so the two stay the same length.
     */
    private List<Keyframe> keyframesY = new ArrayList<>();

    public XYKeyframeAnimator(Context context, AnimationTarget target, String name, Map<Float, String> map) {
        super(context, target, name, map);
    }

    @Override // com.dalreren.perftest.KeyframeAnimator
    public void initKeyframes() {
        Keyframe keyframeX = null;
        Keyframe keyframeY = null;
        // Any other animation type leaves both starting keyframes null, so no fraction 0 keyframe
        // is seeded.
        switch (this.animationType) {
            case TRANSLATE:
                keyframeX = Keyframe.ofFloat(0.0f, this.target.getTranslationX());
                keyframeY = Keyframe.ofFloat(0.0f, this.target.getTranslationY());
                break;
            case SCALE:
                keyframeX = Keyframe.ofFloat(0.0f, this.target.getScaleX());
                keyframeY = Keyframe.ofFloat(0.0f, this.target.getScaleY());
                break;
        }
        if (keyframeX != null) {
            this.keyframes.add(keyframeX);
        }
        if (keyframeY != null) {
            keyframesY.add(keyframeY);
        }
    }

    // value is a JSON array holding the x and y values
    @Override // com.dalreren.perftest.KeyframeAnimator
    public void addKeyframe(float fraction, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray values = new JSONArray(value);
                // Arrays of any other length are ignored silently; optDouble yields NaN for an
                // entry that is not a number.
                if (values.length() == 2) {
                    float x = (float) values.optDouble(0);
                    float y = (float) values.optDouble(1);
                    // Translation values arrive in dp and are converted to pixels for this
                    // context; scale values are used as given.
                    if (this.animationType == p.TRANSLATE) {
                        x = DimensionUtils.dpToPx(this.context, x);
                        y = DimensionUtils.dpToPx(this.context, y);
                    }
                    Keyframe keyframeX = Keyframe.ofFloat(fraction, x);
                    this.keyframes.add(keyframeX);
                    Keyframe keyframeY = Keyframe.ofFloat(fraction, y);
                    keyframesY.add(keyframeY);
                }
            } catch (JSONException e) {
                // Malformed JSON only prints a stack trace and adds no keyframe to either list.
                e.printStackTrace();
            }
        }
    }

    @Override // com.dalreren.perftest.KeyframeAnimator
    public List<PropertyValuesHolder> createValuesHolders() {
        String prefix = this.animationType.d();
        prepare();

        Keyframe[] keyframesArray = (Keyframe[]) this.keyframes.toArray(new Keyframe[0]);
        // The property name is the type's prefix with X appended; the y holder below uses Y.
        PropertyValuesHolder holderX = PropertyValuesHolder.ofKeyframe(prefix + "X", keyframesArray);
        this.valuesHolders.add(holderX);

        PropertyValuesHolder holderY = PropertyValuesHolder.ofKeyframe(prefix + "Y", (Keyframe[]) this.keyframesY.toArray(new Keyframe[0]));
        this.valuesHolders.add(holderY);

        // getEvaluator here always returns a new FloatEvaluator, so the null check only matters
        // for an overriding subclass; both holders share the one instance.
        TypeEvaluator evaluator = getEvaluator();
        if (evaluator != null) {
            holderX.setEvaluator(evaluator);
            holderY.setEvaluator(evaluator);
        }

        // Returns the inherited list, with the two new holders appended after anything it already
        // held.
        return this.valuesHolders;
    }

    @Override // com.dalreren.perftest.KeyframeAnimator
    public TypeEvaluator getEvaluator() {
        return new FloatEvaluator();
    }
}
