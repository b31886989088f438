/*
 * An ad interaction button that picks its text size, horizontal padding and colours from the
 * day/night theme, its current text and its minimum size. The RedPacketInteraction built in
 * createInteraction sends download handling and progress updates back through this button. Touch
 * events feed both a press-feedback animation and a touch detector that backs isTouching. Text
 * changes, mode switches and changed theme accent colours all lead to adjustTextSizeAndPadding. An
 * explicit colour state (solidColor) stops that method from resetting colours to the theme
 * defaults.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.ui.ca.api.view.PressFeedbackAnimationHelper;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.view.TouchDetectHelper;
import com.ixtavio.ca.ui.common.view.Touchable;
import com.ixtavio.ca.melvalor.ui.utils.ThemeUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.InteractionButton;

public class MelvalorInteractionButton extends InteractionButton implements Touchable, RedPacketView.TextUpdateListener {
  /**
   * Once true, adjustTextSizeAndPadding stops applying the theme's translucent colours, so an
   * explicitly set colour state survives later text or mode changes.
   */
  private boolean solidColor; // 不透明
  private final PressFeedbackAnimationHelper pressFeedbackHelper;
  private int dayAccentColor; // 日间主题主色
  private int nightAccentColor; // 夜间主题主色
  /**
   * This initializer runs after the superclass constructor. It reads the mode from the context
   * once, and onModeChanged updates it afterwards.
   */
  private boolean nightMode = ThemeUtils.isNightMode2(getContext());
  private final TouchDetectHelper touchDetector = new TouchDetectHelper();
  private boolean useDefaultTextSize = false;
  /**
   * Assigned only inside createInteraction. Methods that forward to it do nothing while it is
   * null.
   */
  private RedPacketInteraction interaction;

  public MelvalorInteractionButton(Context context) {
    this(context, null);
  }

  public MelvalorInteractionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    pressFeedbackHelper = createPressFeedbackHelper();
    dayAccentColor = getDefDayAccentColor();
    nightAccentColor = getDefNightAccentColor();
    setTextOnDownload(getResources().getString(2131951781));
    setFullProgressOnInit(false);
    // This has an effect only if createInteraction has already set interaction by this point.
    // Otherwise setEmptyProgressOnFull does nothing.
    setEmptyProgressOnFull(false);
  }

  @NonNull
  @Override
  public InteractionImpl createInteraction(Context context) {
    // Each override runs the interaction's own handling first. It then calls the static helpers,
    // which call the button's handleDownload or setDownloadTextAndProgress.
    interaction = new RedPacketInteraction(context) {
      @Override
      public void handleDownload() {
        super.handleDownload();
        triggerDownload(MelvalorInteractionButton.this);
      }

      @Override
      public void setDownloadTextAndProgress(AppState state, CharSequence text, float progressPercentage) {
        super.setDownloadTextAndProgress(state, text, progressPercentage);
        updateDownloadProgress(MelvalorInteractionButton.this, state, text, progressPercentage);
      }
    };
    return interaction;
  }

  public int getDefDayAccentColor() {
    return ThemeUtils.getLightThemeColor(getContext());
  }

  public int getDefNightAccentColor() {
    return ThemeUtils.getDarkThemeColor(getContext());
  }

  public int getDefDayBackgroundColor() {
    return getResources().getColor(2131099919);
  }

  public int getDefNightBackgroundColor() {
    return getResources().getColor(2131099920);
  }

  /**
   * Day or night is chosen by the stored nightMode flag, not by reading the configuration again.
   */
  public int getDefaultBgColor() {
    int dayBackgroundColor = getDefDayBackgroundColor();
    int nightBackgroundColor = getDefNightBackgroundColor();
    return nightMode ? nightBackgroundColor : dayBackgroundColor;
  }

  public int getDefaultColor() {
    int dayColor = getDefDayAccentColor();
    int nightColor = getDefNightAccentColor();
    return nightMode ? nightColor : dayColor;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The theme colours are resolved again and compared with the stored ones. Only when one of
    // them differs are they replaced and the size, padding and colours recomputed.
    int lightColor = getDefDayAccentColor();
    int darkColor = getDefNightAccentColor();
    LogTool.d("MelvalorInteractionButton", "onConfigurationChanged: newConfig = " + newConfig + ", dayAccentColor = " + lightColor + ", nightAccentColor = " + darkColor);
    if (dayAccentColor != lightColor || nightAccentColor != darkColor) {
      dayAccentColor = lightColor;
      nightAccentColor = darkColor;
      adjustTextSizeAndPadding();
    }
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Every text change reruns the size and padding logic, because the chosen size depends on
    // which text is shown.
    this.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        adjustTextSizeAndPadding();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  public void onModeChanged(boolean isNightMode) {
    super.onModeChanged(isNightMode);
    // The mode is stored before adjusting, so getDefaultColor and getDefaultBgColor inside the
    // adjustment use the new mode.
    this.nightMode = isNightMode;
    adjustTextSizeAndPadding();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    pressFeedbackHelper.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The touch detector sees events at dispatch, which includes events that onTouchEvent may not
    // consume.
    touchDetector.dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  @Override
  public boolean isTouching() {
    return touchDetector.isTouching();
  }


  private PressFeedbackAnimationHelper createPressFeedbackHelper() {
    return new PressFeedbackAnimationHelper(this);
  }

  public void setNightMode(boolean nightMode) {
    onModeChanged(nightMode);
  }

  public void setSolidColor(boolean solidColor) {
    this.solidColor = solidColor;
  }

  public void setSolidColorState(int color) {
    LogTool.d("MelvalorInteractionButton", "setSolidColorState=" + Integer.toHexString(color));
    // Exactly opaque white counts as a request for the theme's default accent colour.
    if (color == Color.WHITE) {
      // 使用默认色
      color = getDefaultColor();
    }

    int darkColor = color;
    int lightColor = color;

    dayAccentColor = lightColor;
    nightAccentColor = darkColor;

    // Setting solidColor keeps later calls to adjustTextSizeAndPadding from replacing these
    // colours.
    solidColor = true;
    setTextCoverColor(Color.WHITE);
    setTextColor(color);
    setBackgroundCoverColor(color);
    // The background keeps the colour's RGB and a quarter of its alpha. Example: alpha 255 becomes
    // (int) 63.75 = 63.
    setBackgroundColor(Color.argb((int)(Color.alpha(color) * 0.25f), Color.red(color), Color.green(color), Color.blue(color)));
    // An empty progress is filled to 100 so the full cover colour is shown.
    if (getProgress() <= 0) {
      setProgress(100f);
    }
  }

  public void setTranslucentState(int color) {
    LogTool.d("MelvalorInteractionButton", "setTranslucentState=" + Integer.toHexString(color));
    if (color == Color.WHITE) {
      // 使用默认色
      color = getDefaultColor();
    }
    int darkColor = color;
    int lightColor = color;

    dayAccentColor = lightColor;
    nightAccentColor = darkColor;

    solidColor = true;

    // Here the background comes from the theme default background with alpha 63 (255 × 0.25,
    // truncated). It is not derived from color.
    applyTranslucentColors(color, 0.25f);
    // The progress reset is posted, so it runs on a later pass of the UI thread rather than
    // immediately.
    post(new Runnable() {
      @Override
      public void run() {
        setProgress(0f);
      }
    });
  }

  public void adjustTextSizeAndPadding() {
    // Theme translucent colours are applied only when no explicit colour state was set.
    if (!solidColor) {
      setTranslucentColor(getDefaultColor());
    }

    int minWidth = getMinimumWidth();
    int minHeight = getMinimumHeight();
    float oneDp = Utils.convertDpToPixelFloat(1);
    int defaultTextSize = 14;
    int defaultHorizontalPadding = Utils.convertDpToPixel(12);
    int playableTextSize = 12;

    // A compact button is about 44 × 24 dp, within 1 dp. At density 3 that is 132 × 72 px with a 3
    // px tolerance. It gets 10 dp padding and text two sizes smaller.
    if (Utils.isValueClose(minWidth, 44 * oneDp, oneDp) && Utils.isValueClose(minHeight, 24 * oneDp, oneDp)) {
      // 超小icon
      defaultHorizontalPadding = Utils.convertDpToPixel(10);
      defaultTextSize = 12;
      playableTextSize = 10;
    }

    CharSequence textSequence = getText();
    String text = textSequence != null ? textSequence.toString() : "";
    // These two specific string resources use the smaller size and no horizontal padding.
    if (TextUtils.equals(getContext().getString(2131951759), text) || TextUtils.equals(getContext().getString(2131951784), text)) {
      if (!useDefaultTextSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, playableTextSize);
      }
      defaultHorizontalPadding = 0;
    } else if (text.contains("%")) {
      if (!useDefaultTextSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize);
      }
      defaultHorizontalPadding = 0;
    } else {
      // 其他状态
      if (!useDefaultTextSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSize);
      }
    }

    // Only the left and right padding change. Top and bottom are carried over.
    if (getPaddingLeft() != defaultHorizontalPadding || getPaddingRight() != defaultHorizontalPadding) {
      setPadding(defaultHorizontalPadding, getPaddingTop(), defaultHorizontalPadding, getPaddingBottom());
    }
  }

  private void setTranslucentColor(int color) {
    // 透明色
    float alpha = !nightMode ? 0.15f : 0.25f;
    applyTranslucentColors(color, alpha);
  }

  private void applyTranslucentColors(int color, float alpha) {
    int defaultBgColor = getDefaultBgColor();
    // The fraction is scaled to 0–255 and truncated. Example: 0.15 gives 38.
    int transparent = (int) (255 * alpha);
    int backgroundColor = ThemeUtils.withAlpha(defaultBgColor, transparent);
    setTextColor(color);
    setBackgroundColor(backgroundColor);
    setBackgroundCoverColor(color);
  }

  @Override
  public void updateText(final String text, final boolean fromDialog) {
    setText(text);
  }

  /**
   * Does nothing until createInteraction has created the interaction.
   */
  public void setEmptyProgressOnFull(boolean emptyOnFull) {
    if (interaction != null) {
      interaction.setResetFullProgress(emptyOnFull);
    }
  }

  public void setUseDefaultTextSize(boolean useDefaultTextSize) {
    this.useDefaultTextSize = useDefaultTextSize;
  }

  /**
   * Does nothing until createInteraction has created the interaction.
   */
  public void bindRedPacketView(RedPacketView redPacketView) {
    if (interaction != null) {
      interaction.bindRedPacketView(redPacketView, this);
    }
  }

  /**
   * Called from the interaction built in createInteraction, after the interaction has done its own
   * work.
   */
  public static void updateDownloadProgress(MelvalorInteractionButton button, AppState state, CharSequence text, float progressPercentage) {
    button.setDownloadTextAndProgress(state, text, progressPercentage);
  }

  public static void triggerDownload(MelvalorInteractionButton button) {
    button.handleDownload();
  }
}
