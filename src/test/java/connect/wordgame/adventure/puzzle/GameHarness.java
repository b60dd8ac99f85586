package connect.wordgame.adventure.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import connect.wordgame.adventure.puzzle.desktop.DesktopDoodleHelper;
import connect.wordgame.adventure.puzzle.desktop.DesktopFirebaseAnalyticsHelper;
import connect.wordgame.adventure.puzzle.desktop.DesktopLauncher;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the real game as the desktop start does (LWJGL3, under Xvfb), on a thread of its own, with
 * its own preferences folder, and drives its stage with scene2d input events.
 */
public class GameHarness {
    public final ZenWordGame game;
    private final Thread thread;
    private volatile Throwable failure;

    /** A new install: fresh preferences and no level saved in local storage (the working folder). */
    public GameHarness() throws Exception {
        this(newInstall());
    }

    private static File newInstall() throws Exception {
        File[] saved = new File("history").listFiles();
        if (saved != null) {
            for (File f : saved) f.delete();
        }
        return Files.createTempDirectory("prefs").toFile();
    }

    public GameHarness(File prefsDir) {
        System.setProperty("prefs.dir", prefsDir.getAbsolutePath() + File.separator);
        System.setProperty("audio.off", "true");
        game = new ZenWordGame(new DesktopDoodleHelper(), new DesktopFirebaseAnalyticsHelper());
        thread = new Thread(() -> {
            try {
                new Lwjgl3Application(game, DesktopLauncher.config());
            } catch (Throwable t) {
                failure = t;
            }
        });
        thread.start();
        waitUntil(() -> Gdx.app != null, 20);
        waitUntil(() -> game.getScreen() != null && !(game.getScreen().getStage() instanceof connect.wordgame.adventure.puzzle.stage.LoadStage), 60);
    }

    /** Runs c on the game thread and returns its result. */
    public <T> T call(Callable<T> c) {
        CompletableFuture<T> f = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                f.complete(c.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        try {
            return f.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(failure != null ? failure : e);
        }
    }

    public void run(Runnable r) {
        call(() -> {
            r.run();
            return null;
        });
    }

    /** Waits until cond holds on the game thread; fails after the given seconds. */
    public void waitUntil(BooleanSupplier cond, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (failure != null) throw new AssertionError(failure);
            if (Gdx.app != null && call(cond::getAsBoolean)) return;
            sleep(100);
        }
        throw new AssertionError("timed out waiting");
    }

    public void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public Stage stage() {
        return call(() -> game.getScreen().getStage());
    }

    public static <T extends Actor> Array<T> find(Group root, Class<T> type) {
        Array<T> found = new Array<>();
        for (Actor a : root.getChildren()) {
            if (type.isInstance(a)) found.add(type.cast(a));
            if (a instanceof Group) found.addAll(find((Group) a, type));
        }
        return found;
    }

    private static Vector2 screenCenter(Actor a) {
        Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        return a.getStage().stageToScreenCoordinates(v);
    }

    /** Presses and releases the pointer over the actor, as a player's tap. */
    public void tap(Actor a) {
        run(() -> {
            Vector2 v = screenCenter(a);
            a.getStage().touchDown((int) v.x, (int) v.y, 0, 0);
            a.getStage().touchUp((int) v.x, (int) v.y, 0, 0);
        });
    }

    /** Drags the pointer through the actors' centres, as a player's swipe. */
    public void swipe(Actor... path) {
        run(() -> {
            Stage s = path[0].getStage();
            Vector2 v = screenCenter(path[0]);
            s.touchDown((int) v.x, (int) v.y, 0, 0);
            for (Actor a : path) {
                v = screenCenter(a);
                s.touchDragged((int) v.x, (int) v.y, 0);
            }
            s.touchUp((int) v.x, (int) v.y, 0, 0);
        });
    }

    public void stop() {
        if (Gdx.app != null) Gdx.app.postRunnable(() -> Gdx.app.exit());
        try {
            thread.join(20000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
