/*
 * Checks the level grid against saved progress: level 1 is stored through CardLab as completed
 * with two stars, then each cell's number, yellow stars and clickability are read, and tapping
 * level 2 must open GameActivity with that level made current.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

public class LevelSelectTest extends AppTestBase {

    static View cell(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.level_recyclerview);
        // The holder is null for a position not yet bound, so every level's cell must be laid out
        // for this to work.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int stars(View cell) {
        int earned = 0;
        for (int id : new int[]{R.id.star1img, R.id.star2img, R.id.star3img}) {
            ImageView star = cell.findViewById(id);
            // A star counts only when its drawable came from the yellow resource, so the result is
            // 0 to 3.
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_baseline_star_24_yellow) {
                earned++;
            }
        }
        return earned;
    }

    @Test
    public void showsLevelsStarsAndOpensCompletedAndNext() {
        CardLab cardLab = CardLab.get(app);
        List<Level> levels = cardLab.getLevels();
        Level first = levels.get(0);
        first.setCompleted(1);
        first.setStarCount(2);
        cardLab.updateLevel(first);

        Activity activity = start(LevelSelectActivity.class);

        RecyclerView list = activity.findViewById(R.id.level_recyclerview);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Earned stars over three per level: with 10 levels, level 1's two stars read "2 / 30".
        assertEquals("2 / " + levels.size() * 3,
                ((TextView) activity.findViewById(R.id.starCountTextView)).getText().toString());
        for (int i = 0; i < levels.size(); i++) {
            View cell = cell(activity, i);
            assertEquals(String.valueOf(i + 1),
                    ((TextView) cell.findViewById(R.id.levelnumbertextview)).getText().toString());
            assertEquals(i == 0 ? 2 : 0, stars(cell));
            // i <= 1: the completed level and the one after it are open, and later levels must not
            // be clickable.
            assertEquals("level " + (i + 1), i <= 1, cell.isClickable());
        }

        cell(activity, 1).performClick();
        idle(500);
        assertEquals(GameActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(2, cardLab.getCurrentLevel().getLevelNumber());
    }
}
