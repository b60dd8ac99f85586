/*
 * Runs the desktop game through GameHarness against a local SyncServer. It checks Facebook sign-in
 * from the home dialog, upload of saved data on connect, download on a second install, sign-in
 * kept over a restart, logout, and the error dialog's retry. The sync.url and facebook.userId
 * properties point the game at the server and decide sign-in, and an empty id makes it fail. Each
 * test writes fresh preference files with install, starts a harness on them, drives the home page
 * with openHome, connect and signIn, and ends with stop. Game objects are read inside call or
 * waitUntil.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.facebook.AccessToken;

import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.ConnectBtn;
import connect.wordgame.adventure.puzzle.button.SyncButton;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.dialog.FBErrorDialog;
import connect.wordgame.adventure.puzzle.dialog.FBLoginDialog;
import connect.wordgame.adventure.puzzle.dialog.FBLoginSuccessDialog;
import connect.wordgame.adventure.puzzle.dialog.FBLogoutDialog;
import connect.wordgame.adventure.puzzle.dialog.MyHomeDialog;
import connect.wordgame.adventure.puzzle.server.SyncServer;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/** Facebook sign-in from the home page and cloud sync against the sync stand-in, on the desktop start. */
public class FacebookSyncTest {
    /**
     * The id sign-in returns, which is also the key of the saved record on the server.
     */
    static final String ID = "player-7";
    static SyncServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 picks a free port; the sync URL is built from the port the server received.
        server = new SyncServer(0);
        System.setProperty("sync.url", "http://127.0.0.1:" + server.http.getAddress().getPort() + "/default/data");
        System.setProperty("facebook.userId", ID);
    }

    @AfterClass
    public static void stopServer() {
        server.http.stop(0);
    }

    /** A new install (fresh preferences, signed out of Facebook) at the given level. */
    static File install(int level) throws Exception {
        // Clears the process-wide Facebook token so a new install starts signed out even after an
        // earlier game signed in.
        AccessToken.setCurrentAccessToken(null);
        File dir = Files.createTempDirectory("prefs").toFile();
        Properties ud = new Properties(), dd = new Properties();
        ud.setProperty("Level", String.valueOf(level));
        // Writes today's LoginIn flag using the yyyy-MM-dd key format into the day data.
        dd.setProperty("LoginIn" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "true");
        // Both files are written as Properties XML under the names the game's preferences read.
        try (OutputStream o = new FileOutputStream(new File(dir, "USER_DATA_ZEN"))) {
            ud.storeToXML(o, null);
        }
        try (OutputStream o = new FileOutputStream(new File(dir, "DAY_DATA_ZEN"))) {
            dd.storeToXML(o, null);
        }
        return dir;
    }

    /** On the game thread: the home page, once it takes the player's input. */
    static LevelStage home(GameHarness h) {
        Object s = h.game.getScreen().getStage();
        // The input-processor check waits until the stage is receiving input, not just shown.
        return s instanceof LevelStage && Gdx.input.getInputProcessor() == s ? (LevelStage) s : null;
    }

    static GameHarness start(File prefs) {
        GameHarness h = new GameHarness(prefs);
        h.waitUntil(() -> home(h) != null, 20);
        return h;
    }

    /** On the game thread: the home page's top dialog. */
    static BaseDialog top(GameHarness h) {
        LevelStage s = home(h);
        // Returns null when the home page is not ready or no dialog is open, so polling never
        // throws.
        return s == null || s.getDialogStack().empty() ? null : s.getDialogStack().peek();
    }

    /** Taps the actor once it and its parents have stopped moving. */
    static void tap(GameHarness h, Actor a) {
        h.waitUntil(() -> {
            // Walks up the parent chain. Any running action or hidden ancestor keeps waiting,
            // since the tap could otherwise miss a moving or invisible target.
            for (Actor p = a; p != null; p = p.getParent()) {
                if (p.hasActions() || !p.isVisible()) return false;
            }
            return true;
        }, 5);
        h.tap(a);
    }

    static MyHomeDialog openHome(GameHarness h) {
        tap(h, h.call(() -> home(h).getEditBtn()));
        h.waitUntil(() -> top(h) instanceof MyHomeDialog, 5);
        return (MyHomeDialog) h.call(() -> top(h));
    }

    static <T extends Actor> T one(GameHarness h, Group root, Class<T> type) {
        return h.call(() -> GameHarness.find(root, type).first());
    }

    /** The home page's Connect, then the sign-in dialog's Connect. */
    static void connect(GameHarness h, MyHomeDialog home) {
        tap(h, one(h, home, ConnectBtn.class));
        // The sign-in dialog is whatever replaces the home dialog on top, and its own Connect
        // button signs in.
        h.waitUntil(() -> top(h) != home, 5);
        tap(h, one(h, h.call(() -> top(h)), ConnectBtn.class));
    }

    /** Connects; waits for the success dialog, which takes the sign-in dialog's place. */
    static void signIn(GameHarness h, MyHomeDialog home) {
        connect(h, home);
        h.waitUntil(() -> top(h) instanceof FBLoginSuccessDialog, 5);
        // No sign-in dialog may remain anywhere under the stage root.
        assertTrue(h.call(() -> GameHarness.find(home(h).getRoot(), FBLoginDialog.class).isEmpty()));
    }

    static Image image(GameHarness h, Group root, String region) {
        return h.call(() -> {
            for (Image i : GameHarness.find(root, Image.class)) {
                // Compares regions by identity with the dialog atlas's region of that name, so
                // only images drawn from that exact region match.
                if (i.getDrawable() instanceof TextureRegionDrawable
                        && ((TextureRegionDrawable) i.getDrawable()).getRegion() == AssetsUtil.getDialogAtla().findRegion(region)) return i;
            }
            return null;
        });
    }

    /** Stops the game once its sync requests have ended; the game's memory goes, the sign-in service keeps its token. */
    static void stop(GameHarness h) {
        h.waitUntil(() -> !GameData.isFBS3Request, 10);
        h.stop();
        GameData.curId = "";
        // Clearing Gdx.app lets the next harness set up a new application.
        Gdx.app = null;
    }

    static Map<?, ?> saved() {
        // The server's stored record for ID, null until an upload arrives.
        return (Map<?, ?>) server.saved.get(ID);
    }

    static boolean shows(GameHarness h, Group root, Class<? extends Actor> type) {
        // Only the first actor of that type is checked.
        return h.call(() -> GameHarness.find(root, type).first().isVisible());
    }

    @Test
    public void connectUploadsAndSecondInstallGetsServerData() throws Exception {
        server.saved.clear();
        GameHarness first = start(install(10));
        try {
            // The fresh install starts at 200 coins, and signing in raises the balance to 300.
            assertEquals(200, (int) first.call(UserData::getCoinNum));
            MyHomeDialog home = openHome(first);
            signIn(first, home);
            assertEquals(ID, GameData.curId);
            assertEquals(300, (int) first.call(UserData::getCoinNum));
            first.waitUntil(() -> saved() != null, 10);
            // The desktop preferences hand every value over as a String.
            assertEquals("10", saved().get("USERDATA|String|Level"));
            // The uploaded coins are "300", the balance after the sign-in bonus.
            assertEquals("300", saved().get("USERDATA|String|CoinNum"));
            // After sign-in the home dialog shows Sync in place of Connect.
            assertTrue(shows(first, home, SyncButton.class));
            assertFalse(shows(first, home, ConnectBtn.class));
        } finally {
            stop(first);
        }

        // A second install at level 3 signs in and should take the server's level 10 and 300
        // coins.
        GameHarness second = start(install(3));
        try {
            signIn(second, openHome(second));
            // The wait also requires the home page to be taking input again before the coin check.
            second.waitUntil(() -> UserData.getLevel() == 10 && home(second) != null, 30);
            assertEquals(300, (int) second.call(UserData::getCoinNum));
        } finally {
            stop(second);
        }
    }

    @Test
    public void restartKeepsSignInAndLogoutShowsConnect() throws Exception {
        server.saved.clear();
        // The same preference folder is reused, so the restart sees what the first run saved.
        File prefs = install(10);
        GameHarness first = start(prefs);
        try {
            signIn(first, openHome(first));
        } finally {
            stop(first);
        }
        GameHarness h = start(prefs);
        try {
            // stop cleared curId, so this value was restored by the restarted game.
            assertEquals(ID, GameData.curId);
            MyHomeDialog home = openHome(h);
            // The logout2 image on the home dialog opens the logout confirmation, and its logout
            // image confirms.
            tap(h, image(h, home, "logout2"));
            h.waitUntil(() -> top(h) instanceof FBLogoutDialog, 5);
            BaseDialog logout = h.call(() -> top(h));
            tap(h, image(h, logout, "logout"));
            // The confirmation leaving the stage marks the end of logout.
            h.waitUntil(() -> logout.getStage() == null, 5);
            assertEquals("", GameData.curId);
            assertEquals(null, AccessToken.getCurrentAccessToken());
            assertTrue(shows(h, home, ConnectBtn.class));
            assertFalse(shows(h, home, SyncButton.class));

            // Signing in again on this install adds no more coins.
            int coins = h.call(UserData::getCoinNum);
            signIn(h, home);
            assertEquals(coins, (int) h.call(UserData::getCoinNum));
        } finally {
            stop(h);
        }
    }

    @Test
    public void failedSignInShowsErrorAndTryAgainSignsIn() throws Exception {
        GameHarness h = start(install(10));
        try {
            // An empty user id makes the next sign-in fail.
            System.setProperty("facebook.userId", "");
            connect(h, openHome(h));
            h.waitUntil(() -> top(h) instanceof FBErrorDialog, 5);
            assertTrue(h.call(() -> GameHarness.find(home(h).getRoot(), FBLoginDialog.class).isEmpty()));
            assertEquals("", GameData.curId);

            // The id is restored before the retry, so the error dialog's button signs in.
            System.setProperty("facebook.userId", ID);
            BaseDialog error = h.call(() -> top(h));
            tap(h, one(h, error, ClickButton.class));
            h.waitUntil(() -> top(h) instanceof FBLoginSuccessDialog && error.getStage() == null, 5);
            assertEquals(ID, GameData.curId);
        } finally {
            // Reset in finally so a failed assertion does not leave the empty id for later tests.
            System.setProperty("facebook.userId", ID);
            stop(h);
        }
    }
}
