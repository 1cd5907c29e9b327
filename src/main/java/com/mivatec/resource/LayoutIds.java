/*
 * Holds integer identifiers for layouts as static int fields in one final class, read by field
 * name. Each value is 0x7F03 in the upper 16 bits plus a per-layout index in the lower 16, so none
 * can equal a string (0x7F08) or style (0x7F09) id here. Fields given a value at declaration are
 * compile-time constants that javac copies into reading classes, while those set in the static
 * block are read at run time.
 */
package com.mivatec.resource;

public final class LayoutIds {
    /**
     * Index 0: 2130903040 is exactly 0x7F030000, and every other id is this base plus its index,
     * e.g. fc_activity_main is base + 145 (0x91).
     */
    public static final int baseview = 2130903040;
    /**
     * Blank final, so not a constant variable: it can't be a switch case label, and callers pick
     * up a changed value without being recompiled.
     */
    public static final int fc_activity_main;
    public static final int fc_aty_history;
    public static final int fc_aty_mypkgs;
    public static final int fc_aty_orders;
    public static final int fc_aty_packages;
    public static final int fc_aty_pkgdetail;
    public static final int fc_aty_pkgdetail0;
    public static final int fc_aty_pkgtip;
    public static final int fc_aty_productitem;
    public static final int fc_aty_weather;
    public static final int fc_aty_widget;
    /**
     * Index 156, between fc_aty_widget (155) and fc_dlg_info (157) assigned in the static block; a
     * new id must avoid the taken slots.
     */
    public static final int fc_aty_widget1 = 2130903196;
    public static final int fc_dlg_info;
    public static final int fc_dlg_recheck;
    public static final int fc_dlg_sure;
    public static final int fc_float_dot;
    public static final int fc_float_launcher;
    public static final int fc_fragment_accountbind;
    public static final int fc_fragment_flowinfo;
    public static final int fc_layout_detailitem;
    public static final int fc_layout_detailitemno;
    public static final int fc_layout_flowitem;
    public static final int fc_layout_head = 2130903207;
    public static final int fc_layout_ivtxt;
    public static final int fc_layout_weatheritem;
    public static final int hfb_activity_appdetail = 2130903215;
    public static final int hfb_activity_main = 2130903216;
    public static final int hfb_adapter_appcheck = 2130903217;
    public static final int hfb_adapter_comment = 2130903218;
    public static final int hfb_adapter_download_item = 2130903219;
    public static final int hfb_ly_app_list_item = 2130903220;
    public static final int hfb_ly_app_sublist_item = 2130903221;
    public static final int hfb_ly_app_sublist_item_in = 2130903222;
    public static final int hfb_ly_dialog = 2130903223;
    public static final int hfb_ly_downloadmanager = 2130903224;
    public static final int hfb_ly_homepage1 = 2130903225;
    public static final int hfb_ly_index_item_banner = 2130903226;
    public static final int hfb_ly_index_list_item = 2130903227;
    public static final int hfb_ly_profit_applist = 2130903228;
    public static final int hfb_ly_searchresult = 2130903229;
    public static final int hfb_ly_sublist = 2130903230;
    public static final int hfb_popup_comment = 2130903231;
    public static final int hfb_popup_search = 2130903232;
    public static final int pull_to_refresh_header_horizontal;
    public static final int pull_to_refresh_header_vertical;
    /**
     * Highest index, 196 (0xC4).
     */
    public static final int wappage = 2130903236;

    static {
        // Runs once at class initialisation; each blank final must be assigned exactly once here
        // or compilation fails.
        fc_activity_main = 2130903185;
        fc_aty_history = 2130903186;
        fc_aty_mypkgs = 2130903187;
        fc_aty_orders = 2130903188;
        fc_aty_packages = 2130903189;
        fc_aty_pkgdetail = 2130903190;
        fc_aty_pkgdetail0 = 2130903191;
        fc_aty_pkgtip = 2130903192;
        fc_aty_productitem = 2130903193;
        fc_aty_weather = 2130903194;
        fc_aty_widget = 2130903195;
        fc_dlg_info = 2130903197;
        fc_dlg_recheck = 2130903198;
        fc_dlg_sure = 2130903199;
        fc_float_dot = 2130903200;
        fc_float_launcher = 2130903201;
        fc_fragment_accountbind = 2130903202;
        fc_fragment_flowinfo = 2130903203;
        fc_layout_detailitem = 2130903204;
        fc_layout_detailitemno = 2130903205;
        fc_layout_flowitem = 2130903206;
        fc_layout_ivtxt = 2130903208;
        fc_layout_weatheritem = 2130903209;
        pull_to_refresh_header_horizontal = 2130903234;
        pull_to_refresh_header_vertical = 2130903235;
    }
}
