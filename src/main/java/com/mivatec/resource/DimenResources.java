/*
 * Holds nine int constants for paddings, heights, a corner radius and an icon size; together they
 * cover 2131099648 through 2131099656 once each, but the values do not follow the alphabetical
 * order of the names.
 */
package com.mivatec.resource;

public final class DimenResources {
    public static final int fc_progress_padding = 2131099655;
    public static final int head_height = 2131099653;
    public static final int header_footer_left_right_padding = 2131099651;
    public static final int header_footer_top_bottom_padding = 2131099652;
    public static final int indicator_corner_radius = 2131099649;
    public static final int indicator_internal_padding = 2131099650;
    public static final int indicator_right_padding = 2131099648;
    public static final int size_icon_app = 2131099656;
    public static final int tab_height = 2131099654;
}
