/*
 * Runs the daily reminder worker once by hand and checks what it posts: a success result, the
 * channel, the small icon, title and text from the string resources, and a tap that opens
 * LoadActivity.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import org.junit.Test;

import java.util.Collections;
import java.util.UUID;

public class AlarmWorkerTest extends AppTestBase {

    @Test
    public void reminderOpensLoadingScreen() {
        // Built by hand so that doWork runs without WorkManager: a random id, empty input data, no
        // tags, and Runnable::run as the executor, so any task handed to it runs at once on the
        // test thread.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run,
                null, null, null, null);

        assertEquals(ListenableWorker.Result.success(), new AlarmWorker(app, parameters).doWork());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The worker must post under id 0 with no tag, or this lookup returns nothing and the next
        // line fails.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("mgnotification", notification.getChannelId());
        assertEquals(R.drawable.ic_kisikon2, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.notification_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_text),
                notification.extras.getString(Notification.EXTRA_TEXT));
        // The shadow hands back the Intent that the PendingIntent wraps.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadActivity.class.getName(), tap.getComponent().getClassName());
    }
}
