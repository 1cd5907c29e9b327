/*
 * Plain holder for a share destination's label, icon, package, activity and version name; all
 * start null.
 */
package com.branovex.beans;

import android.graphics.drawable.Drawable;

public class ShareTarget {

    public String versionName;
    
    public Drawable icon;

    public String label;
    
    public String packageName;

    public String activityName;
}
