/*
 * Starts AndroidLauncher under Robolectric with graphics shadowed and checks what onCreate wires
 * up. The launcher becomes the static instance, and the platform manager's game is the activity's
 * application listener. The game receives the Android ad and analytics helpers, the analytics
 * helper is the same object the platform manager holds, and the store is created.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    @Test
    public void onCreateJoinsGameHelpersAndStore() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        // Idling the main looper runs work posted during setup before the assertions read it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertSame(launcher, AndroidLauncher.getInstance());
        ZenWordGame game = PlatformManager.instance.zenWordGame;
        assertSame(game, launcher.getApplicationListener());
        assertTrue(game.doodleHelper instanceof DoodleHelperAndroid);
        assertTrue(game.firebaseAnalyticsHelper instanceof FirebaseAnalyticsHelperAndroid);
        assertSame(game.firebaseAnalyticsHelper, PlatformManager.instance.firebaseAnalyticsHelper);
        assertNotNull(launcher.store);
        // Runs the rest of the lifecycle so the activity ends destroyed.
        controller.pause().stop().destroy();
    }
}
