/*
 * Stand-in for the Cocos2d-x engine's activity, so that the game's Java layer builds and runs
 * without the engine: it shows the view that onCreateView gives and the exit dialog.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    /** The running activity, read by Cocos2dxHelper.SystemInfoHelper. */
    static Activity sActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void showExitDialog(String title, String message, String ok, String cancel) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void toBack(boolean force) {
    }

    public void destory() {
    }

    public void handleUncaughtException(Thread thread, Throwable ex) {
    }
}
