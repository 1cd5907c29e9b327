/*
 * Robolectric test of the flow widget's settings screen, built from the intent FlowCenterMgr hands
 * out. Each box is toggled so its final state truly changes. The test then checks both the flag
 * kept by FlowCenterMgr and the action of the last service started.
 */
package com.branovex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivatec.fc.FlowCenterMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flow widget's settings (the intent the hall hands the flow centre): the floating window on, the flow notice off. */
@RunWith(RobolectricTestRunner.class)
public class EgameFlowCheckNoticeActivityTest extends ScreenTest {

    /**
     * Drains the shadow's queue of started services and returns the last one's action, or null if
     * none was started. Draining also means the next call only sees services started after this
     * one.
     */
    private static String lastServiceAction(Application app) {
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            last = i;
        }
        return last == null ? null : last.getAction();
    }

    @Test
    public void widgetSettingsSwitchTheFloatingWindowAndNotice() {
        Application app = RuntimeEnvironment.getApplication();
        EgameFlowCheckNoticeActivity settings = Robolectric
                .buildActivity(EgameFlowCheckNoticeActivity.class, FlowCenterMgr.instance().getWidgetSetIntent()).setup().get();

        // CompoundButton only notifies its listener when the state changes, so the box is
        // unchecked first to make sure that checking it fires the listener.
        settings.floatDlgBox.setChecked(false);
        settings.floatDlgBox.setChecked(true);
        assertTrue(FlowCenterMgr.instance().isFloatDlgEnable());
        assertEquals("egame.FloatDlg.start", lastServiceAction(app));

        // Checked first for the same reason, so that unchecking is a real change.
        settings.floatNoticeBox.setChecked(true);
        settings.floatNoticeBox.setChecked(false);
        assertFalse(FlowCenterMgr.instance().isFloatNoticeEnable());
        // The action is spelled "cancle" exactly as the service expects.
        assertEquals("egame.FloatNotice.cancle", lastServiceAction(app));
    }
}
