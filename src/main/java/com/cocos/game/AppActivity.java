/*
 * Serves as the game's launcher activity. On create it records itself in a static, starts
 * ReflectionHelper and a MemoryMonitor, and then hands every lifecycle step, new intent and
 * activity result on to SdkHelper, always after the engine activity's own handling. The monitor
 * started here is stopped on destroy.
 */
package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.jalrazo.MemoryMonitor;
import com.jalrazo.ReflectionHelper;
import com.jalrazo.SdkHelper;

public class AppActivity extends CocosActivity {
    private static AppActivity appActivity;
    private MemoryMonitor memoryMonitor;

    public static AppActivity getAppActivity() {
        return appActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the helpers start, so getAppActivity already returns this activity while they
        // run; it is not cleared on destroy.
        appActivity = this;
        ReflectionHelper.init();
        memoryMonitor = new MemoryMonitor(this);
        memoryMonitor.startMonitoring();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHelper.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the monitor's periodic checks; without this, forceGC messages would keep coming
        // after the activity is gone.
        memoryMonitor.stopMonitoring();
        SdkHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkHelper.onActivityResult(requestCode, resultCode, data);
    }
}
