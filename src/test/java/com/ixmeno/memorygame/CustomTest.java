/*
 * Drives the custom setup screen by clicks. The start button stays inert until a theme and a
 * difficulty are chosen. The size buttons keep width times height even and within bounds, and
 * difficulty and size decide the lives and the reveal time. Start hands CardLab a level numbered 0
 * and opens GameActivity, and the start button's pulse ends with the screen.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CustomTest extends AppTestBase {

    private static void tap(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private static String size(Activity activity) {
        return ((TextView) activity.findViewById(R.id.widthtextview)).getText() + "x"
                + ((TextView) activity.findViewById(R.id.heighttextview)).getText();
    }

    @Test
    public void startWorksOnlyWithThemeAndDifficultyAndOpensTheGame() {
        Activity activity = start(CustomActivity.class);
        // With only the default 2x2 size set, start cannot be clicked.
        assertFalse(activity.findViewById(R.id.startbutton).isClickable());

        tap(activity, R.id.imageView_car, 1);
        assertFalse(activity.findViewById(R.id.startbutton).isClickable());
        tap(activity, R.id.hard_button, 1);
        assertTrue(activity.findViewById(R.id.startbutton).isClickable());

        tap(activity, R.id.imgbutton_widthup, 2);
        tap(activity, R.id.imgbutton_heightup, 1);
        // Width goes 2, 3, 4 and height 2 to 3.
        assertEquals("4x3", size(activity));
        tap(activity, R.id.startbutton, 1);

        assertEquals(GameActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        Level level = CardLab.get(app).getCurrentLevel();
        assertEquals(0, level.getLevelNumber());
        assertEquals("car", level.getType());
        assertEquals(4, level.getWidthCount());
        assertEquals(3, level.getHeightCount());
        // Hard at 12 cells gives 6 lives and a 5000 ms reveal.
        assertEquals(6, level.getLives());
        assertEquals(5000, level.getStartTime());
    }

    @Test
    public void sizeKeepsAnEvenCellCountWithinTheCaps() {
        Activity activity = start(CustomActivity.class);

        tap(activity, R.id.imgbutton_heightup, 1);
        assertEquals("2x3", size(activity));
        // 3x3 would have 9 cells, so width jumps from 2 straight to 4.
        tap(activity, R.id.imgbutton_widthup, 1);
        assertEquals("4x3", size(activity));
        tap(activity, R.id.imgbutton_widthup, 5);
        assertEquals("8x3", size(activity));
        // With width 8, height stops at 6.
        tap(activity, R.id.imgbutton_heightup, 5);
        assertEquals("8x6", size(activity));
        tap(activity, R.id.imgbuttond_withdown, 1);
        // At width 7, height skips 7, whose 49 cells are odd, and goes on to 8.
        tap(activity, R.id.imgbutton_heightup, 1);
        assertEquals("7x8", size(activity));

        tap(activity, R.id.imgbutton_heightdown, 1);
        assertEquals("7x6", size(activity));
        // 6x5 is even but 5x5 is not, so the next width step lands on 4.
        tap(activity, R.id.imgbuttond_withdown, 1);
        tap(activity, R.id.imgbutton_heightdown, 1);
        tap(activity, R.id.imgbuttond_withdown, 1);
        assertEquals("4x5", size(activity));
        // Five taps each way run into the 2x2 floor, which holds.
        tap(activity, R.id.imgbuttond_withdown, 5);
        tap(activity, R.id.imgbutton_heightdown, 5);
        assertEquals("2x2", size(activity));
    }

    /** Starts the game and checks what the chosen difficulty gave the level of that size. */
    private void assertStartedWith(Activity activity, int cells, int lives, long startTime) {
        tap(activity, R.id.startbutton, 1);
        Level level = CardLab.get(app).getCurrentLevel();
        assertEquals(cells, level.getWidthCount() * level.getHeightCount());
        assertEquals(lives, level.getLives());
        assertEquals(startTime, level.getStartTime());
    }

    @Test
    public void difficultySetsLivesAndRevealTimeBySize() {
        Activity activity = start(CustomActivity.class);
        // A theme first, so that start can be clicked once a difficulty follows.
        tap(activity, R.id.animalbutton, 1);

        tap(activity, R.id.easy_button, 1);
        assertStartedWith(activity, 4, 15, 8000);

        // The custom screen stays in place after start, so these taps change the same settings
        // again.
        tap(activity, R.id.imgbutton_widthup, 2);
        tap(activity, R.id.imgbutton_heightup, 2);
        tap(activity, R.id.norma_button, 1);
        // 4x4 is 16 cells; normal gives the same 15 lives and 8000 ms that easy gave at 4 cells.
        assertStartedWith(activity, 16, 15, 8000);

        tap(activity, R.id.imgbutton_heightup, 3);
        tap(activity, R.id.easy_button, 1);
        // 4x7 is 28 cells; easy now gives 25 lives and 15000 ms.
        assertStartedWith(activity, 28, 25, 15000);
    }

    @Test
    public void startPulseEndsWithTheScreen() {
        ActivityController<CustomActivity> custom = launch(CustomActivity.class);
        tap(custom.get(), R.id.imageView_car, 1);
        tap(custom.get(), R.id.hard_button, 1);
        View start = custom.get().findViewById(R.id.startbutton);
        idle(500);
        // After 500 ms the enabled start button has grown past its normal scale.
        assertTrue(start.getScaleX() > 1f);

        custom.pause().stop().destroy();
        float scale = start.getScaleX();
        idle(500);
        // Zero tolerance: any frame still animating after destroy would move the scale.
        assertEquals(scale, start.getScaleX(), 0f);
    }
}
