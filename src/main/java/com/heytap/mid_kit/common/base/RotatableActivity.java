/*
 * Base activity that turns raw device tilt angles into portrait and landscape callbacks for
 * subclasses. A lazily built OrientationEventListener is enabled in onResume once the user has
 * agreed to the privacy terms, and it is disabled in onPause. It feeds each reading through
 * dataFilter, which passes an angle only after three steady readings. A passed angle goes to
 * doProcessRotation, which checks the lock flag and the system auto-rotate setting, then routes to
 * doProcessPort or doProcessLand. Those compare the angle with the remembered mIsPort and
 * mIsReverse state and call the overridable onOrientationPort or onOrientationLand hooks only on a
 * real change.
 */
package com.heytap.mid_kit.common.base;

import android.provider.Settings;
import android.view.OrientationEventListener;

import com.heytap.yoli.component.api.IBaseUserPrivacyService;
import com.heytap.yoli.component.utils.ResponsiveUtilsKt;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.ProviderRegistry;

import java.util.ArrayList;

/**
 * 旋转处理的基类
 */
public abstract class RotatableActivity extends BaseFlexibleActivity {

    private static final String TAG = "RotatableActivity";
    /**
     * Computed once when the class loads; on special-shaped devices rotation stays off for every
     * instance, whatever setCustomRotatable is given.
     */
    private static final boolean ROTATABLE = !ResponsiveUtilsKt.isSpecialShapedDevice();

    /**
     * Defaults to false, so no listener is enabled until setCustomRotatable(true) has been called
     * before updateRotationEnable runs.
     */
    private boolean mCustomRotatable = false;

    private OrientationEventListener mOrientationListener;
    /**
     * Null until the first landscape callback; true means the side that isLandReverseAngle reports
     * (angles 46 to 134).
     */
    private Boolean mIsReverse;
    /**
     * Null means no orientation has been decided yet, which doProcessPort and doProcessLand both
     * treat as a state that may switch.
     */
    private volatile Boolean mIsPort;
    /**
     * Last raw angle, stored before filtering, so reRotate and isOrientationLand use it even when
     * dataFilter rejected it; it is 0 before any reading.
     */
    private int mRotation;
    private boolean mLockOrientation = false;

    public final int LENGTH_NUM = 3;
    public final int DIFF = 45;
    /**
     * Sliding window of recent angles for dataFilter; it holds at most three entries between
     * calls.
     */
    public ArrayList<Integer> mData = new ArrayList<>();

    private OrientationEventListener createOrientationListener() {
        // Built once and reused, so onPause and onResume toggle the same listener.
        if (mOrientationListener == null) {
            int maxRate = 360;
            mOrientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int rotation) {

                    // Checked on every event because the flags can change after the listener was
                    // enabled.
                    if (!isRotatable()) {
                        return;
                    }

                    // The -1 that OrientationEventListener reports when the device lies flat
                    // carries no orientation, so it is skipped. Adding 360 before the modulo keeps
                    // the result non-negative.
                    if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }
                    int angle = (rotation + maxRate) % maxRate;
                    angle = Math.abs(angle);

                    mRotation = angle;
                    boolean canProcess = dataFilter(angle);
                    if (canProcess) {
                        Logger3.d(TAG, "rotation processed");
                        doProcessRotation(angle);
                    }
                }
            };
        }
        return mOrientationListener;
    }


    /**
     * Returns true only when the new angle and the two before it differ step by step by at most 45
     * degrees; with fewer than two stored angles it just records the reading. On success the
     * window is reset to the newest angle, so two more readings are needed before the next pass;
     * on failure the oldest is dropped. Example: 10, 30, 50 passes (steps 20, 20); 10, 80, 90
     * fails and leaves [80, 90]. Differences are not taken modulo 360, so 350 then 5 counts as a
     * jump of 345.
     */
    private boolean dataFilter(int angle) {

        //取连续三个角度值，相邻差值都在45以内才回调
        int size = mData.size();
        mData.add(angle);
        if (size == 2) {
            int i;
            for (i = 1; i < LENGTH_NUM; ++i) {
                if (Math.abs(mData.get(i) - mData.get(i - 1)) > 45) {
                    break;
                }
            }
            if (i >= LENGTH_NUM) {
                //满足要求
                mData.clear();
                mData.add(angle);
                return true;
            } else {
                mData.remove(0);
            }
        }
        return false;
    }

    private void disableRotatable() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    private void doProcessRotation(int angle) {

        // A locked orientation drops the reading, and neither sensor hook is called.
        if (mLockOrientation) {
            return;
        }

        // The system auto-rotate setting is read on each passed reading, so toggling it takes
        // effect without restarting the listener.
        boolean isOpen = isAccelerometerRotationEnabled();
        if (isOpen) {
            onOpenSensor();
            // isPortAngle and isLandAngle together cover 0 to 359, so one of the two branches
            // always runs.
            if (isPortAngle(angle)) {
                doProcessPort(angle);
            } else if (isLandAngle(angle)) {
                doProcessLand(angle);
            }
        } else {
            onCloseSensor();
        }
    }

    public void doProcessLand(int angle) {
        if (ResponsiveUtilsKt.isInMultiWindow(this)) {
            return;
        }
        boolean newIsReverse = isLandReverseAngle(angle);
        // Acts only when leaving portrait or an undecided state, or when the landscape side is
        // unknown or differs from the last one.
        if ((mIsPort == null || mIsPort) || mIsReverse == null || mIsReverse != newIsReverse) {

            int tmpMaxAngle = 360;
            int tmpSecondMaxAngle = 180;
            int tmpFourthAngle = 80;
            int tmpAngle = angle;
            //水平，逆时针方向
            if (angle > tmpSecondMaxAngle) {
                // Maps 226..314 to -134..-46 so both sides measure their tilt from upright: 300
                // becomes -60.
                tmpAngle = angle - tmpMaxAngle;
            }
            //竖屏或方向未确定时，逆时针转过80°
            if (((mIsPort == null || mIsPort) && newIsReverse && tmpAngle > tmpFourthAngle)
                    //竖屏或方向未确定时，顺时针转过-80°
                    || ((mIsPort == null || mIsPort) && !newIsReverse && tmpAngle < -tmpFourthAngle)
                    //横屏方向未确定或发生变化
                    || mIsReverse == null || mIsReverse != newIsReverse) {


                Logger3.d(TAG, "rotation onOrientationLand " + angle + " " + mIsReverse
                        + " "
                        + newIsReverse + " " + tmpAngle + " " + mIsPort);

                // Coming from portrait with the same remembered side needs a tilt past 80 degrees:
                // angle 70 does nothing, but 85 fires; an unknown or changed side fires at once,
                // even at 60.
                onOrientationLand(newIsReverse);

                mIsReverse = newIsReverse;
                mIsPort = false;
            }

        }


    }

    public void doProcessPort(int angle) {

        // The upside-down band, 135 to 225, never switches to portrait.
        if (angle >= 135 && angle <= 225) {
            return;
        }

        if (mIsPort == null || !mIsPort) {

            int tmpMaxAngle = 360;
            int tmpSecondMaxAngle = 180;
            int tmpFourthAngle = 45;
            int tmpObtuseAngle = 90;
            int tmpSpecialAngle = 10;

            int tmpAngle = angle;
            // Folds angles above 180 to negatives, e.g. 330 becomes -30.
            if (angle > tmpSecondMaxAngle) {
                tmpAngle = angle - tmpMaxAngle;
            }

            // For the portrait angles doProcessRotation forwards (0..45 and 315..359, which fold
            // to -45..45), only 45 fails both ranges; 330 gives -30 and passes.
            if ((tmpAngle >= -tmpObtuseAngle && tmpAngle <= tmpSpecialAngle)
                    ||
                    (tmpAngle < tmpFourthAngle && tmpAngle > -tmpSpecialAngle)) {

                Logger3.d(TAG, "rotation onOrientationPort " + angle + " " + mIsReverse
                        + " "
                        + false + " " + tmpAngle + " " + mIsPort);

                // The reverse flag is always false here because upside-down portrait was excluded
                // above.
                onOrientationPort(false);
                mIsPort = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor updates while paused; the listener object is kept for onResume.
        disableRotatable();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation is enabled only after privacy agreement; otherwise the listener stays off for
        // this resume.
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService.class).isPrivacyAgreed()) {
            updateRotationEnable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Forgets both orientation states and replays the last raw angle, so the matching callback
     * fires again unless the orientation is locked or auto-rotate is off; with no reading yet,
     * angle 0 is used, which is portrait.
     */
    public void reRotate() {
        Logger3.i(TAG, TAG + " onStart");
        mIsPort = null;
        mIsReverse = null;
        doProcessRotation(mRotation);
    }


    public void updateRotationEnable() {
        if (isRotatable()) {
            // A repeated call re-enables the same listener; nothing happens while rotation is off.
            createOrientationListener().enable();
        }
    }

    public void onOrientationLand(boolean reverse) {

    }

    public void onOrientationPort(boolean reverse) {

    }

    public void onCloseSensor() {

    }

    public void onOpenSensor() {

    }

    public boolean isAccelerometerRotationEnabled() {
        // A missing ACCELEROMETER_ROTATION value counts as off.
        return Settings.System.getInt(this.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public boolean isLandAngle(int rotation) {
        int tmpThird = 315;
        int tmpSecond = 135;
        int tmpFourth = 45;
        int tmpFirst = 225;
        // Landscape means 46..134 or 226..314; the boundaries 45, 135, 225 and 315 fall to
        // isPortAngle.
        return (rotation > tmpFourth && rotation < tmpSecond)
                || (rotation > tmpFirst && rotation < tmpThird);
    }

    public boolean isLandReverseAngle(int rotation) {
        int tmpSecond = 135;
        int tmpFourth = 45;
        return rotation > tmpFourth && rotation < tmpSecond;
    }

    public boolean isLockOrientation() {
        return mLockOrientation;
    }

    public boolean isOrientationLand() {
        // Any angle outside 46..134 counts as normal landscape, including portrait angles and the
        // initial 0.
        return !isLandReverseAngle(mRotation);
    }

    public boolean isOrientationLandReverse() {
        return isLandReverseAngle(mRotation);
    }


    public boolean isPortAngle(int rotation) {
        int tmpThird = 135;
        int tmpSecond = 225;
        int tmpFourth = 45;
        int tmpFirst = 315;
        // Includes the upside-down band 135..225, so doProcessRotation routes it to doProcessPort,
        // which ignores it.
        return (rotation >= 0 && rotation <= tmpFourth)
                || (rotation >= tmpFirst)
                || (rotation >= tmpThird && rotation <= tmpSecond);
    }

    public boolean isRotatable() {
        return ROTATABLE && mCustomRotatable;
    }

    public void setCustomRotatable(boolean customRotatable) {
        mCustomRotatable = customRotatable;
    }

    public void setInitPort(boolean port) {
        // Seeding true makes doProcessPort skip portrait readings, while landscape still fires at
        // once as long as mIsReverse is null.
        mIsPort = port;
    }


    public void setLockOrientation(boolean lockOrientation) {
        // While true, doProcessRotation ignores readings, but mRotation keeps updating.
        mLockOrientation = lockOrientation;
    }
}
