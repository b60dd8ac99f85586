package connect.wordgame.adventure.puzzle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * Base activity of AndroidLauncher; adds nothing to libGDX's AndroidApplication.
 */
public class PatchAndroidApplication extends AndroidApplication {
}
