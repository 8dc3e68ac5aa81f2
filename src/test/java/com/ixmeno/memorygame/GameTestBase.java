package com.ixmeno.memorygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays rounds as a player does: the hide button, then taps on cards, with the time that the flips
 * and timers take.
 */
public abstract class GameTestBase extends AppTestBase {

    /** A flip turns the card edge-on and back, 300 ms each. */
    static final long FLIP = 700;

    protected GameActivity play(Level level) {
        return game(level).get();
    }

    /** The same start, with the controller. */
    protected ActivityController<GameActivity> game(Level level) {
        CardLab.get(app).setCurrentLevel(level);
        return launch(GameActivity.class);
    }

    /** A level as the custom screen hands it over: number 0. */
    static Level customLevel(int lives) {
        Level level = new Level();
        level.setType("animal");
        level.setWidthCount(2);
        level.setHeightCount(2);
        level.setLives(lives);
        level.setStartTime(1000);
        return level;
    }

    /** Home, some time away, then back to the game. */
    static void leaveAndReturn(ActivityController<GameActivity> game, long millis) {
        game.pause().stop();
        idle(millis);
        game.restart().start().resume();
        idle(100);
    }

    static List<View> cards(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.memory_recyclerview);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            cards.add(grid.findViewHolderForAdapterPosition(i).itemView);
        }
        return cards;
    }

    static int number(View card) {
        return Integer.parseInt(((TextView) card.findViewById(R.id.cardnumbertextview)).getText().toString());
    }

    static int shownImage(View card) {
        ImageView image = card.findViewById(R.id.cardimageview);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows all faces for the level's reveal time, then waits until they are turned down. */
    static void reveal(Activity activity, Level level) {
        activity.findViewById(R.id.hidebutton).performClick();
        idle(level.getStartTime() + FLIP);
    }

    /** The first two cards with equal or with different numbers. */
    static View[] pair(Activity activity, boolean equal) {
        List<View> cards = cards(activity);
        for (View first : cards) {
            for (View second : cards) {
                if (first != second && first.isClickable() && second.isClickable()
                        && (number(first) == number(second)) == equal) {
                    return new View[]{first, second};
                }
            }
        }
        throw new AssertionError("no such pair left");
    }

    static void tap(View[] pair) {
        pair[0].performClick();
        idle(FLIP);
        pair[1].performClick();
        idle(FLIP);
    }

    /** Finds every pair still face down. */
    static void finishRound(Activity activity) {
        int pairs = cards(activity).size() / 2;
        for (int i = 0; i < pairs; i++) {
            tap(pair(activity, true));
        }
    }
}
