package com.support.grid;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}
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

  public static final class styleable {
    public static final int[] COUIGridLayout = {
      2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130969338, 2130969750, 2130970122, 2130970523, 2130970550, 2130970998
    };

    public static final int[] COUIGridRecyclerView = {
      2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130969338, 2130969750, 2130970122, 2130970523, 2130970550, 2130970998
    };

    public static final int[] COUIPercentWidthConstraintLayout = {
      2130970123, 2130970259, 2130970720, 2130970725, 2130970742, 2130970743
    };

    public static final int[] COUIPercentWidthConstraintLayout_Layout = {
      2130970386, 2130970391
    };

    public static final int[] COUIPercentWidthFrameLayout = {
      2130970123, 2130970259, 2130970720, 2130970725, 2130970742, 2130970743
    };

    public static final int[] COUIPercentWidthFrameLayout_Layout = {
      2130970386, 2130970391
    };

    public static final int[] COUIPercentWidthLinearLayout = {
      2130970123, 2130970259, 2130970720, 2130970725, 2130970742, 2130970743
    };

    public static final int[] COUIPercentWidthLinearLayout_Layout = {
      2130970386, 2130970391
    };

    public static final int[] COUIPercentWidthListView = {
      2130969392, 2130970259, 2130970720, 2130970725, 2130970742, 2130970743
    };

    public static final int[] COUIPercentWidthRecyclerView = {
      2130969490, 2130970259, 2130970720, 2130970725
    };

    public static final int[] COUIPercentWidthRelativeLayout = {
      2130970123, 2130970259, 2130970720, 2130970725, 2130970742, 2130970743
    };

    public static final int[] COUIPercentWidthRelativeLayout_Layout = {
      2130970386, 2130970391
    };

    private styleable() {}
  }
}
