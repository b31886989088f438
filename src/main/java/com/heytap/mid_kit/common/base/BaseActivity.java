/*
 * Base activity that prepares font scaling, the theme, the immersive status bar, autofill
 * exclusion and home-key tracking in onCreate, with overridable boolean hooks for subclasses. On
 * API 26, when reflection shows the window is translucent or floating, it resets the activity's
 * requested orientation and ignores later setRequestedOrientation calls. Configuration changes
 * reach the font-scale proxy first and trigger recreate() when the UI mode changes. Key events go
 * to a dispatcher exposed through getOnKeyDownDispatcher, and lifecycle callbacks keep mIsFront
 * and the home-press flag current.
 */
package com.heytap.mid_kit.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.mid_kit.common.stat_impl.MultiWindowStatUtils;
import com.heytap.mid_kit.common.utils.IOnKeyDownDispatcher;
import com.heytap.mid_kit.common.utils.IOnKeyDownDispatcherHolder;
import com.heytap.mid_kit.common.utils.OnKeyDownDispatcherImpl;
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService;
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService;
import com.heytap.yoli.component.app.BaseVideoActivity;
import com.heytap.yoli.component.font.FontScaleProxy;
import com.heytap.yoli.component.utils.HomeKeyDispacherHelper;
import com.dalreren.perftest.FeatureFlags2;
import com.dalreren.perftest.ImmersiveStatusBarUtils;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.ProviderRegistry;
import com.dalreren.perftest.FontScaleUtils;
import com.dalreren.perftest.StatusBarHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity extends BaseVideoActivity implements IOnKeyDownDispatcherHolder {

    private static final String TAG = "BaseActivity";
    private final FontScaleProxy mFontScaleProxy = new FontScaleProxy(this);
    /**
     * Public, and set only by onResume and onPause, so it is true exactly while the activity is
     * resumed.
     */
    public boolean mIsFront;
    /**
     * Baseline for UI-mode comparison. It is copied from resources in onCreate and replaced only
     * when a recreate is triggered.
     */
    private Configuration mOldConfig;
    /**
     * Set by the home-key helper and cleared in onStart, so isHomePress reports whether Home was
     * pressed since the activity last started.
     */
    private boolean onHomePress = false;
    private final IOnKeyDownDispatcher keyDownDispatcher = new OnKeyDownDispatcherImpl();

    private HomeKeyDispacherHelper homeKeyDispacherHelper;

    /**
     * Reads the private Activity.mActivityInfo field by reflection and sets its screenOrientation
     * to -1, which is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. Any reflection failure is
     * logged and leaves the orientation unchanged.
     */
    private static void changeOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = -1;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.error(TAG, e.getMessage());
        }
    }

    @TargetApi(26)
    public static void changeOrientationInAndoridO(Activity activity) {
        // Acts only on API level 26 exactly; every other level returns without touching the
        // orientation.
        if (Build.VERSION.SDK_INT != 26) {
            return;
        }

        if (isTranslucentOrFloating(activity)) {
            changeOrientation(activity);
        }
    }

    /**
     * Disable the Auto Fill Service for the decor view and its descendants.
     */
    private void disableAutoFill() {
        if (FeatureFlags2.shouldDisableAutoFill()) {
            try {
                // Looked up by reflection, so on platforms without the method the lookup throws
                // and the call is skipped by the catch below.
                Method autofillMethod = View.class.getMethod("setImportantForAutofill", int.class);

                if (autofillMethod != null) {
                    autofillMethod.invoke(getWindow().getDecorView(), View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                }
            } catch (Exception e) {
                // Error means that the machine does not support Auto Fill Service.
            }
        }
    }

    @SuppressLint("PrivateApi")
    public static boolean isTranslucentOrFloating(Context context) {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform-internal Window styleable array by reflection, then calls the
            // hidden static ActivityInfo.isTranslucentOrFloating on attributes from the current
            // theme. Any exception leaves the result false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = context.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    public void finish(boolean checkBack) {
        // With checkBack true, the activity closes only when the app service reports it alive;
        // otherwise the finish request is dropped.
        if (checkBack) {
            IAppService appService = ProviderRegistry.getProvider(IAppService.class);
            if (appService.isActivityAlive(BaseActivity.this)) {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        mFontScaleProxy.onConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);

        // Recreates when the UI mode is the only difference, or when uiMode itself differs, for
        // example on a night-mode switch. The baseline is replaced only here, so other changes
        // keep comparing against the previous baseline.
        if (enableRecreateWhenUiModeChange() && (((newConfig.diff(mOldConfig) == ActivityInfo.CONFIG_UI_MODE)) || (mOldConfig.uiMode != newConfig.uiMode))) {
            mOldConfig = newConfig;
            recreate();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before setTheme, so the translucency check reads attributes of the manifest theme,
        // not of getCurrentTheme().
        changeOrientationInAndoridO(this);
        mFontScaleProxy.initFontScale();
        mOldConfig = new Configuration(getResources().getConfiguration());
        // The theme is applied before super.onCreate so that views inflated afterwards use it.
        setTheme(getCurrentTheme());
        super.onCreate(savedInstanceState);

        if (enableImmersiveMode()) {
            adjustImmersiveStyle();
        }
        // The status bar uses light mode by default; a subclass returning true from
        // invertStatusBar turns light mode off.
        ImmersiveStatusBarUtils.setLightMode(getWindow().getDecorView(), !invertStatusBar());
        disableAutoFill();

        // The helper only sets onHomePress. It is registered here and paired with the unregister
        // in onDestroy.
        homeKeyDispacherHelper = new HomeKeyDispacherHelper(() -> {
            onHomePress = true;
        });
        homeKeyDispacherHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeKeyDispacherHelper.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The dispatcher is notified of every key event, but default handling always follows, so
        // notifying it cannot consume the event.
        keyDownDispatcher.notifyKeyEvent(event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Each multi-window change is reported to MultiWindowStatUtils as an open or a close.
        if (isInMultiWindowMode) {
            MultiWindowStatUtils.INSTANCE.open(this);
        } else {
            MultiWindowStatUtils.INSTANCE.close(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        IMainTabActService mainTabActService = ProviderRegistry.getProvider(IMainTabActService.class);
        // StatusBarHelper's handling is skipped when the main tab service reports this activity as
        // immersive; the item still reaches the default handler either way.
        if (!mainTabActService.isImmersive(this)) {
            StatusBarHelper.instance.handleHomeClick(this, item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mIsFront = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mIsFront = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        onHomePress = false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Mirrors changeOrientationInAndoridO: for translucent or floating windows on API 26,
        // requested orientations are dropped entirely.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void finish() {
        // Every plain finish() goes through the app-service check unless a subclass makes
        // checkBackEnable return false.
        finish(checkBackEnable());
    }

    public void adjustImmersiveStyle() {
        ImmersiveStatusBarUtils.setImmersive(this);
    }

    /**
     * Whether finish() should ask the app service before closing the activity.
     *
     * @return true means finish() only closes the activity when the app service allows it; false means it closes directly.
     */
    public boolean checkBackEnable() {
        return true;
    }

    /**
     * Enable full-screen mode or not.
     *
     * @return true enables full-screen mode; false disables full-screen mode; false is the default.
     */
    public boolean enableImmersiveMode() {
        return false;
    }

    /**
     *  Support re-create() when UI mode changed or not.
     * @return true means support. false means don't support.
     */
    public boolean enableRecreateWhenUiModeChange() {
        return true;
    }

    public int getCurrentTheme() {
        // Chooses between two theme resources depending on supportRtl, which defaults to true.
        if (supportRtl()) {
            return 2132018971;
        } else {
            return 2132018972;
        }
    }

    @Override
    @NotNull
    public IOnKeyDownDispatcher getOnKeyDownDispatcher() {
        return keyDownDispatcher;
    }

    @Override
    public Resources getResources() {
        // All resource lookups pass through FontScaleUtils, including the one onCreate uses to
        // read the configuration.
        return FontScaleUtils.getResources(super.getResources());
    }


    public boolean invertStatusBar() {
        return false;
    }

    public boolean isHomePress() {
        return onHomePress;
    }

    public boolean supportRtl() {
        return true;
    }

}
