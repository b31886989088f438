/*
 * Draws an overlay over the whole view and, when wiping is enabled, lets the user wipe strokes
 * through it. The overlay is a stretched mask bitmap plus an optional blurred bitmap. onTouchEvent
 * feeds each point to updateEventPos. That method extends two paths: a full stroke path that
 * onDraw cuts out of both bitmaps, and an inside path that is only measured. It also tracks how
 * far the finger has strayed from where it went down. On release, onEventUp classifies the gesture
 * as a tap or a long enough wipe, reports it through OnWipeListener, and onEventEnd closes it out.
 * Strokes accumulate across gestures until reset clears them.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.cmn.an.logan.LogTool;

public class WipeMaskView extends View {
    private static final String TAG = "WipeMaskView";

    private Paint mPaint;
    private Path mPath;
    private Path mInsidePath;
    private float mEventX;
    private float mEventY;
    private float mDownX;
    private float mDownY;
    private boolean mIsEventStart;
    /**
     * Starts true so that losing window focus before any touch does not report a wipe end.
     */
    private boolean mIsEventEnd = true;

    private Rect mWightRect;
    private Rect mInsideRect;
    private Bitmap mMaskBitmap;
    private Bitmap mBlurBitmap;

    private boolean mCanWipe = false;//是否可以有擦的动作
    /**
     * Minimum inside-path length in pixels for a non-tap gesture to count as effective; at the
     * default 0, any drag beyond the tap radius counts.
     */
    private int mWipePathLength = 0;
    private OnWipeListener mOnWipeListener;
    private PathMeasure mPathMeasure;
    /**
     * Farthest distance from the down point reached in the current gesture, truncated to whole
     * pixels.
     */
    private int mMaxMoveRadius;
    /**
     * Tap tolerance in pixels: a gesture that never strays farther than this from its down point
     * is reported as a click.
     */
    private int mClickScopeRadius = 0;

    public WipeMaskView(Context context) {
        this(context, null);
    }

    public WipeMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WipeMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * onWipeStart fires on the first move of a gesture, onJump(true) for a tap and onJump(false)
     * for a long enough wipe, and onWipeEnd reports whether either jump happened.
     */
    public interface OnWipeListener {
        void onWipeStart();

        void onWipeEnd(boolean effective);

        void onJump(boolean click);
    }

    public void setOnWipeListener(OnWipeListener listener) {
        mOnWipeListener = listener;
    }

    public void setCanWipe(boolean canWipe) {
        mCanWipe = canWipe;
    }

    public boolean getCanWipe() {
        return mCanWipe;
    }

    public void setWipePathLength(int wipePathLength) {
        this.mWipePathLength = wipePathLength;
    }

    private void initView() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(32.0F));

        mPath = new Path();
        mInsidePath = new Path();
        mPathMeasure = new PathMeasure();
        mClickScopeRadius = Utils.convertDpToPixel(10.0F);

        mWightRect = new Rect();
        mInsideRect = new Rect();
        long beginTime = System.currentTimeMillis();
        // A tiny single-color bitmap is enough because onDraw stretches it over the whole view.
        mMaskBitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        mMaskBitmap.eraseColor(0x66000000);
        long endTime = System.currentTimeMillis();
        LogTool.d(TAG, "createMaskBitmap costTime:" + (endTime - beginTime));

    }

    /**
     * Posting moves the assignment and redraw onto the view's thread, so callers may pass the
     * bitmap from elsewhere; reset later recycles it, so the view owns it from here on.
     */
    public void setBlurBitmap(final Bitmap blurBitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                mBlurBitmap = blurBitmap;
                invalidate();
            }
        });
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaskBitmap == null) {
            return;
        }
        mWightRect.set(0, 0, getWidth(), getHeight());
        if (mBlurBitmap != null) {
            // Each layer draws the stroke first, then the bitmap with SRC_OUT, which keeps bitmap
            // pixels only where no stroke was drawn, so wiped strokes become transparent holes;
            // the xfermode is cleared afterwards so the next path draw is plain.
            int blurLayer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(mPath, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            canvas.drawBitmap(mBlurBitmap, null, mWightRect, mPaint);
            mPaint.setXfermode(null);
            canvas.restoreToCount(blurLayer);
        }
        int maskLayer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(mPath, mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(mMaskBitmap, null, mWightRect, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(maskLayer);
    }

    public void onModeChanged(boolean isDarkModel) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanWipe) {
            if (event != null) {
                LogTool.d(TAG, "onTouchEvent: onTouchEvent:" + event);
                float currentX = event.getX();
                float currentY = event.getY();
                ViewParent parent = getParent();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (parent != null) {
                            // Stops an enclosing scrolling parent from taking over the rest of the
                            // gesture.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        mIsEventStart = true;
                        mIsEventEnd = false;
                        mMaxMoveRadius = 0;
                        // moveTo opens a new contour without clearing earlier ones, so strokes
                        // from previous gestures stay cut out.
                        mPath.moveTo(currentX, currentY);
                        mInsidePath.moveTo(currentX, currentY);
                        mDownX = mEventX = event.getX();
                        mDownY = mEventY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mIsEventStart) {
                            // The flag is cleared only when a listener exists, so onWipeStart
                            // fires at most once per gesture.
                            if (mOnWipeListener != null) {
                                mOnWipeListener.onWipeStart();
                                mIsEventStart = false;
                            }
                        }
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        updateEventPos(currentX, currentY);
                        break;
                    case MotionEvent.ACTION_UP:
                        updateEventPos(currentX, currentY);
                        onEventUp();

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        onEventEnd(false);
                        break;
                }
            }
            // While wiping is enabled, every event is consumed, so the view keeps receiving the
            // moves and the up of each gesture it starts.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus && !mIsEventEnd) {
            onEventEnd(false);
        }
    }

    private boolean isInsideEvent(float x, float y) {
        // The event is in this view's own coordinates, so it is tested against the view's local
        // bounds wherever the view sits in its parent.
        mInsideRect.set(0, 0, getWidth(), getHeight());
        return mInsideRect.contains((int) x, (int) y);
    }

    private void onEventEnd(boolean effective) {
        mIsEventStart = false;
        mIsEventEnd = true;
        if (mOnWipeListener != null) {
            mOnWipeListener.onWipeEnd(effective);
        }
    }

    private void onEventUp() {
        boolean effective = false;
        mIsEventStart = false;
        mIsEventEnd = true;
        if (mOnWipeListener != null) {
            float pathLength = getPathLength();
            LogTool.i(TAG, "onEventUp mMaxMoveRadius:" + mMaxMoveRadius + " pathLength:" + pathLength +
                    " mWipePathLength:" + mWipePathLength + " mClickScopeRadius:" + mClickScopeRadius);
            // Example: with the 10dp radius at 30px, a finger that went down at (100,100) and
            // never got farther than 25px away is a tap, whatever the path length.
            if (mMaxMoveRadius <= mClickScopeRadius) {
                mOnWipeListener.onJump(true);
                effective = true;
            } else {
                if (pathLength >= mWipePathLength) {
                    mOnWipeListener.onJump(false);
                    effective = true;
                }
            }
            // Without a listener, neither jump nor end callbacks run; only the flags above are
            // updated.
            onEventEnd(effective);
        }
    }

    private void updateEventPos(float x, float y) {
        // Using the previous point as the control point makes each segment a straight line to the
        // new point; the inside path only gains segments whose end lies inside the view, so
        // strokes dragged off the view add nothing to the measured length.
        mPath.quadTo(mEventX, mEventY, x, y);
        if (isInsideEvent(x, y)) {
            mInsidePath.quadTo(mEventX, mEventY, x, y);
        }
        // Example: down at (100,100) and a move to (130,140) give sqrt(900+1600) = 50.
        int moveRadius = (int) Math.sqrt(Math.pow(x - mDownX, 2) + Math.pow(y - mDownY, 2));
        if (moveRadius > mMaxMoveRadius) {
            mMaxMoveRadius = moveRadius;
        }
        mEventX = x;
        mEventY = y;
        postInvalidate();
    }

    /**
     * PathMeasure measures one contour at a time, so the loop adds up every contour, that is,
     * every gesture since the last reset, not only the current one.
     */
    private float getPathLength() {
        mPathMeasure.setPath(mInsidePath, false);
        float totalLength = mPathMeasure.getLength();
        while (mPathMeasure.nextContour()) {
            totalLength += mPathMeasure.getLength();
        }
        return totalLength;
    }

    /**
     * Besides clearing strokes, this turns wiping off, drops the listener and recycles the blur
     * bitmap, so callers must set these again before the next use.
     */
    public void reset() {
        mPath.reset();
        mInsidePath.reset();
        mEventX = 0;
        mEventY = 0;
        mDownX = 0;
        mDownY = 0;
        mIsEventStart = false;
        mIsEventEnd = true;
        mMaxMoveRadius = 0;
        mCanWipe = false;
        mWipePathLength = 0;
        mOnWipeListener = null;
        if (mBlurBitmap != null) {
            if (!mBlurBitmap.isRecycled()) {
                mBlurBitmap.recycle();
            }
            mBlurBitmap = null;
        }
    }
}
