/*
 * Checks CardLab's dealer and store: every deck has the right size, unique ids, each number twice
 * and a drawable for each face; getLevels sorts by number, and updateLevel changes only rows that
 * exist.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardLabTest extends AppTestBase {

    @Test
    public void dealsEachNumberTwiceWithOwnIdsAndAFaceForEach() {
        CardLab cardLab = CardLab.get(app);
        List<Level> levels = new ArrayList<>(cardLab.getLevels());
        for (String type : new String[]{"animal", "car", "fruit", "toy"}) {
            // A new Level is a custom one; 8x7 is the largest size here, 28 pairs, so each theme
            // is checked for faces up to 28.
            Level largestCustom = new Level();
            largestCustom.setType(type);
            largestCustom.setWidthCount(8);
            largestCustom.setHeightCount(7);
            levels.add(largestCustom);
        }

        for (Level level : levels) {
            List<Card> cards = cardLab.getCardsForLevel(level);
            int cells = level.getWidthCount() * level.getHeightCount();
            assertEquals(cells, cards.size());
            Set<Integer> ids = new HashSet<>();
            // Indexed by card number, so slot 0 stays unused: 56 cells give numbers 1 to 28 and an
            // array of 29.
            int[] counts = new int[cells / 2 + 1];
            for (Card card : cards) {
                ids.add(card.getCardId());
                counts[card.getCardNumber()]++;
                // getIdentifier returns 0 when there is no drawable named theme plus number.
                assertNotEquals(level.getType() + card.getCardNumber(), 0, app.getResources()
                        .getIdentifier(level.getType() + card.getCardNumber(), "drawable", app.getPackageName()));
            }
            assertEquals(cells, ids.size());
            for (int number = 1; number <= cells / 2; number++) {
                assertEquals(2, counts[number]);
            }
        }
    }

    @Test
    public void levelsComeInOrderAndOnlyNumberedLevelsAreSaved() {
        CardLab cardLab = CardLab.get(app);
        List<Level> levels = cardLab.getLevels();
        for (int i = 0; i < levels.size(); i++) {
            assertEquals(i + 1, levels.get(i).getLevelNumber());
        }

        Level custom = new Level();
        custom.setCompleted(1);
        // Number 0 matches no row, so this write changes nothing and adds no row.
        cardLab.updateLevel(custom);
        Level tenth = levels.get(9);
        tenth.setStarCount(1);
        cardLab.updateLevel(tenth);

        List<Level> saved = cardLab.getLevels();
        assertEquals(levels.size(), saved.size());
        for (Level level : saved) {
            // Only the custom level was marked completed, so a 1 here would mean its write reached
            // a stored row.
            assertEquals(0, level.getCompleted());
            assertEquals(level.getLevelNumber() == 10 ? 1 : 0, level.getStarCount());
        }
    }
}
