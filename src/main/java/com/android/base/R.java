package com.android.base;

public final class R {
  private R() {}

  public static final class animator {
    public static final int bounce_interpolator = 2130837504;

    public static final int press_zoom = 2130837539;

    public static final int scale_in = 2130837540;

    public static final int scale_out = 2130837541;

    private animator() {}
  }

  public static final class color {
    public static final int bg_white = 2131034151;
    public static final int black = 2131034152;

    public static final int black_50 = 2131034165;

    public static final int f1f1f1 = 2131034200;
    public static final int gray_505050 = 2131034239;

    public static final int gray_7F8492 = 2131034240;

    public static final int gray_CD = 2131034241;

    public static final int gray_EEEEEE = 2131034242;

    public static final int grey_878787 = 2131034243;

    public static final int main_color = 2131034620;

    public static final int purple_200 = 2131034860;

    public static final int purple_500 = 2131034861;

    public static final int purple_700 = 2131034862;

    public static final int teal_200 = 2131034881;

    public static final int teal_400 = 2131034882;

    public static final int teal_700 = 2131034883;

    public static final int transparent = 2131034894;

    public static final int white = 2131034901;

    private color() {}
  }

  public static final class drawable {
    public static final int btn_bg_blue = 2131165477;

    public static final int btn_bg_red = 2131165478;

    public static final int dislike_icon = 2131165499;

    public static final int ic_launcher_background = 2131165533;

    public static final int ic_launcher_foreground = 2131165534;

    public static final int mediation_btn_bg_creative = 2131165866;

    public static final int pg = 2131165917;

    public static final int public_fff_fff_12_bg = 2131165981;

    public static final int public_fff_fff_16_bg = 2131165982;

    public static final int tt_ad_cover_btn_begin_bg = 2131166019;

    public static final int web_ad_time_bg = 2131166051;

    private drawable() {}
  }

  public static final class id {
    public static final int ad_contentPanel = 2131296343;

    public static final int ad_title_creative_btn_layout = 2131296351;

    public static final int app_info = 2131296377;

    public static final int app_logo = 2131296379;

    public static final int app_name = 2131296380;

    public static final int author_name = 2131296385;

    public static final int banner = 2131296392;

    public static final int btn_cancel = 2131296446;

    public static final int btn_listitem_creative = 2131296464;

    public static final int btn_listitem_remove = 2131296465;

    public static final int btn_listitem_stop = 2131296466;

    public static final int btn_update = 2131296503;

    public static final int cancel = 2131296519;

    public static final int confirm = 2131296576;

    public static final int edt_feedback_constract = 2131296639;

    public static final int edt_feedback_content = 2131296640;

    public static final int edt_feedback_title = 2131296641;

    public static final int et = 2131296650;

    public static final int fl_content = 2131296689;

    public static final int horizontalScrollView = 2131296740;

    public static final int icon_source_layout = 2131296745;

    public static final int img_1 = 2131296751;

    public static final int img_back = 2131296752;

    public static final int img_close_dialog = 2131296753;

    public static final int img_new_type = 2131296758;

    public static final int img_privacy = 2131296759;

    public static final int img_set_icon = 2131296760;

    public static final int img_splash_load = 2131296761;

    public static final int iv = 2131296779;

    public static final int iv_listitem_dislike = 2131296852;

    public static final int iv_listitem_dislike_layout = 2131296853;

    public static final int iv_listitem_icon = 2131296855;

    public static final int iv_listitem_image = 2131296856;

    public static final int iv_listitem_image1 = 2131296857;

    public static final int iv_listitem_image2 = 2131296858;

    public static final int iv_listitem_image3 = 2131296859;

    public static final int iv_listitem_video = 2131296860;

    public static final int layout_ad = 2131297621;

    public static final int layout_base_dialog_parents = 2131297624;

    public static final int layout_bg = 2131297625;

    public static final int layout_image_group = 2131297626;

    public static final int layout_login_btn = 2131297627;

    public static final int layout_rc_bg = 2131297630;

    public static final int layout_right = 2131297631;

    public static final int layout_title = 2131297633;

    public static final int layout_title_back = 2131297634;

    public static final int layout_title_title = 2131297635;

    public static final int layout_title_top_line = 2131297636;

    public static final int layout_update = 2131297637;

    public static final int ll = 2131297654;

    public static final int ll_login = 2131297694;

    public static final int ll_login_qq = 2131297695;

    public static final int logo_area = 2131297734;

    public static final int native_ad_view = 2131297804;

    public static final int package_size = 2131297854;

    public static final int permissions_content = 2131297867;

    public static final int permissions_url = 2131297868;

    public static final int pg1 = 2131297869;

    public static final int privacy_agreement = 2131297882;

    public static final int progressBar1 = 2131297884;

    public static final int reg_url = 2131297922;

    public static final int rv = 2131297994;

    public static final int rv_list = 2131298002;

    public static final int rv_list_news = 2131298003;

    public static final int splash_ad_container = 2131298081;

    public static final int splash_ad_skip = 2131298082;

    public static final int tt_ad_logo = 2131298182;

    public static final int tv_cancel = 2131298247;

    public static final int tv_confirm = 2131298256;

    public static final int tv_content = 2131298257;

    public static final int tv_dialog_cancle = 2131298285;

    public static final int tv_dialog_content = 2131298286;

    public static final int tv_dialog_enter = 2131298287;

    public static final int tv_dialog_title = 2131298288;

    public static final int tv_hot = 2131298301;

    public static final int tv_listitem_ad_desc = 2131298319;

    public static final int tv_listitem_ad_source = 2131298320;

    public static final int tv_listitem_ad_title = 2131298321;

    public static final int tv_msg = 2131298327;

    public static final int tv_position = 2131298339;

    public static final int tv_qq_login = 2131298343;

    public static final int tv_search = 2131298349;

    public static final int tv_set_name = 2131298357;

    public static final int tv_source_desc_layout = 2131298363;

    public static final int tv_submit_feedback = 2131298366;

    public static final int tv_sure = 2131298370;

    public static final int tv_time = 2131298379;

    public static final int tv_title = 2131298380;

    public static final int tv_tourist_login = 2131298382;

    public static final int tv_update = 2131298383;

    public static final int tv_wechart_login = 2131298399;

    public static final int tv_word = 2131298402;

    public static final int version_name = 2131298430;

    public static final int view_bg = 2131298436;

    public static final int view_line = 2131298440;

    public static final int webView = 2131298457;

    public static final int webview1 = 2131298458;

    public static final int wv_content = 2131298467;

    private id() {}
  }

  public static final class layout {
    public static final int activity_feedback = 2131492895;

    public static final int activity_search_web = 2131492906;

    public static final int activity_setting = 2131492907;

    public static final int activity_splash_ad_show = 2131492909;

    public static final int activity_splash_web_ad = 2131492910;

    public static final int activity_web = 2131492922;

    public static final int activity_words = 2131492923;

    public static final int activity_wxentry = 2131492924;

    public static final int activity_wxpayentry = 2131492925;

    public static final int dialog_base = 2131492945;

    public static final int dialog_interstital_ad_layout = 2131492956;

    public static final int dialog_login_layout = 2131492957;

    public static final int dialog_permission = 2131492958;

    public static final int dialog_privacy_layout = 2131492961;

    public static final int dialog_public_text = 2131492962;

    public static final int dialog_public_tips = 2131492963;

    public static final int dialog_reward_web_ad_layout = 2131492964;

    public static final int dialog_tips = 2131492965;

    public static final int dialog_update_layout = 2131492967;

    public static final int item_feedback_layout = 2131492989;

    public static final int item_news = 2131492995;

    public static final int item_setting_layout = 2131493000;

    public static final int item_word = 2131493011;

    public static final int mediation_listitem_ad_download_btn_layout = 2131493281;

    public static final int mediation_listitem_ad_group_pic = 2131493282;

    public static final int mediation_listitem_ad_icon_source_layout = 2131493283;

    public static final int mediation_listitem_ad_large_pic = 2131493284;

    public static final int mediation_listitem_ad_large_video = 2131493285;

    public static final int mediation_listitem_ad_small_pic = 2131493286;

    public static final int mediation_listitem_ad_title_creative_btn_layout = 2131493287;

    public static final int mediation_listitem_ad_vertical_pic = 2131493288;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131623958;

    public static final int icon_check_privacy_bg = 2131624001;

    public static final int icon_close_login_bg = 2131624003;

    public static final int icon_floating_ad = 2131624011;

    public static final int icon_mine_setting = 2131624027;

    public static final int icon_news_1_bg = 2131624034;

    public static final int icon_news_2_bg = 2131624035;

    public static final int icon_normal_privacy_bg = 2131624036;

    public static final int icon_qq_bg = 2131624042;

    public static final int icon_serach_bg = 2131624047;

    public static final int icon_upload_photo_bg = 2131624054;

    public static final int icon_vip_ali_pay_bg = 2131624058;

    public static final int icon_vip_wx_pay_bg = 2131624066;

    public static final int icon_weichart_bg = 2131624070;

    public static final int img_back_black_bg = 2131624095;

    public static final int img_back_white_bg = 2131624096;

    public static final int img_login_title = 2131624113;

    public static final int tv_login_title_text = 2131624177;

    private mipmap() {}
  }

  public static final class string {
    public static final int aliyun_key = 2131820574;

    public static final int app_id = 2131820577;

    public static final int app_name = 2131820578;

    public static final int company_name = 2131820598;

    public static final int contact_number = 2131820599;

    public static final int csj_id = 2131820600;

    public static final int privacy_agreement = 2131820752;

    public static final int qq_app_id = 2131820829;

    public static final int record_number = 2131820830;

    public static final int taku_app_id = 2131820841;

    public static final int taku_app_key = 2131820842;

    public static final int umeng_key = 2131820846;

    public static final int user_agreement = 2131820847;

    public static final int vip_agreement = 2131820848;

    public static final int vip_auto_play = 2131820849;

    public static final int wx_id = 2131820850;

    public static final int wx_secret = 2131820851;

    private string() {}
  }

  public static final class style {
    public static final int BaseDialogAnim = 2131886364;

    public static final int BaseDialogStyle = 2131886365;

    public static final int Theme_MvvmDemo = 2131886741;

    public static final int mydialog = 2131887252;

    private style() {}
  }

  public static final class xml {
    public static final int anythink_bk_gdt_file_path = 2132017152;

    public static final int anythink_bk_tt_file_path = 2132017153;

    public static final int backup_rules = 2132017154;

    public static final int bd_file_paths = 2132017155;

    public static final int data_extraction_rules = 2132017156;

    public static final int file_paths_public = 2132017157;

    public static final int gdt_file_path = 2132017158;

    private xml() {}
  }
}
