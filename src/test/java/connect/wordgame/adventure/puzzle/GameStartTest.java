/*
 * Starts the game from a new install and checks that loading finishes, the game screen is current
 * and level 1's wheel holds A, R and T.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.group.OneLetterGroup;
import connect.wordgame.adventure.puzzle.screen.GameScreen;

import org.junit.Test;

public class GameStartTest {

    @Test
    public void cleanStartLoadsAndOpensLevelOneWheel() throws Exception {
        GameHarness h = new GameHarness();
        try {
            assertTrue(h.call(() -> GameData.loadOver));
            assertTrue(h.call(() -> h.game.getScreen() instanceof GameScreen));
            String letters = h.call(() -> {
                StringBuilder sb = new StringBuilder();
                for (OneLetterGroup g : GameHarness.find(h.game.getScreen().getStage().getRoot(), OneLetterGroup.class)) {
                    sb.append(GameHarness.find(g, Label.class).first().getText());
                }
                // The letters are sorted so the check holds whatever order the wheel lays them out
                // in.
                char[] sorted = sb.toString().toCharArray();
                java.util.Arrays.sort(sorted);
                return new String(sorted);
            });
            assertEquals("ART", letters);
        } finally {
            h.stop();
        }
    }
}
