package ir.tapsell.mediation.adapter.legacy;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int native_layout = 0x7f0d0075;
    }

    public static final class id {
        public static int legacy_native_ad_banner = 0x7f0a0138;
        public static int legacy_native_ad_cta = 0x7f0a0139;
        public static int legacy_native_ad_description = 0x7f0a013a;
        public static int legacy_native_ad_logo = 0x7f0a013b;
        public static int legacy_native_ad_sponsored = 0x7f0a013c;
        public static int legacy_native_ad_title = 0x7f0a013d;
        public static int legacy_native_ad_video = 0x7f0a013e;
    }
}
