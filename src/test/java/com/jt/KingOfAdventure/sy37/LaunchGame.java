package com.jt.KingOfAdventure.sy37;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches GameActivity as the launcher does, then sends it each request of
 * -Drequests ("code" or "code:body", ";" between them) as the engine would. A plain mvn test
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {

    @Test
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, launcher).setup().get();
        // Without -Drequests the split gives one empty string, which is skipped, so the test only
        // launches.
        for (String request : System.getProperty("requests", "").split(";")) {
            if (!request.isEmpty()) {
                // Limit 2 keeps any further ":" inside the body.
                String[] parts = request.split(":", 2);
                activity.handlePlatformRequest(0, Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : "");
            }
        }
    }
}
