// Stand-in for the channel SDK's Application (the channel SDK is a host, not rebuilt here).
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
