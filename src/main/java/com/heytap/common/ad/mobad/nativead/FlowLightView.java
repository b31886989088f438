/*
 * A frame layout that paints an optional static rounded border, then a rotating sweep-gradient
 * highlight over it, and clips its first child to a rounded outline. The constructor reads styled
 * attributes and passes them through the public setters. Those setters keep the border values
 * locally and forward the light settings to the nested FlowColorfulDrawable, whose callback is
 * this view, so the drawable's invalidateSelf triggers a redraw here. onSizeChanged sizes both the
 * border rectangle and the drawable, and playAnim fades the highlight in while it rotates the
 * gradient from the start angle to the end angle.
 */
package com.heytap.common.ad.mobad.nativead;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.utils.DimenExtendsKt;
import com.melvalor.drama.R;

/**
 * 流光边框和图片圆角
 * 外层套子view作为边框并且设置
 * {@link FlowLightView#setEnableBorder(boolean)}
 * {@link FlowLightView#setBorderColor(int)}
 * {@link FlowLightView#setBorderWith(float)}
 */

public class FlowLightView extends FrameLayout {
    private static final String TAG = "FlowLightView";

    private final FlowColorfulDrawable mDrawable;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Border rectangle inset by half the stroke width, so the stroke falls fully inside the view;
     * it is recomputed only in onSizeChanged.
     */
    private final RectF mRect = new RectF();
    private float mBorderWidth;
    private float mCorner;
    private boolean mEnableBorder;

    public FlowLightView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 设置矩形圆角
     *
     * @param radius 圆角半径
     */
    public static void setViewRoundOutline(View view, final float radius) {
        // The radius is captured at call time, while width and height are read each time the
        // outline is queried, so the outline follows resizes but not later corner changes.
        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
        view.setOutlineProvider(outlineProvider);
        // Without clipping, the outline would only shape shadows, not the child's drawn content.
        view.setClipToOutline(true);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        super.invalidateDrawable(drawable);
        // The light drawable is not this view's background or foreground, so this check is what
        // turns its invalidateSelf calls into a redraw of the view.
        if (drawable == mDrawable) {
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running light animation so its listeners no longer invalidate after detach.
        mDrawable.cancelAnim();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The border is drawn first and the light on top. Children are drawn after onDraw, so they
        // cover both except where the padding leaves the border ring exposed.
        if (mEnableBorder) {
            canvas.drawRoundRect(mRect, mCorner, mCorner, mPaint);
        }
        mDrawable.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Example: width 100 with border 6 gives a rectangle from 3 to 97, so a 6-pixel stroke
        // centered on it spans 0 to 100.
        mRect.left = mBorderWidth / 2;
        mRect.top = mBorderWidth / 2;
        mRect.right = w - mBorderWidth / 2;
        mRect.bottom = h - mBorderWidth / 2;

        // Bounds start at 0,0 because the drawable computes its inset rectangle from width and
        // height alone.
        mDrawable.setBounds(0, 0, w, h);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first child gets the rounded clip. Its radius is the corner minus half the
        // border, using the values current when the child is added; for example, corner 48 and
        // border 6 give 45.
        if (getChildCount() == 1) {
            setViewRoundOutline(child, mCorner - mBorderWidth / 2);
        }
    }

    public void setBorderColor(int borderColor) {
        mPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * 设置框宽度
     */
    public void setBorderWith(float widthDp) {
        // The view's border rectangle keeps its old inset until the next onSizeChanged, while the
        // drawable rebuilds its own geometry at once if it has been laid out.
        mBorderWidth = widthDp;
        // The same value is used as padding, truncated to int, so a child sits inside the border
        // ring; a width of 6.5 gives 6 pixels of padding.
        setPadding((int) widthDp, (int) widthDp, (int) widthDp, (int) widthDp);
        mPaint.setStrokeWidth(widthDp);
        mDrawable.setBorderWith(widthDp);
    }

    /**
     * 设置圆角
     */
    public void setCorner(float corner) {
        mCorner = corner;
        mDrawable.setCorner(corner);
        // The border uses the new corner on this redraw, but an existing child's outline keeps the
        // radius it was given.
        invalidate();
    }

    //是否开启边框
    public void setEnableBorder(boolean enableBorder) {
        mEnableBorder = enableBorder;
        invalidate();
    }

    public FlowLightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("Recycle")
    public FlowLightView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; without this call neither the border nor the light
        // would paint.
        setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FlowLightView, defStyleAttr, 0);
        boolean enableBorder = typedArray.getBoolean(R.styleable.FlowLightView_enableBorder, true);
        // getDimension returns pixels, and the fallback 6 is a raw pixel value that is not scaled
        // by density.
        float borderWidth = typedArray.getDimension(R.styleable.FlowLightView_borderWidth, 6f);
        int borderColor = typedArray.getColor(R.styleable.FlowLightView_borderColor,
                Color.parseColor("#33FFFFFF"));
        float startDegree = typedArray.getFloat(R.styleable.FlowLightView_startDegree,
                90f);
        float endDegree = typedArray.getFloat(R.styleable.FlowLightView_endDegree,
                -145f);
        int lightColor = typedArray.getColor(R.styleable.FlowLightView_lightColor,
                Color.parseColor("#88FFFFFF"));
        int unLightColor = typedArray.getColor(R.styleable.FlowLightView_unLightColor,
                Color.parseColor("#33FFFFFF"));
        float corner = typedArray.getDimension(R.styleable.FlowLightView_corner,
                DimenExtendsKt.getPx(16));
        long animDuration = typedArray.getInt(R.styleable.FlowLightView_animDuration,
                900);
        boolean keepLightAfterAnim = typedArray.getBoolean(R.styleable.FlowLightView_keepLightAfterAnim,
                false);
        typedArray.recycle();

        // Must be created before the setters below, since each one forwards to it.
        mDrawable = new FlowColorfulDrawable();

        // Routes the drawable's invalidateSelf calls to this view's invalidateDrawable.
        mDrawable.setCallback(this);

        mPaint.setStyle(Paint.Style.STROKE);
        // These setters run before layout, so the drawable's hasLayout checks skip any rebuild
        // until onSizeChanged gives it bounds.
        setEnableBorder(enableBorder);
        setBorderColor(borderColor);
        setBorderWith(borderWidth);
        setStartDegree(startDegree);
        setEndDegree(endDegree);
        setShaderColor(lightColor, unLightColor);
        setCorner(corner);
        setAnimDuration(animDuration);
        setKeepLightAfterAnim(keepLightAfterAnim);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 清除状态
     */
    public void clearState() {
        // Hides the light until playAnim runs again; an animation that is already running keeps
        // going but stays undrawn.
        mDrawable.clearState();
    }

    /**
     * 播放动画
     */
    public void playAnim() {
        mDrawable.playAnim();
    }

    /**
     * 设置动画时间
     */
    public void setAnimDuration(long animDuring) {
        // The drawable ignores durations at or below zero.
        mDrawable.setAnimDuration(animDuring);
    }

    /**
     * 设置结束角度
     */
    public void setEndDegree(float endDegree) {
        // Start and end angles take effect on the next playAnim; setting them does not redraw.
        mDrawable.setEndDegree(endDegree);
    }

    /**
     * 设置动画结束后，保留亮的状态
     */
    public void setKeepLightAfterAnim(boolean keepLightAfterAnim) {
        // Read on each draw, so a change shows at the next redraw, even after an animation has
        // finished.
        mDrawable.setKeepLightAfterAnim(keepLightAfterAnim);
    }


    /**
     * 设置亮颜色和暗颜色
     */
    public void setShaderColor(int lightColor, int unLightColor) {
        mDrawable.setShaderColor(lightColor, unLightColor);
    }

    /**
     * 设置Shader
     */
    public void setShaderConfig(@NonNull IShaderConfig shaderConfig) {
        mDrawable.setShaderConfig(shaderConfig);
    }

    /**
     * 设置开始角度
     */
    public void setStartDegree(float startDegree) {
        mDrawable.setStartDegree(startDegree);
    }

    /**
     * Draws the light ring as a stroked rounded rectangle painted with a sweep gradient whose
     * local matrix is rotated by the current angle on every draw. Geometry and shader are rebuilt
     * in setBounds, and setters that affect them call invalidateShader to rerun it once the bounds
     * are non-empty.
     */
    public static class FlowColorfulDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private final RectF mBounds = new RectF();
        private final Matrix mMatrix = new Matrix();

        /**
         * Defaults that apply until the owner sets corner, stroke width and duration;
         * FlowLightView's constructor replaces all three.
         */
        private float mCorner = 48;
        private float mBorderWidth = 6;
        private long mAnimDuring = 900;
        @NonNull
        private IShaderConfig mShaderConfig = new DefShaderConfig();
        private boolean mKeepLightAfterAnim;
        private Animator mAnim;
        /**
         * Set by playAnim and cleared by clearState; while it is false, draw paints nothing.
         */
        private boolean isPlayedAnim;
        /**
         * Current gradient rotation in degrees, written by the rotate animator and read by draw.
         */
        private float mCurDegree;
        private float mEndDegree;
        private float mStartDegree;

        public FlowColorfulDrawable() {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mStartDegree = 90f;
            mEndDegree = -90f;
            mCurDegree = mStartDegree;
        }

        private void invalidateShader() {
            // Before the first layout there is nothing to rebuild; the setBounds call from
            // onSizeChanged will use the latest values.
            if (hasLayout()) {
                // Running setBounds again with the stored bounds recomputes the inset rectangle
                // and builds a new SweepGradient from the current stroke width and config.
                setBounds((int) mBounds.left, (int) mBounds.top,
                        (int) mBounds.right, (int) mBounds.bottom);
                invalidateSelf();
            }

        }

        /**
         * 取消当前的动画
         */
        public void cancelAnim() {
            // An animator that has ended or never started is left alone; playAnim replaces mAnim
            // afterwards in either case.
            if (mAnim != null && mAnim.isRunning()) {
                mAnim.cancel();
            }
        }

        /**
         * 清除状态
         */
        public void clearState() {
            isPlayedAnim = false;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Paints only after playAnim, and then only while the animator runs, before an
            // animator is stored, or at any time when keep-light is on.
            if (isPlayedAnim && (mKeepLightAfterAnim || mAnim == null || mAnim.isRunning())) {
                mMatrix.reset();
                // Rotating the shader rather than the canvas keeps the ring fixed while the bright
                // stops travel around it.
                mMatrix.setRotate(mCurDegree, mBounds.centerX(), mBounds.centerY());
                Shader shader = mPaint.getShader();
                if (null != shader) {
                    shader.setLocalMatrix(mMatrix);
                }
                canvas.drawRoundRect(mRect, mCorner, mCorner, mPaint);
            }

        }

        /**
         * 播放动画
         */
        public void playAnim() {
            // Cancelling first means two animators never write mCurDegree at the same time.
            cancelAnim();
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
            alphaAnimator.setDuration(250L);
            alphaAnimator.setInterpolator(new PathInterpolator(0.33f, 0, 0.67f, 1f));
            alphaAnimator.addUpdateListener(animation -> {
                // Maps 0..1 to 0..255, so 0.5 gives 127 after truncation. This listener does not
                // invalidate; the rotate listener's redraws pick up the new alpha.
                int alpha = (int) ((float) animation.getAnimatedValue() * 255);
                setAlpha(alpha);
            });

            // With the view's default attributes this sweeps from 90 to -145 degrees, 235 degrees
            // backwards, while the 250 ms fade runs alongside.
            ValueAnimator rotateAnimator = ValueAnimator.ofFloat(mStartDegree, mEndDegree);
            rotateAnimator.setDuration(mAnimDuring);
            rotateAnimator.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1f));
            rotateAnimator.addUpdateListener(animation -> {
                mCurDegree = ((float) animation.getAnimatedValue());
                invalidateSelf();
            });

            // Set before start so that the first frames already pass the check in draw.
            isPlayedAnim = true;

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnimator, rotateAnimator);
            animatorSet.start();
            mAnim = animatorSet;
        }

        /**
         * 给定边框宽度
         */
        public void setBorderWith(float width) {
            mBorderWidth = width;
            mPaint.setStrokeWidth(mBorderWidth);
            invalidateShader();
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            // Bounds are copied into floats. The inset rectangle uses only width and height, so a
            // non-zero left or top would not move the ring.
            super.setBounds(left, top, right, bottom);
            mBounds.set(left, top, right, bottom);
            mRect.left = mBorderWidth / 2;
            mRect.top = mBorderWidth / 2;
            mRect.right = mBounds.width() - mBorderWidth / 2;
            mRect.bottom = mBounds.height() - mBorderWidth / 2;
            // A new gradient centered on the bounds is created on every bounds change, and the
            // config's two arrays must be the same length.
            mPaint.setShader(new SweepGradient(mBounds.centerX(), mBounds.centerY(),
                    mShaderConfig.getColors(), mShaderConfig.getPositions()));
        }

        /**
         * 设置圆角
         */
        public void setCorner(float corner) {
            mCorner = corner;
            // Before layout the corner is only stored, ready for the first draw.
            if (hasLayout()) {
                invalidateSelf();
            }
        }

        /**
         * 设置颜色
         */
        public void setShaderColor(int lightColor, int unLightColor) {
            // Writes the colors into the current config, which may be a custom one, then rebuilds
            // the gradient if the drawable has been laid out.
            mShaderConfig.setShaderColor(lightColor, unLightColor);
            invalidateShader();
        }

        /**
         * 设置Shader
         */
        public void setShaderConfig(@NonNull IShaderConfig shaderConfig) {
            int[] colors = shaderConfig.getColors();
            float[] positions = shaderConfig.getPositions();
            // A config with null or mismatched arrays is ignored silently. A valid one rebuilds
            // the gradient at once when laid out.
            if (positions == null || colors == null || colors.length != positions.length) {
                return;
            }
            mShaderConfig = shaderConfig;
            invalidateShader();
        }

        private boolean hasLayout() {
            return mBounds.width() != 0 && mBounds.height() != 0;
        }

        @Override
        public int getOpacity() {
            // Translucent because the gradient mixes colors that carry alpha and the ring leaves
            // its middle unpainted.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            // Paint alpha scales the shader's colors; playAnim drives it from 0 to 255 and leaves
            // it at 255.
            mPaint.setAlpha(alpha);
        }

        /**
         * 设置动画时间
         */
        public void setAnimDuration(long animDuring) {
            // Zero or negative durations are ignored, so the previous value stays.
            if (animDuring <= 0) {
                return;
            }
            mAnimDuring = animDuring;
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        /**
         * 设置结束角度
         */
        public void setEndDegree(float endDegree) {
            mEndDegree = endDegree;
        }

        /**
         * 设置动画结束后，保留亮的状态
         */
        public void setKeepLightAfterAnim(boolean keepLightAfterAnim) {
            // Checked in draw; when it is true the light stays at the end angle after the
            // animation finishes.
            mKeepLightAfterAnim = keepLightAfterAnim;
        }

        /**
         * 设置开始角度
         */
        public void setStartDegree(float startDegree) {
            this.mStartDegree = startDegree;
        }
    }

    /**
     * Supplies the sweep gradient's colors and stop positions. The two arrays must be the same
     * length, and positions run from 0 to 1 around the sweep, starting at the positive x axis.
     */
    public interface IShaderConfig {
        int[] getColors();

        float[] getPositions();

        int getLightColor();

        int getUnLightColor();

        void setShaderColor(int lightColor, int unLightColor);
    }

    /**
     * Seven stops, light at 0, 0.5 and 1 and dim in between, give two bright spots on opposite
     * sides of the ring, 180 degrees apart.
     */
    public static class DefShaderConfig implements IShaderConfig {
        private static final int DEF_LIGHT_COLOR = Color.parseColor("#FFFFFFFF");
        private static final int DEF_UNLIGHT_COLOR = Color.parseColor("#33FFFFFF");
        private int mLightColor = DEF_LIGHT_COLOR;
        private int munLightColor = DEF_UNLIGHT_COLOR;
        /**
         * Built lazily on first read. setShaderColor replaces the colors but keeps the positions,
         * and both arrays stay at seven entries.
         */
        private int[] mColors;
        private float[] mPositions;

        /**
         * Private, so only code inside FlowLightView can create one.
         */
        private DefShaderConfig() {
        }

        @Override
        public int[] getColors() {
            if (mColors == null) {
                mColors = getDefColors();
            }
            return mColors;
        }

        @Override
        public float[] getPositions() {
            if (mPositions == null) {
                mPositions = getDefPositions();
            }
            return mPositions;
        }

        @Override
        public void setShaderColor(int lightColor, int unLightColor) {
            mLightColor = lightColor;
            munLightColor = unLightColor;
            // Uses the same light-dim pattern as the defaults, so the color count still matches
            // the seven positions.
            mColors = new int[]{lightColor, unLightColor, unLightColor, lightColor,
                    unLightColor, unLightColor, lightColor};
        }

        private int[] getDefColors() {
            return new int[]{DEF_LIGHT_COLOR, DEF_UNLIGHT_COLOR, DEF_UNLIGHT_COLOR, DEF_LIGHT_COLOR,
                    DEF_UNLIGHT_COLOR, DEF_UNLIGHT_COLOR, DEF_LIGHT_COLOR};
        }

        private float[] getDefPositions() {
            // Each light stop fades to dim over 8 percent of the turn, about 29 degrees (0.08 ×
            // 360 = 28.8), and brightens again over the 8 percent before 0.5 and before 1.
            return new float[]{0f, .08f, .42f, .5f, .58f, .92f, 1f};
        }

        @Override
        public int getLightColor() {
            return mLightColor;
        }

        @Override
        public int getUnLightColor() {
            return munLightColor;
        }
    }
}
