package com.support.expandable;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}
  }

  public static final class style {
    private style() {}
  }
}
