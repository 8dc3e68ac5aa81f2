/*
 * Sets up app-wide background work and notifications when the process starts. It schedules
 * AlarmWorker to run about every 24 hours under a unique name, and on Android 8.0 and later it
 * registers the notification channel used for notifications. It also supplies WorkManager's
 * configuration.
 */
package com.ixmeno.memorygame;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class MemoryGameApplication extends Application implements Configuration.Provider {

    public static final String NOTIFICATION_CHANNEL_ID = "mgnotification";
    private static final String ALARM_WORK = "ALARM_WORK";

    @Override
    public void onCreate() {
        super.onCreate();

        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(AlarmWorker.class,24, TimeUnit.HOURS)
                .build();
        // KEEP leaves an already scheduled job with this name in place, so a process start neither
        // resets the 24-hour period nor queues a second copy.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(ALARM_WORK, ExistingPeriodicWorkPolicy.KEEP,periodicWorkRequest );

        // Notification channels exist only from API 26; earlier versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.notification_ch_name);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager =  getApplicationContext().getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

    }

    /**
     * WorkManager initialises itself on demand from this when getInstance is first called.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings, with no custom worker factory or executor.
        return new Configuration.Builder().build();
    }
}
