package com.welneza.view;

public final class R {
    private R() {}

    public static final class attr {
        public static final int la_colors = 2130969102;
        public static final int la_duration = 2130969103;
        public static final int la_k = 2130969104;
        public static final int la_play_mode = 2130969105;
        public static final int la_positions = 2130969106;
        public static final int la_radius = 2130969107;
        public static final int la_repeat = 2130969108;
        public static final int la_w = 2130969109;

        private attr() {}
    }

    public static final class id {
        public static final int auto = 2131296364;
        public static final int manual = 2131296965;

        private id() {}
    }

    public static final class styleable {
        public static final int LightingAnimationView_la_colors = 0;
        public static final int LightingAnimationView_la_duration = 1;
        public static final int LightingAnimationView_la_k = 2;
        public static final int LightingAnimationView_la_play_mode = 3;
        public static final int LightingAnimationView_la_positions = 4;
        public static final int LightingAnimationView_la_radius = 5;
        public static final int LightingAnimationView_la_repeat = 6;
        public static final int LightingAnimationView_la_w = 7;
        public static final int[] LightingAnimationView = {
            2130969102, 2130969103, 2130969104, 2130969105,
            2130969106, 2130969107, 2130969108, 2130969109
        };

        private styleable() {}
    }
}
