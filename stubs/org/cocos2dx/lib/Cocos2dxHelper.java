/*
 * Stand-in for the Cocos2d-x engine's helper: the engine's receiving end of platform responses,
 * which here logs each one, and the device values that the engine reads.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class Cocos2dxHelper {

    private static final String TAG = "Cocos2dxHelper";

    public static void handlePlatformResponse(int responseType, String respData, int userData) {
        Log.i(TAG, "handlePlatformResponse(" + responseType + ", " + respData + ", " + userData + ")");
    }

    public static class SystemInfoHelper {

        public static String getApplicationName() {
            return Cocos2dxActivity.sActivity.getApplicationInfo()
                    .loadLabel(Cocos2dxActivity.sActivity.getPackageManager()).toString();
        }

        public static String getDisplayMetrics() {
            DisplayMetrics metrics = Cocos2dxActivity.sActivity.getResources().getDisplayMetrics();
            return metrics.widthPixels + "*" + metrics.heightPixels;
        }

        public static String getIMEI() {
            TelephonyManager telephony = (TelephonyManager) Cocos2dxActivity.sActivity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return telephony.getDeviceId();
        }

        /** The system's release, the device's model and its manufacturer. */
        public static String[] getVersion() {
            return new String[] {Build.VERSION.RELEASE, Build.MODEL, Build.MANUFACTURER};
        }
    }
}
