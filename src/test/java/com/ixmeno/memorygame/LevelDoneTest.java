/*
 * Plays levels to the end and checks what completion does: the clock stops, and completion and
 * stars are saved to levelBase.db and outlive CardLab. Stars follow the time but never drop, every
 * third completion shows the interstitial, and the all-found dialog survives leaving the app.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LevelDoneTest extends GameTestBase {

    private Level level(int index) {
        // Read from the database each time, so it shows what was saved.
        return CardLab.get(app).getLevels().get(index);
    }

    private Level playThrough(Level level, long extraMillis) {
        Activity activity = play(level);
        reveal(activity, level);
        idle(extraMillis);
        finishRound(activity);
        // Levels are numbered from 1 and come in order, so number minus one is the index.
        return level(level.getLevelNumber() - 1);
    }

    private static void assertLevelSelectShowsFirstDone(Activity levels, int total) {
        assertEquals("3 / " + total, text(levels, R.id.starCountTextView));
        assertEquals(3, LevelSelectTest.stars(LevelSelectTest.cell(levels, 0)));
        // Finishing level 1 unlocks level 2.
        assertTrue(LevelSelectTest.cell(levels, 1).isClickable());
    }

    @Test
    public void lastPairStopsClockSavesStarsAndDialogClosesGame() throws Exception {
        ActivityController<LevelSelectActivity> select = launch(LevelSelectActivity.class);
        LevelSelectTest.cell(select.get(), 0).performClick();
        idle(500);
        // Robolectric records started activities without running them, so the select screen is
        // paused and the game started here, as on a device.
        select.pause();
        Level level = CardLab.get(app).getCurrentLevel();
        Activity activity = start(GameActivity.class);
        reveal(activity, level);
        finishRound(activity);

        CharSequence stopped = ((TextView) activity.findViewById(R.id.timeelapsed)).getText();
        idle(2000);
        assertEquals(stopped, ((TextView) activity.findViewById(R.id.timeelapsed)).getText());
        assertEquals(1, level(0).getCompleted());
        // The round takes about 6.5 s, reveal included, within level 1's 10 s three-star time.
        assertEquals(3, level(0).getStarCount());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.allfoundbutton).performClick();
        assertTrue(activity.isFinishing());

        int total = CardLab.get(app).getLevels().size() * 3;
        select.resume();
        idle(50);
        assertLevelSelectShowsFirstDone(select.get(), total);

        // A new process: CardLab opens levelBase.db again.
        endCardLab();
        // The new CardLab finds a non-empty table, so it inserts nothing and keeps the saved rows.
        assertLevelSelectShowsFirstDone(start(LevelSelectActivity.class), total);
    }

    @Test
    public void starsFollowTheTimeAndAreNeverLowered() {
        Level first = level(0);
        first.setCompleted(1);
        first.setStarCount(2);
        CardLab.get(app).updateLevel(first);
        // The round runs past level 1's 20 s two-star time, yet the saved 2 stars stay.
        assertEquals(2, playThrough(first, (first.getTwoStarTime() + 1) * 1000L).getStarCount());

        Level second = level(1);
        // Level 2 played past its 15 s three-star time but under its 30 s two-star time earns 2.
        assertEquals(2, playThrough(second, (second.getTime() + 1) * 1000L).getStarCount());
    }

    @Test
    public void everyThirdCompletionShowsTheInterstitial() {
        CardLab cardLab = CardLab.get(app);
        playThrough(level(0), 0);
        playThrough(level(0), 0);
        // Two completions leave the counter at 2, one short of an interstitial.
        assertEquals(2, cardLab.mAdCount);

        Level level = level(0);
        FragmentActivity activity = play(level);
        GameFragment game = (GameFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertNotNull(game.mInterstitialAd);
        reveal(activity, level);
        finishRound(activity);
        // Showing the interstitial clears the field and resets the counter.
        assertNull(game.mInterstitialAd);
        assertEquals(0, cardLab.mAdCount);
    }

    @Test
    public void leavingTheAppKeepsTheAllFoundDialog() {
        Level level = level(0);
        ActivityController<GameActivity> game = game(level);
        reveal(game.get(), level);
        finishRound(game.get());
        // Stopping without removal is not a cancel, so the game does not finish and the dialog is
        // still up on return.
        leaveAndReturn(game, 100);
        assertFalse(game.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
