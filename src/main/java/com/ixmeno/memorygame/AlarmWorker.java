/*
 * Runs as a WorkManager background job that posts one notification which, when tapped, opens the
 * activity built by LoadActivity.newIntent. It posts on the channel whose id MemoryGameApplication
 * provides, so that channel must exist before the work runs.
 */
package com.ixmeno.memorygame;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AlarmWorker extends Worker {
    public AlarmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Intent intent = LoadActivity.newIntent(getApplicationContext());
        // Wraps the launch intent so the notification can start the activity later on the app's
        // behalf; every run uses request code 0.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

        Resources resources = getApplicationContext().getResources();
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), MemoryGameApplication.NOTIFICATION_CHANNEL_ID)
                .setTicker("Ticker")
                .setSmallIcon(R.drawable.ic_kisikon2)
                .setContentTitle(resources.getString(R.string.notification_title))
                .setContentText(resources.getString(R.string.notification_text))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
        // The id is fixed at 0, so each run replaces the earlier notification instead of adding
        // another; auto-cancel removes it once tapped.
        manager.notify(0, notification);

        return Result.success();
    }
}
