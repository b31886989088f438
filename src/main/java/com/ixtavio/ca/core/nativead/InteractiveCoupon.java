/*
 * Abstract read-only view of coupon data: a type code, numeric value and threshold with
 * preformatted string forms, and a time string.
 */
package com.ixtavio.ca.core.nativead;

/**
 * 超级券数据
 */
public abstract class InteractiveCoupon {
  public static final int TYPE_FULL_REDUCTION = 0;

  public abstract double getCouponThreshold();

  public abstract String getCouponTime();

  public abstract int getCouponType();

  public abstract double getCouponValue();

  public abstract String getFormatCouponThreshold();

  public abstract String getFormatCouponValue();

}
