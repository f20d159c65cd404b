// Stand-in for the channel SDK's sign-in (sign-in services are not rebuilt here): login signs in
// a new local player; a login while one is signed in is the channel's switch of account.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private int signIns;
    private UserInfo player;
    public GameRoleInfo gameRoleInfo;
    public boolean roleCreated;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        boolean switching = player != null;
        signIns++;
        player = new UserInfo("local-" + signIns, UUID.randomUUID().toString(), "Player" + signIns);
        Log.i(Sdk.TAG, (switching ? "switch account to " : "login ") + player.getUID());
        if (switching) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(player);
        } else {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(player);
        }
    }

    public void logout(Activity activity) {
        player = null;
        Log.i(Sdk.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        gameRoleInfo = role;
        roleCreated = isCreate;
        Log.i(Sdk.TAG, "setGameRoleInfo " + role + " create=" + isCreate);
    }
}
