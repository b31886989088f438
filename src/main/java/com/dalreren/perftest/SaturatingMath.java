/*
 * Adds to longs while clamping overflow at Long.MAX_VALUE, including a lock-free add on an
 * AtomicLong.
 */
package com.dalreren.perftest;

import java.util.concurrent.atomic.AtomicLong;

public final class SaturatingMath {
  public static long addSaturated(AtomicLong atomic, long n) {
    while (true) {
      long value = atomic.get();
      if (value == Long.MAX_VALUE) {
        return Long.MAX_VALUE;
      }
      // A failed compareAndSet means another thread changed the value, so the loop rereads and
      // retries; the previous value is returned.
      if (atomic.compareAndSet(value, saturatedSum(value, n))) {
        return value;
      }
    }
  }

  public static long saturatedSum(long val, long n) {
    val += n;
    // A sum that wraps negative becomes Long.MAX_VALUE: MAX_VALUE - 1 plus 5 gives MAX_VALUE.
    return val < 0 ? (Long.MAX_VALUE) : val;
  }
}
