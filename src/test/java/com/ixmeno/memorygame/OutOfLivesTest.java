package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OutOfLivesTest extends GameTestBase {

    /** Plays a one-life round to its first wrong pair and returns the dialog that follows. */
    private Dialog runOutOfLives(Activity activity, Level level) {
        reveal(activity, level);
        tap(pair(activity, false));
        idle(1000 + FLIP);
        assertEquals("0", text(activity, R.id.lives_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void giveUpClosesTheGameAndNoAdMeansNoWatchButton() {
        Level level = customLevel(1);
        Activity activity = play(level);
        // As when the rewarded ad failed to load.
        GameFragment.mStaticRewardedAd = null;

        Dialog dialog = runOutOfLives(activity, level);
        assertEquals(View.GONE, dialog.findViewById(R.id.watchad).getVisibility());

        dialog.findViewById(R.id.giveupbutton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchingTheLoadedAdGivesTheLivesBackAndPlayGoesOn() {
        Level level = customLevel(1);
        Activity activity = play(level);

        Dialog dialog = runOutOfLives(activity, level);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.watchad).getVisibility());

        dialog.findViewById(R.id.watchad).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(String.valueOf(level.getLives()), text(activity, R.id.lives_tv));

        tap(pair(activity, true));
        assertEquals("1/2", text(activity, R.id.pairsfoundtextview));
    }
}
