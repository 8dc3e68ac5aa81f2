/*
 * Checks what the application does at start, before any test code runs: one job under the unique
 * name ALARM_WORK, waiting as ENQUEUED, and the notification channel created.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;

import java.util.List;

public class AppStartTest extends AppTestBase {

    @Test
    public void startEnqueuesDailyWorkAndCreatesChannel() throws Exception {
        // get() blocks until the WorkManager query is done.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ALARM_WORK").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(MemoryGameApplication.NOTIFICATION_CHANNEL_ID));
    }
}
