package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.content.ShapeStroke;
import com.oplus.anim.model.layer.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StrokeContentTest {

    /** A callback for the stroke's opacity changes its alpha, and the stroke keeps its red colour. */
    @Test
    public void opacityCallbackKeepsStrokeColour() {
        ShapeStroke stroke = new ShapeStroke("line", null, Collections.emptyList(),
                new ColorKeyframeAnimation(Collections.singletonList(new Keyframe2<>(Color.RED))),
                new IntegerKeyframeAnimation(Collections.singletonList(new Keyframe2<>(100))),
                new FloatKeyframeAnimation(Collections.singletonList(new Keyframe2<>(2f))),
                ShapeStroke.LineCapType.ROUND, ShapeStroke.LineJoinType.ROUND, 4f, false);
        StrokeContent content = new StrokeContent(new EffectiveAnimationDrawable(), new a_2(), stroke);
        content.addValueCallback(Property.OPACITY, new ValueCallback<>(50));
        content.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), new Matrix(), 255);
        assertEquals(Color.RED & 0xFFFFFF, content.paint.getColor() & 0xFFFFFF);
    }
}
