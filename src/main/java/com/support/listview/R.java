package com.support.listview;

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

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static final int[] COUIListView = {
      2130969520, 2130969521, 2130969522
    };

    private styleable() {}
  }
}
