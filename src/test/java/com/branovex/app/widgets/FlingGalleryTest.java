/*
 * Drives FlingGallery's auto-scroll by sending message 1 to its handler directly and then running
 * the main looper, instead of waiting for timed messages. With three adapter items, three messages
 * report pages 1, 2 and then 0, wrapping after the last item. Once setCanScroll(false) is called,
 * the same message reports no page.
 */
package com.branovex.app.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad gallery turns on by itself, wraps after the last ad and reports each page. */
@RunWith(RobolectricTestRunner.class)
public class FlingGalleryTest {

    @Test
    public void autoScrollMovesOnWrapsAndReportsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        FlingGallery gallery = new FlingGallery(app);
        gallery.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        gallery.layout(0, 0, 480, 200);
        final List<Integer> pages = new ArrayList<Integer>();
        gallery.setPageChangeListener(position -> pages.add(position));
        gallery.setCanScroll(true);
        for (int i = 0; i < 3; i++) {
            gallery.handler.sendEmptyMessage(1);
            // idle runs the queued message on the main looper, so the page listener has fired
            // before the next message is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(java.util.Arrays.asList(1, 2, 0), pages);
        gallery.setCanScroll(false);
        gallery.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The size stays at 3 because no page is reported while scrolling is off.
        assertEquals(3, pages.size());
        // After the wrap, currentPosition points back at the first item. The cast expects each
        // child to be a ViewGroup whose first child is the item's TextView, showing "a".
        TextView shown = (TextView) ((android.view.ViewGroup) gallery.getChildAt(gallery.currentPosition)).getChildAt(0);
        assertEquals("a", shown.getText().toString());
    }
}
