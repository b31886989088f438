package com.support.lockview;

public final class R {
  private R() {}

  public static final class array {
    private array() {}
  }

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

  public static final class integer {
    private integer() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static final int[] COUILockPatternView = {
      2130969305, 2130969449, 2130969455, 2130969492, 2130969606
    };

    public static final int[] COUINumericKeyboard = {
      2130969148, 2130969278, 2130969382, 2130969383, 2130969387, 2130969388, 2130969390, 2130969391, 2130969441, 2130969442, 2130969443, 2130969444, 2130969446, 2130969481, 2130969574, 2130969583, 2130969782, 2130969784, 2130969785
    };

    public static final int[] COUISimpleLock = {
      2130969149, 2130969306, 2130969448, 2130969489
    };

    private styleable() {}
  }
}
