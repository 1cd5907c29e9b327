/*
 * Compile-time switch for debug-only behaviour, currently off.
 */
package com.garvinex.lib.hfb;

public class HfbConfig {
    public static final boolean DEBUG = false;
}
