// Stand-in for the channel SDK's entry point (the channel SDK is a host, not rebuilt here): the
// privacy and exit dialogs, an init that always succeeds, and lifecycle forwards that only log.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.notifier.InitNotifier;

public class Sdk {
    static final String TAG = "QuickSDK";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity).setTitle("Privacy")
                .setMessage("Agree to the privacy policy and the user agreement?")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> callBack.onSuccess())
                .setNegativeButton("Disagree", (dialog, which) -> callBack.onFailed())
                .show();
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init " + productCode + " " + productKey);
        InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Channel exit")
                .setMessage("Leave the game?")
                .setPositiveButton("Exit", (dialog, which) -> QuickSDK.getInstance().getExitNotifier().onSuccess())
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
