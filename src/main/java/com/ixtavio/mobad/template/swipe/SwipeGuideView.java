/*
 * Builds a circular "swipe in any direction" guide: a pulsing circle, a translucent round mask
 * that takes touches, a thin ring and two lines of text, all centred inside a full-size container.
 * The constructor sets sizes, checks platform support and builds the views, and when support is
 * missing nearly every later method returns early. A zero-size visibility probe reveals the
 * content and starts the entrance animation the first time it becomes visible; the end of that
 * animation starts an endless pulse loop. The mask's touch listener keeps only touches inside its
 * circle and reports the first move past the threshold in each press to the registered callback.
 * release cancels both animators and empties the container.
 */
package com.ixtavio.mobad.template.swipe;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.cmn.AnimationUtil;
import com.ixtavio.mobad.template.cmn.RingDrawable;
import com.ixtavio.mobad.template.cmn.RoundMaskView;
import com.ixtavio.mobad.template.cmn.SwipeListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseViewController;
import com.ixtavio.mobad.template.cmn.baseview.ViewEvent;
import com.ixtavio.mobad.template.interactive.TemplateParams;
import com.ixtavio.mobad.template.interactive.data.MaterialData;
import com.ixtavio.mobad.template.interactive.data.SizedMaterial;
import com.ixtavio.mobad.widget.visibility.VisibilityView;

/**
 * Fills in the BaseGuideView hooks; when available is false the view fields stay null and getView
 * returns null.
 */
public class SwipeGuideView extends BaseGuideView {
    /**
     * The size fields are in dp and are converted to pixels with dip2px only when the views are
     * built.
     */
    private int circleSize;
    private View circleView;
    private RelativeLayout container;
    private RelativeLayout contentLayout;
    /**
     * downX and downY come from MotionEvent.getX/getY, so they are local to the mask view, not to
     * the screen.
     */
    private int downX;
    private int downY;
    private boolean large;
    private AnimatorSet loopAnimator;
    private RoundMaskView maskView;
    private int maskRadius;
    private int sideMargin;
    private int outerSize;
    private int ringSize;
    private int maskSize;
    private RingDrawable ringView;
    private Animator showAnimator;
    /**
     * Set by notifySwipe and cleared on each ACTION_DOWN, so at most one swipe is reported per
     * press.
     */
    private boolean swiping;
    /**
     * Held in pixels, and compared against the differences between touch coordinates.
     */
    private double swipeDistance;
    private SwipeCallback swipeCallback;
    private LinearLayout textLayout;
    private TextView titleView;
    private TextView subtitleView;
    /**
     * Set once, by checkSupport in the constructor, and it gates buildViews, bindData,
     * startShowAnimation, release and the touch listener.
     */
    private boolean available;
    /**
     * Makes the entrance animation run at most once, even though the probe and outside callers can
     * both call startShowAnimation.
     */
    private boolean animationStarted = false;
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (!isAvailable(SwipeGuideView.this)) {
                return false;
            }
            // Only touches inside the circular mask are handled
            float radius = getMaskView(SwipeGuideView.this).getWidth() / 2;
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            // The distances from the mask centre are compared as squares, which avoids a square
            // root; a point exactly on the radius still counts as inside because the test is
            // strict.
            float offsetX = Math.abs(touchX - (getMaskView(SwipeGuideView.this).getWidth() / 2));
            float offsetY = Math.abs(touchY - (getMaskView(SwipeGuideView.this).getHeight() / 2));
            if ((offsetX * offsetX) + (offsetY * offsetY) > radius * radius) {
                // The touch is left unconsumed, so the event is not handled by this listener.
                return false;
            }
            // ACTION_DOWN records the gesture origin and clears the swiping flag, so each new
            // press can report one new swipe.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) motionEvent.getX();
                downY = (int) motionEvent.getY();
                swiping = false;
            } else {
                // Any action inside the circle other than ACTION_MOVE (such as UP) is still
                // consumed by returning true but does nothing.
                if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
                    // The casts truncate, so sub-pixel movement is dropped before the threshold
                    // test.
                    int moveY = (int) motionEvent.getY();
                    int moveX = (int) motionEvent.getX();
                    // Both axes use the same threshold: horizontal or vertical travel must exceed
                    // swipeDistance.
                    // swipeDistance stays 0.0 until bindData receives a SizedMaterial, so until
                    // then any move of one pixel or more triggers. The isSwiping check
                    // limits this to one report per press.
                    if ((Math.abs(downX - moveX) > getSwipeDistance(SwipeGuideView.this) || Math.abs(downY - moveY) > getSwipeDistance(SwipeGuideView.this)) && !isSwiping(SwipeGuideView.this)) {
                        triggerSwipe(SwipeGuideView.this, moveX, moveY);
                    }
                }
            }
            return true;
        }
    };

    /**
     * initSizes must run before buildViews, which reads the dp sizes, and checkSupport must run
     * before it too, because buildViews returns at once when unsupported.
     */
    public SwipeGuideView(Context context, TemplateParams templateParams, boolean large) {
        super(context, templateParams);
        this.large = large;
        initSizes();
        checkSupport();
        buildViews();
    }

    /**
     * These static accessors expose private state to the anonymous listeners; the setters return
     * the value they assign.
     */
    public static int setDownX(SwipeGuideView swipeGuideView, int x) {
        swipeGuideView.downX = x;
        return x;
    }

    public static AnimatorSet getLoopAnimator(SwipeGuideView swipeGuideView) {
        return swipeGuideView.loopAnimator;
    }

    /**
     * Marks the gesture as a swipe and reports the start and current touch points.
     */
    private void notifySwipe(int x, int y) {
        // The order is start x, start y, current x, current y, all in mask-local pixels.
        int[] points = {this.downX, this.downY, x, y};
        // swiping is set before the callback runs, so later moves in the same press are ignored
        // even when no listener is set.
        this.swiping = true;
        // SwipeCallback is assignable to SwipeListener; with no callback set, the swipe is still
        // marked but nothing is reported.
        SwipeListener listener = this.swipeCallback;
        if (listener != null) {
            listener.onSwipe(this.maskView, points);
        }
    }

    public static void triggerSwipe(SwipeGuideView swipeGuideView, int x, int y) {
        swipeGuideView.notifySwipe(x, y);
    }

    public static boolean setSwiping(SwipeGuideView swipeGuideView, boolean value) {
        swipeGuideView.swiping = value;
        return value;
    }

    public static RelativeLayout getContentLayout(SwipeGuideView swipeGuideView) {
        return swipeGuideView.contentLayout;
    }

    public static int setDownY(SwipeGuideView swipeGuideView, int y) {
        swipeGuideView.downY = y;
        return y;
    }

    public static boolean isAvailable(SwipeGuideView swipeGuideView) {
        return swipeGuideView.available;
    }

    public static RoundMaskView getMaskView(SwipeGuideView swipeGuideView) {
        return swipeGuideView.maskView;
    }

    public static int getDownX(SwipeGuideView swipeGuideView) {
        return swipeGuideView.downX;
    }

    public static int getDownY(SwipeGuideView swipeGuideView) {
        return swipeGuideView.downY;
    }

    public static double getSwipeDistance(SwipeGuideView swipeGuideView) {
        return swipeGuideView.swipeDistance;
    }

    public static boolean isSwiping(SwipeGuideView swipeGuideView) {
        return swipeGuideView.swiping;
    }

    /**
     * The layers nest from largest to smallest (outer, circle, ring, mask) in both variants, and
     * the side margin bounds the width of the text block.
     */
    private void initSizes() {
        if (this.large) {
            this.outerSize = 309;
            this.circleSize = 292;
            this.ringSize = 228;
            this.maskSize = 212;
            this.sideMargin = 80;
        } else {
            this.outerSize = 252;
            this.circleSize = 240;
            this.ringSize = 188;
            this.maskSize = 174;
            this.sideMargin = 71;
        }
        // 212 / 2 = 106 dp when large, and 174 / 2 = 87 dp otherwise.
        this.maskRadius = this.maskSize / 2;
    }

    /**
     * Must run after buildViews creates circleView and maskView, since the animators bind to those
     * targets here.
     */
    private void initAnimators() {
        this.loopAnimator = new AnimatorSet();
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.08f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.08f, 1.0f);
        ObjectAnimator circleAnimator = ObjectAnimator.ofPropertyValuesHolder(this.circleView, pvhX, pvhY);
        // Both pulses share 1984 ms and infinite restarts and are played together, so the circle
        // grows by 8% while the mask shrinks by 2.4%, in step.
        circleAnimator.setDuration(1984L);
        circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        circleAnimator.setRepeatMode(ValueAnimator.RESTART);
        PropertyValuesHolder maskPvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.976f, 1.0f);
        PropertyValuesHolder maskPvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.976f, 1.0f);
        ObjectAnimator maskAnimator = ObjectAnimator.ofPropertyValuesHolder(this.maskView, maskPvhX, maskPvhY);
        maskAnimator.setDuration(1984L);
        maskAnimator.setRepeatCount(ValueAnimator.INFINITE);
        maskAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Only built here; the loop is started from the show animator's end callback.
        this.loopAnimator.playTogether(circleAnimator, maskAnimator);
    }

    @Override
    public void checkSupport() {
        this.available = TemplateUtil.isSupported();
    }

    @Override
    public void setAdInteraction(ViewEvent viewEvent) {
        // RoundMaskView is a BaseViewController, and it is null when unsupported, so the event is
        // simply dropped then.
        BaseViewController controller = this.maskView;
        if (controller != null) {
            controller.setViewEvent(viewEvent);
        }
    }

    @Override
    public void bindData(MaterialData materialData) {
        if (!this.available) {
            return;
        }
        // Null or empty text leaves the subtitle unchanged, which is blank unless set before.
        if (!TextUtils.isEmpty(materialData.text)) {
            TextView textView = this.subtitleView;
            if (textView != null) {
                textView.setText(materialData.text);
            }
        }
        // Other material types keep the previous swipeDistance.
        if (materialData instanceof SizedMaterial) {
            // The dp value becomes pixels here so it matches the pixel touch coordinates.
            this.swipeDistance = WinMgrTool.dip2px(this.context, ((SizedMaterial) materialData).swipeDistance);
        }
    }

    @Override
    public void setListener(SwipeCallback swipeCallback) {
        // May be null; notifySwipe checks before calling.
        this.swipeCallback = swipeCallback;
    }

    @Override
    public void buildViews() {
        if (!this.available) {
            return;
        }
        this.container = new RelativeLayout(this.context);
        // Container and content start INVISIBLE. The visibility probe later reveals the
        // content, and the show animation brings in the container.
        this.container.setVisibility(View.INVISIBLE);
        this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setVisibility(View.INVISIBLE);
        // The outer box is square, from outerSize converted to pixels, and centred in the
        // full-size container.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(WinMgrTool.dip2px(this.context, this.outerSize), WinMgrTool.dip2px(this.context, this.outerSize));
        // All layers share one centre, which the touch handler's circle test relies on.
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.addView(this.contentLayout, contentParams);
        this.circleView = new View(this.context);
        this.circleView.setBackgroundResource(2131232466);
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(WinMgrTool.dip2px(this.context, this.circleSize), WinMgrTool.dip2px(this.context, this.circleSize));
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.contentLayout.addView(this.circleView, circleParams);
        this.maskView = new RoundMaskView(this.context);
        // The corner radius is half the mask side, which makes the mask a full circle.
        this.maskView.setRadius(WinMgrTool.dip2px(this.context, this.maskRadius));
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(WinMgrTool.dip2px(this.context, this.maskSize), WinMgrTool.dip2px(this.context, this.maskSize));
        maskParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // An alpha of 77 out of 255 gives black at about 30% opacity.
        this.maskView.setBackgroundColor(Color.argb(77, 0, 0, 0));
        // Children added later are drawn above earlier ones, so the mask sits over the circle and
        // the ring and text over the mask.
        this.contentLayout.addView(this.maskView, maskParams);
        this.maskView.setOnTouchListener(this.touchListener);
        this.ringView = new RingDrawable(this.context, new int[]{1308622847, 1308622847}, new float[]{1.0f, 1.0f})
                .setDiameter(WinMgrTool.dip2px(this.context, this.ringSize))
                .setStrokeWidth(WinMgrTool.dip2px(this.context, 1.0f))
                .setPaintStyle(Paint.Style.STROKE);
        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(WinMgrTool.dip2px(this.context, this.ringSize), WinMgrTool.dip2px(this.context, this.ringSize));
        ringParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.contentLayout.addView(this.ringView, ringParams);
        this.textLayout = new LinearLayout(this.context);
        this.textLayout.setOrientation(LinearLayout.VERTICAL);
        // Despite the name, these params place the text block; the margins leave it at most 309 −
        // 2×80 = 149 dp wide when large, and 252 − 2×71 = 110 dp otherwise, inside the mask's
        // diameter.
        RelativeLayout.LayoutParams maskViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        maskViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        maskViewParams.leftMargin = WinMgrTool.dip2px(this.context, this.sideMargin);
        maskViewParams.rightMargin = WinMgrTool.dip2px(this.context, this.sideMargin);
        this.contentLayout.addView(this.textLayout, maskViewParams);
        this.titleView = new TextView(this.context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.titleView.setText("任意方向滑动");
        // Single line with an end ellipsis, so long text is cut off rather than wrapped.
        this.titleView.setSingleLine();
        this.titleView.setLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        this.titleView.setTextColor(Color.WHITE);
        TemplateUtil.applyTextStyle(this.titleView);
        this.textLayout.addView(this.titleView, titleParams);
        this.subtitleView = new TextView(this.context);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.subtitleView.setSingleLine();
        this.subtitleView.setLines(1);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.gravity = Gravity.CENTER;
        this.subtitleView.setTextColor(Color.WHITE);
        TemplateUtil.applyTextStyle(this.subtitleView);
        this.textLayout.addView(this.subtitleView, subtitleParams);
        // Animators are created only after every target view exists.
        initAnimators();
        // The probe is added last, once the container exists to hold it.
        addGuideView(this.context);
    }

    @Override
    public View getView() {
        // Null when unsupported, because buildViews returned early.
        return this.container;
    }

    @Override
    public boolean isReady() {
        return this.available;
    }

    @Override
    public void startShowAnimation() {
        if (!this.available) {
            return;
        }
        // Later calls, from the probe or elsewhere, do nothing once the animation has started.
        if (!this.animationStarted) {
            this.animationStarted = true;
            Animator showAnim = AnimationUtil.createShowAnimator(this.container);
            this.showAnimator = showAnim;
            showAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Start the looping pulse once the entrance animation finishes
                    SwipeGuideView.getLoopAnimator(SwipeGuideView.this).start();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
            // The loop is not started here; onAnimationEnd starts it after the entrance ends.
            showAnim.start();
        }
    }

    @Override
    public void onViewShown() {
    }

    @Override
    public void onViewHidden() {
    }

    @Override
    public void release() {
        if (!this.available) {
            return;
        }
        TemplateUtil.cancelAnimator(this.showAnimator);
        // Ordered after the show animator: Android's Animator.cancel also fires onAnimationEnd,
        // whose listener starts loopAnimator, so if cancelAnimator cancels the show animator,
        // cancelling the loop second stops a loop just begun.
        TemplateUtil.cancelAnimator(this.loopAnimator);
        RelativeLayout relativeLayout = this.container;
        if (relativeLayout != null) {
            // Detaches the children, but the view fields still reference them.
            relativeLayout.removeAllViews();
        }
    }

    /**
     * Adds an invisible probe view that reveals the content and starts the animation once it becomes visible.
     */
    private void addGuideView(final Context context) {
        VisibilityView visibilityView = new VisibilityView(context);
        visibilityView.setVisibilityListener(new VisibilityView.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    // The content is revealed before the show animation so that the animation
                    // has something to show.
                    if (SwipeGuideView.getContentLayout(SwipeGuideView.this) != null && SwipeGuideView.getContentLayout(SwipeGuideView.this).getVisibility() != View.VISIBLE) {
                        SwipeGuideView.getContentLayout(SwipeGuideView.this).setVisibility(View.VISIBLE);
                    }
                    SwipeGuideView.this.startShowAnimation();
                    // Unregistered after the first visible report, so the reveal and the show
                    // animation happen once.
                    visibilityView.setVisibilityListener(null);
                }
            }
        });
        // A 0 by 0 size lets the probe track visibility without taking any layout space.
        this.container.addView(visibilityView, new RelativeLayout.LayoutParams(0, 0));
    }
}
