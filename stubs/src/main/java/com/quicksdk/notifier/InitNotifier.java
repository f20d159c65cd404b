// Stand-in for the channel SDK's Init notifier (the channel SDK is a host, not rebuilt here).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String msg, String errorMsg);
}
