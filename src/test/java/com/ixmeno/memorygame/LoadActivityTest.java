/*
 * Checks the launch screen: the launcher intent must name LoadActivity, which shows its image,
 * then starts MainMenuActivity and finishes after about one second, once only even if the screen
 * turns while it waits.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoadActivityTest extends AppTestBase {

    @Test
    public void launcherShowsLoadingThenMainMenuAfterOneSecond() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.imageView5));

        // 900 ms, then 200 more, brackets the switch: nothing may start before 900, and by 1100
        // the menu must be open.
        idle(900);
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());

        idle(200);
        assertEquals(MainMenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningTheScreenWhileLoadingOpensTheMenuOnce() {
        ActivityController<LoadActivity> loading = launch(LoadActivity.class);
        idle(500);
        Configuration turned = new Configuration(loading.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The turn comes halfway through the wait; the null second nextStarted shows the menu was
        // started exactly once.
        loading.configurationChange(turned);
        idle(1100);
        assertEquals(MainMenuActivity.class.getName(), nextStarted(loading.get()).getComponent().getClassName());
        assertNull(nextStarted(loading.get()));
    }
}
