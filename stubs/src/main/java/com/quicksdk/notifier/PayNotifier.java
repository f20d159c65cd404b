// Stand-in for the channel SDK's Pay notifier (the channel SDK is a host, not rebuilt here).
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderId, String queryToken, String orderQueryUrl);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String msg, String errorMsg);
}
