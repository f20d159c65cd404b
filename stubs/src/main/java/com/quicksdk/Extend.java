// Stand-in for the channel SDK's extension calls (the channel SDK is a host, not rebuilt here):
// the channel types, extras config and supported functions are plain settable values; the calls
// that carry data to the channel only log it.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Extend {
    private static final Extend instance = new Extend();
    public int channelType;
    public int parentChannelType;
    public final Map<String, String> extrasConfig = new HashMap<>();
    /** Supported function codes and the result each gives. */
    public final Map<Integer, String> functions = new HashMap<>();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getParentChannelType() {
        return parentChannelType;
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtrasConfig(String key) {
        return extrasConfig.get(key);
    }

    public boolean isFunctionSupported(int functionCode) {
        return functions.containsKey(functionCode);
    }

    public String callFunction(Activity activity, int functionCode) {
        return functions.get(functionCode);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callBack) {
        callBack.onSuccess(functions.get(functionCode));
    }

    public void callFunctionWithParams(Activity activity, int functionCode, Object... params) {
        Log.i(Sdk.TAG, "callFunctionWithParams " + functionCode + " " + Arrays.toString(params));
    }

    public void callPlugin(Activity activity, int pluginNo, String function, String paramsKey, String paramsValue, String cbListener) {
        Log.i(Sdk.TAG, "callPlugin " + pluginNo + " " + function + " " + paramsKey + "=" + paramsValue + " " + cbListener);
    }

    public void uploadNode(Activity activity, String key, String value) {
        Log.i(Sdk.TAG, "uploadNode " + key + " " + value);
    }
}
