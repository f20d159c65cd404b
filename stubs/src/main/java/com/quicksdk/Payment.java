// Stand-in for the channel SDK's billing (billing is not rebuilt here): it answers unpaid unless
// a test's own call sets paid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();
    public boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        String cpOrderId = order.getCpOrderID();
        Log.i(Sdk.TAG, "pay " + cpOrderId + " paid=" + paid);
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(cpOrderId, UUID.randomUUID().toString(), "local:orders/" + cpOrderId);
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, "unpaid", "billing is a stand-in");
        }
    }
}
