package connect.wordgame.adventure.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.screen.BaseScreen;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Stack;

/**
 * Starts AndroidLauncher under Robolectric and plays the parts of the GL thread the host never runs:
 * the saved data ZenWordGame.create loads, the posted runnables of a frame, and a current screen.
 */
final class GameHost {

    /**
     * setup takes the activity through create, start and resume; idle runs what they posted to the
     * main looper.
     */
    static ActivityController<AndroidLauncher> start() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        idle();
        // The GL thread never runs ZenWordGame.create, so the saved data it would load is loaded
        // here.
        UserData.init();
        DayData.init();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what was posted with Gdx.app.postRunnable, as frames do, until nothing more is posted. */
    static void frame() {
        idle();
        // The same list Gdx.app.postRunnable appends to.
        Array<Runnable> posted = ((AndroidLauncher) Gdx.app).getRunnables();
        while (true) {
            Array<Runnable> now;
            // Copied and cleared under its lock, so a runnable posting another adds it to the next
            // round instead of the one being run.
            synchronized (posted) {
                now = new Array<>(posted);
                posted.clear();
            }
            // A runnable that posts itself every time keeps this loop from returning.
            if (now.isEmpty()) {
                return;
            }
            now.forEach(Runnable::run);
        }
    }

    /**
     * Makes a screen current whose stage records the loading overlay and the shop counts, the parts
     * that need GL; calls holds what they were asked.
     */
    static BaseStage screen(List<String> calls) throws ReflectiveOperationException {
        ZenWordGame game = PlatformManager.instance.zenWordGame;
        // Every Batch call returns null; a method returning a primitive would throw
        // NullPointerException on unboxing.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class}, (p, m, a) -> null);
        BaseStage recording = new BaseStage(game, new Viewport() {
            @Override
            public void update(int width, int height, boolean center) {
            }
        }, batch) {
            @Override
            public void showLoadingGroup(boolean isAuto) {
                calls.add("show");
            }

            @Override
            public void hideLoadingGroup() {
                calls.add("hide");
            }

            @Override
            public void updatePropNum(int hint, int rocket, int lightning, int coin) {
                calls.add("props " + hint + " " + rocket + " " + lightning + " " + coin);
            }
        };
        Stack<BaseScreen> screens = new Stack<>();
        // Instance initializer sets the screen's stage before the stack is installed.
        screens.push(new BaseScreen(game) {{
            stage = recording;
        }});
        // The game's screen stack is swapped for one holding only this screen.
        Field field = ZenWordGame.class.getDeclaredField("screenStack");
        field.setAccessible(true);
        field.set(game, screens);
        return recording;
    }
}
