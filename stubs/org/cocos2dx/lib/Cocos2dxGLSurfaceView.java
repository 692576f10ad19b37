/*
 * Stand-in for the Cocos2d-x engine's GL view, so that the game's Java layer builds and runs
 * without the engine. It renders nothing.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
