/*
 * Checks the extra-word reward dialog. openLevel seeds level 14 with the extra-word guide done and
 * a chosen word count and step, then starts a level. It can spell one valid extra word that is not
 * a grid answer before opening the dialog from its button. Claiming or doubling then advances the
 * step and pays coins.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;

import connect.wordgame.adventure.puzzle.button.ExtraWordButton;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.ExtraWordDialog;

import org.junit.Test;

import java.util.Arrays;

/** The extra-words reward: words off the grid fill a bar whose goal pays coins. */
public class ExtraWordsTest extends HomeSteps {
    private static ExtraWordDialog openLevel(int num, int step, boolean spellOne) {
        home(14, "UD:Guide_ExtraWord", true,
                "UD:ExtraWordNum", num, "UD:ExtraWordNumStep", step);
        h.play();
        if (spellOne) {
            String[] answers = h.call(() -> field(h.stage(), "gameAnswer"));
            String[] extra = h.call(() -> field(h.stage(), "extraWord"));
            // Takes the first extra word of three or more letters that is not an answer; get()
            // fails if the level has none.
            String word = Arrays.stream(extra).filter(w -> w.length() >= 3 && !Arrays.asList(answers).contains(w)).findFirst().get();
            h.spell(word);
            // Spelling it raises the stored count by one, for example from 4 to 5 in the first
            // test.
            h.waitUntil(() -> UserData.getExtraWordNum() == num + 1, 5);
        }
        h.tap(h.first(ExtraWordButton.class));
        return dialog(ExtraWordDialog.class);
    }

    @Test
    public void extraWordReachingTheStepGoalPaysItsCoins() throws Exception {
        ExtraWordDialog d = openLevel(4, 1, true);
        h.tap(field(d, "claim"));
        h.waitUntil(() -> UserData.getExtraWordStep() == 2, 10);
        // Claiming moves step 1 to 2, resets the count to 0 and leaves 205 coins.
        assertEquals(205, (int) h.call(UserData::getCoinNum));
        assertEquals(0, (int) h.call(UserData::getExtraWordNum));
    }

    @Test
    public void goalStopsGrowingAtTwentyFiveAndDoubleIsPaidByVideo() throws Exception {
        // A count of 25 at step 6 is not spelled further. Doubling moves the step to 7 and leaves
        // 250 coins.
        ExtraWordDialog d = openLevel(25, 6, false);
        h.tap(field(d, "doublebtn"));
        h.waitUntil(() -> UserData.getExtraWordStep() == 7, 10);
        assertEquals(250, (int) h.call(UserData::getCoinNum));
    }
}
