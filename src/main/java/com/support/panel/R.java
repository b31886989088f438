package com.support.panel;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}
  }

  public static final class bool {
    private bool() {}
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
    public static final int[] COUIBottomSheetDialog = {
      2130969317, 2130969372, 2130969582, 2130970726, 2130970727, 2130970728, 2130970729
    };

    public static final int[] COUIDraggableVerticalLinearLayout = {
      2130969904, 2130969905, 2130970131
    };

    public static final int[] COUIPanelPercentFrameLayout = {
      2130970528
    };

    public static final int[] IgnoreWindowInsetsFrameLayout = {
      2130970190, 2130970191, 2130970192, 2130970193
    };

    private styleable() {}
  }
}
