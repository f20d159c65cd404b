/*
 * Tests SdkHelper end to end through the script side against the channel classes Extend, QuickSDK,
 * Payment and User, singletons the test fills or reads. The channel's actions show up as log lines
 * under the tag QuickSDK. Each test starts a fresh activity after resetting the static state of
 * SdkHelper and the channel. It then calls methods by name with JSON array arguments and checks
 * what reaches the script, the dialogs, the toasts and the channel log. Consent is kept in the
 * MyPrefs preferences as age = 1.
 */
package com.jalrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    /**
     * role() sets each key to the key plus "1", so the role test can see which JSON key lands in
     * which GameRoleInfo field.
     */
    private static final String ROLE_KEYS = "serverIDStr serverName gameRoleName gameRoleID gameRoleLevelStr vipLevelStr"
            + " gameRoleBalanceStr societyName roleCreateTimeStr societyId gameRoleGender combat_numStr partyRoleId"
            + " partyRoleName professionId profession friendlist";
    /**
     * A full order; pay with only orderid fails in the bridge instead.
     */
    private static final String ORDER = "{\"orderid\":\"o1\",\"goodsName\":\"gems\",\"goodsDesc\":\"60 gems\","
            + "\"count\":60,\"amount\":6.0,\"goodsID\":\"g1\"}";
    private ScriptSide script;

    @Before
    public void start() throws Exception {
        // The app's static state outlives a test; each starts from a new install.
        SdkHelper.IsYetSetParam = false;
        SdkHelper.ProductCode = "";
        SdkHelper.ProductKey = "";
        // The field is private, so it is set by reflection.
        ReflectionHelpers.setStaticField(SdkHelper.class, "initState", "initing");
        Extend channel = Extend.getInstance();
        channel.channelType = 1;
        channel.parentChannelType = 0;
        channel.extrasConfig.clear();
        channel.functions.clear();
        // No channel exit dialog and no payment until a test turns them on.
        QuickSDK.getInstance().showExitDialog = false;
        Payment.getInstance().paid = false;
        // 4096 MB keeps the memory monitor quiet, so no forceGC message mixes into received.
        ScriptSide.setFreeMemory(4096);
        script = new ScriptSide();
    }

    /**
     * Calls SdkHelper by name with the args as one JSON array and returns the native_call_return
     * answer.
     */
    private JSONObject sdk(String method, Object... args) throws Exception {
        return script.call("com/jalrazo/SdkHelper", method, new JSONArray(Arrays.asList(args)).toString());
    }

    private SharedPreferences prefs() {
        return script.app.get().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Consent stored and the SDK set up, as on a later start of the game. */
    private void initWithConsent() throws Exception {
        prefs().edit().putInt("age", 1).commit();
        sdk("setParam", "code", "key");
        script.received.clear();
    }

    /**
     * Returns every line logged under the channel tag, oldest first; each test starts with an
     * empty log.
     */
    private static List<String> channelLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static String lastChannelLog() {
        List<String> lines = channelLog();
        return lines.get(lines.size() - 1);
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static String role() throws Exception {
        JSONObject role = new JSONObject();
        for (String key : ROLE_KEYS.split(" ")) {
            role.put(key, key + "1");
        }
        return role.toString();
    }

    @Test
    public void initAsksForTheOverlayAndConsentThenInits() throws Exception {
        // Channel type 0 adds the overlay-permission dialog; with the default type 1,
        // initWithConsent shows no dialog at all.
        Extend.getInstance().channelType = 0;
        sdk("onInitSDK");
        assertEquals("Privacy", title(ScriptSide.showingDialog()));
        sdk("isInited");
        // Before consent, nothing answers isInited.
        assertTrue(script.received.isEmpty());

        // Yes stores the consent and lets init run, so isInited now reports success.
        ScriptSide.press(true);
        assertEquals(1, prefs().getInt("age", 0));
        sdk("isInited");
        assertEquals(List.of("sdk_initState [\"success\"]"), script.received);

        // The overlay-permission dialog under it: deny shows it again, allow asks Android.
        assertEquals("母包需要权限", title(ScriptSide.showingDialog()));
        ScriptSide.press(false);
        assertEquals("母包需要权限", title(ScriptSide.showingDialog()));
        // Three dialogs have been shown so far: consent, the overlay dialog, and the same question
        // again after the denial.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        ScriptSide.press(true);
        ShadowActivity.IntentForResult asked = shadowOf(script.app.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals(95270, asked.requestCode);
    }

    @Test
    public void storedConsentInitsAtOnceAndAFailedInitRetriesWithTheStoredCodeAndKey() throws Exception {
        initWithConsent();
        assertNull(ScriptSide.showingDialog());
        assertEquals("init code key", lastChannelLog());
        // A second setParam with other values logs nothing, and the retry below still uses code
        // and key.
        sdk("setParam", "other", "other");

        // Set back to initing, as while an init is pending, before the failure arrives.
        ReflectionHelpers.setStaticField(SdkHelper.class, "initState", "initing");
        QuickSDK.getInstance().getInitNotifier().onFailed("down", "try later");
        // At 2.9 s no retry has been logged yet; by 3 s it has, so the retry runs between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(4, channelLog().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("init code key", lastChannelLog());
        sdk("isInited");
        // The retried init succeeds, so isInited reports success.
        assertEquals(List.of("sdk_initState [\"success\"]"), script.received);
    }

    @Test
    public void privacyPolicyAndUserAgreementRunTheConsentCheckAgain() throws Exception {
        // The policy is opened over the consent dialog that setParam shows.
        sdk("setParam", "code", "key");
        sdk("openPrivacyPolicy");
        // Yes on the policy dialog asks for consent again.
        ScriptSide.press(true);
        assertEquals("Privacy", title(ScriptSide.showingDialog()));
        ScriptSide.press(true);
        assertEquals(1, prefs().getInt("age", 0));
        // Only the consent's yes inits: onCreate and init follow the start and resume that setup
        // logged.
        assertEquals(List.of("onStart", "onResume", "onCreate", "init code key"), channelLog());

        sdk("openUserAgreement");
        ScriptSide.press(true);
        // Consent is stored now, so the agreement's yes inits again without asking, which adds two
        // channel lines.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertEquals(6, channelLog().size());
    }

    @Test
    public void loginSendsThePlayerAndFailuresSendLoginFailed() throws Exception {
        // With channel type 0 and key "key", the login answer's third item is "0-key"; its fifth
        // is the channelId extra.
        Extend.getInstance().channelType = 0;
        Extend.getInstance().extrasConfig.put("channelId", "77");
        initWithConsent();
        sdk("logout");
        script.received.clear();

        sdk("login");
        // A second login while logged in switches account: the channel logs it, and the first item
        // of the new answer differs.
        sdk("login");
        assertEquals(2, script.received.size());
        JSONArray first = new JSONArray(script.received.get(0).substring("sdk.login_call ".length()));
        JSONArray switched = new JSONArray(script.received.get(1).substring("sdk.login_call ".length()));
        assertEquals("0-key", first.getString(2));
        assertEquals("77", first.getString(4));
        assertNotEquals(first.getString(0), switched.getString(0));
        assertTrue(lastChannelLog().startsWith("switch account to "));

        script.received.clear();
        // The notifiers are called directly, as the channel would call them; idle lets what they
        // post reach the script.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        QuickSDK.getInstance().getLoginNotifier().onFailed("no network", "e");
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        ScriptSide.idle();
        assertEquals(List.of("sdk.login_failed_call []", "sdk.login_failed_call []"), script.received);
    }

    @Test
    public void logoutSendsLogoutAndAFailureIsLoggedAndShown() throws Exception {
        initWithConsent();
        sdk("logout");
        // The logout_call is sent before the failure comes back; the failure's message goes to the
        // script as a remoteLog, and a toast is shown.
        QuickSDK.getInstance().getLogoutNotifier().onFailed("no network", "e");
        ScriptSide.idle();
        assertEquals(List.of("sdk.logout_call []", "sdk.remoteLog [\"no network\",\"logout exception\"]"), script.received);
        assertEquals("注销失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersUnpaidPaidAndSendsNoOrderForAMissingKey() throws Exception {
        initWithConsent();
        // Payment.paid is false, so the channel reports no payment and the script gets a remoteLog
        // with the order id and pay_failed, not a pay_call.
        sdk("pay", role(), ORDER);
        assertEquals(List.of("sdk.remoteLog [\"o1\",\"pay_failed\"]"), script.received);

        script.received.clear();
        Payment.getInstance().paid = true;
        sdk("pay", role(), ORDER);
        JSONArray paid = new JSONArray(script.received.get(0).substring("sdk.pay_call ".length()));
        assertEquals("o1", paid.getString(0));
        // The pay_call carries the order id first and what the channel gives back for it third.
        assertEquals("local:orders/o1", paid.getString(2));

        script.received.clear();
        QuickSDK.getInstance().getPayNotifier().onCancel("o2");
        ScriptSide.idle();
        assertEquals(List.of("sdk.remoteLog [\"o2\",\"pay_failed\"]"), script.received);

        script.received.clear();
        int logged = channelLog().size();
        // An order missing its other keys throws inside pay before anything is sent or logged.
        assertEquals("InvocationTargetException", sdk("pay", role(), "{\"orderid\":\"o3\"}").getString("msg"));
        assertTrue(script.received.isEmpty());
        assertEquals(logged, channelLog().size());
    }

    @Test
    public void rolesReachTheChannelWithTheirCreateFlag() throws Exception {
        User user = User.getInstance();
        String expected = "GameRoleInfo{serverID=serverIDStr1, serverName=serverName1, gameRoleName=gameRoleName1,"
                + " gameRoleID=gameRoleID1, gameUserLevel=gameRoleLevelStr1, vipLevel=vipLevelStr1,"
                + " gameBalance=gameRoleBalanceStr1, partyName=societyName1, roleCreateTime=roleCreateTimeStr1,"
                + " partyId=societyId1, gameRoleGender=gameRoleGender1, gameRolePower=combat_numStr1,"
                + " partyRoleId=partyRoleId1, partyRoleName=partyRoleName1, professionId=professionId1,"
                + " profession=profession1, friendlist=friendlist1}";
        sdk("create_role", role());
        // create_role maps the keys to GameRoleInfo fields, such as gameRoleLevelStr to
        // gameUserLevel and combat_numStr to gameRolePower, and flags the role as created.
        assertEquals(expected, user.gameRoleInfo.toString());
        assertTrue(user.roleCreated);
        for (String method : new String[] {"lv_up", "entry_town"}) {
            user.gameRoleInfo = null;
            // Cleared and flagged first, so the checks prove that lv_up and entry_town each set
            // the info again and clear the flag.
            user.roleCreated = true;
            sdk(method, role());
            assertEquals(expected, user.gameRoleInfo.toString());
            assertEquals(false, user.roleCreated);
        }
    }

    @Test
    public void exitShowsTheGamesDialogOrTheChannels() throws Exception {
        initWithConsent();
        // With the channel's exit dialog off, the game's own question is shown; no closes it, and
        // nothing else shows.
        sdk("exit");
        AlertDialog game = ScriptSide.showingDialog();
        assertEquals("退出", title(game));
        assertEquals("是否退出游戏?", shadowOf(game).getMessage().toString());
        ScriptSide.press(false);
        assertNull(ScriptSide.showingDialog());

        // With it on, the channel's dialog is shown instead.
        QuickSDK.getInstance().showExitDialog = true;
        sdk("exit");
        assertEquals("Channel exit", title(ScriptSide.showingDialog()));
        ScriptSide.press(false);
        assertNull(ScriptSide.showingDialog());
    }

    @Test
    public void channelQueriesAnswerWhatTheChannelHolds() throws Exception {
        Extend channel = Extend.getInstance();
        channel.channelType = 3;
        channel.parentChannelType = 2;
        channel.extrasConfig.put("k", "v");
        channel.functions.put(5, "r5");
        Settings.Secure.putString(script.app.get().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Answers keep their JSON types: int, string and boolean come back as such.
        assertEquals(3, sdk("getChannelType").get("ret"));
        assertEquals(2, sdk("getParentChannelType").get("ret"));
        assertEquals("device-1", sdk("getDeviceID").get("ret"));
        assertEquals("v", sdk("getExtrasConfig", "k").get("ret"));
        assertEquals(true, sdk("isFunctionSupported", 5).get("ret"));
        assertEquals("r5", sdk("callFunction", 5).get("ret"));
    }

    @Test
    public void aCallbackFunctionAnswersOnlyWhenSupported() throws Exception {
        Extend.getInstance().functions.put(5, "r5");
        // Function 6 is not in functions, so there is no callback; 5 answers with its result and
        // then its id.
        sdk("callFunctionWithParamsCallBack", 6);
        assertTrue(script.received.isEmpty());
        sdk("callFunctionWithParamsCallBack", 5);
        assertEquals(List.of("sdk_callFunctionWithParamsCallBack_cb [\"r5\",5]"), script.received);
    }

    @Test
    public void functionsSharesNodesAndPluginsCarryTheirArgumentsToTheChannel() throws Exception {
        // The eight strings fill one ShareInfo in order, passed as function 108's only parameter.
        sdk("callFunctionWithParamsShare", "t", "c", "ip", "iu", "u", "ty", "to", "ex");
        assertEquals("callFunctionWithParams 108 [ShareInfo{title=t, content=c, imgPath=ip, imgUrl=iu, url=u,"
                + " type=ty, shareTo=to, extenal=ex}]", lastChannelLog());
        sdk("callFunctionWithParams", 1);
        assertEquals("callFunctionWithParams 1 []", lastChannelLog());
        // The first number picks the function; the rest are passed on in order.
        sdk("callFunctionWithParams4", 4, "a", 2, true, "d");
        assertEquals("callFunctionWithParams 4 [a, 2, true, d]", lastChannelLog());
        sdk("uploadNode", "node", "{\"step\":1}");
        assertEquals("uploadNode node {\"step\":1}", lastChannelLog());
        // The two strings after the method become one key=value pair, and the last string is
        // passed on as it is.
        sdk("callPlugin", 2, "open", "page", "shop", "cb1");
        assertEquals("callPlugin 2 open page=shop cb1", lastChannelLog());
    }

    @Test
    public void theActivityLifecycleAndResultsReachTheSdk() {
        Activity activity = script.app.get();
        activity.startActivityForResult(new Intent("pick"), 42);
        shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        script.app.newIntent(new Intent("open"));
        // setup already logged onStart and onResume, and the rest follows Android's order. There
        // is no onCreate here, since it appears only with init; RESULT_OK arrives as -1.
        script.app.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(List.of("onStart", "onResume", "onActivityResult 42 -1", "onNewIntent Intent { act=open }",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), channelLog());
    }
}
