/*
 * Stand-in for the login and payment SDK, which is not to be had here. It logs every call,
 * signs in a new account on each login, and as billing it never takes payment: every pay is
 * answered unpaid.
 */
package com.sqwan.msdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.sqwan.msdk.api.SQResultListener;

import java.util.UUID;

public class SQwanCore {

    private static final String TAG = "SQwanCore";

    private static final SQwanCore INSTANCE = new SQwanCore();

    private SQResultListener switchAccountListener;
    private int accounts;
    private boolean cancelNextLogin;

    public static SQwanCore getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, SQResultListener listener) {
        Log.i(TAG, "init " + appKey);
        listener.onSuccess(new Bundle());
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        Log.i(TAG, "setSwitchAccountListener");
        switchAccountListener = listener;
    }

    /** The platform's side: the player switches the account in the SDK's own window. */
    public void switchAccount() {
        Bundle account = signIn();
        Log.i(TAG, "switchAccount " + account.getString("userid"));
        switchAccountListener.onSuccess(account);
    }

    /** The player's side, for tests: the next login window is closed without signing in. */
    public void cancelNextLogin() {
        cancelNextLogin = true;
    }

    public void login(Context context, SQResultListener listener) {
        if (cancelNextLogin) {
            cancelNextLogin = false;
            Log.i(TAG, "login cancelled");
            listener.onFailture(-2, "cancelled");
            return;
        }
        Bundle account = signIn();
        Log.i(TAG, "login " + account.getString("userid") + " " + account.getString("token"));
        listener.onSuccess(account);
    }

    private Bundle signIn() {
        Bundle account = new Bundle();
        account.putString("userid", String.valueOf(++accounts));
        account.putString("token", UUID.randomUUID().toString());
        return account;
    }

    public void pay(Context context, String orderId, String product, String currency,
            String serverId, String serverName, String extra, String roleId, String roleName,
            int roleLevel, int money, int ratio, SQResultListener listener) {
        Log.i(TAG, "pay " + orderId + "|" + product + "|" + currency + "|" + serverId + "|"
                + serverName + "|" + extra + "|" + roleId + "|" + roleName + "|" + roleLevel + "|"
                + money + "|" + ratio);
        listener.onFailture(-1, "unpaid");
    }

    public void changeAccount(Context context, SQResultListener listener) {
        Log.i(TAG, "changeAccount");
        listener.onSuccess(new Bundle());
    }

    public void logout(Context context, SQResultListener listener) {
        Log.i(TAG, "logout");
        listener.onSuccess(new Bundle());
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
