/*
 * Holds integer identifiers for styles, each 0x7F090000 plus an index; the 15 fields fill indices
 * 0 (AppBaseTheme) through 14 (NotificationTitle) with no gaps.
 */
package com.mivatec.resource;

public final class StyleIds {
    public static final int AnimationActivity = 2131296258;
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296263;
    public static final int AppThemeDiv = 2131296265;
    public static final int CustomWindowTitleBackground = 2131296268;
    /**
     * Blank final like commonDialog, given index 11 in the static block, so not usable as a switch
     * case label.
     */
    public static final int FLOATDialog3;
    public static final int NotificationText = 2131296269;
    public static final int NotificationTitle = 2131296270;
    public static final int ProgressBar_Mini = 2131296259;
    public static final int ProgressBar_larger = 2131296260;
    public static final int Theme_AppStartLoadTranslucent = 2131296257;
    public static final int Theme_FLOATDialog = 2131296266;
    public static final int commonDialog;
    public static final int mdialog = 2131296262;
    public static final int successDialog = 2131296261;

    static {
        FLOATDialog3 = 2131296267;
        commonDialog = 2131296264;
    }
}
