package connect.wordgame.adventure.puzzle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the device's GLES 2 answer: Robolectric has no EGL for libGDX to ask. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // Always true, so libGDX takes its GLES 2 path under Robolectric.
        return true;
    }
}
