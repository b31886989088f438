/*
 * A LinearLayout that gives each of its four corners its own radius and, when enabled, shrinks
 * slightly while pressed. The constructor reads the radii and the animation switch from XML
 * attributes and prepares two paints: imagePaint for an offscreen layer and roundPaint for the
 * corner shapes. On each draw, dispatchDraw renders the children into that layer, then the four
 * corner methods paint the area outside each quarter circle with roundPaint before the layer is
 * restored. dispatchTouchEvent starts a press animation on down and reverses it on up or cancel,
 * and the two share the downSet field.
 */
package com.heytap.mid_kit.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import com.heytap.common.ad.data.impl.cavideo.ErrorLoggingStateHolder;
import com.heytap.yoli.StringKeyResolverA;
import com.heytap.yoli.commoninterface.data.tab.StringKeyResolverB;
import com.heytap.yoli.component.stat.bean.StringKeyResolverC;
import com.heytap.yoli.shortDrama.adFree.StringKeyResolverD;
import com.heytap.yoli.shortDrama.adFree.StateCounterA;
import com.heytap.yoli.shortDrama.detailfeed.feed.ui.StateCounterB;
import com.heytap.yoli.shortDrama.detailfeed.feed.ui.StateCounterC;
import com.melvalor.drama.R;

public class RoundLayout extends LinearLayout {

    // Encoded names of the two properties animated on touch
    private static final short[] ENCODED_NAMES = {2920, 2936, 2938, 2935, 2942, 2882, 1908, 1892, 1894, 1899, 1890, 1887};

    /**
     * Whether touches start the scale animation; it is true unless the attribute at index 0 turns
     * it off.
     */
    private boolean animate;
    /**
     * Target value of the press animation, fixed at 0.96 by the constructor, so a press brings
     * both animated properties down by 4 percent.
     */
    private float mScale;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;
    private Paint roundPaint;
    private Paint imagePaint;
    /**
     * The most recent press animation, kept so that a release or cancel can stop it before
     * animating back; it is null until the first ACTION_DOWN.
     */
    private AnimatorSet downSet;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        animate = true;
        mScale = 0.96F;
        Paint paint = new Paint();
        imagePaint = paint;
        Paint maskPaint = new Paint();
        roundPaint = maskPaint;
        // roundPaint is white and anti-aliased so the curved corner edges come out smooth, and its
        // PorterDuffXfermode blends each corner path with the children's pixels in the layer.
        StringKeyResolverA.setColor(maskPaint, Color.WHITE);
        StringKeyResolverD.setAntiAlias(getRoundPaint(this), true);
        StringKeyResolverB.setStyle(getRoundPaint(this), StringKeyResolverC.getPaintStyle());
        StringKeyResolverB.setXfermode(getRoundPaint(this),
                new PorterDuffXfermode(StringKeyResolverA.getXfermodeMode()));
        // imagePaint has no transfer mode, so the layer it belongs to is blended normally when it
        // is restored.
        StringKeyResolverB.setXfermode(paint, null);
        // With no attributes, as with the one- and two-argument constructors, all radii stay 0 and
        // no corner is drawn.
        if (attributeSet != null) {
            TypedArray typedArray = StringKeyResolverD.obtainStyledAttributes(context, attributeSet, getStyleable());
            // Index 3 is a shared radius that each corner uses by default, and a corner's own
            // attribute overrides it; for example, shared 12 with only index 4 set to 20 gives
            // top-left 20 and the other three corners 12.
            float radius = StateCounterC.getDimension(typedArray, 3, 0.0F);
            topLeftRadius = StateCounterC.getDimension(typedArray, 4, radius);
            topRightRadius = StateCounterC.getDimension(typedArray, 5, radius);
            bottomLeftRadius = StateCounterC.getDimension(typedArray, 1, radius);
            bottomRightRadius = StateCounterC.getDimension(typedArray, 2, radius);
            // The field's current value, true, is the default, so animation stays on unless the
            // attribute disables it.
            animate = StateCounterB.getBoolean(typedArray, 0, isAnimate(this));
            ErrorLoggingStateHolder.recycle(typedArray);
        }
    }

    /**
     * Builds the shape between the top-left corner and its quarter circle and paints it; a radius
     * of 0 or less draws nothing. With r = 20, the path goes (0, 20) to the origin to (20, 0),
     * then arcs on the 40 by 40 oval from -90 degrees, sweeping -90 back to (0, 20).
     */
    private void drawTopLeft(Canvas canvas) {
        if (getTopLeftRadius(this) > 0.0F) {
            Path path = new Path();
            float radius = getTopLeftRadius(this);
            StateCounterB.moveTo(path, 0.0F, getTopLeftRadius(this));
            StringKeyResolverC.lineTo(path, 0.0F, 0.0F);
            StringKeyResolverC.lineTo(path, getTopLeftRadius(this), 0.0F);
            float diameter = 2.0F * radius;
            StringKeyResolverC.arcTo(path, new RectF(0.0F, 0.0F, diameter, diameter), -90.0F, -90.0F);
            StringKeyResolverC.close(path);
            StateCounterB.drawPath(canvas, path, getRoundPaint(this));
        }
    }

    /**
     * Mirrors drawTopLeft at the right edge using the current width: the oval spans width - 2r to
     * width, and the arc runs from (width, r) back 90 degrees to (width - r, 0).
     */
    private void drawTopRight(Canvas canvas) {
        float width = StringKeyResolverD.getWidth(this);
        if (getTopRightRadius(this) > 0.0F) {
            float radius = getTopRightRadius(this);
            Path path = new Path();
            StateCounterB.moveTo(path, width - getTopRightRadius(this), 0.0F);
            StringKeyResolverC.lineTo(path, width, 0.0F);
            StringKeyResolverC.lineTo(path, width, getTopRightRadius(this));
            float diameter = 2.0F * radius;
            StringKeyResolverC.arcTo(path, new RectF(width - diameter, 0.0F, width, diameter), 0.0F, -90.0F);
            StringKeyResolverC.close(path);
            StateCounterB.drawPath(canvas, path, getRoundPaint(this));
        }
    }

    /**
     * Same shape at the bottom-left using the height: the arc starts at 90 degrees, the oval's
     * point (r, height), and sweeps 90 to (0, height - r).
     */
    private void drawBottomLeft(Canvas canvas) {
        float height = StringKeyResolverB.getHeight(this);
        if (getBottomLeftRadius(this) > 0.0F) {
            float radius = getBottomLeftRadius(this);
            Path path = new Path();
            StateCounterB.moveTo(path, 0.0F, height - getBottomLeftRadius(this));
            StringKeyResolverC.lineTo(path, 0.0F, height);
            StringKeyResolverC.lineTo(path, getBottomLeftRadius(this), height);
            float diameter = 2.0F * radius;
            StringKeyResolverC.arcTo(path, new RectF(0.0F, height - diameter, diameter, height), 90.0F, 90.0F);
            StringKeyResolverC.close(path);
            StateCounterB.drawPath(canvas, path, getRoundPaint(this));
        }
    }

    /**
     * The lines reach the corner and rise to (width, height - r), then the arc sweeps from 0 to 90
     * degrees and ends at (width - r, height), where the path began.
     */
    private void drawBottomRight(Canvas canvas) {
        float width = StringKeyResolverD.getWidth(this);
        float height = StringKeyResolverB.getHeight(this);
        if (getBottomRightRadius(this) > 0.0F) {
            float radius = getBottomRightRadius(this);
            Path path = new Path();
            StateCounterB.moveTo(path, width - radius, height);
            StringKeyResolverC.lineTo(path, width, height);
            StringKeyResolverC.lineTo(path, width, height - getBottomRightRadius(this));
            float diameter = 2.0F * radius;
            StringKeyResolverC.arcTo(path, new RectF(width - diameter, height - diameter, width, height), 0.0F, 90.0F);
            StringKeyResolverC.close(path);
            StateCounterB.drawPath(canvas, path, getRoundPaint(this));
        }
    }

    public static short[] getEncodedNames() {
        return ENCODED_NAMES;
    }

    /**
     * These static helpers cast their Object argument to RoundLayout, so any other type throws
     * ClassCastException.
     */
    public static void callDrawBottomRight(Object layout, Object canvas) {
        ((RoundLayout) layout).drawBottomRight((Canvas) canvas);
    }

    public static float getBottomRightRadius(Object layout) {
        return ((RoundLayout) layout).bottomRightRadius;
    }

    public static float getBottomLeftRadius(Object layout) {
        return ((RoundLayout) layout).bottomLeftRadius;
    }

    public static AnimatorSet getDownSet(Object layout) {
        return ((RoundLayout) layout).downSet;
    }

    public static void callDrawTopLeft(Object layout, Object canvas) {
        ((RoundLayout) layout).drawTopLeft((Canvas) canvas);
    }

    public static float getScale(Object layout) {
        return ((RoundLayout) layout).mScale;
    }

    public static Paint getRoundPaint(Object layout) {
        return ((RoundLayout) layout).roundPaint;
    }

    public static void callDrawTopRight(Object layout, Object canvas) {
        ((RoundLayout) layout).drawTopRight((Canvas) canvas);
    }

    public static void callDrawBottomLeft(Object layout, Object canvas) {
        ((RoundLayout) layout).drawBottomLeft((Canvas) canvas);
    }

    public static Paint getImagePaint(Object layout) {
        return ((RoundLayout) layout).imagePaint;
    }

    /**
     * The order of attributes in this styleable fixes the indices 0 to 5 that the constructor
     * reads.
     */
    public static int[] getStyleable() {
        return R.styleable.RoundLayout;
    }

    public static float getTopRightRadius(Object layout) {
        return ((RoundLayout) layout).topRightRadius;
    }

    public static float getTopLeftRadius(Object layout) {
        return ((RoundLayout) layout).topLeftRadius;
    }

    public static boolean isAnimate(Object layout) {
        return ((RoundLayout) layout).animate;
    }

    // Children are drawn into a layer whose corners are then cut out with roundPaint
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The layer covers the whole canvas, so the children and the corner shapes are blended
        // together in it before they reach the screen.
        StringKeyResolverA.saveLayer(canvas,
                new RectF(0.0F, 0.0F, StateCounterB.getWidth(canvas), StringKeyResolverC.getHeight(canvas)),
                getImagePaint(this), Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The corners are drawn after super.dispatchDraw so they apply on top of what the children
        // drew.
        callDrawTopLeft(this, canvas);
        callDrawTopRight(this, canvas);
        callDrawBottomLeft(this, canvas);
        callDrawBottomRight(this, canvas);
        // Pops the layer opened by saveLayer and blends it onto the canvas underneath.
        StringKeyResolverD.restore(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // When animation is off, the event goes straight to super.
        if (isAnimate(this)) {
            // Moves and other actions leave the scale as it is.
            int action = StateCounterA.getAction(motionEvent);
            // Both names are decoded on every event, even moves that start no animation.
            String firstProperty = StateCounterA.decode(getEncodedNames(), 0, 6, 2843);
            String secondProperty = StateCounterA.decode(getEncodedNames(), 6, 6, 1799);
            if (action == MotionEvent.ACTION_DOWN) {
                // press: shrink to mScale
                AnimatorSet animatorSet = new AnimatorSet();
                // Stored so that a later up or cancel can stop this animation partway through.
                downSet = animatorSet;
                // Each property goes from 1.0 to mScale, so with the default 0.96 a 200 ms press
                // brings the view down to 96 percent.
                ObjectAnimator secondDown = StateCounterC.ofFloat(this, secondProperty,
                        new float[]{1.0F, getScale(this)});
                ObjectAnimator firstDown = StateCounterC.ofFloat(this, firstProperty,
                        new float[]{1.0F, getScale(this)});
                StringKeyResolverC.playTogether(animatorSet, new Animator[]{secondDown, firstDown});
                StringKeyResolverD.setInterpolator(getDownSet(this), new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                StateCounterB.start(StateCounterB.setDuration(getDownSet(this), 200L));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // release or cancel: return to full size from the current values
                ErrorLoggingStateHolder.cancel(getDownSet(this));
                // The up animation starts from these values rather than from mScale, so a release
                // partway through the press, at say 0.98, animates from 0.98 to 1.0 instead of
                // jumping.
                float secondStart = StringKeyResolverB.getSecondPropertyValue(this);
                float firstStart = ErrorLoggingStateHolder.getFirstPropertyValue(this);
                ObjectAnimator secondUp = StateCounterC.ofFloat(this, secondProperty, new float[]{secondStart, 1.0F});
                ObjectAnimator firstUp = StateCounterC.ofFloat(this, firstProperty, new float[]{firstStart, 1.0F});
                AnimatorSet upSet = new AnimatorSet();
                StringKeyResolverC.playTogether(upSet, new Animator[]{secondUp, firstUp});
                StringKeyResolverD.setInterpolator(upSet, new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                StateCounterB.start(StateCounterB.setDuration(upSet, 200L));
            }
        }
        // The event is always passed to super and its result returned, so the animation never
        // consumes touches or changes click handling.
        return super.dispatchTouchEvent(motionEvent);
    }
}
