package im.shimo.react.prompt;

/** Resource IDs used by the prompt library. */
public final class R {

  private R() {}

  public static final class style {

    private style() {}

    public static int ShimoAlertDialogStyle = 2132017715;

    public static int ShimoEditTextStyle = 2132017716;
  }

  public static final class layout {

    private layout() {}

    public static int edit_text = 2131558462;
  }

  public static final class drawable {

    private drawable() {}

    public static int edit_text_cursor = 2131231201;
  }

  public static final class color {

    private color() {}

    public static int prompt_color = 2131100860;
  }
}
