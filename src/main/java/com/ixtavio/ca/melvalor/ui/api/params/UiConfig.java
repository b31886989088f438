/*
 * Bundles optional color overrides for an ad view and an optional listener for playback on mobile
 * data. Builder setters store values and return the builder; build() copies them into the final
 * fields of a new UiConfig, and getters expose the colors. Each color is a boxed Integer so that
 * null can mean "not set", and that null is what every getter returns for a color that was never
 * given.
 */
package com.ixtavio.ca.melvalor.ui.api.params;

public class UiConfig {

  /**
   * Public with no getter, unlike the colors; null unless setOnMobilePlayListener was called.
   */
  public final OnMobilePlayListener mOnMobilePlayListener;

  /**
   * Boxed so an unset color is null. Check for null before unboxing to int, because unboxing null
   * throws NullPointerException.
   */
  private final Integer mTitleTextColor;

  private final Integer mSubTitleTextColor;

  private final Integer mImagePlaceHolderColor;

  private final Integer mAdViewBackgroundColor;

  private final Integer mAdFlagTextColor;

  private final Integer mCloseIconColor;

  private final Integer mAppInfoTextColor;

  private final Integer mAppInfoLinkColor;

  private final Integer mButtonColor;

  /**
   * Every field starts as null, and the setters accept null too, which clears a value set earlier
   * on the same builder.
   */
  public static class Builder {

    private OnMobilePlayListener mOnMobilePlayListener;

    private Integer mTitleTextColor;

    private Integer mSubTitleTextColor;

    private Integer mImagePlaceHolderColor;

    private Integer mAdViewBackgroundColor;

    private Integer mAdFlagTextColor;

    private Integer mCloseIconColor;

    private Integer mAppInfoTextColor;

    private Integer mAppInfoLinkColor;

    private Integer mButtonColor;

    /**
     * Can be called repeatedly; each call copies the current fields into a separate UiConfig, so
     * later setter calls do not change configs that were already built.
     */
    public UiConfig build() {
      return new UiConfig(this);
    }

    public Builder setOnMobilePlayListener(OnMobilePlayListener l) {
      mOnMobilePlayListener = l;
      return this;
    }

    public Builder setTitleTextColor(Integer color) {
      mTitleTextColor = color;
      return this;
    }

    public Builder setAdFlagTextColor(Integer color) {
      mAdFlagTextColor = color;
      return this;
    }

    public Builder setSubTitleTextColor(Integer color) {
      mSubTitleTextColor = color;
      return this;
    }

    public Builder setAppInfoTextColor(Integer color) {
      mAppInfoTextColor = color;
      return this;
    }

    public Builder setAppInfoLinkColor(Integer color) {
      mAppInfoLinkColor = color;
      return this;
    }

    public Builder setImagePlaceHolderColor(Integer color) {
      mImagePlaceHolderColor = color;
      return this;
    }

    public Builder setButtonColor(Integer color) {
      mButtonColor = color;
      return this;
    }

    public Builder setCloseIconColor(Integer color) {
      mCloseIconColor = color;
      return this;
    }

    public Builder setAdViewBackgroundColor(Integer color) {
      mAdViewBackgroundColor = color;
      return this;
    }

  }

  /**
   * Labels the output "UIConfig" and prints unset colors as null.
   */
  @Override
  public String toString() {
    return "UIConfig{" +
        "mOnMobilePlayListener = " + mOnMobilePlayListener +
        ",mTitleTextColor = " + mTitleTextColor +
        ",mSubTitleTextColor = " + mSubTitleTextColor +
        ",mImagePlaceHolderColor = " + mImagePlaceHolderColor +
        ",mAdViewBackgroundColor = " + mAdViewBackgroundColor +
        ",mAdFlagTextColor = " + mAdFlagTextColor +
        ",mCloseIconColor = " + mCloseIconColor +
        ",mAppInfoTextColor = " + mAppInfoTextColor +
        ",mAppInfoLinkColor = " + mAppInfoLinkColor +
        ",mButtonColor = " + mButtonColor +
        '}';
  }

  /**
   * Public, so a Builder can be passed in directly instead of calling build(); each of the ten
   * fields is copied once.
   */
  public UiConfig(Builder builder) {
    mOnMobilePlayListener = builder.mOnMobilePlayListener;
    mTitleTextColor = builder.mTitleTextColor;
    mSubTitleTextColor = builder.mSubTitleTextColor;
    mImagePlaceHolderColor = builder.mImagePlaceHolderColor;
    mAdViewBackgroundColor = builder.mAdViewBackgroundColor;
    mAdFlagTextColor = builder.mAdFlagTextColor;
    mCloseIconColor = builder.mCloseIconColor;
    mAppInfoTextColor = builder.mAppInfoTextColor;
    mAppInfoLinkColor = builder.mAppInfoLinkColor;
    mButtonColor = builder.mButtonColor;
  }

  /**
   * Returns null when no ad flag text color was set; the other color getters behave the same way
   * for their own fields.
   */
  public Integer getAdFlagTextColor() {
    return mAdFlagTextColor;
  }

  public Integer getAdViewBackgroundColor() {
    return mAdViewBackgroundColor;
  }

  public Integer getAppInfoLinkColor() {
    return mAppInfoLinkColor;
  }

  public Integer getAppInfoTextColor() {
    return mAppInfoTextColor;
  }

  public Integer getButtonColor() {
    return mButtonColor;
  }

  public Integer getCloseIconColor() {
    return mCloseIconColor;
  }

  public Integer getImagePlaceHolderColor() {
    return mImagePlaceHolderColor;
  }

  public Integer getSubTitleTextColor() {
    return mSubTitleTextColor;
  }

  public Integer getTitleTextColor() {
    return mTitleTextColor;
  }
}
