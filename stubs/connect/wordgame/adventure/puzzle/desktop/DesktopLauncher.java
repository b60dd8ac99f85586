// Stand-in for the Android start (AndroidLauncher): runs the real game in a portrait desktop window.
package connect.wordgame.adventure.puzzle.desktop;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import connect.wordgame.adventure.puzzle.ZenWordGame;

public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(new ZenWordGame(new DesktopDoodleHelper(), new DesktopFirebaseAnalyticsHelper()), config());
    }

    // Preferences folder: System property "prefs.dir"; no sound device: "audio.off=true".
    public static Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word Puzzle");
        config.setWindowedMode(405, 720);
        config.setResizable(false);
        config.setPreferencesConfig(System.getProperty("prefs.dir", ".prefs/"), Files.FileType.Absolute);
        config.disableAudio(Boolean.getBoolean("audio.off"));
        return config;
    }
}
