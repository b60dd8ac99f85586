package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertTrue;

import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.dialog.QuitDialog;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import org.junit.Test;

/** BACK on the home screen asks to quit; "No" stays, "Yes" ends the game. */
public class QuitDialogTest extends HomeSteps {
    @Test
    public void backOnHomeAsksNoStaysYesExits() throws Exception {
        home(12);
        // BACK is pressed on the home screen, where it opens the quit dialog.
        back();
        dialog(QuitDialog.class);
        h.tapText("No");
        // No top dialog means "No" closed it, and the home stage is still current.
        h.waitUntil(() -> top() == null, 5);
        assertTrue(h.call(() -> h.stage() instanceof LevelStage));
        back();
        dialog(QuitDialog.class);
        h.tapText("Yes");
        // Up to 100 waits of 100 ms, about 10 s, for the game to stop.
        for (int i = 0; i < 100 && h.isRunning(); i++) h.sleep(100);
        // the exit ran the game's pause, which saves the exit time
        assertTrue(!h.isRunning() && DayData.getPref().contains("LastExitTimes"));
    }
}
