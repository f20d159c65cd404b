// Stand-in for the game engine's script bridge (the engine and its script side are a host, not
// rebuilt here). sendToNative is the script side calling Java; what Java sends with sendToScript
// goes to the callback that setScriptCallback gave.
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback nativeCallback;
    private static ICallback scriptCallback;

    public static void setCallback(ICallback callback) {
        nativeCallback = callback;
    }

    public static void setScriptCallback(ICallback callback) {
        scriptCallback = callback;
    }

    public static void sendToScript(String arg0, String arg1) {
        if (scriptCallback != null) {
            scriptCallback.onScript(arg0, arg1);
        }
    }

    public static void sendToNative(String arg0, String arg1) {
        if (nativeCallback != null) {
            nativeCallback.onScript(arg0, arg1);
        }
    }
}
