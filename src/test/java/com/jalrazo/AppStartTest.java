/*
 * Starts the app from the manifest through ScriptSide, checks that the application and activity
 * statics point at the live objects, and makes one script call round trip.
 */
package com.jalrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsFromTheManifestAndAnswersAScriptCall() throws Exception {
        ScriptSide script = new ScriptSide();
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.bApp);
        assertSame(script.app.get(), AppActivity.getAppActivity());

        // onTestCb with [7,"bob"] answers success and calls back with the same id and "hello bob".
        JSONObject answer = script.call("com/jalrazo/SdkHelper", "onTestCb", "[7,\"bob\"]");
        assertTrue(answer.getBoolean("isSuc"));
        assertEquals(List.of("on_native_call_cb [7,\"hello bob\"]"), script.received);
    }
}
