/*
 * Holds nine int constants named for push, slide and shake animations, valued 2130968581 through
 * 2130968589 with no gap, each value rising in the same order as the alphabetical names.
 */
package com.mivatec.resource;

public final class AnimationResources {
    public static final int push_left_in = 2130968581;
    public static final int push_left_out = 2130968582;
    public static final int push_right_in = 2130968583;
    public static final int push_right_out = 2130968584;
    public static final int shake_anim = 2130968585;
    public static final int slide_in_from_bottom = 2130968586;
    public static final int slide_in_from_top = 2130968587;
    public static final int slide_out_to_bottom = 2130968588;
    public static final int slide_out_to_top = 2130968589;
}
