// Stand-in for the channel SDK's Exit notifier (the channel SDK is a host, not rebuilt here).
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String msg, String errorMsg);
}
