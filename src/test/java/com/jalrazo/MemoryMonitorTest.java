/*
 * Checks MemoryMonitor through the activity that starts it, with free memory set by ScriptSide and
 * time moved on the main looper. It covers forceGC requests to the script as memory falls, none
 * after destroy, and a toast in the default locale's language on low-memory x86 devices.
 */
package com.jalrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoryMonitorTest {
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void lowMemorySendsForceGcUntilTheActivityEnds() throws Exception {
        ScriptSide.setFreeMemory(4096);
        ScriptSide script = new ScriptSide();
        // 4096 MB free at start sets the bar; two seconds of checks at that same level send
        // nothing.
        advance(2000);
        assertTrue(script.received.isEmpty());

        // Under half of the memory free at start asks for a collection, then the bar halves.
        ScriptSide.setFreeMemory(1536);
        // 1536 is under 2048, half of 4096, so one request goes out; the bar becomes 1024, and the
        // same 1536 sends nothing more.
        advance(2000);
        assertEquals(List.of("window.$forceGC []"), script.received);
        advance(2000);
        assertEquals(1, script.received.size());
        // Under 500 MB always asks.
        ScriptSide.setFreeMemory(100);
        advance(2000);
        assertEquals(2, script.received.size());

        // Destroy stops the monitor, so ten more seconds add no requests.
        script.app.pause().stop().destroy();
        advance(10000);
        assertEquals(2, script.received.size());
    }

    @Test
    public void anX86DeviceWithLittleMemoryGetsAToastInItsLanguage() throws Exception {
        ShadowBuild.setSupportedAbis(new String[] {"x86_64"});
        ScriptSide.setFreeMemory(1024);
        String[][] toasts = {
            {"en-US", "The available memory of the simulator is less than 1.5G, please increase the configuration."},
            {"zh-CN", "模拟器可用运存不足1.5G,请调高配置."},
            {"zh-TW", "模擬器可用運存不足1.5G，請調高配寘."},
        };
        for (String[] toast : toasts) {
            Locale.setDefault(Locale.forLanguageTag(toast[0]));
            // Each new ScriptSide starts a new activity and monitor, so each locale gets its own
            // toast within 250 ms.
            new ScriptSide();
            advance(250);
            assertEquals(toast[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void noToastWithEnoughMemoryOrOffX86() throws Exception {
        ShadowBuild.setSupportedAbis(new String[] {"x86_64"});
        ScriptSide.setFreeMemory(2048);
        new ScriptSide();
        advance(250);
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a"});
        // 1024 MB gives no toast on an arm64 device, and 2048 MB gives none on x86.
        ScriptSide.setFreeMemory(1024);
        new ScriptSide();
        advance(250);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
