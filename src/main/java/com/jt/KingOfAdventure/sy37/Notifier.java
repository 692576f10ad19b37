/*
 * Schedules local notifications inside the app process. Each register call builds a Notification
 * and posts a Runnable to one lazily created background Handler, which calls
 * NotificationManager.notify when the delay runs out. One variant fires once after a delay in
 * seconds. The other fires at the next given time of day and then reschedules itself. Every post
 * is tagged with the interned id string so that update and cancel can remove it. Timing uses
 * SystemClock.uptimeMillis, which does not advance during deep sleep, so a delay can stretch past
 * the wall-clock target.
 */
package com.jt.KingOfAdventure.sy37;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.List;

public class Notifier {
    private static boolean initialized = false;

    private static Handler mHandler;

    /**
     * The thread and Handler are created on the first call only; later calls reuse them, so all
     * scheduled posts run in order on that one thread.
     */
    private static Handler getHandler() {
        if (!initialized) {
            initialized = true;
            HandlerThread thread = new HandlerThread("Notifier");
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        return mHandler;
    }

    /**
     * 注册推送
     * 
     * @param context
     * @param time
     *            Delay before the notification is shown, in seconds.
     */
    public static void registerLocalNotification(final Context context,
            long time, String message,final int notificationId) {

		final Notification notification = new Notification();
		Resources res = context.getResources();
		int app_icon = res.getIdentifier("icon", "drawable",
				context.getPackageName());
		// The app_name resource id serves both for the title and as the PendingIntent request
		// code, so all these notifications share one PendingIntent.
		int app_name = res.getIdentifier("app_name", "string",
				context.getPackageName());
		String title = context.getString(app_name);

		notification.icon = app_icon;
		notification.vibrate = new long[] {
		    0, 100, 200, 300
		};
		notification.defaults |= Notification.DEFAULT_SOUND;
		// FLAG_NO_CLEAR keeps the notification when the user clears all notifications.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		// The delay is in seconds; 1000 * time is computed as a long, so 259200 becomes
		// 259,200,000 ms with no int overflow.
		notification.when = System.currentTimeMillis() + 1000 * time;
		notification.tickerText = message;
		// The intent targets the registering context's own class, so a tap reopens that activity.
		Intent intent = new Intent(context, context.getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message, contentIntent);
		
        // The interned id string is the token, and updateLocalNotification and
        // cancelLocalNotification use the same token to remove the post: the Handler matches
        // tokens by identity.
        getHandler().postAtTime(
                new Runnable() {
                    @Override
                    public void run() {
						getNotificationManager(context).notify(notificationId,notification);
                    }
                }, Integer.toString(notificationId).intern(),
                SystemClock.uptimeMillis() + 1000 * time);
    }
    
    @SuppressWarnings("deprecation")
	public static void registerLocalNotificationTwo(final Context context,
            long hour, long minute,String message,final int notificationId) {

		final Notification notification = new Notification();
		Resources res = context.getResources();
		int app_icon = res.getIdentifier("icon", "drawable",
				context.getPackageName());
		int app_name = res.getIdentifier("app_name", "string",
				context.getPackageName());
		String title = context.getString(app_name);

		notification.icon = app_icon;
		notification.vibrate = new long[] {
		    0, 100, 200, 300
		};
		
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		// The hour and minute of the day are both converted to milliseconds after midnight.
		final long hourMillis = 60*hour*60*1000;
		final long minuteMillis = 60*minute*1000;
		Date now = TimeUtil.currentTime();
		// Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so now minus
		// zeroHour is the time elapsed today.
		Date zeroHour = TimeUtil.StringToDate(TimeUtil.format(now, "yyyy-MM-dd"));
		long needTime = 0;
		// For a 21:40 target of 78,000,000 ms: at 20:00 (72,000,000 elapsed) needTime is 6,000,000
		// ms. At 22:00 (79,200,000 elapsed) the else branch gives 78,000,000 + 86,400,000 -
		// 79,200,000 = 85,200,000 ms. An exact match also takes the else branch and moves to the
		// next day.
		if((now.getTime() - zeroHour.getTime()) < hourMillis+minuteMillis) {
			needTime = (hourMillis + minuteMillis) - (now.getTime() - zeroHour.getTime());
		}else{
			needTime = (hourMillis + minuteMillis + DateUtils.DAY_IN_MILLIS) - (now.getTime() - zeroHour.getTime());
		}
		// The display timestamp uses wall-clock time while the post uses uptime, with both offset
		// by the same needTime.
		notification.when = System.currentTimeMillis() + needTime;
		notification.tickerText = message;
		Intent intent = new Intent(context, context.getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message, contentIntent);
		
        getHandler().postAtTime(
                new Runnable() {
                    @Override
                    public void run() {
                    	getNotificationManager(context).notify(notificationId,notification);
                    	// After showing, it schedules itself again for the same hour and minute, which
                    	// has just passed, so it comes a day later and repeats while the process lives.
                    	registerLocalNotificationTwo(context, hour, minute, message, notificationId);
						
                    }
                }, Integer.toString(notificationId).intern(),
                SystemClock.uptimeMillis() + needTime);
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 更新推送
     * 
     * @param context
     * @param time
     */
    public static void updateLocalNotification(Context context, long time, String message,
            int notificationId) {
        // Only the pending post is removed, and the id is re-registered through the one-shot delay
        // variant, so a daily id loses its repetition.
        getHandler().removeCallbacksAndMessages(
                Integer.toString(notificationId).intern());
        registerLocalNotification(context, time, message, notificationId);
    }

    /**
     * 取消推送
     */
    public static void cancelLocalNotification(int notificationId) {
        // This drops the pending or rescheduled post only; a notification already shown stays in
        // the status bar.
        getHandler().removeCallbacksAndMessages(
                Integer.toString(notificationId).intern());
    }

	/**
	 * Returns true only when this package's process entry has IMPORTANCE_BACKGROUND; any other
	 * importance, or no matching entry, gives false.
	 */
	public static boolean isAppOnBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses(); 
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) { 
			if (appProcess.processName.equals(context.getPackageName())) { 
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) { 
					return true; 
				}else{ 
					return false; 
				} 
			} 
		} 				 
		return false; 
	}
}
