package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoadActivityTest extends AppTestBase {

    @Test
    public void launcherShowsLoadingThenMainMenuAfterOneSecond() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.imageView5));

        idle(900);
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());

        idle(200);
        assertEquals(MainMenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
