package im.shimo.react.prompt;

public final class R {
    private R() {

    }

    public static final class drawable {
        private drawable() {
        }

        public static int edit_text_cursor = 2131231242;
    }

    public static final class layout {
        private layout() {
        }

        public static int edit_text = 2131558454;
    }

    public static final class style {
        private style() {
        }

        public static int ShimoAlertDialogStyle = 2131886547;
        public static int ShimoEditTextStyle = 2131886548;
    }

    public static final class color {
        private color() {
        }

        public static int prompt_color = 2131100394;
    }
}
