/*
 * Application subclass that keeps its instance in a static field after onCreate.
 */
package com.jalrazo;

import com.quicksdk.QuickSdkApplication;

public class BaseApplication extends QuickSdkApplication {
    public static BaseApplication bApp;

    @Override
    public void onCreate() {
        super.onCreate();
        bApp = this;
    }
}
