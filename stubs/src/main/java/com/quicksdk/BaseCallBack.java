// Stand-in for the channel SDK's callback type (the channel SDK is a host, not rebuilt here).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
