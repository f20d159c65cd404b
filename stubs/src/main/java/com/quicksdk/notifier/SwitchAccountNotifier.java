// Stand-in for the channel SDK's SwitchAccount notifier (the channel SDK is a host, not rebuilt here).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg, String errorMsg);

    void onCancel();
}
