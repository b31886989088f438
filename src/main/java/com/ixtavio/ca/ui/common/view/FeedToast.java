/*
 * Shows one custom toast at a time, replacing any earlier one, and restyles its text view when the
 * app's night mode changes. showToast() inflates one of two layouts depending on IS_UP_OS_12,
 * shows the toast, records its default Y offset and applies the current mode through
 * onModeChange(). A main-thread handler drops the static toast reference after the toast's display
 * time, so later onModeChange() calls return early. All state is static and shared by every
 * caller.
 */
package com.ixtavio.ca.ui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool;
import com.ixtavio.cmn.an.logan.LogTool;

public class FeedToast {

  private static final String TAG = "FeedToast";

  private static Toast mToast;
  private static final Handler HANDLER = new Handler(Looper.getMainLooper());
  private static final boolean IS_UP_OS_12 = OSPropertyTool.getCOSVerCode() >= 23;
  private static final long SHORT_DELAY = 2000L;
  private static final long LONG_DELAY = 3500L;
  /**
   * Default Y offset of the last shown toast, -1 before any toast; both styles in onModeChange()
   * derive their offset from it.
   */
  private static int sToastY = -1;
  /**
   * Last mode applied to the current toast, with null meaning none yet; showToast() clears it so
   * each new toast is styled.
   */
  private static Boolean sIsNightMode;

  public static void onModeChange(Context context, boolean isNight) {
    LogTool.d(TAG, "FeedToast onModeChange, isOS12" + IS_UP_OS_12);
    // Only the IS_UP_OS_12 layout is restyled; the other layout keeps the look set in showToast().
    if (!IS_UP_OS_12 || context == null) {
      return;
    }
    if (mToast == null || mToast.getView() == null) {
      return;
    }
    TextView textView = (TextView) mToast.getView().findViewById(R.id.tv_feed_toast_content);
    // Returns early when the requested mode is already applied, so repeated calls with the same
    // mode change nothing.
    if (textView == null || (sIsNightMode != null && sIsNightMode == isNight)) {
      return;
    }
    sIsNightMode = isNight;
    Resources resources = context.getResources();
    textView.setTextColor(resources.getColor(isNight ? R.color.feed_toast_text_color_night
        : R.color.feed_toast_text_color));
    if (isNight) {
      int paddingWidth = Utils.convertDpToPixel(14);
      int paddingHeight = Utils.convertDpToPixel(18);
      mToast.setGravity(Gravity.BOTTOM, mToast.getXOffset(), sToastY);
      textView.setPadding(paddingHeight, paddingWidth, paddingHeight, paddingWidth);
      textView.setBackgroundColor(resources.getColor(R.color.feed_toast_bg_color_night));
      Utils.setViewRoundOutline(textView, Utils.convertDpToPixel(10));
    } else {
      int paddingHorizontal = Utils.convertDpToPixel(38);
      // Day style fills the width and sits 26 dp below the default offset; e.g. if 26 dp converts
      // to 78 px and the default offset is 200 px, the toast is placed at 122 px from the bottom.
      int offsetY = sToastY - Utils.convertDpToPixel(26);
      mToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, mToast.getXOffset(), offsetY);
      textView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
      textView.setBackgroundResource(R.drawable.ca_ui_feed_toast_background);
      Utils.setViewRoundOutline(textView, 0);
    }
  }

  /**
   * 参数 duration：传1显示3.5s；其他值显示2s
   */
  @SuppressLint("InflateParams")
  public static void showToast(Context context, String content, int duration) {
    try {
      LogTool.d(TAG, "showToast, isOS12:" + IS_UP_OS_12);
      if (content == null) {
        return;
      }
      // Uses the application context for inflating and for the toast.
      context = context.getApplicationContext();
      View layout;
      if (IS_UP_OS_12) {
        layout = LayoutInflater.from(context).inflate(R.layout.ca_ui_common_feed_toast, null);
      } else {
        layout = LayoutInflater.from(context).inflate(R.layout.ca_ui_common_feed_toast_os11, null);
        Utils.setViewRoundOutline(layout, Utils.convertDpToPixel(8));
      }
      TextView view = layout.findViewById(R.id.tv_feed_toast_content);
      view.setText(content);

      // Cancels any toast still on screen so only the new one is shown.
      if (mToast != null) {
        mToast.cancel();
      }
      sIsNightMode = null;
      mToast = new Toast(context);
      mToast.setDuration(duration);
      mToast.setView(layout);
      mToast.show();
      // Captures the toast's default Y offset before onModeChange() changes its gravity.
      sToastY = mToast.getYOffset();
      onModeChange(context, Providers.getInstance(context).getAppNightMode().isNightMode());

      long showTime = SHORT_DELAY;
      if (duration == Toast.LENGTH_LONG) {
        showTime = LONG_DELAY;
      }
      // Restarting the timer means only the latest toast's display time decides when the reference
      // is dropped.
      HANDLER.removeCallbacks(REMOVE_RUN);
      HANDLER.postDelayed(REMOVE_RUN, showTime);
    } catch (Throwable e) {
      LogTool.e(TAG, "showToast", e);
    }
  }

  private static void onToastRemoved() {
    mToast = null;
  }

  private static final Runnable REMOVE_RUN = new Runnable() {
    @Override
    public void run() {
      onToastRemoved();
      LogTool.d(TAG, "removeRun");
    }
  };
}
