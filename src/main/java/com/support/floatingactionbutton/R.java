package com.support.floatingactionbutton;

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

  public static final class id {
    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class layout {
    private layout() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static final int[] COUIFloatingButton = {
      android.R.attr.enabled, 2130970015, 2130970020, 2130970025, 2130970026, 2130970027, 2130970029, 2130970464, 2130970465
    };

    public static final int[] COUIFloatingButtonLabel = {
      16843033, 2130970014, 2130970021, 2130970022, 2130970023, 2130970024, 2130971014
    };

    private styleable() {}
  }
}
