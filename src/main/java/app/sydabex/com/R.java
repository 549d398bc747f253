package app.sydabex.com;

public final class R {

  private R() {
  }

  public static final class color {
    public static int shortcut_icon_background = 2131100434;

    public static int shortcut_icon_foreground = 2131100435;

    public static int widget_artwork_placeholder = 2131100448;

    public static int widget_background = 2131100449;

    public static int widget_title = 2131100450;
  }

  public static final class dimen {
    public static int widget_artwork_small_width = 2131166022;

    public static int widget_artwork_width = 2131166023;

    public static int widget_corner_radius = 2131166024;
  }

  public static final class drawable {
    public static int ic_brand_instagram = 2131230968;

    public static int ic_brand_telegram = 2131230969;

    public static int ic_brand_x = 2131230970;

    public static int ic_launcher_foreground = 2131230981;

    public static int ic_shortcut_downloads = 2131230992;

    public static int ic_shortcut_resume = 2131230993;

    public static int ic_shortcut_search = 2131230994;

    public static int ic_shortcut_shuffle = 2131230995;

    public static int ic_stat_music_note = 2131230999;

    public static int ic_widget_heart = 2131231000;

    public static int ic_widget_heart_filled = 2131231001;

    public static int ic_widget_next = 2131231002;

    public static int ic_widget_pause = 2131231003;

    public static int ic_widget_play = 2131231004;

    public static int ic_widget_previous = 2131231005;

    public static int ic_widget_shuffle = 2131231006;

    public static int ic_widget_shuffle_off = 2131231007;

    public static int logo_transparency = 2131231010;

    public static int widget_background_shape = 2131231162;

    public static int widget_outline_shape = 2131231163;

    public static int widget_preview_artwork = 2131231164;
  }

  public static final class font {
    public static int iranyekanx_bold = 2131296256;

    public static int iranyekanx_demibold = 2131296257;

    public static int iranyekanx_medium = 2131296258;

    public static int iranyekanx_regular = 2131296259;
  }

  public static final class id {
    public static int widget_artwork = 2131362406;

    public static int widget_background = 2131362407;

    public static int widget_like = 2131362408;

    public static int widget_next = 2131362409;

    public static int widget_play_pause = 2131362410;

    public static int widget_previous = 2131362411;

    public static int widget_root = 2131362412;

    public static int widget_shuffle = 2131362413;

    public static int widget_text = 2131362414;
  }

  public static final class layout {
    public static int view_video_player = 2131558544;

    public static int widget_now_playing = 2131558545;

    public static int widget_now_playing_preview = 2131558546;

    public static int widget_now_playing_small = 2131558547;
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;
  }

  public static final class string {
    public static int app_name = 2131886108;

    public static int gcm_defaultSenderId = 2131886227;

    public static int google_api_key = 2131886233;

    public static int google_app_id = 2131886234;

    public static int google_crash_reporting_api_key = 2131886235;

    public static int google_storage_bucket = 2131886236;

    public static int playback_notification_channel_name = 2131886412;

    public static int project_id = 2131886413;

    public static int widget_idle_subtitle = 2131886435;

    public static int widget_like = 2131886436;

    public static int widget_next = 2131886437;

    public static int widget_now_playing_description = 2131886438;

    public static int widget_now_playing_label = 2131886439;

    public static int widget_pause = 2131886440;

    public static int widget_play = 2131886441;

    public static int widget_previous = 2131886442;

    public static int widget_shuffle = 2131886443;

    public static int widget_unlike = 2131886444;
  }

  public static final class style {
    public static int Theme_MusicSara = 2131952286;
  }

  public static final class xml {
    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    public static int now_playing_widget_info = 2132082691;

    public static int share_file_paths = 2132082692;
  }
}
