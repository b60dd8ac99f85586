/*
 * Plays level 1 once in a GameHarness, then opens the dictionary on AT's card three ways: against
 * a local DefinitionsServer, with network.off set, and against the URL that wordnik.baseUrl held
 * when the class loaded. Setup starts the server, starts the game, swipes AT and then ART, and
 * waits for each tutorial step to finish. openAt sets the service URL, removes the cached AT from
 * DataModel's wordMap so that the dialog has to ask the service, then taps the card that is shown.
 * After each test, network.off is cleared and any open dialog is closed on the game thread, so the
 * next openAt's wait for no dialog passes.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.utils.Array;
import com.sun.net.httpserver.HttpServer;
import com.wordnik.DefinitionsServer;

import connect.wordgame.adventure.puzzle.actor.Card;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.group.OneLetterGroup;
import connect.wordgame.adventure.puzzle.stage.GameStage;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Level 1: find words, tap AT's cards, and read the dictionary. */
public class WordDefinitionsTest {
    static GameHarness h;
    static HttpServer server;
    /**
     * Read once at class load, before any openAt overwrites the property; two tests reuse this
     * value.
     */
    static String deadUrl = System.getProperty("wordnik.baseUrl");

    @BeforeClass
    public static void findWords() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back from
        // server.getAddress().
        server = DefinitionsServer.start(0);
        h = new GameHarness();
        // Level 1's two tutorial steps: AT, then ART, which lifts the tutorial's cover.
        h.waitUntil(() -> root().findActor("GudieHand") != null, 20);
        h.swipe(h.call(() -> letter('A')), h.call(() -> letter('T')));
        // Both the first answer being found and the hand coming back must hold before the second
        // swipe.
        h.waitUntil(() -> stage().getFindAnswer()[0] && root().findActor("GudieHand") != null, 10);
        h.swipe(h.call(() -> letter('A')), h.call(() -> letter('R')), h.call(() -> letter('T')));
        h.waitUntil(() -> root().findActor("cover") == null, 10);
    }

    static GameStage stage() {
        // Casts the current screen's stage, so it holds only while the game screen is showing.
        return (GameStage) h.game.getScreen().getStage();
    }

    static Group root() {
        return stage().getRoot();
    }

    @AfterClass
    public static void stop() throws Exception {
        h.stop();
        server.stop(0);
    }

    static OneLetterGroup letter(char c) {
        for (OneLetterGroup g : GameHarness.find(root(), OneLetterGroup.class)) {
            // Matches a group by the text of its first Label; "" + c turns the char into a String,
            // and null is returned when no group matches.
            if (GameHarness.find(g, Label.class).first().getText().toString().equals("" + c)) return g;
        }
        return null;
    }

    static Card shownCard() {
        for (Card c : GameHarness.find(root(), Card.class)) {
            // The first Card for which isShow is true, or null.
            if (c.isShow()) return c;
        }
        return null;
    }

    static WordExplainDialog dialog() {
        Array<WordExplainDialog> d = GameHarness.find(root(), WordExplainDialog.class);
        // The first WordExplainDialog under the root, or null when none is open.
        return d.isEmpty() ? null : d.first();
    }

    /** Opens the dictionary on AT, uncached, with the definitions service at url. */
    static WordExplainDialog openAt(String url) {
        System.setProperty("wordnik.baseUrl", url);
        // A dialog left from a previous test must close first, or the wait below would pass at
        // once on the old one.
        h.waitUntil(() -> dialog() == null, 10);
        // Without this, a cached AT would show at once and no request would be made.
        h.run(() -> DataModel.getInstance().wordMap.remove("AT"));
        h.tap(h.call(WordDefinitionsTest::shownCard));
        h.waitUntil(() -> dialog() != null, 10);
        WordExplainDialog d = h.call(WordDefinitionsTest::dialog);
        // Index 1 of the dialog's Labels must be the word AT.
        assertEquals("AT", label(d, 1));
        return d;
    }

    @After
    public void closeDialog() {
        // Stops the offline flag from carrying over into tests that run after
        // offlineSaysNoInternet.
        System.clearProperty("network.off");
        h.run(() -> {
            if (dialog() != null) stage().closeDialog(dialog());
        });
    }

    /** Labels: 1 the word, 2 the status ("Wait", "No internet connection!"). */
    static String label(WordExplainDialog d, int i) {
        return h.call(() -> GameHarness.find(d, Label.class).get(i).getText().toString());
    }

    @Test
    public void showsDefinitionsFromStandIn() {
        // The local server's address on its chosen port, with the /v4 path.
        WordExplainDialog d = openAt("http://127.0.0.1:" + server.getAddress().getPort() + "/v4");
        // Waits up to 15 for the first TextArea to fill, then checks that the text begins with the
        // numbered first definition and its word class.
        h.waitUntil(() -> !GameHarness.find(d, TextArea.class).first().getText().isEmpty(), 15);
        String text = h.call(() -> GameHarness.find(d, TextArea.class).first().getText());
        assertTrue(text, text.startsWith("1.(noun)a highly unstable radioactive element"));
    }

    @Test
    public void offlineSaysNoInternet() {
        // Set before the tap, so the dialog finds the network off when it opens.
        System.setProperty("network.off", "true");
        WordExplainDialog d = openAt(deadUrl);
        h.sleep(1500);
        // 1.5 s after opening, the status label has changed to the offline message.
        assertEquals("No internet connection!", label(d, 2));
    }

    @Test
    public void failingServiceKeepsWaiting() {
        WordExplainDialog d = openAt(deadUrl);
        h.sleep(3000);
        // Without network.off, 3 s after opening, the status still starts with Wait and the text
        // area is empty.
        assertTrue(label(d, 2), label(d, 2).startsWith("Wait"));
        assertEquals("", h.call(() -> GameHarness.find(d, TextArea.class).first().getText()));
    }
}
