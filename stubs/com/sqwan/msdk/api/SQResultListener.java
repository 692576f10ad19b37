/*
 * Stand-in for the login and payment SDK's result callback (the SDK itself is not to be had here).
 */
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {

    void onSuccess(Bundle data);

    void onFailture(int result, String msg);
}
