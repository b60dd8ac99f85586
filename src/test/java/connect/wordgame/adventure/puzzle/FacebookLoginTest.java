package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Facebook sign-in on the Android start: AndroidLauncher → FacebookUtil → the sign-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class FacebookLoginTest {
    AndroidLauncher launcher;

    @Before
    public void setUp() {
        // Graph requests go to a local address on port 9 and not to the network.
        System.setProperty("facebook.graphUrl", "http://127.0.0.1:9");
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // ZenWordGame.create, which opens the saved data, needs a GL frame; no stage is up either.
        UserData.init();
        PlatformManager.instance.zenWordGame = null;
        // Drops runnables queued during setup, so posted() sees only the one from the sign-in.
        launcher.getRunnables().clear();
        // An empty id is the signed-out state each test starts from.
        GameData.curId = "";
    }

    /** Runs the one runnable posted to the game thread; with no stage, its stage call fails and names itself. */
    String posted() {
        assertEquals(1, launcher.getRunnables().size);
        try {
            launcher.getRunnables().pop().run();
        } catch (NullPointerException e) {
            return e.getMessage();
        }
        // Empty when the runnable ran without throwing.
        return "";
    }

    @Test
    public void signInSetsIdAndPostsSuccess() {
        System.setProperty("facebook.userId", "player-7");
        launcher.facebookLogin();
        assertEquals("player-7", GameData.curId);
        assertEquals("player-7", UserData.getString("curId", ""));
        assertTrue(posted().contains("fbLoginSuccess()"));
        // The sign-in leaves a valid token until logout.
        assertTrue(launcher.checkFacebookTokenValid());

        launcher.facebookLogout();
        assertFalse(launcher.checkFacebookTokenValid());
    }

    @Test
    public void failedSignInPostsError() {
        // An empty user id makes the sign-in fail, and the id stays empty.
        System.setProperty("facebook.userId", "");
        launcher.facebookLogin();
        assertEquals("", GameData.curId);
        assertTrue(posted().contains("fbLoginError()"));
    }
}
