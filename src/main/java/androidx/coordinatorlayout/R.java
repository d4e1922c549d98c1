package androidx.coordinatorlayout;

public final class R {

  private R() {}

  public static final class attr {

    private attr() {}

    public static int coordinatorLayoutStyle = 2130968906;

    public static int keylines = 2130969199;

    public static int layout_anchor = 2130969210;

    public static int layout_anchorGravity = 2130969211;

    public static int layout_behavior = 2130969212;

    public static int layout_dodgeInsetEdges = 2130969261;

    public static int layout_insetEdge = 2130969271;

    public static int layout_keyline = 2130969272;

    public static int statusBarBackground = 2130969682;
  }

  public static final class id {

    private id() {}

    public static int bottom = 2131361905;

    public static int end = 2131362022;

    public static int left = 2131362158;

    public static int none = 2131362246;

    public static int right = 2131362298;

    public static int start = 2131362372;

    public static int top = 2131362426;
  }

  public static final class style {

    private style() {}

    public static int Widget_Support_CoordinatorLayout = 2131887266;
  }

  public static final class styleable {

    private styleable() {}

    public static int[] CoordinatorLayout = {2130969199, 2130969682};

    public static int[] CoordinatorLayout_Layout = {16842931, 2130969210, 2130969211, 2130969212,
        2130969261, 2130969271, 2130969272};

    public static int CoordinatorLayout_Layout_android_layout_gravity = 0;

    public static int CoordinatorLayout_Layout_layout_anchor = 1;

    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    public static int CoordinatorLayout_Layout_layout_behavior = 3;

    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;

    public static int CoordinatorLayout_Layout_layout_keyline = 6;

    public static int CoordinatorLayout_keylines = 0;

    public static int CoordinatorLayout_statusBarBackground = 1;
  }
}
