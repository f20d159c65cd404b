/*
 * Construction hooks the script callback before starting the activity, so messages sent during
 * startup are kept too. send and call idle the main looper after each bridge call, so replies
 * posted there are already in received when they return. The static helpers set device memory, run
 * queued work, and find or press the showing dialog.
 */
package com.jalrazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.cocos.lib.JsbBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's script side, for the tests and the run: starts the launcher activity that the
 * manifest names, calls Java through the engine's bridge and keeps what Java sends back.
 */
public class ScriptSide {
    /** Each message sent to the script, as "NAME ARGS". */
    public final List<String> received = new ArrayList<>();
    public final ActivityController<? extends Activity> app;

    public ScriptSide() throws ClassNotFoundException {
        JsbBridge.setScriptCallback((name, args) -> received.add(name + " " + args));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the activity is resumed and
        // its start and resume have already reached SdkHelper.
        app = Robolectric.buildActivity(activity.asSubclass(Activity.class), launch).setup();
    }

    /** Sends a bridge call as the script does: arg0 names the class and method, arg1 is a JSON array. */
    public void send(String arg0, String arg1) {
        JsbBridge.sendToNative(arg0, arg1);
        idle();
    }

    /** Calls a static method, as "com/jalrazo/SdkHelper", and returns its native_call_return answer. */
    public JSONObject call(String className, String method, String args) throws Exception {
        send(new JSONObject().put("className", className).put("method", method).toString(), args);
        // Takes the first native_call_return; removing it inside the loop works only because the
        // method returns at once, before the iterator moves on.
        for (String message : received) {
            if (message.startsWith("native_call_return ")) {
                received.remove(message);
                // substring(19) cuts the 19-character "native_call_return " prefix; the rest is a
                // JSON array whose first item is the answer, held as a string.
                return new JSONObject(new JSONArray(message.substring(19)).getString(0));
            }
        }
        throw new AssertionError("no native_call_return");
    }

    /** Sets the free memory that the device reports. */
    public static void setFreeMemory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Converts megabytes to bytes: 4096 << 20 is 4294967296.
        info.availMem = megabytes << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last that is still showing, or null. */
    public static AlertDialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The shown list keeps dismissed dialogs too, so this walks back from the newest dialog to
        // the first one still showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Presses the positive (yes) or negative button of the showing dialog. */
    public static void press(boolean yes) {
        // With no dialog showing this throws a NullPointerException, which is why CallsRun checks
        // first.
        showingDialog().getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }
}
