/*
 * Holds integer identifiers for strings as static int fields, each 0x7F080000 plus an index; the
 * 21 fields use every index from 0 (main_tab) to 20 (release_to_free_memory), so a new id would
 * take 21.
 */
package com.mivatec.resource;

public final class StringIds {
    /**
     * Sorted by name, not value: action_settings is index 4.
     */
    public static final int action_settings = 2131230724;
    public static final int app_down = 2131230737;
    public static final int app_name = 2131230723;
    public static final int app_version = 2131230725;
    public static final int bind = 2131230726;
    public static final int canrecharge = 2131230736;
    public static final int checkin = 2131230734;
    public static final int fc_string_function_name = 2131230738;
    public static final int fc_string_release_memory = 2131230739;
    public static final int hfb_app_name = 2131230722;
    public static final int hfb_main_tab2 = 2131230735;
    public static final int main_tab = 2131230720;
    public static final int main_tab_title = 2131230721;
    /**
     * Set in the static block, so read at run time rather than inlined; the four pull_to_refresh
     * labels take indices 10 to 13.
     */
    public static final int pull_to_refresh_pull_label;
    public static final int pull_to_refresh_pull_labeltop;
    public static final int pull_to_refresh_refreshing_label;
    public static final int pull_to_refresh_release_label;
    public static final int query = 2131230729;
    public static final int release_to_free_memory = 2131230740;
    public static final int startdownload = 2131230727;
    public static final int unbind = 2131230728;

    static {
        pull_to_refresh_pull_label = 2131230731;
        pull_to_refresh_pull_labeltop = 2131230730;
        pull_to_refresh_refreshing_label = 2131230732;
        pull_to_refresh_release_label = 2131230733;
    }
}
