/*
 * Provides the public entry point for small-video ad views. It is a factory subclass that hands a
 * SmallVideoAdViewFactoryImpl to DelegatingAdViewFactory, plus static helpers that forward
 * back-press, mute and alpha calls for an existing view to that impl. Options are gathered in
 * SmallVideoAdViewConfigs.Builder, whose setters only store a value and return the builder for
 * chaining. build() then copies every field once into the final fields of a new
 * SmallVideoAdViewConfigs. That config goes into the impl's constructor, so it has to be built
 * before the factory is created, and later builder changes never reach a config that was already
 * built.
 */
package com.ixtavio.ca.melvalor.ui.api.factory;

import android.view.View;

import com.ixtavio.ca.melvalor.ui.factoryimpl.DelegatingAdViewFactory;
import com.ixtavio.ca.melvalor.ui.factoryimpl.SmallVideoAdViewFactoryImpl;

/**
 * Adds no view logic of its own: the constructors pick the impl and the static methods pass their
 * arguments straight through, so the actual behavior lives in SmallVideoAdViewFactoryImpl.
 */
public class SmallVideoAdViewFactory extends DelegatingAdViewFactory {

  /**
   * 隐藏mute
   */
  public static final int MUTE_BUTTON_STATE_GONE = 0;
  /**
   * 显示字体mute
   */
  public static final int MUTE_BUTTON_STATE_TEXT = 1;
  /**
   * 显示图标mute
   */
  public static final int MUTE_BUTTON_STATE_IMAGE = 2;

  /**
   * Each field is final and assigned once from a Builder, and the constructor is private, so
   * Builder.build() is the only way to obtain an instance.
   */
  public static class SmallVideoAdViewConfigs {

    /**
     * Holds the current values as plain fields until build() copies them. One builder can produce
     * several configs, and each one takes the values current at its own build() call. No setter
     * checks its argument, so negative delays or unknown style codes pass through unchanged.
     */
    public static final class Builder {

      /**
       * 播放结束后的默认行为,即当未点击交互区域时，视频播放结束后的显示
       */
      private int playEndStyle = PLAY_END_STYLE_PLAY_NEXT_COUNTDOWN;

      /**
       * 是否启用悬浮卡片
       */
      private boolean focusCardEnable = true;

      /**
       * 是否启用增强型卡片
       */
      private boolean enhanceCardEnable = true;

      /**
       * 是否启用增强型卡片的背景模糊呼吸动效
       */
      private boolean enhanceCardEffectEnable = true;

      /**
       * 悬浮卡片延迟显示时间
       */
      private int focusCardAppearDelaySecond = 3;

      /**
       * 增强型卡片延迟显示时间
       */
      private int enhanceCardAppearDelaySecond = 2;

      /**
       * 增强型卡片背景模糊呼吸动效延迟出现时间
       */
      private int enhanceCardEffectAppearDelaySecond = 2;

      /**
       * 播放结束后的倒计时
       */
      private int playEndCountDownSecond = 3;

      /**
       * Stays null unless setPlayNextRunnable is called, and the same object is later copied by
       * reference into the config's playNextRunnable.
       */
      private Runnable playNextRunnable;

      /**
       * 内容广告常规卡片出现时间
       */
      private int contentAdNormalCardAppearDelaySecond;

      /**
       * 内容广告增强卡片出现时间
       */
      private int contentAdEnhanceCardAppearDelaySecond = 3;

      /**
       * 是否使用左滑点开广告互动区域
       */
      private boolean switchOnSwipeLeft;

      /**
       * 左滑阈值
       */
      private float thresholdOnSwipeLeft;

      /**
       * 是否展示弱标，默认false
       */
      private boolean weakAdFlagEnable;

      /**
       * 是否支持色值提取，默认true
       */
      private boolean colorPickEnable = true;

      /**
       * 是否可以使用颜色提取后的透明色值，默认关闭。true：可以使用颜色提取后的透明色值，false：透明色值不可用。
       */
      private boolean translucentCardEnable;

      /**
       * 是否可以显示播放结束样式，默认关闭。true：可以显示播放结束样式，false：不显示播放结束样式。
       */
      private boolean showCardOnPlayEndEnable;

      /**
       * 是否可以显示加载进度条，默认是开启的。true：可以显示进度条，false：不显示加载进度条。
       */
      private boolean showLoading = true;

      /**
       * Defaults to false and is copied unchanged into the config's expandClickArea.
       */
      private boolean expandClickArea = false;

      /**
       * 是否开启全屏广告播放结束视图，默认关闭
       */
      private boolean playEndViewEnable = false;

      /**
       * Public, unlike the other builder fields, so it can be assigned directly as well as through
       * setMuteButtonTextToImageRunnable; either way, build() copies whichever reference is held
       * at that moment.
       */
      public Runnable muteButtonTextToImageRunnable;

      /**
       * 布局样式，默认STYLE_OUTER
       */
      private int style = STYLE_OUTER;

      /**
       * 是否开启重播功能，默认关闭
       */
      private boolean replayVideo = false;

      /**
       * Null unless set; toString wraps it in single quotes, so an unset hint prints as
       * nextTextHint='null'.
       */
      private String nextTextHint;

      public Builder() {
      }

      /**
       * The default is true, so on a fresh builder only passing false changes anything.
       */
      public Builder setColorPickEnable(boolean b) {
        colorPickEnable = b;
        return this;
      }

      /**
       * The default is 3 seconds; the value is stored as given.
       */
      public Builder setContentAdEnhanceCardAppearDelaySecond(int contentAdEnhanceCardAppearDelaySecond) {
        this.contentAdEnhanceCardAppearDelaySecond = contentAdEnhanceCardAppearDelaySecond;
        return this;
      }

      /**
       * Unlike the other delays, this one has no explicit default, so a builder that never calls
       * this yields 0 seconds.
       */
      public Builder setContentAdNormalCardAppearDelaySecond(int contentAdNormalCardAppearDelaySecond) {
        this.contentAdNormalCardAppearDelaySecond = contentAdNormalCardAppearDelaySecond;
        return this;
      }

      /**
       * The default is 2 seconds; the value is stored as given.
       */
      public Builder setEnhanceCardAppearDelaySecond(int second) {
        enhanceCardAppearDelaySecond = second;
        return this;
      }

      /**
       * The default is 2 seconds, the same as the card delay itself.
       */
      public Builder setEnhanceCardEffectAppearDelaySecond(int second) {
        enhanceCardEffectAppearDelaySecond = second;
        return this;
      }

      public Builder setEnhanceCardEffectEnable(boolean enable) {
        enhanceCardEffectEnable = enable;
        return this;
      }

      public Builder setEnhanceCardEnable(boolean b) {
        enhanceCardEnable = b;
        return this;
      }

      public Builder setExpandClickArea(boolean expandClickArea) {
        this.expandClickArea = expandClickArea;
        return this;
      }

      /**
       * The default is 3 seconds; the value is stored as given.
       */
      public Builder setFocusCardAppearDelaySecond(int second) {
        focusCardAppearDelaySecond = second;
        return this;
      }

      public Builder setFocusCardEnable(boolean focusCardEnable) {
        this.focusCardEnable = focusCardEnable;
        return this;
      }

      public Builder setMuteButtonTextToImageRunnable(Runnable r) {
        muteButtonTextToImageRunnable = r;
        return this;
      }

      public Builder setNextTextHint(String nextTextHint) {
        this.nextTextHint = nextTextHint;
        return this;
      }

      /**
       * The default is 3 seconds; the value is stored as given.
       */
      public Builder setPlayEndCountDownSecond(int second) {
        this.playEndCountDownSecond = second;
        return this;
      }

      /**
       * Takes a PLAY_END_STYLE_* code: 0, 1 or 2. The default is
       * PLAY_END_STYLE_PLAY_NEXT_COUNTDOWN (2), and the value is stored without a range check.
       */
      public Builder setPlayEndStyle(int playEndStyle) {
        this.playEndStyle = playEndStyle;
        return this;
      }

      public Builder setPlayEndViewEnable(boolean enable) {
        playEndViewEnable = enable;
        return this;
      }

      public Builder setPlayNextRunnable(Runnable r) {
        playNextRunnable = r;
        return this;
      }

      public Builder setReplayVideo(boolean replayVideo) {
        this.replayVideo = replayVideo;
        return this;
      }

      public Builder setShowCardOnPlayEndEnable(boolean showCardOnPlayEndEnable) {
        this.showCardOnPlayEndEnable = showCardOnPlayEndEnable;
        return this;
      }

      public Builder setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
      }

      /**
       * Takes STYLE_OUTER (0, the default) or STYLE_INNER (1), stored without a range check.
       */
      public Builder setStyle(int style) {
        this.style = style;
        return this;
      }

      /**
       * 手动设置每次左滑点开 默认不使用
       */
      public Builder setSwitchOnSwipeLeft(boolean use) {
        // Reaches the config as slideClickEnable, not under this name.
        this.switchOnSwipeLeft = use;
        return this;
      }

      /**
       * 手动设置左滑阈值
       */
      public Builder setThresholdOnSwipeLeft(float thresholdOnSwipeLeft) {
        // Becomes slideClickThreshold in the config; if never set, it is 0.0f.
        this.thresholdOnSwipeLeft = thresholdOnSwipeLeft;
        return this;
      }

      public Builder setTranslucentCardEnable(boolean translucentCardEnable) {
        this.translucentCardEnable = translucentCardEnable;
        return this;
      }

      public Builder setWeakAdFlagEnable(boolean enable) {
        weakAdFlagEnable = enable;
        return this;
      }

      /**
       * Copies each builder field into a new config. The builder stays usable afterwards, and a
       * later build() after more setter calls yields a separate config without altering this one.
       */
      public SmallVideoAdViewConfigs build() {
        return new SmallVideoAdViewConfigs(this);
      }

    }

    /**
     * 播放结束后，停留在原地，样式不发生变化
     */
    public static final int PLAY_END_STYLE_REPLAY_MOTIONLESS = 0;

    /**
     * 播放结束后，显示倒计时replay
     */
    public static final int PLAY_END_STYLE_REPLAY_COUNTDOWN = 1;

    /**
     * 播放结束后，倒计时播放下一个视频
     */
    public static final int PLAY_END_STYLE_PLAY_NEXT_COUNTDOWN = 2;

    /**
     * 布局是否内嵌ad上，默认外面
     */
    public static final int STYLE_OUTER = 0;
    /**
     * The inner-layout code, the alternative to STYLE_OUTER accepted by setStyle.
     */
    public static final int STYLE_INNER = 1;

    /**
     * Copied from the builder field of the same name; false by default.
     */
    public final boolean showCardOnPlayEndEnable;

    public final boolean translucentCardEnable;

    /**
     * Holds a PLAY_END_STYLE_* code, 2 unless the builder was told otherwise.
     */
    public final int playEndStyle;

    public final boolean focusCardEnable;

    public final boolean enhanceCardEnable;

    public final boolean enhanceCardEffectEnable;

    public final int focusCardAppearDelaySecond;

    public final int enhanceCardAppearDelaySecond;

    public final int enhanceCardEffectAppearDelaySecond;

    public final int playEndCountDownSecond;

    /**
     * 0 when the builder never set it, because that builder field has no initializer.
     */
    public final int contentAdNormalCardAppearDelaySecond;

    public final int contentAdEnhanceCardAppearDelaySecond;

    /**
     * Comes from Builder.switchOnSwipeLeft, so it is false unless setSwitchOnSwipeLeft(true) was
     * called.
     */
    public final boolean slideClickEnable;

    /**
     * The same Runnable object the builder held, or null.
     */
    public final Runnable playNextRunnable;

    /**
     * Comes from Builder.thresholdOnSwipeLeft, so it is 0.0f when never set.
     */
    public final float slideClickThreshold;

    public final boolean weakAdFlagEnable;

    public final boolean colorPickEnable;

    public final boolean playEndViewEnable;

    public final boolean showLoading;

    public final boolean expandClickArea;

    /**
     * STYLE_OUTER (0) unless setStyle was called.
     */
    public final int style;

    public final boolean replayVideo;

    /**
     * The same object as the builder's public field at build time, or null.
     */
    public final Runnable muteButtonTextToImageRunnable;

    public final String nextTextHint;

    /**
     * Assigns each of the 24 final fields exactly once from the builder; the two swipe fields
     * change name here.
     */
    private SmallVideoAdViewConfigs(Builder builder) {
      playEndStyle = builder.playEndStyle;
      focusCardEnable = builder.focusCardEnable;
      enhanceCardEnable = builder.enhanceCardEnable;
      enhanceCardEffectEnable = builder.enhanceCardEffectEnable;
      enhanceCardAppearDelaySecond = builder.enhanceCardAppearDelaySecond;
      enhanceCardEffectAppearDelaySecond = builder.enhanceCardEffectAppearDelaySecond;
      focusCardAppearDelaySecond = builder.focusCardAppearDelaySecond;
      playEndCountDownSecond = builder.playEndCountDownSecond;
      playNextRunnable = builder.playNextRunnable;
      contentAdNormalCardAppearDelaySecond = builder.contentAdNormalCardAppearDelaySecond;
      contentAdEnhanceCardAppearDelaySecond = builder.contentAdEnhanceCardAppearDelaySecond;
      slideClickEnable = builder.switchOnSwipeLeft;
      slideClickThreshold = builder.thresholdOnSwipeLeft;
      weakAdFlagEnable = builder.weakAdFlagEnable;
      colorPickEnable = builder.colorPickEnable;
      translucentCardEnable = builder.translucentCardEnable;
      showCardOnPlayEndEnable = builder.showCardOnPlayEndEnable;
      showLoading = builder.showLoading;
      expandClickArea = builder.expandClickArea;
      playEndViewEnable = builder.playEndViewEnable;
      muteButtonTextToImageRunnable = builder.muteButtonTextToImageRunnable;
      style = builder.style;
      nextTextHint = builder.nextTextHint;
      replayVideo = builder.replayVideo;
    }

    /**
     * Lists all 24 fields for logging; Runnables appear through their own toString.
     */
    @Override
    public String toString() {
      return "SmallVideoAdViewConfigs{" +
          "playEndStyle=" + playEndStyle +
          ", focusCardEnable=" + focusCardEnable +
          ", enhanceCardEnable=" + enhanceCardEnable +
          ", enhanceCardEffectEnable=" + enhanceCardEffectEnable +
          ", focusCardAppearDelaySecond=" + focusCardAppearDelaySecond +
          ", enhanceCardAppearDelaySecond=" + enhanceCardAppearDelaySecond +
          ", enhanceCardEffectAppearDelaySecond=" + enhanceCardEffectAppearDelaySecond +
          ", playEndCountDownSecond=" + playEndCountDownSecond +
          ", playNextRunnable=" + playNextRunnable +
          ", contentAdNormalCardAppearDelaySecond=" + contentAdNormalCardAppearDelaySecond +
          ", contentAdEnhanceCardAppearDelaySecond=" + contentAdEnhanceCardAppearDelaySecond +
          ", slideClickEnable=" + slideClickEnable +
          ", slideClickThreshold=" + slideClickThreshold +
          ", weakAdFlagEnable=" + weakAdFlagEnable +
          ", colorPickEnable=" + colorPickEnable +
          ", translucentCardEnable=" + translucentCardEnable +
          ", showCardOnPlayEndEnable=" + showCardOnPlayEndEnable +
          ", showLoading=" + showLoading +
          ", expandClickArea=" + expandClickArea +
          ", style=" + style +
          ", nextTextHint='" + nextTextHint + '\'' +
          ", muteButtonTextToImageRunnable=" + muteButtonTextToImageRunnable +
          ", replayVideo=" + replayVideo +
          '}';
    }
  }

  /**
   * 返回键处理时，先行判断能不能退出
   *
   * <pre>
   * {@code
   * public void onBackPressed() {
   *     if (SmallVideoAdViewFactory.onBackPressed(mSmallVideoAdView)) {
   *         return;
   *     }
   *     super.onBackPressed();
   * }
   * }</pre>
   */
  public static boolean onBackPressed(View v) {
    // The return value comes straight from isHandled; when it is true the caller should skip its
    // default back handling, as the example above shows.
    return SmallVideoAdViewFactoryImpl.isHandled(v);
  }

  /**
   * Pass MUTE_BUTTON_STATE_GONE (0), MUTE_BUTTON_STATE_TEXT (1) or MUTE_BUTTON_STATE_IMAGE (2);
   * the value is forwarded to the impl without any check here.
   */
  public static void setMuteButtonState(View view, int muteState) {
    SmallVideoAdViewFactoryImpl.setMuteButtonState(view, muteState);
  }

  /**
   * Forwards the view and alpha to the impl unchanged; no range check on alpha happens at this
   * level.
   */
  public static void setViewAlphaWithoutVideo(View view, float alpha) {
    SmallVideoAdViewFactoryImpl.setViewAlphaWithoutVideo(view, alpha);
  }

  /**
   * Passes a null config to the impl, so any handling of a missing config is left to
   * SmallVideoAdViewFactoryImpl.
   */
  public SmallVideoAdViewFactory() {
    this(null);
  }

  /**
   * Creates a new impl for each factory, so two factories never share an impl even when given the
   * same config.
   */
  public SmallVideoAdViewFactory(SmallVideoAdViewConfigs config) {
    super(new SmallVideoAdViewFactoryImpl(config));
  }
}
