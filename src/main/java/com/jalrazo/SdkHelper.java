/*
 * Connects the game's script layer to the channel SDK singletons Sdk, User, Payment and Extend
 * through static methods. setParam runs only once: it stores the product code and key, registers
 * result notifiers, may show an overlay-permission dialog, and then either asks for privacy
 * consent or starts the SDK straight away, depending on a stored flag. SDK results arrive later
 * through the notifiers, which pass an event name and values to ReflectionHelper.callJs. Role,
 * payment and share calls turn the script's JSON or plain arguments into SDK entity objects. The
 * lifecycle methods forward the host activity's callbacks to Sdk.
 */
package com.jalrazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosLocalStorage;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.ShareInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member except activity is static, so one set of credentials, one once-flag and one init
 * state exist per process.
 */
public class SdkHelper {

    public Activity activity = null;

    /**
     * Set by setParam and read again by the init retry, by both consent paths before init, and
     * when building the serverId sent on login and account switch.
     */
    public static String ProductCode = "";
    public static String ProductKey = "";

    /**
     * Starts as "initing", and only InitNotifier.onSuccess changes it, to "success"; a failed init
     * leaves it unchanged while retries run.
     */
    private static String initState = "initing";

    /**
     * Makes setParam run once; nothing shown resets it, so credentials can't be replaced later in
     * the process.
     */
    public static boolean IsYetSetParam = false;

    /**
     * Because of the IsYetSetParam guard, whichever of onInitSDK or setParam runs first fixes the
     * code and key; a later call with other values is ignored.
     */
    public static void onInitSDK() {
        setParam("YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
    }

    /**
     * Calls the script side only once init has succeeded; before that it sends nothing, so a
     * caller waiting for init must call again.
     */
    public static void isInited(){
        if (Objects.equals(initState, "success")) {
            ReflectionHelper.callJs("sdk_initState", initState);
        }
    }

    public static void setParam(String productCode, String productKey) {
        // A second call returns here without touching the stored values, the notifiers or the SDK.
        if(IsYetSetParam) {
            return;
        }
        ProductCode = productCode;
        ProductKey = productKey;
        IsYetSetParam = true;

        Log.e("1111111111", productCode);
        Log.e("2222222222", productKey);
        // Runs before either init branch below so that the InitNotifier and its retry exist before
        // any init result can arrive.
        setQuickNotifier();
        // Shows its dialog and returns at once, so the consent check and init below go ahead
        // without waiting for the user's answer.
        alertWindow();
        // 校验是否同意
        final SharedPreferences prefs = AppActivity.getAppActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Consent is stored as int 1 under "age" in "MyPrefs". A missing key reads as 0, so a
        // fresh install shows the privacy prompt, and so does any other value than 1.
        int privacyAgreed = prefs.getInt( "age", 0);
        if (privacyAgreed != 1){
            //弹出隐私政策
            Sdk.getInstance().showPrivace(AppActivity.getAppActivity(), new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    CocosLocalStorage.setItem("__Privacypop-up__", "1");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("age", 1);
                    // apply writes in the background; the init calls that follow don't read the
                    // flag, so they need not wait for the write.
                    editor.apply();
                    // onCreate precedes init in this branch, in the already-agreed branch and in
                    // checkPrivace alike.
                    Sdk.getInstance().onCreate(AppActivity.getAppActivity());
                    Sdk.getInstance().init(AppActivity.getAppActivity(), ProductCode, ProductKey);
                }

                @Override
                public void onFailed(Object... objects) {
                    System.exit(0);
                }
            });
        }else{
            Sdk.getInstance().onCreate(AppActivity.getAppActivity());
            Sdk.getInstance().init(AppActivity.getAppActivity(), ProductCode, ProductKey);
        }
    }


    /**
     * Registers six notifiers: init, login, logout, switch account, pay and exit. Most turn an SDK
     * result into a named script event; the init notifier updates initState, and the exit notifier
     * ends the process.
     */
    public static void setQuickNotifier() {
        // 初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e("aaaaaa", "初始化成功");
                initState = "success";
            }

            @Override
            public void onFailed(String msg, String errorMsg) {
                Log.e("bbbbbbbbbbbb", "初始化失败,重试中...");
                // Each failure schedules one more init 3000 ms later, and a failed retry lands
                // here again, so retries repeat every three seconds with no limit until init
                // succeeds. new Handler() binds to the calling thread's Looper.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        // Retries only after a product code has been stored; ProductCode starts as
                        // the empty string.
                        if(!"".equals(ProductCode)) {
                            Log.e("cccccccccccccc", ProductCode);
                            Log.e("ddddddddddddddd", ProductKey);
                            Sdk.getInstance().init(AppActivity.getAppActivity(), ProductCode, ProductKey);
                        }
                    }
                }, 3000);
            }
        });
        // 登录回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    Log.e("eeeeeeeeee", "登录成功");
                    // Joins the channel type, a hyphen and the product key; channel type 12 with
                    // key "k" gives "12-k".
                    String serverId = Extend.getInstance().getChannelType() + "-" + ProductKey;
                    // The script receives UID, token, serverId, user name and the "channelId"
                    // extras config, in that order; a null userInfo produces no event at all.
                    ReflectionHelper.callJs("sdk.login_call", userInfo.getUID(), userInfo.getToken(), serverId, userInfo.getUserName(), getExtrasConfig("channelId"));
                }
            }

            @Override
            public void onFailed(String msg, String errorMsg) {
                Log.e("ggggggggggg", "登录失败");
                // Failure and cancel send the same event with no arguments, so the script side
                // can't tell them apart.
                ReflectionHelper.callJs("sdk.login_failed_call");
            }

            public void onCancel() {
                Log.e("fffffffff", "登录取消");
                ReflectionHelper.callJs("sdk.login_failed_call");
            }
        });
        // 登出回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.e("hhhhhhhhhh", "注销成功");
                ReflectionHelper.callJs("sdk.logout_call");
            }

            @Override
            public void onFailed(String msg, String errorMsg) {
                // On failure the script gets a remoteLog event and the user sees a toast, but no
                // logout_call is sent.
                ReflectionHelper.callJs("sdk.remoteLog", msg, "logout exception");
                Toast.makeText(CocosActivity.getContext(), "注销失败!", Toast.LENGTH_LONG).show();
            }
        });

        // 切换账号
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A successful switch sends the same login_call event with the same arguments as a
                // login, so the script side handles it as a new login.
                if (userInfo != null) {
                    Log.e("iiiiiiiii", "切换账号成功的回调");
                    String serverId = Extend.getInstance().getChannelType() + "-" + ProductKey;
                    ReflectionHelper.callJs("sdk.login_call",  userInfo.getUID(), userInfo.getToken(), serverId, userInfo.getUserName(), getExtrasConfig("channelId"));
            }

            }

            // Switch failure and cancel forward nothing to the script side.
            @Override
            public void onFailed(String msg, String errorMsg) {
            }

            public void onCancel() {
                // 用户取消切换账号。
            }
        });

        // 支付回调函数
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            // Success sends the CP order id, query token and query URL; cancel and failure both
            // send remoteLog with "pay_failed", so no separate cancel event exists.
            public void onSuccess(String cpOrderId, String queryToken, String orderQueryUrl) {
                ReflectionHelper.callJs("sdk.pay_call", cpOrderId, queryToken, orderQueryUrl);
            }

            public void onCancel(String cpOrderId) {
                ReflectionHelper.callJs("sdk.remoteLog", cpOrderId, "pay_failed");
            }

            public void onFailed(String cpOrderId, String msg, String errorMsg) {
                ReflectionHelper.callJs("sdk.remoteLog", cpOrderId, "pay_failed");
            }
        });

        // 退出回调
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // exit() hands over to Sdk.exit when the channel has its own dialog and doesn't
                // end the process itself, so on that path this notifier is what ends it.
                System.exit(0);
            }

            @Override
            public void onFailed(String msg, String errorMsg) {
            }
        });
    }

    /**
     * Acts only when the channel type is 0 and the API level is 23 or higher, where
     * Settings.canDrawOverlays exists, and only while the overlay permission is missing.
     */
    static public void alertWindow()
    {

        if (getChannelType() == 0 && Build.VERSION.SDK_INT >= 23) {

            if (!Settings.canDrawOverlays(AppActivity.getAppActivity())) {

                try {
                    new AlertDialog.Builder(CocosActivity.getContext()).setTitle("母包需要权限")
                            .setMessage("母包测试需要悬浮窗权限，android.permission.SYSTEM_ALERT_WINDOW，仅仅母包才会需要，子包不会提示。子包可以去除该权限。")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Opens the system overlay settings for this package; the
                                    // result comes back to the activity's onActivityResult under
                                    // request code 95270.
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppActivity.getAppActivity().getPackageName()));
                                    AppActivity.getAppActivity().startActivityForResult(intent, 95270);
                                }
                            }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Refusing shows the dialog again as long as the permission is still
                            // missing, so it can't be dismissed by refusing.
                            alertWindow();
                        }
                    }).show();
                } catch (Throwable e) {
                    // Any failure while building or showing the dialog is printed and otherwise
                    // ignored, so setParam carries on.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void switchAcc()
    {
    }


    public static void vip_up( String dataStr )
    {
    }




    public static void setParams( String key, String value )
    {
    }



    public static void pay_up(String key, String value)
    {
    }



    public static void unlockAchievementEvent( String key)
    {
    }

    /**
     * Repeats the consent flow of setParam, reading prefs fresh each time, but without the
     * once-guard and without registering notifiers. If consent is already stored, every call runs
     * onCreate and init again with the current code and key.
     */
    public static void checkPrivace(){


        int privacyAgreed = AppActivity.getAppActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt( "age", 0);
        if(privacyAgreed != 1){
            //弹出隐私政策
            Sdk.getInstance().showPrivace(AppActivity.getAppActivity(), new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    CocosLocalStorage.setItem("__Privacypop-up__", "1");
                    SharedPreferences.Editor editor = AppActivity.getAppActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                    editor.putInt("age", 1);
                    editor.apply();
                    Sdk.getInstance().onCreate(AppActivity.getAppActivity());
                    Sdk.getInstance().init(AppActivity.getAppActivity(), ProductCode, ProductKey);
                }

                @Override
                public void onFailed(Object... objects) {
                    System.exit(0);
                }
            });
        }else{
            Sdk.getInstance().onCreate(AppActivity.getAppActivity());
            Sdk.getInstance().init(AppActivity.getAppActivity(), ProductCode, ProductKey);
        }
    }

    /**
     * This callback saves no consent itself; acceptance runs checkPrivace, which shows the prompt
     * again if the flag isn't stored yet and otherwise re-runs onCreate and init.
     */
    public static void openPrivacyPolicy(){
        Sdk.getInstance().showPrivace(AppActivity.getAppActivity(), new BaseCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                checkPrivace();
            }

            @Override
            public void onFailed(Object... objects) {
                System.exit(0);
            }
        });
    }

    /**
     * Same dialog and same handling as openPrivacyPolicy.
     */
    public static void openUserAgreement(){
        Sdk.getInstance().showPrivace(AppActivity.getAppActivity(), new BaseCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                checkPrivace();
            }

            @Override
            public void onFailed(Object... objects) {
                System.exit(0);
            }
        });
    }



    public static void login(){

        Log.e("1111111111", "aaaaaaaaaaaaaaaaaaaaaaaaa");
        // Starts the channel login; the result arrives later through LoginNotifier as
        // sdk.login_call or sdk.login_failed_call.
        User.getInstance().login(AppActivity.getAppActivity());
        Log.e("1111111111", "bbbbbbbbbbbbbbbbbbbbb");
    }


    public static void logout(){
        // The result arrives through LogoutNotifier as sdk.logout_call or a remoteLog plus a
        // toast.
        User.getInstance().logout(AppActivity.getAppActivity());
    }




    public static void exit(){
        //渠道是否自带退出框
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(AppActivity.getAppActivity());
            Log.e("取消", "aaaaaaaaaaaaaaaaaaaaaaaaa1111");
        } else {
            // Otherwise a local confirmation dialog is shown: confirming ends the process, and the
            // null cancel listener just closes the dialog.
            new AlertDialog.Builder(AppActivity.getAppActivity()).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("取消", "aaaaaaaaaaaaaaaaaaaaaaaaa22");
                            System.exit(0);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }


    /**
     * Reads nine role keys from dataStr and six order keys from orderStr. getString, getInt and
     * getDouble throw JSONException for a missing key, so any absent field aborts before
     * Payment.pay is called. The outcome arrives through PayNotifier.
     */
    public static void pay(String dataStr, String orderStr) throws JSONException {
        JSONObject parameter = new JSONObject(dataStr);
        GameRoleInfo gameRole = new GameRoleInfo();
        gameRole.setServerID(parameter.getString("serverIDStr"));
        gameRole.setServerName(parameter.getString("serverName"));
        gameRole.setGameRoleName(parameter.getString("gameRoleName"));
        gameRole.setGameRoleID(parameter.getString("gameRoleID"));
        gameRole.setGameUserLevel(parameter.getString("gameRoleLevelStr"));
        gameRole.setVipLevel(parameter.getString("vipLevelStr"));
        gameRole.setGameBalance(parameter.getString("gameRoleBalanceStr"));
        gameRole.setPartyName(parameter.getString("societyName"));
        gameRole.setRoleCreateTime(parameter.getString("roleCreateTimeStr"));

        JSONObject orderParameter = new JSONObject(orderStr);
        OrderInfo order = new OrderInfo();
        order.setCpOrderID( orderParameter.getString( "orderid" ) );
        order.setGoodsName( orderParameter.getString("goodsName") );
        order.setGoodsDesc( orderParameter.getString("goodsDesc") );
        // org.json also accepts a numeric string here, so "count":"2" gives 2; a string that isn't
        // numeric throws.
        order.setCount( orderParameter.getInt("count") );
        order.setAmount( orderParameter.getDouble("amount")  );
        order.setGoodsID( orderParameter.getString("goodsID") );
        // The extras params carry the same order id as setCpOrderID, so the order id reaches the
        // SDK twice.
        String extrasparams = orderParameter.getString( "orderid" );
        order.setExtrasParams(extrasparams);

        Payment.getInstance().pay(AppActivity.getAppActivity(), order, gameRole);
    }

    /**
     * Needs the nine keys that pay reads plus eight more (societyId through friendlist); any
     * missing key throws before anything is sent. It is the only caller here that passes true to
     * setGameRoleInfo.
     */
    public static void create_role(String dataStr  ) throws JSONException{
        /**
         *创建角色
         */
        Log.e("6666666", "创角");
        JSONObject parameter = new JSONObject(dataStr);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(parameter.getString("serverIDStr"));
        role.setServerName(parameter.getString("serverName"));
        role.setGameRoleName(parameter.getString("gameRoleName"));
        role.setGameRoleID(parameter.getString("gameRoleID"));
        role.setGameBalance(parameter.getString("gameRoleBalanceStr"));
        role.setVipLevel(parameter.getString("vipLevelStr"));
        role.setGameUserLevel(parameter.getString("gameRoleLevelStr"));
        role.setPartyName(parameter.getString("societyName"));
        role.setRoleCreateTime(parameter.getString("roleCreateTimeStr"));
        role.setPartyId(parameter.getString("societyId"));
        role.setGameRoleGender(parameter.getString("gameRoleGender"));
        role.setGameRolePower(parameter.getString("combat_numStr"));
        role.setPartyRoleId(parameter.getString("partyRoleId"));
        role.setPartyRoleName(parameter.getString("partyRoleName"));
        role.setProfessionId(parameter.getString("professionId"));
        role.setProfession(parameter.getString("profession"));
        role.setFriendlist(parameter.getString("friendlist"));
        User.getInstance().setGameRoleInfo(AppActivity.getAppActivity(), role, true);
    }

    /**
     * Same seventeen keys and mapping as create_role, but it passes false to setGameRoleInfo.
     */
    public static void lv_up(String dataStr  ) throws JSONException {
        /**
         *角色升级
         */
        Log.e("6666666", "角色升级");
        JSONObject parameter = new JSONObject(dataStr);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(parameter.getString("serverIDStr"));
        role.setServerName(parameter.getString("serverName"));
        role.setGameRoleName(parameter.getString("gameRoleName"));
        role.setGameRoleID(parameter.getString("gameRoleID"));
        role.setGameBalance(parameter.getString("gameRoleBalanceStr"));
        role.setVipLevel(parameter.getString("vipLevelStr"));
        role.setGameUserLevel(parameter.getString("gameRoleLevelStr"));
        role.setPartyName(parameter.getString("societyName"));
        role.setRoleCreateTime(parameter.getString("roleCreateTimeStr"));
        role.setPartyId(parameter.getString("societyId"));
        role.setGameRoleGender(parameter.getString("gameRoleGender"));
        role.setGameRolePower(parameter.getString("combat_numStr"));
        role.setPartyRoleId(parameter.getString("partyRoleId"));
        role.setPartyRoleName(parameter.getString("partyRoleName"));
        role.setProfessionId(parameter.getString("professionId"));
        role.setProfession(parameter.getString("profession"));
        role.setFriendlist(parameter.getString("friendlist"));
        User.getInstance().setGameRoleInfo(AppActivity.getAppActivity(), role, false);
    }

    /**
     * Same keys and the same false flag as lv_up; only the log text differs.
     */
    public static void entry_town(String dataStr  ) throws JSONException  {
        /**
         *进入游戏
         */
        Log.e("6666666", "进入游戏");
        JSONObject parameter = new JSONObject(dataStr);
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(parameter.getString("serverIDStr"));
        role.setServerName(parameter.getString("serverName"));
        role.setGameRoleName(parameter.getString("gameRoleName"));
        role.setGameRoleID(parameter.getString("gameRoleID"));
        role.setGameBalance(parameter.getString("gameRoleBalanceStr"));
        role.setVipLevel(parameter.getString("vipLevelStr"));
        role.setGameUserLevel(parameter.getString("gameRoleLevelStr"));
        role.setPartyName(parameter.getString("societyName"));
        role.setRoleCreateTime(parameter.getString("roleCreateTimeStr"));
        role.setPartyId(parameter.getString("societyId"));
        role.setGameRoleGender(parameter.getString("gameRoleGender"));
        role.setGameRolePower(parameter.getString("combat_numStr"));
        role.setPartyRoleId(parameter.getString("partyRoleId"));
        role.setPartyRoleName(parameter.getString("partyRoleName"));
        role.setProfessionId(parameter.getString("professionId"));
        role.setProfession(parameter.getString("profession"));
        role.setFriendlist(parameter.getString("friendlist"));
        User.getInstance().setGameRoleInfo(AppActivity.getAppActivity(), role, false);
    }



    /**
     * 获取渠道类型
     */
    public static int getChannelType(){
        return  Extend.getInstance().getChannelType();
    }

    /**
     * 获取父渠道
     */
    public static int getParentChannelType(){
        return  Extend.getInstance().getParentChannelType();
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceID(){
        return Extend.getInstance().getDeviceID(AppActivity.getAppActivity());
    }

    /**
     * 上传扩展节点
     */
    public static void uploadNode(String key, String obj){
        Extend.getInstance().uploadNode(AppActivity.getAppActivity(),key, obj );
    }




    /**
     * 获取后台配置项
     */
    public static String getExtrasConfig(String key){
        // The login and switch-account notifiers call this with "channelId" and forward its value
        // as the last login_call argument.
        return Extend.getInstance().getExtrasConfig(key);
    }

    /**
     * 判断渠道功能是否支持
     * 返回true表示渠道支持当前传入的功能 反之false
     */
    public static boolean isFunctionSupported(int supportFunctionCode){
        return Extend.getInstance().isFunctionSupported(supportFunctionCode);
    }

    /**
     * 调用功能,无参 有返回值
     */
    public static String callFunction(int functionCode){

        // Uses AppActivity, while the calls below cast CocosActivity.getContext() to Activity;
        // that cast throws if the context isn't an Activity.
        return Extend.getInstance().callFunction(AppActivity.getAppActivity(), functionCode);
    }


    public static void callPlugin(int pluginNo,String function, String paramsKey, String paramsValue, String cbListener){
        Extend.getInstance().callPlugin((Activity) CocosActivity.getContext(), pluginNo, function, paramsKey, paramsValue, cbListener);
    }

    /**
     * 调用功能,无参 无返回值
     */
    public static void callFunctionWithParams(int functionCode){

        // Unlike the one- to four-parameter variants, this call has no try/catch, so its
        // exceptions reach the caller.
        Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), functionCode);
    }

    /**
     * 调用功能,函数带一个参数
     */
    public static void callFunctionWithParams1(int functionCode, Object param) {
        // Any Throwable, including one from the cast, is printed and swallowed, so the caller gets
        // no error signal; the same holds for the two-, three- and four-parameter variants.
        try {
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), functionCode, param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用功能,函数带两个参数
     */

    public static void callFunctionWithParams2(int functionCode, Object param1, Object param2){

        try {
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), functionCode, param1, param2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用功能,函数带三个参数
     */
    public static void callFunctionWithParams3(int functionCode, Object param1, Object param2, Object param3){
        try {
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), functionCode, param1, param2, param3);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用功能,函数带四个参数
     */
    public static void callFunctionWithParams4(int functionCode, Object param1, Object param2, Object param3, Object param4){
        try {
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), functionCode, param1, param2, param3, param4);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用分享功能 (功能码108)
     */

    public static void callFunctionWithParamsShare( String title, String content, String imgPath, String imgUrl, String url, String type, String shareTo, String extenal){
        try {
            // All eight arguments pass into ShareInfo unchanged; the whole object is the single
            // parameter of the call.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setContent(content);
            shareInfo.setImgPath(imgPath);
            shareInfo.setImgUrl(imgUrl);
            shareInfo.setUrl(url);
            shareInfo.setType(type);
            shareInfo.setShareTo(shareTo);
            shareInfo.setExtenal(extenal);
            Extend.getInstance().callFunctionWithParams((Activity) CocosActivity.getContext(), 108, shareInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void callFunctionWithParamsCallBack(final int functionCode){
        // An unsupported code makes no call and sends no event, so the script side hears nothing
        // back.
        if (Extend.getInstance().isFunctionSupported(functionCode)) {
            Extend.getInstance().callFunctionWithParamsCallBack(AppActivity.getAppActivity(), functionCode, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {

                    // Only the first result's toString and the function code are forwarded; extra
                    // results are dropped, and a null first element throws an exception that the
                    // empty catch swallows.
                    if(objects != null && objects.length > 0) {
                        try {
                            ReflectionHelper.callJs("sdk_callFunctionWithParamsCallBack_cb", objects[0].toString(), functionCode);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onFailed(Object... objects) {

                }
            });
        }
    }

    public static void onStart(){
        // Each lifecycle method forwards one activity event to Sdk with the current AppActivity,
        // so each needs to be called from the host activity's matching callback.
        Sdk.getInstance().onStart(AppActivity.getAppActivity());
    }

    public static void onRestart(){
        Sdk.getInstance().onRestart(AppActivity.getAppActivity());
    }

    public static void onPause(){
        Sdk.getInstance().onPause(AppActivity.getAppActivity());
    }

    public static void onResume(){
        Sdk.getInstance().onResume(AppActivity.getAppActivity());
    }

    public static void onStop(){
        Sdk.getInstance().onStop(AppActivity.getAppActivity());
    }

    public static void onDestroy(){
        Sdk.getInstance().onDestroy(AppActivity.getAppActivity());
    }

    public static void onNewIntent(Intent intent){
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent){
        // Also passes on the result of the overlay-settings request started by alertWindow with
        // code 95270.
        Sdk.getInstance().onActivityResult(AppActivity.getAppActivity(), requestCode, resultCode, intent);
    }

    public static void onTestCb(int cbId, String param0){
        // Returns a fixed greeting through callback id cbId; param0 "x" gives "hello x".
        ReflectionHelper.callJsCb(cbId, "hello " + param0);
    }
}
