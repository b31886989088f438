/*
 * Shows a web page inside an alert dialog that an otherwise bare activity hosts, so the page looks
 * like a dialog over whatever lies beneath. The static start overloads pack the URL, title,
 * dark-mode values and lock-screen flag into intent extras; onCreate reads them, picks the theme,
 * builds the WebLayout with a delayed loading indicator and shows the dialog. Dismissing the
 * dialog by any path finishes the activity after a short delay, and the back key walks web history
 * before it reaches the dialog. setupUiMode recolors the system bars, web content and bottom mask
 * at creation and again on every configuration change, which also dismisses the dialog and so
 * closes the page.
 */
package com.ixtavio.ca.ui.ca.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.ca.api.util.CaUiUtilities;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.web.api.WebUtilities;
import com.ixtavio.ca.ui.web.api.view.WebLayout;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 模拟对话框效果的H5容器页
 */
public class DialogWebActivity extends Activity {
    // region 常量

    private static final String TAG = "DialogWebActivity";

    /**
     * 页面标题
     */
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_TITLE = "title";

    /**
     * 目标网址
     */
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_HTTP_URL = "http_url";

    /**
     * 暗色模式
     */
    public static final String KEY_DARK_MODE = "dark_mode";

    /**
     * 对话框暗色覆盖模式
     */
    public static final String KEY_DARK_MODE_OVERLAY = "dark_mode_overlay";

    /**
     * 退出时是否取消切换动画
     */
    public static final String KEY_CANCEL_EXIT_ANIMATION = "cancel_exit_animation";

    /**
     * 锁屏时是否显示
     */
    public static final String KEY_SHOW_WHEN_LOCKED = "show_when_locked";

    /**
     * 导航条是否强制暗色
     */
    public static final String KEY_NAVI_BAR_DARK = "navi_bar_dark";

    /**
     * 跟随系统
     */
    public static final int DARK_MODE_AUTO = 0;

    /**
     * 开启暗色模式
     */
    public static final int DARK_MODE_ON = 1;

    /**
     * 关闭暗色模式
     */
    public static final int DARK_MODE_OFF = 2;

    // endregion

    // region 数据

    /**
     * 显示弹窗
     */
    private AlertDialog mAlertDialog;

    /**
     * 底部遮罩
     */
    private ImageView mBottomMask;

    /**
     * 网页布局
     */
    private WebLayout mWebLayout;

    /**
     * 暗色模式
     */
    private int mDarkMode = DARK_MODE_AUTO;

    /**
     * 暗色覆盖模式
     */
    private int mDarkModeOverlay = DARK_MODE_AUTO;

    /**
     * 导航条是否强制暗色
     */
    private boolean mNaviBarForceDark;

    /**
     * 退出时取消切换动画
     */
    private boolean mCancelExitAnimation = false;

    // endregion

    private boolean isNightMode() {
        // A non-AUTO overlay permanently replaces mDarkMode, so it wins over the plain dark mode
        // on this and every later call; for example mDarkMode OFF with overlay ON becomes ON and
        // returns true.
        if (mDarkModeOverlay != DARK_MODE_AUTO) {
            mDarkMode = mDarkModeOverlay;
        }
        if (mDarkMode == DARK_MODE_AUTO) {
            // AUTO defers to the system or web night setting; any other value except ON, including
            // OFF and unknown numbers, falls through to false.
            return WebUtilities.isNightMode(this);
        }
        if (mDarkMode == DARK_MODE_ON) {
            return true;
        }
        return false;
    }

    /**
     * 刷新界面显示模式
     */
    private void setupUiMode() {
        boolean mNightMode = isNightMode();
        Window window = getWindow();
        // Fullscreen plus stable layout lets content draw under a transparent status bar; the
        // light-status-bar flag, which gives dark icons, exists only from API 23 and is added only
        // in day mode.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mNightMode) {
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Navigation bar color can be set here only from API 24; it is black when forced dark
            // or in night mode, otherwise white.
            window.setNavigationBarColor((mNaviBarForceDark || mNightMode) ? Color.BLACK : Color.WHITE);
        }
        window.getDecorView().setSystemUiVisibility(flag);
        // The window needs this flag for the status bar color set on the next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // mWebLayout is still null when onCreate quit early for a missing URL or layout, so the
        // web content is only told about the mode once it exists.
        if (mWebLayout != null) {
            mWebLayout.onModeChanged(mNightMode);
        }
        ViewUtilities.setImageResource(mBottomMask, mNightMode ? R.drawable.feed_ca_jar_bottom_mask_dark : R.drawable.feed_ca_jar_bottom_mask_light);
    }

    /**
     * 启动落地页
     * @param context 上下文
     * @param httpUrl 目标网址
     * @param title   弹窗标题
     * @return 是否启动成功
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static boolean start(Context context, String httpUrl, String title) {
        // Shorter overloads fill in AUTO dark mode, no lock-screen display and an AUTO overlay.
        return start(context, httpUrl, title, DARK_MODE_AUTO);
    }

    /**
     * 启动落地页
     * @param context  上下文
     * @param httpUrl  目标网址
     * @param title    弹窗标题
     * @param darkMode 夜间模式
     * @return 是否启动成功
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static boolean start(Context context, String httpUrl, String title, int darkMode) {
        return start(context, httpUrl, title, darkMode, false);
    }

    /**
     * 启动落地页
     * @param context        上下文
     * @param httpUrl        目标网址
     * @param title          弹窗标题
     * @param darkMode       夜间模式
     * @param showWhenLocked 锁屏时是否显示
     * @return 是否启动成功
     */
    public static boolean start(Context context, String httpUrl, String title, int darkMode, boolean showWhenLocked) {
        return start(context, httpUrl, title, darkMode, showWhenLocked, DARK_MODE_AUTO);
    }

    /**
     * 启动落地页
     * @param context         上下文
     * @param darkModeOverlay 暗色模式覆盖
     * @param httpUrl         目标网址
     * @param showWhenLocked  锁屏时是否显示
     * @param title           弹窗标题
     * @return 是否启动成功
     */
    public static boolean start(Context context, String httpUrl, String title,
                                int darkMode, boolean showWhenLocked, int darkModeOverlay) {
        // Any exception from building or starting the intent, such as no matching activity, turns
        // into a false result instead of propagating.
        try {
            Intent intent = new Intent(context, DialogWebActivity.class);
            intent.putExtra(KEY_HTTP_URL, httpUrl);
            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_DARK_MODE, darkMode);
            intent.putExtra(KEY_DARK_MODE_OVERLAY, darkModeOverlay);
            intent.putExtra(KEY_SHOW_WHEN_LOCKED, showWhenLocked);
            // Starting an activity from a non-Activity context requires a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // True only means the start request was accepted, not that the page has loaded; the
            // exit-animation and navigation-bar extras are never set here, so onCreate reads them
            // as false for intents built by start.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // region 生命周期

    @Override
    public void finish() {
        super.finish();
        // Overriding with zero animations right after finish suppresses the exit transition.
        if (mCancelExitAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Dark mode is re-evaluated first so bars and web content match the new configuration.
        super.onConfigurationChanged(newConfig);
        //处理暗色模式
        setupUiMode();
        // 模式修改，先销毁之前的弹窗
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // The dialog was built with the old night flag, so it is closed; its dismiss listener
            // then finishes the activity rather than rebuilding the dialog.
            mAlertDialog.dismiss();
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 读取启动参数
        String httpUrl = null;
        // These defaults remain if the extras are missing or reading the intent throws.
        String title = null;
        boolean showWhenLocked = false;
        // A failed read is only logged; fields assigned before the exception keep their values and
        // the rest keep their defaults.
        try {
            Intent intent = getIntent();
            httpUrl = intent.getStringExtra(KEY_HTTP_URL);
            title = intent.getStringExtra(KEY_TITLE);
            mDarkMode = intent.getIntExtra(KEY_DARK_MODE, DARK_MODE_AUTO);
            mDarkModeOverlay = intent.getIntExtra(KEY_DARK_MODE_OVERLAY, DARK_MODE_AUTO);
            mCancelExitAnimation = intent.getBooleanExtra(KEY_CANCEL_EXIT_ANIMATION, false);
            showWhenLocked = intent.getBooleanExtra(KEY_SHOW_WHEN_LOCKED, false);
            mNaviBarForceDark = intent.getBooleanExtra(KEY_NAVI_BAR_DARK, false);
        } catch (Exception e) {
            LogTool.w(TAG, "onCreate", e);
        }
        // 是否夜间模式
        boolean mNightMode = isNightMode();
        // The theme must be chosen before super.onCreate so the window is built with it.
        if (mNightMode) {
            // 设置黑色主题
            setTheme(R.style.BlackAppTheme);
        }
        // Zero animations suppress the enter transition so the dialog appears without the activity
        // sliding in.
        overridePendingTransition(0, 0);
        // 先执行super后处理页面
        super.onCreate(savedInstanceState);
        // 对话框内容
        View content = View.inflate(this, R.layout.feed_ca_jar_dicl_runway_web, null);
        // 网页布局
        WebLayout webLayout = content.findViewById(R.id.web_layout);
        LogTool.i(TAG, "onCreate: httpUrl = " + httpUrl + ", title = " + title
                + ", mDarkMode = " + mDarkMode + ", mDarkModeOverlay = " + mDarkModeOverlay
                + ", mCancelExitAnimation = " + mCancelExitAnimation + ", webLayout = " + webLayout
                + ", showWhenLocked = " + showWhenLocked);
        // With no URL or no web layout the page ends at once, no dialog is shown and mWebLayout
        // stays null.
        if (TextUtils.isEmpty(httpUrl) || webLayout == null) {
            finish();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 system force-dark is turned off so it does not invert colors that
                // setupUiMode and the theme already manage.
                getWindow().getDecorView().setForceDarkAllowed(false);
            }
            // 锁屏时显示
            if (showWhenLocked) {
                FeedUtilities.setShowWhenLocked(this);
            }
            // 加载中进度条
            final View loadingView = content.findViewById(R.id.web_layout_progress);
            // 构建内部网页
            webLayout.supportLoadWithOverviewMode();
            // The progress view appears only when loading lasts longer than 500 ms, so short loads
            // never flash it.
            webLayout.setOnLoadingChangedListener(new WebLayout.OnLoadingChangedListener() {
                /**
                 * 是否处于加载中
                 */
                private boolean isLoading = false;

                // The runnable reads isLoading when it runs, not when it was posted.
                private final Runnable mLoadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ViewUtilities.setVisibility(loadingView, isLoading ? View.VISIBLE : View.GONE);
                    }
                };

                @Override
                public void onLoadingChanged(boolean loading) {
                    isLoading = loading;
                    // Any pending show is cancelled first; for example loading true at 0 ms then
                    // false at 200 ms removes the runnable and the progress view stays hidden.
                    webLayout.removeCallbacks(mLoadingRunnable);
                    if (isLoading) {
                        webLayout.postDelayed(mLoadingRunnable, 500);
                    } else {
                        ViewUtilities.setVisibility(loadingView, View.GONE);
                    }
                }
            });
            // Loading starts before the dialog is shown, so the page can already be fetching while
            // the dialog appears.
            webLayout.loadUrl(httpUrl);
            mWebLayout = webLayout;
            //处理暗色模式
            mBottomMask = (ImageView) content.findViewById(R.id.ca_dislike_dialog_exceptional_background_hint_iv);
            // Called only after mWebLayout and mBottomMask are assigned, so both receive the
            // current mode.
            setupUiMode();
            // 显示对话框
            mAlertDialog = CaUiUtilities.createCOUIAlertDialogBuilder(this, mNightMode)
                    .setTitle(title)
                    .setView(content)
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // Every dismissal path, including the cancel button, outside touch and
                        // configuration change, ends here; finish waits 300 or 500 ms so the
                        // dialog exit animation can play first.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 对话框关闭后延迟结束页面
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, mCancelExitAnimation ? 300 : 500);
                        }
                    }).show();
            // Keeps the system from force-darkening the dialog whose colors already follow the
            // night flag.
            CaUiUtilities.disableForceDark(mAlertDialog);
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is consumed while the page has history; goBack runs only on ACTION_UP
                    // so one press moves one step, and the matching ACTION_DOWN is consumed too.
                    if (keyCode == KeyEvent.KEYCODE_BACK &&
                            mWebLayout != null && mWebLayout.canGoBack()) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            mWebLayout.goBack();
                        }
                        return true;
                    }
                    // Without history the dialog's default back handling runs, cancelling it and
                    // so finishing the activity.
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The web layout is destroyed after the activity's own teardown; it is null if onCreate
        // quit early.
        super.onDestroy();
        if (mWebLayout != null) {
            mWebLayout.destroy();
        }
    }

    // endregion
}
