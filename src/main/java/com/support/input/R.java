package com.support.input;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}
  }

  public static final class color {
    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    private drawable() {}
  }

  public static final class id {
    private id() {}
  }

  public static final class layout {
    private layout() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static final int[] COUICodeInputView = {
      2130969174, 2130969302
    };

    public static final int[] COUIInputListSelectedItemLayout = {
      2130969350, 2130969355, 2130970426
    };

    public static final int[] COUIInputView = {
      2130969285, 2130969299, 2130969300, 2130969301, 2130969326, 2130969349, 2130969351, 2130969356, 2130969454, 2130969712
    };

    public static final int[] COUILockScreenPwdInputLayout = {
      2130969300, 2130969351, 2130969352, 2130969356, 2130969373
    };

    private styleable() {}
  }
}
