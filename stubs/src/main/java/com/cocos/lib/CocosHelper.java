// Stand-in for the game engine's helper (the engine is a host, not rebuilt here): the game
// thread is the main looper.
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        // The engine's version queues the runnable for its own game thread; this one posts it to
        // the main looper, so a test sees the effect only after idling that looper.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
