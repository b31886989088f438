package com.support.nearx;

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

  public static final class raw {
    private raw() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static final int[] COUIBanner = {
      2130969094, 2130969099, 2130969386, 2130969406, 2130969451, 2130969494
    };

    public static final int[] COUIIconButton = {
      2130970168, 2130970169, 2130970170, 2130970171, 2130970172
    };

    public static final int[] COUIIconSeekBar = {
      2130969343, 2130969344, 2130969346
    };

    public static final int[] COUINestedScrollableHost = {
      2130969144, 2130969453
    };

    public static final int[] COUIShadowCardView = {
      2130969126, 2130969127, 2130969128, 2130969129, 2130969136, 2130969137, 2130969183, 2130969321, 2130969323, 2130969324, 2130969325, 2130969576, 2130969577, 2130969578, 2130969579, 2130969603, 2130969604
    };

    private styleable() {}
  }
}
