/*
 * Runs a Cocos2d-x game screen on Android and connects it to a third-party platform layer, loading
 * the native library before the class is first used. On creation it registers itself with a
 * response supporter as both handler and helper, then schedules daily and delayed reminders
 * through Notifier. Lifecycle callbacks forward resume, pause, stop and destroy to the shared
 * supporter singleton. Platform requests go out through that supporter, and its responses come
 * back into the engine through Cocos2dxHelper. Both exit paths end the whole process, not just the
 * activity.
 */
package com.jt.KingOfAdventure.sy37;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.valroza.support.ThirdpartyResponseSupporter;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartySupporter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GameActivity extends Cocos2dxActivity implements
		ThirdpartyHandler, ThirdpartyHelper {
	public static boolean isover = false;

	static {
		// Runs once when the class loads, before onCreate, so native calls made by the engine can
		// resolve against the "jt" library.
		System.loadLibrary("jt");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ThirdpartyResponseSupporter(this, this, this, null);
		localNotification();
	}

	public void localNotification() {
		// Ids 1000 to 1006 are all distinct because each id is used both for notify and as
		// Notifier's cancel token; a shared id would let one shown notification replace another.
		Notifier.registerLocalNotification(this, 259200,
				"亲爱的冒险家，你已经好久咩来了，大家都很想念你，快回来看看吧！", 1000); // 3days
		// Takes an hour and minute of the day rather than a delay, so 21, 40 fires at the next
		// 21:40.
		Notifier.registerLocalNotificationTwo(this, 12, 0,
				"冒险家们，基友们，快来枫叶林休息，补充体力吧！有G无G都来冒险吧！", 1001);
		Notifier.registerLocalNotificationTwo(this, 18, 0,
				"冒险家们，基友们，快来枫叶林休息，补充体力吧！有G无G都来冒险吧！", 1002);
		Notifier.registerLocalNotificationTwo(this, 22, 0,
				"每日竞技场结算的时间就要到，赶紧回来看看吧", 1003);
		Notifier.registerLocalNotificationTwo(this, 21, 40,
				"亲爱的冒险家，还有20分钟竞技场就要结算了，赶紧回来撸几局吧！", 1004);
		Notifier.registerLocalNotificationTwo(this, 21, 15,
				"世界boss就要来袭了，其他冒险家都在等着你回来一起对抗它！", 1005);
		Notifier.registerLocalNotificationTwo(this, 10, 0,
				"神秘商店里的新货物真是琳琅满目，快来采购吧！", 1006);
	}

	// 主要实现游戏画面显示
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);
		// Requests 5/6/5 red, green and blue bits with no alpha, a 16-bit depth buffer and an
		// 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	// 如果想自己处理configChanges的话，就需要这个方法
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ThirdpartySupporter.getSupporter().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ThirdpartySupporter.getSupporter().pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ThirdpartySupporter.getSupporter().stop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThirdpartySupporter.getSupporter().destroy();
	}

	@Override
	public void toBack(boolean force) {
		super.toBack(force);
		// The engine gets response 210 before the process kills itself, because nothing after
		// killProcess runs.
		Cocos2dxHelper.handlePlatformResponse(210, "", 0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private static final int DESTROY_PUSH_REPORT = -200;

	@Override
	public void destory() {
		// The shutdown request goes to the supporter before the base-class teardown and the
		// process exit.
		handlePlatformRequest(0, DESTROY_PUSH_REPORT, "");
		super.destory();

		try {
			// Blocks the calling thread for 500 ms before the process is ended; an interrupt is
			// only logged and the shutdown continues.
			Thread.sleep(500);
		}catch(InterruptedException e) {
			e.printStackTrace();
		}catch(Exception e) {
		}
		
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// restartPackage is followed by System.exit(0), so control never returns from destory.
		am.restartPackage(getPackageName());
		System.exit(0); 
	}
	
	/**
	 * Because destory ends the process, any call to finish, including the framework's, terminates
	 * the whole app.
	 */
	public void finish() {
		super.finish();
		destory();
	}

	@Override
	public void handleUncaughtException(Thread thread, Throwable ex) {
		super.handleUncaughtException(thread, ex);
	}

	@Override
	public void handlePlatformRequest(int platform, int op, String param) {
		ThirdpartySupporter.getSupporter().handlePlatformRequest(platform, op,
				param);
	}

	@Override
	public void handleOpenURL(String url) {
	}

	@Override
	public void showExitDialog() {
		showExitDialog("提示", "是否退出游戏？", "确定", "取消");
	}

	@Override
	public void thirdpartyPlatformResponse(int responseType, String respData,
			int userData) {
		// Responses from the third-party layer pass unchanged into the engine; the SystemInfo
		// getters below delegate in the same way.
		Cocos2dxHelper.handlePlatformResponse(responseType, respData, userData);
	}

	@Override
	public String getApplicationName() {
		return Cocos2dxHelper.SystemInfoHelper.getApplicationName();
	}

	@Override
	public String getDisplayMetrics() {
		return Cocos2dxHelper.SystemInfoHelper.getDisplayMetrics();
	}

	@Override
	public String getIMEI() {
		return Cocos2dxHelper.SystemInfoHelper.getIMEI();
	}

	@Override
	public String[] getVersion() {
		return Cocos2dxHelper.SystemInfoHelper.getVersion();
	}

	@Override
	public void sendMessage(int op) {
	}

}
