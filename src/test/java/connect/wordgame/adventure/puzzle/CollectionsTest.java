package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;

import connect.wordgame.adventure.puzzle.actor.Card;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BirdCollectDialog;
import connect.wordgame.adventure.puzzle.dialog.CollectDialog;
import connect.wordgame.adventure.puzzle.group.BirdItem;
import connect.wordgame.adventure.puzzle.stage.GameStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import org.junit.Test;

import java.util.Properties;

public class CollectionsTest {

    /** Level 31 on first entry hides a book; winning collects it for the first bird, and the album shows it. */
    @Test
    public void bookOfLevel31AddsBirdProgressShownInAlbum() throws Exception {
        Properties ud = ProgressPlay.player(31);
        ud.remove("Guide_BookIcon");
        ud.remove("EnterCollectDialog");
        GameHarness h = new GameHarness(ud, signedIn());
        try {
            GameStage game = h.play();
            // Exactly one card must show a book before the level is solved.
            h.waitUntil(() -> {
                int books = 0;
                for (Card c : find(game.getRoot(), Card.class)) {
                    if (c.getBook().isVisible()) books++;
                }
                return books == 1;
            }, 30);
            // Each coin cell pays one coin when revealed.
            int coins = h.call(() -> {
                int n = UserData.getCoinNum();
                for (Card c : find(game.getRoot(), Card.class)) {
                    if (c.getCoin().isVisible()) n++;
                }
                return n;
            });
            h.solve();
            BirdCollectDialog bird = ProgressPlay.await(h, BirdCollectDialog.class);
            // The first bird's progress goes from 0 to 1.
            assertEquals(1, (int) h.call(() -> UserData.getBirdIndex(1)));
            // The Robin's first stage is one book, paid with 20 coins.
            assertEquals(coins + 20, (int) h.call(UserData::getCoinNum));
            h.tap(h.call(() -> first(bird, ClickButton.class)));

            h.waitUntil(() -> h.stage() instanceof LevelStage, 30);
            LevelStage home = (LevelStage) h.stage();
            // Winning level 31 moves the player to 32.
            assertEquals(32, (int) h.call(UserData::getLevel));
            // Reaching level 32 unlocks the album icon through its guide.
            h.waitUntil(() -> !home.getBirdIcon().isLock(), 30);
            h.tap(home.getBirdIcon());
            CollectDialog album = ProgressPlay.await(h, CollectDialog.class);
            // The Robin card now shows its second stage: 0 of 2 books.
            h.waitUntil(() -> label(first(album, BirdItem.class), "0/2") != null, 10);
        } finally {
            h.stop();
        }
    }
}
