/*
 * Declares the read-only contract for an ad's interaction settings: integer type codes that
 * getType results are compared against, plus abstract getters for hover hot-zone timing, shake
 * acceleration and direction, broken-window material, slide gesture limits, wipe thresholds,
 * coupon and super-theme objects, and micro-animation maps. It holds no state or logic of its own;
 * a subclass supplies every value.
 */
package com.ixtavio.ca.core.nativead;

import java.util.Map;

/**
 * The type codes are sparse distinct ints rather than a continuous range, so callers match getType
 * against these constants one by one.
 */
public abstract class Interactive {
  /**
   * 互动物料
   */
  public static final int TYPE_INTERACTION_MAT = 0;
  /**
   * 晃一晃互动
   */
  public static final int TYPE_SHAKE = 1;
  /**
   * 甩一甩互动
   */
  public static final int TYPE_BROKEN_WINDOW = 2;

  /**
   * 左右切换图片组
   */
  public static final int TYPE_IMAGE_LIST = 17;

  /**
   * 左右切换图文组
   */
  public static final int TYPE_TEXT_LIST = 16;

  /**
   * 视频+图片组滚动互动类型
   */
  public static final int TYPE_VIDEO_IMAGE_LIST = 33;

  /**
   * 开屏图片晃动
   */
  public static final int TYPE_SPLASH_IMAGE_SHAKE = 10;
  /**
   * 开屏视频晃动
   */
  public static final int TYPE_SPLASH_VIDEO_SHAKE = 11;

  /**
   * 滑动开屏互动类型
   */
  public static final int TYPE_SPLASH_SWIPE = 23;

  /**
   * 微动效
   */
  public static final int TYPE_MICRO_ANIM_JUMP = 41;
  /**
   * 微动效
   */
  public static final int TYPE_MICRO_ANIM_DOWNLOAD = 42;

  /**
   * 超级擦除
   */
  public static final int TYPE_WIPE = 4113;
  /**
   * 超级主题
   */
  public static final int TYPE_SUPER_THEME = 4114;
  /**
   * 超级券
   */
  public static final int TYPE_COUPON = 4115;
  /**
   * 跳转至落地页或推荐组件
   */
  public static final int TYPE_SHOP_WINDOW = 4116;

  /**
   * 互动类型。仅在interactionMat, 开屏晃动, image_list, text_list, 图片+视频组件等互动中使用
   * <p>
   * interactionMat(0):1.原生大图2.原生小图3.原生视频 text_list(16):左右切换图文组 image_list(17):左右切换图片组
   * 开屏晃动：1.开屏图片晃动，2.开屏视频晃动
   */
  public abstract int getType();

  /**
   * 热区有效百分比，手指滑过卡片面积占总面积多少，触发反馈形态，取值为0~100的整数。例如当此参数取值50，且热区面积相对于卡片的比例小于0.5的情况下，需要手指滑过卡片全部范围50%以上时才会抽出碎窗；当此参数取值为大于等于100的情况下，手指恰好划过热区即可触发碎窗，当此参数低于0，则表示不走热区逻辑。
   */
  public abstract int getHoverValidPercent();

  /**
   * 热区有效停顿毫秒数，手指滑过卡片并停顿多久后抽出碎窗。
   */
  public abstract int getHoverAppearCountDown();

  /**
   * 热区离开毫秒数。
   */
  public abstract int getHoverFadeCountDown();

  /**
   * 加速度门限值，手机晃动时的加速度大于门限值，并且x/y/z三轴其中任意两个以上方向发生正负方向切换，认为加速度的方向有效。单位为m/s²。
   */
  public abstract float getAcceleration();

  /**
   * 旧版互动接口，加速度的x/y/z三轴是一样的值或存在没有发生正负方向切换的现象都走这个值。
   */
  public abstract int getAccelerationOld();

  /**
   * 碎窗外链。
   */
  public abstract String getBrokenWindowMat();

  /**
   * 碎窗外链的资源资源。
   */
  public abstract int getBrokenWindowCachePercent();

  /**
   * 碎窗从后台返回前台后的等待时间，毫秒数。
   */
  public abstract long getBrokenWindowAppearCountDown();

  /**
   * 碎窗外链素材的宽。
   */
  public abstract int getBrokenWindowMatWidth();

  /**
   * 碎窗外链素材的高。
   */
  public abstract int getBrokenWindowMatHeight();

  /**
   * 碎窗外链素材的播放时长。
   */
  public abstract int getBrokenWindowMatDuration();

  /**
   * 卡片摇晃方向:无方向(0);全方向(1);左右摇晃(2);前后摇晃(3)
   * 暂不支持前后摇晃，如果针对此直出，没有1和2两种摇晃方向为无方向
   *
   * @return int
   */
  public abstract int getShakeMethod();

  /**
   * 摇晃等待时间：时间短于此值的设备摇晃,将被忽略。 单位：毫秒
   *
   * @return int
   */
  public abstract int getShakeWaitTimeMill();

  /**
   * 主标题
   *
   * @return String
   */
  public abstract String getMainTitle();

  /**
   * 摘要
   *
   * @return String
   */
  public abstract String getSubTitle();

  /**
   * 主标题颜色，格式#FF0000，为空时默认展示白色。
   *
   * @return String
   */
  public abstract String getTitleTextColor();

  /**
   * 大图滑动点击条引导文案
   *
   * @return String
   */
  public abstract String getSlideTitle();

  /**
   * 滑动点击的允许偏移角度，有效值[0,90]，用角度和滑动距离联合判断是否要打开落地页。取值为0代表无效。取值范围为1~90，数值越小说明滑动角度要求越严格。
   *
   * @return int
   */

  public abstract int getSlideOffsetAngle();

  /**
   * 滑动距离。用滑动距离和角度联合判断是否要打开落地页。只有角度在范围内，同时滑行距离大于此值时，才认为是一次有效滑动 单位为像素。
   *
   * @return int
   */
  public abstract int getSlideStraightDistance();

  /**
   * featureMap数据
   *
   * @return Map
   */
  public abstract Map<String, String> getMapData();

  /**
   * 擦除最小面积
   */
  public abstract int getWipePathLength();

  /**
   * actType=1和2的广告宣导露出至擦除（显示擦除控件）的比例，≤1，宣导露出比例>此比例以后才可进行擦除
   */
  public abstract int getAdExposeMeasure();

  /**
   * 超级券对象
   */
  public abstract InteractiveCoupon getCoupon();

  /**
   * 加速度记录间隔，单位：s
   */
  public abstract int getAccRecInterval();

  /**
   * 超级主题素材对象
   */
  public abstract InteractiveSuperTheme getSuperTheme();

  /**
   * 微动效配置
   */
  public abstract Map<String, String> getMicroBtnImg3DlNot();

  /**
   * Like getMicroBtnImg3DlNot above, this and the following getters return string-keyed maps under
   * the same micro-animation configuration, one map per named button state.
   */
  public abstract Map<String, String> getMicroBtnImg3DlIng();

  public abstract Map<String, String> getMicroBtnImg3DlPause();

  public abstract Map<String, String> getMicroBtnImg3DlEnd();

  public abstract Map<String, String> getMicroBtnImg3DlInstall();

  public abstract Map<String, String> getMicroBtnImg3Jump();

  /**
   * Micro dynamic-effect settings as a string map, separate from the per-state button image maps
   * above.
   */
  public abstract Map<String, String> getMicroDynamicEffect();

}
