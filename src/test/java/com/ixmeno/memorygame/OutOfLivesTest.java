/*
 * Checks the out-of-lives dialog of a one-life round: with no rewarded ad the watch button is
 * hidden and giving up finishes the game; a loaded ad restores the level's lives and play goes on;
 * an ad gone before the click leaves zero lives and the next wrong pair shows a new dialog;
 * leaving the app around the loss keeps both game and dialog. Target records the result codes the
 * dialog sends its target fragment.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OutOfLivesTest extends GameTestBase {

    /** Plays a one-life round to its first wrong pair and returns the dialog that follows. */
    private Dialog runOutOfLives(Activity activity, Level level) {
        reveal(activity, level);
        tap(pair(activity, false));
        // A wrong pair stays face up for a second before turning back, so 1000 + FLIP passes
        // before the lives count and dialog are read.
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
        // With no ad loaded the watch button is GONE, not merely disabled.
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
        // Lives return to the level's full count, and a right pair afterwards counts as 1/2, so
        // play has resumed.
        assertEquals(String.valueOf(level.getLives()), text(activity, R.id.lives_tv));

        tap(pair(activity, true));
        assertEquals("1/2", text(activity, R.id.pairsfoundtextview));
    }

    @Test
    public void anAdThatGaveNoLivesLeavesZeroAndTheNextWrongPairAsksAgain() {
        Level level = customLevel(1);
        Activity activity = play(level);
        Dialog dialog = runOutOfLives(activity, level);
        // The ad was gone by the time the player chose it, so no reward came.
        ((GameFragment) ((GameActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).mRewardedAd = null;
        // With the fragment's ad cleared, the click brings no reward: lives stay 0, and the next
        // wrong pair must raise a new dialog, not reuse this one.
        dialog.findViewById(R.id.watchad).performClick();
        idle(100);
        assertEquals("0", text(activity, R.id.lives_tv));

        tap(pair(activity, false));
        idle(1000 + FLIP);
        assertEquals("0", text(activity, R.id.lives_tv));
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheAppAroundTheLastLossKeepsTheGameAndItsDialog() {
        Level level = customLevel(1);
        ActivityController<GameActivity> game = game(level);
        reveal(game.get(), level);
        View[] wrong = pair(game.get(), false);
        // Cards are tapped one at a time with FLIP between, so the first card's flip finishes
        // before the second tap.
        wrong[0].performClick();
        idle(FLIP);
        wrong[1].performClick();
        // Home within the second before the pair turns back.
        leaveAndReturn(game, 1000 + FLIP);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A second trip away must keep the same dialog up and the game unfinished, and its watch
        // button must still work.
        leaveAndReturn(game, 100);
        assertFalse(game.get().isFinishing());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.watchad).performClick();
        idle(100);
        assertEquals(String.valueOf(level.getLives()), text(game.get(), R.id.lives_tv));
    }

    /** Counts the answers that reach it; the game's own answer, finish(), can't be counted. */
    public static class Target extends Fragment {
        /**
         * Result codes in arrival order; a doubled code means one dialog answered twice.
         */
        final List<Integer> results = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            results.add(resultCode);
        }
    }

    private static Dialog showTo(GameActivity activity, Fragment target) {
        DialogOutOfLives dialog = DialogOutOfLives.newInstance();
        // Uses the game's own request code and tag so the dialog runs as in play, but answers
        // Target instead of the game fragment.
        dialog.setTargetFragment(target, GameFragment.REQUEST_NOLIVES);
        dialog.show(activity.getSupportFragmentManager(), GameFragment.DIALOG_NOLIVES);
        idle(50);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void givingUpOrBackAnswersOnce() {
        GameActivity activity = play(customLevel(1));
        Target target = new Target();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();

        // Back must cancel with exactly one RESULT_CANCELED; giving up below adds exactly one
        // more.
        showTo(activity, target).onBackPressed();
        idle(100);
        assertEquals(Arrays.asList(Activity.RESULT_CANCELED), target.results);

        showTo(activity, target).findViewById(R.id.giveupbutton).performClick();
        idle(100);
        assertEquals(Arrays.asList(Activity.RESULT_CANCELED, Activity.RESULT_CANCELED), target.results);
    }
}
