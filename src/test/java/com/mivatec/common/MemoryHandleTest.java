/*
 * Checks that the memory clean spares whitelisted packages. The flow centre is entered with a
 * bound number, and FcFloatService is started with UPDATE_MEMORY_WHITELIST. The test then waits
 * until the whitelist is saved under MemoryHandle.WHITELIST_KEY. Two cached background processes
 * are then faked, and clearMemory must kill exactly one, the package not on the list.
 */
package com.mivatec.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mivatec.fc.FcTestSupport;
import com.mivatec.fc.service.FcFloatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoryHandleTest {

    private static ActivityManager.RunningAppProcessInfo background(String pkg) {
        // Each fake process uses pid 1, with its own package as the only package name.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[] {pkg});
        // IMPORTANCE_CACHED marks the process as background, which is what the clean looks at.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        return process;
    }

    /** After the service fetched the whitelist, the memory clean leaves the listed apps running. */
    @Test
    public void cleanSparesWhitelistedApps() throws Exception {
        FcTestSupport.enter();
        FcTestSupport.bind("13812345678");
        Application app = RuntimeEnvironment.getApplication();
        // startCommand is passed flags 0 and startId 1, and the action selects the whitelist
        // fetch.
        Robolectric.buildService(FcFloatService.class, new Intent(app, FcFloatService.class).setAction("UPDATE_MEMORY_WHITELIST"))
                .create().startCommand(0, 1);
        // The wait ends once a non-empty whitelist string has been saved.
        FcTestSupport.waitFor("whitelist", () -> FSetSpref.getInstance().getSaveString(MemoryHandle.WHITELIST_KEY).length() > 0);

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(background("com.example.game"), background("com.tencent.mm")));
        // clearMemory returns the number of packages it killed, which must be 1 because the second
        // package is whitelisted.
        assertEquals(1, MemoryHandle.clearMemory(app));
        // The shadow reports the last package passed to killBackgroundProcesses, which must be the
        // package not on the whitelist.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }
}
