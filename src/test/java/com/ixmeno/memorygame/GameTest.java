/*
 * Plays rounds through GameActivity. Cards stay face down and cannot be tapped until the hide
 * button shows every face for the reveal time. A wrong pair turns back and costs a life only after
 * a pause, while a matching pair stays up and counts. Leaving during a flip stops the timers and
 * the hide button's pulse.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class GameTest extends GameTestBase {

    /**
     * The drawable a card's face must show: the theme name plus its number.
     */
    private int face(Activity activity, Level level, View card) {
        return activity.getResources().getIdentifier(level.getType() + number(card), "drawable",
                activity.getPackageName());
    }

    @Test
    public void revealThenMatchingPairStaysAndWrongPairCostsALife() {
        // Index 1 is level 2: 3x2 cells, so 3 pairs, and 3 lives.
        Level level = CardLab.get(app).getLevels().get(1);
        Activity activity = play(level);
        assertEquals(level.getWidthCount() * level.getHeightCount(), cards(activity).size());
        assertEquals("0/3", text(activity, R.id.pairsfoundtextview));
        assertEquals("3", text(activity, R.id.lives_tv));
        for (View card : cards(activity)) {
            assertEquals(R.drawable.kartya, shownImage(card));
            assertFalse(card.isClickable());
        }

        activity.findViewById(R.id.hidebutton).performClick();
        idle(FLIP);
        // Once the flip ends, the progress bar shows and every face is up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        for (View card : cards(activity)) {
            assertEquals(face(activity, level, card), shownImage(card));
        }
        idle(level.getStartTime());
        for (View card : cards(activity)) {
            assertEquals(R.drawable.kartya, shownImage(card));
            assertTrue(card.isClickable());
        }

        View[] wrong = pair(activity, false);
        tap(wrong);
        // The wrong pair stays up, and the life is taken only after the 1000 ms pause, once both
        // cards turn back.
        assertEquals(face(activity, level, wrong[1]), shownImage(wrong[1]));
        assertEquals("3", text(activity, R.id.lives_tv));
        idle(1000 + FLIP);
        assertEquals(R.drawable.kartya, shownImage(wrong[0]));
        assertEquals(R.drawable.kartya, shownImage(wrong[1]));
        assertTrue(wrong[0].isClickable() && wrong[1].isClickable());
        assertEquals("2", text(activity, R.id.lives_tv));

        View[] right = pair(activity, true);
        tap(right);
        idle(1000 + FLIP);
        // A match adds to the found count, keeps the lives and locks both cards face up.
        assertEquals("1/3", text(activity, R.id.pairsfoundtextview));
        assertEquals("2", text(activity, R.id.lives_tv));
        for (View card : right) {
            assertEquals(face(activity, level, card), shownImage(card));
            assertFalse(card.isClickable());
        }
    }

    @Test
    public void leavingDuringAFlipAndTheLastLossEndsTheTimersAndThePulse() {
        // One life, so the wrong pair below is the last loss.
        Level level = customLevel(1);
        ActivityController<GameActivity> game = game(level);
        View hide = game.get().findViewById(R.id.hidebutton);
        reveal(game.get(), level);
        View[] wrong = pair(game.get(), false);
        wrong[0].performClick();
        idle(FLIP);
        wrong[1].performClick();
        // Only 100 ms of the second card's 700 ms flip has passed.
        idle(100);

        // Back while the second card still turns.
        game.get().finish();
        game.pause().stop().destroy();
        float scale = hide.getScaleX();
        idle(1000 + FLIP);
        // No frames reach the hide button after destroy, so its scale must not move at all.
        assertEquals(scale, hide.getScaleX(), 0f);
    }
}
