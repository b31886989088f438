package com.ixtavio.ca.biz.cmn.splash.feature;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class animator {
    private animator() {}
  }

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

  public static final class integer {
    private integer() {}
  }

  public static final class interpolator {
    private interpolator() {}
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
    private styleable() {}

    public static final int[] ActionBar = {
      2130968710, 2130968719, 2130968720, 2130969046,
      2130969047, 2130969048, 2130969049, 2130969050,
      2130969051, 2130969824, 2130969877, 2130969878,
      2130969935, 2130970137, 2130970145, 2130970154,
      2130970155, 2130970160, 2130970201, 2130970286,
      2130970443, 2130970616, 2130970778, 2130970801,
      2130970802, 2130971126, 2130971132, 2130971331,
      2130971348
    };
    public static final int[] ActionBarLayout = {
      16842931
    };
    public static final int[] ActionMenuItemView = {
      16843071
    };
    public static final int[] ActionMenuView = {};
    public static final int[] ActionMode = {
      2130968710, 2130968719, 2130968954, 2130970137,
      2130971132, 2130971348
    };
    public static final int[] ActivityChooserView = {
      2130969984, 2130970217
    };
    public static final int[] AdFlagCloseImageView = {
      2130970690, 2130970702
    };
    public static final int[] AdFlagCloseView = {
      2130970690, 2130970702
    };
    public static final int[] AdFlagCountDownView = {
      2130970677, 2130970689, 2130970701, 2130970703,
      2130970704
    };
    public static final int[] AlertDialog = {
      16842994, 2130968820, 2130968823, 2130970427,
      2130970428, 2130970612, 2130970961, 2130970978
    };
    public static final int[] AnimatedStateListDrawableCompat = {
      16843036, 16843156, 16843157, 16843158,
      16843532, 16843533
    };
    public static final int[] AnimatedStateListDrawableItem = {
      16842960, 16843161
    };
    public static final int[] AnimatedStateListDrawableTransition = {
      16843161, 16843849, 16843850, 16843851
    };
    public static final int[] AppCompatImageView = {
      16843033, 2130971014, 2130971327, 2130971329
    };
    public static final int[] AppCompatSeekBar = {
      16843074, 2130971309, 2130971310, 2130971311
    };
    public static final int[] AppCompatTextHelper = {
      16842804, 16843117, 16843118, 16843119,
      16843120, 16843666, 16843667
    };
    public static final int[] AppCompatTextView = {
      16842804, 2130968698, 2130968699, 2130968700,
      2130968701, 2130968702, 2130969907, 2130969909,
      2130969910, 2130969912, 2130969914, 2130969915,
      2130969916, 2130969917, 2130969941, 2130970057,
      2130970096, 2130970105, 2130970316, 2130970418,
      2130971216, 2130971271
    };
    public static final int[] AppCompatTheme = {
      16842839, 16842926, 2130968584, 2130968585,
      2130968586, 2130968587, 2130968588, 2130968589,
      2130968590, 2130968591, 2130968592, 2130968593,
      2130968594, 2130968595, 2130968596, 2130968598,
      2130968599, 2130968600, 2130968601, 2130968602,
      2130968603, 2130968604, 2130968605, 2130968606,
      2130968607, 2130968608, 2130968609, 2130968610,
      2130968611, 2130968612, 2130968613, 2130968614,
      2130968615, 2130968616, 2130968623, 2130968631,
      2130968632, 2130968633, 2130968634, 2130968696,
      2130968772, 2130968809, 2130968811, 2130968812,
      2130968813, 2130968815, 2130968824, 2130968825,
      2130968871, 2130968890, 2130968971, 2130968972,
      2130968973, 2130968975, 2130968976, 2130968977,
      2130968978, 2130969005, 2130969007, 2130969028,
      2130969063, 2130969865, 2130969870, 2130969871,
      2130969882, 2130969889, 2130969923, 2130969924,
      2130969930, 2130969931, 2130969933, 2130970154,
      2130970194, 2130970422, 2130970423, 2130970424,
      2130970425, 2130970429, 2130970430, 2130970431,
      2130970432, 2130970433, 2130970434, 2130970435,
      2130970436, 2130970437, 2130970726, 2130970730,
      2130970731, 2130970777, 2130970779, 2130970815,
      2130970818, 2130970819, 2130970820, 2130970909,
      2130970914, 2130970918, 2130970919, 2130971001,
      2130971003, 2130971178, 2130971239, 2130971241,
      2130971242, 2130971243, 2130971245, 2130971246,
      2130971247, 2130971248, 2130971259, 2130971260,
      2130971355, 2130971356, 2130971358, 2130971359,
      2130971424, 2130971440, 2130971441, 2130971442,
      2130971444, 2130971445, 2130971446, 2130971447,
      2130971448, 2130971449, 2130971450
    };
    public static final int[] ButtonBarLayout = {
      2130968639
    };
    public static final int[] ColorStateListItem = {
      16843173, 16843551, 16844359, 2130968640,
      2130970311
    };
    public static final int[] CompoundButton = {
      16843015, 2130968816, 2130968830, 2130968831
    };
    public static final int[] CoordinatorLayout = {
      2130970310, 2130971108
    };
    public static final int[] CoordinatorLayout_Layout = {
      16842931, 2130970324, 2130970325, 2130970326,
      2130970376, 2130970387, 2130970388
    };
    public static final int[] DrawerArrowToggle = {
      2130968687, 2130968688, 2130968743, 2130968970,
      2130969913, 2130970118, 2130971000, 2130971293
    };
    public static final int[] FontFamily = {
      2130970097, 2130970098, 2130970099, 2130970100,
      2130970101, 2130970102, 2130970103
    };
    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143,
      16844144, 2130970095, 2130970104, 2130970105,
      2130970106, 2130971398
    };
    public static final int[] Fragment = {
      16842755, 16842960, 16842961
    };
    public static final int[] FragmentContainerView = {
      16842755, 16842961
    };
    public static final int[] GradientColor = {
      16843165, 16843166, 16843169, 16843170,
      16843171, 16843172, 16843265, 16843275,
      16844048, 16844049, 16844050, 16844051
    };
    public static final int[] GradientColorItem = {
      16843173, 16844052
    };
    public static final int[] LinearLayoutCompat = {
      16842927, 16842948, 16843046, 16843047,
      16843048, 2130969878, 2130969885, 2130970534,
      2130970953
    };
    public static final int[] LinearLayoutCompat_Layout = {
      16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ListPopupWindow = {
      16843436, 16843437
    };
    public static final int[] LottieAnimationView = {
      2130970448, 2130970449, 2130970450, 2130970451,
      2130970452, 2130970453, 2130970454, 2130970455,
      2130970456, 2130970457, 2130970458, 2130970459,
      2130970460, 2130970461, 2130970462, 2130970463
    };
    public static final int[] MenuGroup = {
      16842766, 16842960, 16843156, 16843230,
      16843231, 16843232
    };
    public static final int[] MenuItem = {
      16842754, 16842766, 16842960, 16843014,
      16843156, 16843230, 16843231, 16843233,
      16843234, 16843235, 16843236, 16843237,
      16843375, 2130968597, 2130968617, 2130968620,
      2130968641, 2130969045, 2130970179, 2130970180,
      2130970665, 2130970951, 2130971361
    };
    public static final int[] MenuView = {
      16842926, 16843052, 16843053, 16843054,
      16843055, 16843056, 16843057, 2130970796,
      2130971119
    };
    public static final int[] PopupWindow = {
      16843126, 16843465, 2130970713
    };
    public static final int[] PopupWindowBackgroundState = {
      2130971098
    };
    public static final int[] RecycleListView = {
      2130970715, 2130970723
    };
    public static final int[] RoundFrameLayout = {
      2130969173, 2130969503, 2130969801, 2130970690,
      2130970700, 2130970846
    };
    public static final int[] SearchView = {
      16842804, 16842970, 16843039, 16843087,
      16843088, 16843296, 16843364, 2130968672,
      2130968673, 2130968697, 2130968705, 2130968721,
      2130968946, 2130969033, 2130969842, 2130970121,
      2130970134, 2130970144, 2130970187, 2130970318,
      2130970811, 2130970812, 2130970906, 2130970907,
      2130970908, 2130971125, 2130971136, 2130971412,
      2130971431
    };
    public static final int[] SimpleImageView = {
      2130970678, 2130970691, 2130970692, 2130970693,
      2130970694, 2130970695, 2130970696, 2130970697,
      2130970698, 2130970699, 2130970700
    };
    public static final int[] Spinner = {
      16842930, 16843126, 16843131, 16843362,
      2130970778
    };
    public static final int[] StateListDrawable = {
      16843036, 16843156, 16843157, 16843158,
      16843532, 16843533
    };
    public static final int[] StateListDrawableItem = {
      16843161
    };
    public static final int[] SwitchCompat = {
      16843044, 16843045, 16843074, 2130970960,
      2130971008, 2130971174, 2130971175, 2130971179,
      2130971303, 2130971304, 2130971305, 2130971377,
      2130971387, 2130971388
    };
    public static final int[] TextAppearance = {
      16842901, 16842902, 16842903, 16842904,
      16842906, 16842907, 16843105, 16843106,
      16843107, 16843108, 16843692, 16844165,
      2130970096, 2130970105, 2130971216, 2130971271
    };
    public static final int[] Toolbar = {
      16842927, 16843072, 2130968818, 2130968956,
      2130968957, 2130969046, 2130969047, 2130969048,
      2130969049, 2130969050, 2130969051, 2130970443,
      2130970445, 2130970519, 2130970535, 2130970613,
      2130970614, 2130970778, 2130971126, 2130971130,
      2130971131, 2130971331, 2130971336, 2130971337,
      2130971338, 2130971339, 2130971340, 2130971341,
      2130971344, 2130971345
    };
    public static final int[] View = {
      16842752, 16842970, 2130970717, 2130970721,
      2130971287
    };
    public static final int[] ViewBackgroundHelper = {
      16842964, 2130968721, 2130968722
    };
    public static final int[] ViewStubCompat = {
      16842960, 16842994, 16842995
    };
  }
}
