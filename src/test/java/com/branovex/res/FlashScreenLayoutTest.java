/*
 * Inflates egame_flashscreen with a plain Application in place of the manifest's, and checks that
 * the views FlashScreenActivity looks up exist and have the classes it casts them to.
 */
package com.branovex.res;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher's layout holds the views FlashScreenActivity looks up, of the classes it casts to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashScreenLayoutTest {

    @Test
    public void flashScreenLayoutHoldsTheViewsTheLauncherLooksUp() {
        // The layout is inflated with no parent, so its root comes back as the top view of the
        // tree.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.egame_flashscreen, null);

        assertTrue(root.findViewById(R.id.loading_bg) instanceof ImageView);
        assertTrue(root.findViewById(R.id.bottom_loading) instanceof LinearLayout);
        // IndicatorHandler swaps the backgrounds of these three dots.
        assertTrue(root.findViewById(R.id.image1) != null);
        // image2 and image3 are only checked for presence, not for their class.
        assertTrue(root.findViewById(R.id.image2) != null);
        assertTrue(root.findViewById(R.id.image3) != null);
    }
}
