package com.ixmeno.memorygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What the tests share. Each test is a new process start: the singletons that outlive a test in
 * this JVM are cleared after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /**
     * Frames come only as the test lets time pass, as on a device; otherwise the pulsing buttons
     * would animate forever within one idle().
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void clearProcessState() throws Exception {
        endCardLab();
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
        GameFragment.mStaticRewardedAd = null;
    }

    /** Ends CardLab and closes its database, as the end of the process does; levelBase.db stays. */
    protected static void endCardLab() throws Exception {
        Field instance = CardLab.class.getDeclaredField("sCardLab");
        instance.setAccessible(true);
        Field database = CardLab.class.getDeclaredField("mDatabase");
        database.setAccessible(true);
        if (instance.get(null) != null) {
            ((SQLiteDatabase) database.get(instance.get(null))).close();
        }
        instance.set(null, null);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Lets the main thread run for the given time: timers, posts and animations. Time passes in
     * frame-sized steps, so that animations move on in each of them.
     */
    protected static void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Starts, shows and lays out an activity. */
    protected static <T extends Activity> T start(Class<T> type) {
        return launch(type).get();
    }

    /** The same, with the controller to leave the screen and come back as a user does. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        idle(50);
        return controller;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
