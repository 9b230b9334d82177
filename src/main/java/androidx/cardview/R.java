package androidx.cardview;

public final class R {

    public static final class attr {
        public static final int cardBackgroundColor = 2130903184;
        public static final int cardCornerRadius = 2130903185;
        public static final int cardElevation = 2130903186;
        public static final int cardMaxElevation = 2130903188;
        public static final int cardPreventCornerOverlap = 2130903189;
        public static final int cardUseCompatPadding = 2130903198;
        public static final int cardViewStyle = 2130903199;
        public static final int contentPadding = 2130903311;
        public static final int contentPaddingBottom = 2130903312;
        public static final int contentPaddingLeft = 2130903313;
        public static final int contentPaddingRight = 2130903314;
        public static final int contentPaddingTop = 2130903315;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034161;
        public static final int cardview_light_background = 2131034162;
        public static final int cardview_shadow_end_color = 2131034163;
        public static final int cardview_shadow_start_color = 2131034164;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099734;
        public static final int cardview_default_elevation = 2131099735;
        public static final int cardview_default_radius = 2131099736;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 2131820562;
        public static final int CardView = 2131820766;
        public static final int CardView_Dark = 2131820767;
        public static final int CardView_Light = 2131820768;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {16843071, 16843072, 2130903184, 2130903185, 2130903186, 2130903188, 2130903189, 2130903198, 2130903311, 2130903312, 2130903313, 2130903314, 2130903315};

        private styleable() {
        }
    }

    private R() {
    }
}
