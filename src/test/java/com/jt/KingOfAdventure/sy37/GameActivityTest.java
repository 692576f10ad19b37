/*
 * Launches GameActivity through Robolectric before each test and checks it only through logs: the
 * SDK logs each call under SQwanCore and the engine helper logs each response under
 * Cocos2dxHelper. A test sends a request as the engine would, then compares the last SDK call and
 * the whole engine log with the expected strings.
 */
package com.jt.KingOfAdventure.sy37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.sqwan.msdk.SQwanCore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** GameActivity launched as the launcher does, then asked as the engine asks. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so init and onResume are already logged before
        // any test body runs.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastSdkCall() {
        List<String> sdk = log("SQwanCore");
        // Throws IndexOutOfBoundsException if the SDK has logged nothing yet.
        return sdk.get(sdk.size() - 1);
    }

    private static List<String> engine() {
        return log("Cocos2dxHelper");
    }

    private static String response(int type, String body) {
        // Builds Cocos2dxHelper's log line with userData 0, e.g. response(21, "") is
        // "handlePlatformResponse(21, , 0)".
        return "handlePlatformResponse(" + type + ", " + body + ", 0)";
    }

    @Test
    public void launchShowsTheGameViewAndInitialisesTheSdk() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
        assertTrue(log("SQwanCore").contains("init YOUR_APP_KEY"));
    }

    @Test
    public void loginSendsTheSignedInAccountToTheEngine() {
        activity.handlePlatformRequest(0, 10, "");
        // The SDK logs "login <userid> <token>"; a UUID token has no spaces, so the split yields
        // exactly three parts.
        String[] login = lastSdkCall().split(" ");
        assertEquals("login", login[0]);
        // Response 11 carries the user id and token joined by "|", e.g. "1|<token>".
        assertEquals(List.of(response(11, login[1] + "|" + login[2])), engine());
    }

    @Test
    public void cancelledLoginTellsTheEngine() {
        SQwanCore.getInstance().cancelNextLogin();
        activity.handlePlatformRequest(0, 10, "");
        assertEquals("login cancelled", lastSdkCall());
        // The failure's message becomes the body and its code -2 the third argument.
        assertEquals(List.of("handlePlatformResponse(11, cancelled, -2)"), engine());
    }

    @Test
    public void rechargePaysWithTheBodysFieldsAndLeavesTheEngineUntold() {
        activity.handlePlatformRequest(0, 40, "c1|600|gold|s1|Server One|Hero|r1|30");
        // The "|"-separated fields land in pay's own order: order c1, product gold, server s1 and
        // Server One, extra c1 again, role r1 Hero at level 30, money 600, ratio 10.
        assertEquals("pay c1|gold|点券|s1|Server One|c1|r1|Hero|30|600|10", lastSdkCall());
        // The SDK answers every pay as unpaid, and nothing about that answer may reach the engine.
        assertEquals(List.of(), engine());
    }

    @Test
    public void accountChangeTellsTheEngine() {
        activity.handlePlatformRequest(0, 20, "");
        assertEquals("changeAccount", lastSdkCall());
        assertEquals(List.of(response(21, "")), engine());
    }

    @Test
    public void accountSwitchedOnThePlatformTellsTheEngine() {
        SQwanCore.getInstance().switchAccount();
        // SQwanCore calls the listener given to setSwitchAccountListener, so this needs launch to
        // have set one; the body stays empty.
        assertEquals(List.of(response(21, "")), engine());
    }

    @Test
    public void exitReportLogsOut() {
        activity.handlePlatformRequest(0, -200, "");
        assertEquals("logout", lastSdkCall());
    }

    @Test
    public void extrasCarryTheDeviceValuesWithSpacesEscaped() {
        ShadowBuild.setModel("Pixel 7");
        activity.handlePlatformRequest(0, 160, "");
        String[] version = activity.getVersion();
        // Eight CRLF-ended fields: 37w twice, Android, IMEI, manufacturer, width*height, model,
        // AndroidMacNil.
        String extras = "37w\r\n37w\r\nAndroid\r\n" + activity.getIMEI() + "\r\n" + version[2] + "\r\n"
                + activity.getDisplayMetrics() + "\r\n" + version[1] + "\r\nAndroidMacNil\r\n";
        assertTrue(extras.contains("Pixel 7"));
        // Each space must arrive as &nbsp;, so the model "Pixel 7" becomes "Pixel&nbsp;7".
        assertEquals(List.of(response(160, extras.replace(" ", "&nbsp;"))), engine());
    }

    @Test
    public void unmatchedRequestReachesTheEngineUnchanged() {
        activity.handlePlatformRequest(0, 999, "x y");
        // An unknown op such as 999 comes back with its body unescaped, the space kept.
        assertEquals(List.of(response(999, "x y")), engine());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // onResume was logged by setup, so the last four SDK lines are the whole lifecycle in
        // order.
        controller.pause().stop().destroy();
        List<String> sdk = log("SQwanCore");
        assertEquals(List.of("onResume", "onPause", "onStop", "onDestroy"),
                sdk.subList(sdk.size() - 4, sdk.size()));
    }

    @Test
    public void backTellsTheEngineThenKillsTheProcess() {
        activity.toBack(true);
        assertEquals(List.of(response(210, "")), engine());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitDialogAsksAndCancelKeepsTheGame() {
        activity.showExitDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted on the main looper before the dialog's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(dialog.isShowing());
        // Only the positive button calls finish(), as Cocos2dxActivity.showExitDialog sets it up;
        // cancel just dismisses.
        assertFalse(activity.isFinishing());
    }
}
