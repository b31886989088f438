package com.heytap.yoli.component.app.swip;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.common.utils.DimenExtendsKt;
import com.heytap.yoli.component.utils.ResponsiveUtilsKt;
import com.dalreren.perftest.ArouterNavigatorKt;
import com.dalreren.perftest.FeatureFlags2;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.SwipeBackHelper;
import com.dalreren.perftest.SwipeBackHost;

/**
 * 继承该类可以具备侧滑退出的功能
 */
public abstract class SwipeBackActivity extends AppCompatActivity
        implements SwipeBackLayout.ScrollListener, SwipeBackHost {

    /**
     * Tag for swipe back activity.
     */
    private static final String TAG = "SwipeBackActivity";
    private static final boolean DEBUG = false;
    private SwipeBackHelper mHelper;
    private boolean mSupportSwipeBack;
    /**
     * Flag for judging the window is translucent.
     */
    private boolean mWindowIsTranslucent;
    private boolean mIsPageTranslucent = false;

    /**
     * The activity keeps this listener alive through the field, because the utils hold it only
     * through a weak reference.
     */
    private final SwipeBackActivityUtils.PageTranslucentListener mPageTranslucentListener = isPageTranslucent -> {
        setPageTranslucent2(isPageTranslucent);
    };

    private void setPageTranslucent2(boolean isPageTranslucent) {
        mIsPageTranslucent = isPageTranslucent;
    }

    /**
     * If your Activity need response the swipe gesture in the edge track, you can
     * overriding this method and return true.
     *
     * @return Setting true need response the swipe gesture in the edge track, false
     *         response the swipe gesture in full screen.
     */
    public boolean edgeSwipe() {
        return false;
    }

    /**
     * The activity can not be swiped back in multi window mode.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *            previously being shut down then this Bundle contains the data it most
     *            recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it
     *            is null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This decides mSupportSwipeBack once. Every later swipe call checks it, and mHelper stays
        // null when it is false.
        initForSwipeBack();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore errors are logged and dropped, so a bad saved state does not crash the activity.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start turns the window back to opaque, undoing any translucent conversion made
        // during an earlier swipe.
        convertActivityFromTranslucent();
    }

    private void convertActivityFromTranslucent() {
        // This is skipped while finishing, and for windows marked translucent, which keep their
        // translucency.
        if (mSupportSwipeBack && !isFinishing() && !mWindowIsTranslucent) {
            SwipeBackActivityUtils.convertFromTranslucent2(this);
            mIsPageTranslucent = false;
        }
    }

    /**
     * Judge if we support this Activity to swipe back.
     *
     * @return true for support swipe back, false for not support swipe back. Default
     *         is true.
     */
    public boolean supportSwipeBack() {
        return true;
    }

    public boolean useDefaultTouchSlop() {
        return false;
    }

    private void initForSwipeBack() {
        // Multi-window and flexible mode get no swipe-back, so mSupportSwipeBack stays false and
        // mHelper stays null.
        if (!ResponsiveUtilsKt.isInMultiWindow(this) && !ArouterNavigatorKt.isFlexibleMode(this)) {
            SwipeBack annotation = getClass().getAnnotation(SwipeBack.class);
            // Swipe-back is enabled only if the subclass allows it and any @SwipeBack annotation
            // has value true. No annotation counts as true.
            mSupportSwipeBack = supportSwipeBack() && (annotation == null || annotation.value());
            // Only an explicit @SwipeBack(true) marks the window translucent, so onStart then
            // never converts it to opaque.
            mWindowIsTranslucent = annotation != null && annotation.value();
            if (mSupportSwipeBack) {
                mHelper = new SwipeBackHelper(this);
                mHelper.onActivityCreate();
                if (useDefaultTouchSlop()) {
                    mHelper.getSwipeBackLayout().setDefaultTouchSlop(this);
                }
                setSwipeBackEnable(true);
                getSwipeBackLayout().setEdgeTrackingEnabled(1);
                // Without edge swipe, the edge size is so large that a drag anywhere on screen
                // counts as an edge drag. With edge swipe, 50 is converted to pixels.
                getSwipeBackLayout().setEdgeSize(edgeSwipe() ? DimenExtendsKt.getPx(50.0F) : 100000);
                getSwipeBackLayout().addSwipeListener(this);
            }
        }
    }

    /**
     * Supply you need to continue scroll to finish the activity.
     */
    @Override
    public void scrollToFinishActivity() {
        if (mSupportSwipeBack) {
            // The window is made translucent first so the page below shows while the content
            // scrolls away.
            SwipeBackActivityUtils.convertToTranslucent(this, mPageTranslucentListener);
            getSwipeBackLayout().scrollToFinishActivity();
        }
    }

    /**
     * Set the activity swipe back enable for long page.
     *
     * @param enable True means enable the activity swipe back otherwise.
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (mSupportSwipeBack) {
            getSwipeBackLayout().setEnableGesture(enable);
        }
    }

    /**
     * Supply the status of the target page translucent for the child page.
     *
     * @return Return the translucent status of the target page.
     */
    @Override
    public boolean isPageTranslucent() {
        // When setTranslucent is supported, the state lives in the static flag of the utils, not
        // in the listener field.
        if (FeatureFlags2.supportsSetTranslucent()) {
            return SwipeBackActivityUtils.getTranslucentState();
        }
        return mIsPageTranslucent;
    }

    /**
     * Ensure the Activity is set to opaque after the sketch is scrolled.
     *
     * @return True means the activity page is set to opaque after the
     *         scrolled.
     */
    public boolean setToOpaque() {
        return true;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
        // State 0 (idle) with scrollPercent exactly 0 means the content is back in place, so the
        // window returns to opaque if setToOpaque allows. State 1 (dragging) turns it translucent
        // as soon as the drag starts.
        switch (state) {
            case 0:
                // idle
                if (Float.compare(scrollPercent, 0f) == 0
                        && setToOpaque()) {
                    convertActivityFromTranslucent();
                }
                break;
            case 1:
                // dragging
                if (mSupportSwipeBack) {
                    SwipeBackActivityUtils.convertToTranslucent(
                            this, mPageTranslucentListener);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onScrollOverThreshold() {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // mHelper exists only when mSupportSwipeBack is true.
        if (mSupportSwipeBack) {
            mHelper.onPostCreate();
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // Views missing from the activity hierarchy are looked up through the swipe-back helper,
        // when one exists.
        if (v == null && mHelper != null) {
            return (T) mHelper.findViewById(id);
        }
        return (T) v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // This returns null when swipe-back was not set up. Callers in this class check
        // mSupportSwipeBack first.
        return mHelper == null ? null : mHelper.getSwipeBackLayout();
    }

    /**
     * Sets the activity to translucent when the content view has been swiped back.
     */
    @Override
    public void onContentViewSwipedBack() {
        if (mSupportSwipeBack) {
            SwipeBackActivityUtils.convertToTranslucent(this, mPageTranslucentListener);
        }
    }

}
