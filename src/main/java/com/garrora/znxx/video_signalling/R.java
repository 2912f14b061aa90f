package com.garrora.znxx.video_signalling;

public final class R {
    private R() {}

    public static final class raw {
        public static final int rtc_ring_callee = 2131689472;
        public static final int rtc_ring_calling = 2131689473;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131755098;

        private string() {}
    }
}
