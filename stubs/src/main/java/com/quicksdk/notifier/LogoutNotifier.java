// Stand-in for the channel SDK's Logout notifier (the channel SDK is a host, not rebuilt here).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String msg, String errorMsg);
}
