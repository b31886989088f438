/*
 * Builds a stroke from a ShapeStroke, handing its cap, join and numeric settings to BaseStroke and
 * keeping its name, hidden flag and colour animation. Each draw copies the current colour, and
 * when present the filter animation's value, into the paint before BaseStroke draws. Value
 * callbacks can override the colour or install and remove a colour-filter animation at run time.
 */
package com.dalreren.perftest;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.content.ShapeStroke;
import com.oplus.anim.model.layer.a_2;

/**
 * A stroke whose colour and optional color filter come from keyframe animations handed to the
 * layer.
 */
public class StrokeContent extends BaseStroke {
    private final String strokeName;
    private final boolean hidden;
    private final BaseKeyframeAnimation2<Integer, Integer> colorAnimation;
    @Nullable
    private BaseKeyframeAnimation2<ColorFilter, ColorFilter> colorFilterAnimation;
    private final a_2 layer;

    public StrokeContent(EffectiveAnimationDrawable drawable, a_2 layer, ShapeStroke shapeStroke) {
        super(drawable, layer, shapeStroke.b().toPaintCap(), shapeStroke.e().toPaintJoin(),
                shapeStroke.g(), shapeStroke.i(), shapeStroke.j(), shapeStroke.f(),
                shapeStroke.d());
        this.layer = layer;
        strokeName = shapeStroke.h();
        hidden = shapeStroke.k();

        colorAnimation = shapeStroke.c().a();
        // This object listens to the colour animation, which is also passed to the layer.
        colorAnimation.addListener(this);

        layer.i(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke draws nothing at all.
        if (hidden) {
            return;
        }
        // The colour is read from the animation on every draw.
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T t, @Nullable ValueCallback<T> callback) {
        // BaseStroke handles its own properties first; this method then handles only colour and
        // colour filter.
        super.addValueCallback(t, callback);
        if (t == Property.COLOR) {
            colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (t == Property.COLOR_FILTER) {
            // The previous filter animation goes to layer.G before it is replaced or dropped.
            if (colorFilterAnimation != null) {
                layer.G(colorFilterAnimation);
            }

            // A null callback removes the filter animation, after which draw sets no filter on the
            // paint.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                // A non-null callback is wrapped in a new animation that this stroke listens to
                // and that is passed to layer.i, as the colour animation is.
                colorFilterAnimation = new ValueCallbackAnimation<>((ValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addListener(this);

                layer.i(colorFilterAnimation);
            }
        }
    }

    @Override
    public String getName() {
        return strokeName;
    }
}
