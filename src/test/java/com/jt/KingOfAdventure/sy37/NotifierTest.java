/*
 * Checks Notifier's local reminders by running the looper of the thread named "Notifier" forward
 * on Robolectric's clock and reading what NotificationManager holds for each id. The default time
 * zone is set to UTC, so a day's midnight is simply the current millis rounded down to a whole
 * day. Reminders are one-off after some seconds or daily at an hour and minute, can be replaced or
 * dropped by id, and launching the activity sets seven of them with ids 1000 to 1006.
 */
package com.jt.KingOfAdventure.sy37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

/** Reminders posted on the Notifier thread, run forward on Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
public class NotifierTest {

    private static final long HOUR = 3600000L;
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * HOUR;

    private final Context context = RuntimeEnvironment.getApplication();
    private NotificationManager manager;

    @Before
    public void setUp() {
        // Daily due times below are computed in UTC millis; under another default zone, 12:30
        // local would not fall on those values.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        manager = context.getSystemService(NotificationManager.class);
    }

    /** Runs the Notifier thread's posts due within the next millis, each at its time. */
    private static void idleFor(long millis) {
        // Fails unless some Notifier call has already started that thread; idling its looper also
        // moves the clock forward, which later steps read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("Notifier")) {
                shadowOf(looper).idleFor(Duration.ofMillis(millis));
                return;
            }
        }
        throw new AssertionError("no Notifier thread");
    }

    private Notification shown(int id) {
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void oneOffReminderAppearsAfterItsSeconds() {
        long start = ShadowSystem.currentTimeMillis();
        Notifier.registerLocalNotification(context, 60, "come back", 7);
        // 60 s is 60000 ms: at 59,999 ms nothing is shown, and one more ms shows it, so the delay
        // is exact.
        idleFor(60000 - 1);
        assertNull(shown(7));
        idleFor(1);
        Notification notification = shown(7);
        assertEquals("come back", notification.tickerText.toString());
        assertEquals("游戏", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Looks up the drawable named icon; 0 would mean no such resource exists.
        int icon = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
        assertNotEquals(0, icon);
        assertEquals(icon, notification.icon);
        // when is the due time, not the time of registering.
        assertEquals(start + 60000, notification.when);
    }

    @Test
    public void dailyReminderAppearsAtItsTimeEveryDay() {
        // Rounds down to today's midnight in UTC; e.g. 1.5 days of millis becomes 86,400,000.
        long midnight = ShadowSystem.currentTimeMillis() / DAY * DAY;
        Notifier.registerLocalNotificationTwo(context, 12, 30, "rest", 8);
        for (int day = 0; day < 4; day++) {
            // 12 h 30 min after midnight is 45,000,000 ms, plus one whole day per loop.
            long due = midnight + day * DAY + 12 * HOUR + 30 * 60000;
            idleFor(due - ShadowSystem.currentTimeMillis());
            // Id 8 is reused each day, so each check sees that day's post.
            assertEquals("day " + day, due, shown(8).when);
        }
    }

    @Test
    public void updateReplacesAndCancelDropsThePendingReminder() {
        Notifier.registerLocalNotification(context, 60, "old", 9);
        // Same id 9: the 120-second reminder replaces the 60-second one.
        Notifier.updateLocalNotification(context, 120, "new", 9);
        Notifier.registerLocalNotification(context, 60, "dropped", 10);
        Notifier.cancelLocalNotification(10);
        idleFor(60000);
        // At 60 s the replaced reminder must not have fired.
        assertNull(shown(9));
        idleFor(60000);
        assertEquals("new", shown(9).tickerText.toString());
        assertNull(shown(10));
    }

    @Test
    public void appIsOnBackgroundOnlyWhenItsProcessIs() {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        // Counts as background only when a process named as the app's package has background
        // importance; the app's own foreground process or another app's background one gives
        // false.
        shadowOf(activityManager).setProcesses(List.of(process(context.getPackageName(),
                RunningAppProcessInfo.IMPORTANCE_BACKGROUND)));
        assertTrue(Notifier.isAppOnBackground(context));
        shadowOf(activityManager).setProcesses(List.of(process(context.getPackageName(),
                RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        assertFalse(Notifier.isAppOnBackground(context));
        shadowOf(activityManager).setProcesses(List.of(process("other.app",
                RunningAppProcessInfo.IMPORTANCE_BACKGROUND)));
        assertFalse(Notifier.isAppOnBackground(context));
    }

    private static RunningAppProcessInfo process(String name, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        return info;
    }

    @Test
    public void launchSchedulesTheSevenReminders() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Three days cover every time set at launch.
        idleFor(3 * DAY);
        assertEquals("亲爱的冒险家，你已经好久咩来了，大家都很想念你，快回来看看吧！", shown(1000).tickerText.toString());
        String rest = "冒险家们，基友们，快来枫叶林休息，补充体力吧！有G无G都来冒险吧！";
        assertEquals(rest, shown(1001).tickerText.toString());
        // Ids 1001 and 1002 share the same text.
        assertEquals(rest, shown(1002).tickerText.toString());
        assertEquals("每日竞技场结算的时间就要到，赶紧回来看看吧", shown(1003).tickerText.toString());
        assertEquals("亲爱的冒险家，还有20分钟竞技场就要结算了，赶紧回来撸几局吧！", shown(1004).tickerText.toString());
        assertEquals("世界boss就要来袭了，其他冒险家都在等着你回来一起对抗它！", shown(1005).tickerText.toString());
        assertEquals("神秘商店里的新货物真是琳琅满目，快来采购吧！", shown(1006).tickerText.toString());
    }
}
