package com.heytap.common.primitives;

/**
 * Holds int constants shared by other primitive helpers.
 */
public class Ints {

  /**
   * The largest power of two that can be represented as an {@code int}.
   *
   */
  public static final int MAX_POWER_OF_TWO = 1 << (Integer.SIZE - 2);

}
