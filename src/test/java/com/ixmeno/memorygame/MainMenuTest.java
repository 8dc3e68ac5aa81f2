/*
 * Checks the main menu's buttons: quest and quick match open LevelSelectActivity and
 * CustomActivity only after a 500 ms delay, rate opens a market link or, when nothing handles it,
 * the web store page, and feedback offers a plain-text email through a chooser. One test starts
 * the menu three times and reads the launch counter it keeps.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;

import java.util.Arrays;

public class MainMenuTest extends AppTestBase {

    private static String opened(Activity menu) {
        // Returns the class the menu started next; throws NullPointerException if it started none.
        return nextStarted(menu).getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensAfterTheAnimation() {
        Activity menu = start(MainMenuActivity.class);

        menu.findViewById(R.id.quest_button).performClick();
        idle(300);
        // 300 ms is short of the 500 ms delay, so nothing may have started yet.
        assertNull(nextStarted(menu));
        idle(200);
        assertEquals(LevelSelectActivity.class.getName(), opened(menu));

        menu.findViewById(R.id.quickmatch_button).performClick();
        idle(500);
        assertEquals(CustomActivity.class.getName(), opened(menu));
    }

    @Test
    public void thirdLaunchStillGoesOnWhenTheReviewNeverAnswers() {
        start(MainMenuActivity.class);
        start(MainMenuActivity.class);
        Activity third = start(MainMenuActivity.class);
        // getPreferences is keyed to the activity class, so all three starts share one StartCount,
        // expected at 4 here.
        assertEquals(4, third.getPreferences(Context.MODE_PRIVATE).getInt("StartCount", 0));

        third.findViewById(R.id.quickmatch_button).performClick();
        idle(500);
        assertEquals(CustomActivity.class.getName(), opened(third));
    }

    @Test
    public void rateUsOpensStoreElseWebPage() {
        Activity menu = start(MainMenuActivity.class);
        String id = "id=" + app.getPackageName();

        menu.findViewById(R.id.rate_us_button).performClick();
        // Robolectric accepts any started intent by default, so the market link is recorded first.
        assertEquals("market://details?" + id, nextStarted(menu).getDataString());

        // No app takes market:// now; only a browser takes the web page.
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes unresolved intents fail; with only the web intent
        // registered, the second click must fall back to it.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        menu.findViewById(R.id.rate_us_button).performClick();
        assertEquals(web.getDataString(), nextStarted(menu).getDataString());
    }

    @Test
    public void feedbackOffersEmailChooser() {
        Activity menu = start(MainMenuActivity.class);

        menu.findViewById(R.id.feedback_button).performClick();

        Intent chooser = nextStarted(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT; action, type, recipient and subject
        // are checked there.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("text/plain", email.getType());
        assertTrue(Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL))
                .contains("feedback@studio.example"));
        assertEquals(app.getString(R.string.subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
