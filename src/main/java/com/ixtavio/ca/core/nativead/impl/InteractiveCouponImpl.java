/*
 * Builds an immutable coupon from JSON through the Builder, whose value and threshold setters also
 * fill the formatted strings through FeedUtilities.getFormatAmount. toJSONObject writes back only
 * the four raw fields, and createFromJson recomputes the formatted ones. isValidate checks the
 * amounts; neither build nor createFromJson calls it.
 */
package com.ixtavio.ca.core.nativead.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.nativead.InteractiveCoupon;
import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

public class InteractiveCouponImpl extends InteractiveCoupon {
  private static final String TAG = "InteractiveCouponImpl";

  private static final String COUPON_TIME = "couponTime";
  private static final String COUPON_TYPE = "couponType";
  private static final String COUPON_VALUE = "couponValue";
  private static final String COUPON_THRESHOLD = "couponThreshold";


  public final int couponType;
  public final double couponValue;
  public final double couponThreshold;
  public final String formatCouponValue;
  public final String formatCouponThreshold;
  public final String couponTime;


  public double getCouponThreshold() {
    return couponThreshold;
  }

  public String getCouponTime() {
    return couponTime;
  }

  public int getCouponType() {
    return couponType;
  }

  public double getCouponValue() {
    return couponValue;
  }

  public String getFormatCouponThreshold() {
    return formatCouponThreshold;
  }

  public String getFormatCouponValue() {
    return formatCouponValue;
  }


  @Nullable
  public static InteractiveCouponImpl createFromJson(String json) {
    // Null or empty input returns null without trying to parse.
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      JSONObject jsonObject = new JSONObject(json);
      // Missing keys are not errors: optInt gives 0, optDouble gives NaN and optString gives an
      // empty string. So JSON with no couponValue builds a coupon whose value is NaN.
      return new InteractiveCouponImpl.Builder().setCouponType(jsonObject.optInt(COUPON_TYPE))
              .setCouponValue(jsonObject.optDouble(COUPON_VALUE))
              .setCouponThreshold(jsonObject.optDouble(COUPON_THRESHOLD))
              .setCouponTime(jsonObject.optString(COUPON_TIME)).build();
    } catch (Throwable e) {
      // Catches malformed JSON and any failure inside the builder; it logs and falls through to
      // return null.
      LogTool.w(TAG, "createFromJson", e);
    }

    return null;
  }


  @NonNull
  public JSONObject toJSONObject() {
    JSONObject json = new JSONObject();
    try {
      json.put(COUPON_TYPE, couponType);
      // JSONObject.put rejects NaN, so a coupon parsed without couponValue throws here. The catch
      // below then returns an object holding only couponType, because the later puts are skipped.
      json.put(COUPON_VALUE, couponValue);
      json.put(COUPON_THRESHOLD, couponThreshold);
      // If couponTime is null, JSONObject.put removes the key instead of writing a null value.
      json.put(COUPON_TIME, couponTime);
    } catch (Throwable e) {
      LogTool.w(TAG, "toJson", e);
    }

    return json;
  }

  private InteractiveCouponImpl(Builder builder) {
    this.couponType = builder.couponType;
    this.couponValue = builder.couponValue;
    this.couponThreshold = builder.couponThreshold;
    this.couponTime = builder.couponTime;
    this.formatCouponValue = builder.formatCouponValue;
    this.formatCouponThreshold = builder.formatCouponThreshold;
  }


  public boolean isValidate() {
    // NaN fails every comparison, so a missing amount is invalid. Example: value 10 with threshold
    // 100 passes, while value 120 with threshold 100 fails.
    return couponValue > 0 && couponThreshold > 0 && couponValue <= couponThreshold;
  }

  /**
   * Fields are public, but assigning couponValue or couponThreshold directly skips the formatted
   * string that the setters compute.
   */
  public static final class Builder {
    public int couponType;
    public double couponValue;
    public double couponThreshold;
    public String formatCouponValue;
    public String formatCouponThreshold;
    public String couponTime;

    public InteractiveCouponImpl.Builder setCouponType(int couponType) {
      this.couponType = couponType;
      return this;
    }


    public InteractiveCouponImpl.Builder setCouponValue(double couponValue) {
      this.couponValue = couponValue;
      // Formatting happens here, so calling the setter again replaces both the number and its
      // text.
      this.formatCouponValue = FeedUtilities.getFormatAmount(couponValue);
      return this;
    }


    public InteractiveCouponImpl.Builder setCouponThreshold(double couponThreshold) {
      this.couponThreshold = couponThreshold;
      this.formatCouponThreshold = FeedUtilities.getFormatAmount(couponThreshold);
      return this;
    }

    public InteractiveCouponImpl.Builder setCouponTime(String couponTime) {
      this.couponTime = couponTime;
      return this;
    }


    public InteractiveCouponImpl build() {
      return new InteractiveCouponImpl(this);
    }
  }

  @Override
  public String toString() {
    return "InteractiveCouponImpl{" +
            "type=" + couponType +
            ", couponValue=" + couponValue +
            ", couponThreshold=" + couponThreshold +
            ", formatCouponValue='" + formatCouponValue + '\'' +
            ", formatCouponThreshold='" + formatCouponThreshold + '\'' +
            ", couponTime=" + couponTime +
            '}';
  }
}
