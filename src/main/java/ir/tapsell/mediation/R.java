package ir.tapsell.mediation;

public final class R {

    public static final class drawable {
        public static int bg_rounded_corners = 2131230848;
        public static int bg_rounded_corners_green = 2131230849;
        public static int bg_rounded_corners_stroke = 2131230850;
        public static int bg_rounded_corners_top = 2131230851;
        public static int logo_gdpr_tapsell = 2131231009;
    }

    public static final class id {
        public static int imgLogo = 2131362086;
        public static int rvContent = 2131362248;
        public static int rvHeader = 2131362249;
        public static int tapsell_native_ad_cta = 2131362328;
        public static int tapsell_native_ad_description = 2131362329;
        public static int tapsell_native_ad_logo = 2131362330;
        public static int tapsell_native_ad_media = 2131362331;
        public static int tapsell_native_ad_sponsored = 2131362332;
        public static int tapsell_native_ad_title = 2131362333;
        public static int tvDescription = 2131362383;
        public static int tvLink = 2131362384;
        public static int tvNo = 2131362385;
        public static int tvTitle = 2131362386;
        public static int tvYes = 2131362387;
    }

    public static final class layout {
        public static int dialog_user_consent = 2131558444;
        public static int native_ad_template = 2131558516;
    }

    public static final class string {
        public static int description_link = 2131886150;
        public static int gdpr_description = 2131886228;
        public static int gdpr_no_see_ads_that_are_less_relevant = 2131886229;
        public static int gdpr_see_more = 2131886230;
        public static int gdpr_title = 2131886231;
        public static int gdpr_yes_continue_to_see_relevant_ads = 2131886232;
        public static int tapsell_string = 2131886431;
    }

    private R() {
    }
}
