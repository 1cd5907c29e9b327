/*
 * Maps each drawable name to a fixed int, with every value distinct and rising strictly in the
 * listed order, from 2130837504 to 2130838062. The names are sorted as plain strings, not by any
 * number inside them, and the values skip ahead in many places, so neither adding to one constant
 * nor counting lines gives another's value. This range shares no value with the animation or
 * dimension constants, so an int taken from any of the three classes matches a field in only one
 * of them.
 */
package com.mivatec.resource;

/**
 * Every field is a static final int set from a literal, so the compiler copies its value into each
 * class that reads it; changing a value here reaches only callers that are recompiled, and the
 * fields may serve as switch case labels.
 */
public final class DrawableResources {
    /**
     * The first value, 2130837504, is the lowest in the class; from here to cb_pkg_detail_sel each
     * following name takes the next integer, 27 values in a row.
     */
    public static final int app_list_item_bg = 2130837504;
    public static final int btn_chg_d = 2130837505;
    public static final int btn_chg_n = 2130837506;
    public static final int btn_chg_sel = 2130837507;
    public static final int btn_get_d = 2130837508;
    public static final int btn_get_n = 2130837509;
    public static final int btn_get_sel = 2130837510;
    public static final int btn_grey_n = 2130837511;
    public static final int btn_grey_p = 2130837512;
    public static final int btn_grey_sel = 2130837513;
    public static final int btn_home = 2130837514;
    public static final int btn_home_p = 2130837515;
    public static final int btn_home_style = 2130837516;
    public static final int btn_left = 2130837517;
    public static final int btn_left_half_n = 2130837518;
    public static final int btn_left_half_p = 2130837519;
    public static final int btn_left_p = 2130837520;
    public static final int btn_left_style = 2130837521;
    public static final int btn_red_n = 2130837522;
    public static final int btn_refresh_style = 2130837523;
    public static final int btn_right = 2130837524;
    public static final int btn_right_half_n = 2130837525;
    public static final int btn_right_half_p = 2130837526;
    public static final int btn_right_p = 2130837527;
    public static final int btn_right_style = 2130837528;
    public static final int btn_selector = 2130837529;
    public static final int cb_pkg_detail_sel = 2130837530;
    /**
     * The run breaks here: close_press is 2130837533, three past cb_pkg_detail_sel at 2130837530,
     * so no field in this class equals 2130837531 or 2130837532.
     */
    public static final int close_press = 2130837533;
    public static final int default_ptr_flip = 2130837534;
    public static final int default_ptr_rotate = 2130837535;
    /**
     * edittext_search_bg takes 2130837537, skipping 2130837536 after default_ptr_rotate.
     */
    public static final int edittext_search_bg = 2130837537;
    /**
     * From here to egame_tittlebar_bg the values rise by uneven steps of 89, 34, 5, 1, 1, 69, 4,
     * 80 and 88, so these egame entries cannot be reached from one another by a fixed offset.
     */
    public static final int egame_ico_38x38 = 2130837626;
    public static final int egame_icon_error = 2130837660;
    public static final int egame_icon_float_green = 2130837665;
    public static final int egame_icon_float_red = 2130837666;
    public static final int egame_icon_float_yellow = 2130837667;
    public static final int egame_icon_titlebar_back = 2130837736;
    public static final int egame_icon_titlebar_push = 2130837740;
    public static final int egame_screenshot_default = 2130837820;
    public static final int egame_tittlebar_bg = 2130837908;
    /**
     * fc_account_userdefault starts the longest run: each name from here through fc_yuan_grey
     * takes the next integer, 2130837924 to 2130837998, 75 values in all.
     */
    public static final int fc_account_userdefault = 2130837924;
    public static final int fc_already_use = 2130837925;
    public static final int fc_bg_package = 2130837926;
    public static final int fc_black_bottom = 2130837927;
    public static final int fc_cb_n = 2130837928;
    public static final int fc_cb_p = 2130837929;
    public static final int fc_cb_pkg_bg_c = 2130837930;
    public static final int fc_cb_pkg_bg_n = 2130837931;
    public static final int fc_cb_sel = 2130837932;
    public static final int fc_cbpkg_sel = 2130837933;
    public static final int fc_dlg_bg = 2130837934;
    public static final int fc_dot_balloon = 2130837935;
    public static final int fc_flow_progressbar = 2130837936;
    public static final int fc_flow_topbg = 2130837937;
    public static final int fc_function_bg = 2130837938;
    public static final int fc_ico_cancel = 2130837939;
    public static final int fc_ico_detial = 2130837940;
    public static final int fc_ico_egame = 2130837941;
    public static final int fc_ico_hfb = 2130837942;
    public static final int fc_ico_history = 2130837943;
    public static final int fc_ico_weather = 2130837944;
    public static final int fc_launcher_hold = 2130837945;
    public static final int fc_launcher_send = 2130837946;
    public static final int fc_layout_white_bg = 2130837947;
    public static final int fc_layout_white_rect_bg = 2130837948;
    public static final int fc_outside_circle = 2130837949;
    public static final int fc_pop_white_bg = 2130837950;
    public static final int fc_progress_bar = 2130837951;
    public static final int fc_progress_bg = 2130837952;
    public static final int fc_rect_blue_sel = 2130837953;
    public static final int fc_rect_green_sel = 2130837954;
    public static final int fc_rect_greenround2_sel = 2130837955;
    public static final int fc_rect_greenround_sel = 2130837956;
    public static final int fc_rect_grey_sel = 2130837957;
    public static final int fc_rect_transparent_sel = 2130837958;
    public static final int fc_rect_yellow_sel = 2130837959;
    public static final int fc_round_bg = 2130837960;
    public static final int fc_round_common_green = 2130837961;
    public static final int fc_round_content = 2130837962;
    public static final int fc_round_green = 2130837963;
    public static final int fc_round_grey = 2130837964;
    public static final int fc_round_red = 2130837965;
    public static final int fc_round_yellow = 2130837966;
    public static final int fc_tag_blue = 2130837967;
    public static final int fc_tag_gray = 2130837968;
    public static final int fc_tag_green = 2130837969;
    public static final int fc_tag_yellow = 2130837970;
    public static final int fc_tip_bg = 2130837971;
    public static final int fc_title_bg = 2130837972;
    public static final int fc_upblue_bg = 2130837973;
    /**
     * The fc_w names sort as strings, so fc_w10 comes before fc_w2 and gets the lower value; fc_w0
     * plus 2 gives 2130837976, which is fc_w10, while fc_w2 is 2130837984. The suffixes cover 0 to
     * 10 and 13 to 20, so a lookup by number has to name each field directly rather than add to
     * fc_w0.
     */
    public static final int fc_w0 = 2130837974;
    public static final int fc_w1 = 2130837975;
    public static final int fc_w10 = 2130837976;
    public static final int fc_w13 = 2130837977;
    public static final int fc_w14 = 2130837978;
    public static final int fc_w15 = 2130837979;
    public static final int fc_w16 = 2130837980;
    public static final int fc_w17 = 2130837981;
    public static final int fc_w18 = 2130837982;
    public static final int fc_w19 = 2130837983;
    public static final int fc_w2 = 2130837984;
    public static final int fc_w20 = 2130837985;
    public static final int fc_w3 = 2130837986;
    public static final int fc_w4 = 2130837987;
    public static final int fc_w5 = 2130837988;
    public static final int fc_w6 = 2130837989;
    public static final int fc_w7 = 2130837990;
    public static final int fc_w8 = 2130837991;
    public static final int fc_w9 = 2130837992;
    public static final int fc_white_edit_bg = 2130837993;
    public static final int fc_widget_bg = 2130837994;
    public static final int fc_widget_hfb = 2130837995;
    public static final int fc_widget_set = 2130837996;
    public static final int fc_yuan_green = 2130837997;
    public static final int fc_yuan_grey = 2130837998;
    /**
     * hfb_btn_bg opens a run that climbs by one, 2130838000 through 2130838032 at
     * icon_index_banner_close, after skipping 2130837999 following fc_yuan_grey.
     */
    public static final int hfb_btn_bg = 2130838000;
    public static final int hfb_dialog_bleft_bg = 2130838001;
    public static final int hfb_dialog_bottom_bg = 2130838002;
    public static final int hfb_dialog_bright_bg = 2130838003;
    public static final int hfb_dialogbg = 2130838004;
    public static final int hfb_downbg = 2130838005;
    public static final int hfb_drawable_bluebtn_selector = 2130838006;
    public static final int hfb_drawable_cb_checked = 2130838007;
    public static final int hfb_drawable_cb_unchecked = 2130838008;
    public static final int hfb_drawable_checkbox = 2130838009;
    public static final int hfb_icon_bg = 2130838010;
    public static final int hfb_icon_default = 2130838011;
    public static final int hfb_progressbar_larger = 2130838012;
    public static final int hfb_ratebar = 2130838013;
    public static final int hfb_ratebar_s = 2130838014;
    public static final int hfb_ratebar_u = 2130838015;
    public static final int hfb_title_back_bg = 2130838016;
    public static final int hfb_title_bg = 2130838017;
    public static final int hfb_xml_commentbg = 2130838018;
    public static final int hfb_xml_item_bg = 2130838019;
    public static final int hfb_xml_textbg = 2130838020;
    public static final int hfb_xml_textbg_bottom = 2130838021;
    public static final int hfb_xml_textbg_middle = 2130838022;
    public static final int hfb_xml_textbg_top = 2130838023;
    public static final int ic_close = 2130838024;
    public static final int ic_close_icon = 2130838025;
    public static final int icon = 2130838026;
    public static final int icon_down_bg = 2130838027;
    public static final int icon_down_src = 2130838028;
    public static final int icon_downbg_n = 2130838029;
    public static final int icon_downbg_s = 2130838030;
    public static final int icon_index_app_close = 2130838031;
    public static final int icon_index_banner_close = 2130838032;
    /**
     * icon_reload_more skips 2130838033 and lands on 2130838034.
     */
    public static final int icon_reload_more = 2130838034;
    public static final int icon_search = 2130838035;
    /**
     * indicator_arrow jumps from 2130838035 to 2130838040, and the entries from here to list_more
     * then run consecutively up to 2130838044.
     */
    public static final int indicator_arrow = 2130838040;
    public static final int indicator_bg_bottom = 2130838041;
    public static final int indicator_bg_top = 2130838042;
    public static final int layout_selector_all = 2130838043;
    public static final int list_more = 2130838044;
    /**
     * pic_noapp sits alone at 2130838047, with a gap of three before it and nine after.
     */
    public static final int pic_noapp = 2130838047;
    /**
     * The last seven names, rd_left_sel through room_unselect, run consecutively from 2130838056
     * to 2130838062, the highest value in the class.
     */
    public static final int rd_left_sel = 2130838056;
    public static final int rd_right_sel = 2130838057;
    public static final int refresh_1 = 2130838058;
    public static final int refresh_2 = 2130838059;
    public static final int room_rating_bar = 2130838060;
    public static final int room_select = 2130838061;
    public static final int room_unselect = 2130838062;
}
