package connect.wordgame.adventure.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

import connect.wordgame.adventure.puzzle.data.HistoryUtil;
import connect.wordgame.adventure.puzzle.data.HistoryUtil2;
import connect.wordgame.adventure.puzzle.desktop.DesktopDoodleHelper;
import connect.wordgame.adventure.puzzle.desktop.DesktopFirebaseAnalyticsHelper;
import connect.wordgame.adventure.puzzle.desktop.DesktopLauncher;
import connect.wordgame.adventure.puzzle.group.OneLetterGroup;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.GameStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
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

    /** A fresh preferences folder; the levels saved in local storage (the working folder) and held by an earlier game of this JVM are dropped. */
    private static File newInstall() throws Exception {
        File[] saved = new File("history").listFiles();
        if (saved != null) {
            for (File f : saved) f.delete();
        }
        for (Class<?> c : new Class<?>[]{HistoryUtil.class, HistoryUtil2.class}) {
            Field f = c.getDeclaredField("history");
            f.setAccessible(true);
            f.set(null, null);
        }
        return Files.createTempDirectory("prefs").toFile();
    }

    /** A new install whose preferences hold the user and day data as the desktop backend keeps them: XML files named after them. */
    public static File prefs(Properties ud, Properties dd) throws Exception {
        File dir = newInstall();
        try (OutputStream u = new FileOutputStream(new File(dir, "USER_DATA_ZEN")); OutputStream d = new FileOutputStream(new File(dir, "DAY_DATA_ZEN"))) {
            ud.storeToXML(u, null);
            dd.storeToXML(d, null);
        }
        return dir;
    }

    public static Properties props(String... kv) {
        Properties p = new Properties();
        for (int i = 0; i < kv.length; i += 2) p.setProperty(kv[i], kv[i + 1]);
        return p;
    }

    /** Day data with today's sign-in reward already taken, and the pairs. */
    public static Properties signedIn(String... kv) {
        return props(concat(new String[]{"LoginIn" + today(), "true"}, kv));
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static <T> T[] concat(T[] a, T... b) {
        T[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    public GameHarness(Properties ud, Properties dd) throws Exception {
        this(prefs(ud, dd));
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

    /** Runs c on the game thread (at once when called there) and returns its result. */
    public <T> T call(Callable<T> c) {
        CompletableFuture<T> f = new CompletableFuture<>();
        Runnable r = () -> {
            try {
                f.complete(c.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        };
        if (Thread.currentThread() == thread) r.run();
        else Gdx.app.postRunnable(r);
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

    /**
     * Waits until cond holds on the game thread; fails after the given seconds, never less than 30,
     * so that a loaded machine's slow frames fail no test.
     */
    public void waitUntil(BooleanSupplier cond, int seconds) {
        long end = System.currentTimeMillis() + Math.max(seconds, 30) * 1000L;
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

    public BaseStage stage() {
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

    /** The first actor of the type under root, or null; call on the game thread. */
    public static <T extends Actor> T first(Group root, Class<T> type) {
        Array<T> all = find(root, type);
        return all.isEmpty() ? null : all.first();
    }

    /** The first actor of the type on the current screen, or null. */
    public <T extends Actor> T first(Class<T> type) {
        return call(() -> first(stage().getRoot(), type));
    }

    public static boolean shown(Actor a) {
        for (Actor x = a; x != null; x = x.getParent()) {
            if (!x.isVisible()) return false;
        }
        return a.getStage() != null;
    }

    /** The topmost shown label under root reading the text, or null; call on the game thread. */
    public static Label label(Group root, String text) {
        Array<Label> all = find(root, Label.class);
        for (int i = all.size - 1; i >= 0; i--) {
            if (all.get(i).getText().toString().equals(text) && shown(all.get(i))) return all.get(i);
        }
        return null;
    }

    /** The topmost shown label on the current screen reading the text, or null. */
    public Label label(String text) {
        return call(() -> label(stage().getRoot(), text));
    }

    /** The image under root that draws the region, or null; call on the game thread. */
    public static Image image(Group root, TextureRegion region) {
        for (Image i : find(root, Image.class)) {
            if (i.getDrawable() instanceof TextureRegionDrawable && ((TextureRegionDrawable) i.getDrawable()).getRegion() == region) return i;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Vector2 screenCenter(Actor a) {
        Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        return a.getStage().stageToScreenCoordinates(v);
    }

    /**
     * Whether a touch at the actor's centre reaches it: the game takes input, the centre is on
     * screen (the stage drops touches outside its viewport, as while a button slides in) and
     * nothing covers it.
     */
    public static boolean reaches(Actor a) {
        Stage s = a.getStage();
        if (s == null || Gdx.input.getInputProcessor() != s) return false;
        Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        Vector2 p = s.stageToScreenCoordinates(v.cpy());
        Viewport vp = s.getViewport();
        float y = Gdx.graphics.getHeight() - 1 - p.y;
        if (p.x < vp.getScreenX() || p.x >= vp.getScreenX() + vp.getScreenWidth()
                || y < vp.getScreenY() || y >= vp.getScreenY() + vp.getScreenHeight()) return false;
        Actor hit = s.hit(v.x, v.y, true);
        return hit != null && hit.isDescendantOf(a);
    }

    /** Whether the stage takes the player's touches now. */
    public static boolean takesInput(Stage s) {
        return s != null && Gdx.input.getInputProcessor() == s && s.getRoot().isTouchable();
    }

    /** Presses and releases the pointer over the actor once a touch there reaches it, as a player's tap. */
    public void tap(Actor a) {
        waitUntil(() -> reaches(a), 30);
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

    /** Taps the button of the shown label with the text. */
    public void tapText(String text) {
        waitUntil(() -> label(text) != null, 15);
        tap(call(() -> label(text).getParent()));
    }

    /** From the home screen, taps the Level button and waits for the level's wheel. */
    public GameStage play() {
        waitUntil(() -> stage() instanceof LevelStage, 30);
        tap(call(() -> ((LevelStage) stage()).getLevelButton()));
        return gameStage();
    }

    /** Waits for the game screen's wheel to take input. */
    public GameStage gameStage() {
        waitUntil(() -> stage() instanceof GameStage && ((GameStage) stage()).getCards() != null && takesInput(stage()), 30);
        return (GameStage) stage();
    }

    /** Swipes across the wheel letters that spell the word, once the wheel takes input and a touch reaches the first. */
    public void spell(String word) {
        GameStage s = gameStage();
        Actor[] path = call(() -> {
            String letters = field(s, "gameLetter");
            OneLetterGroup[] wheel = field(s, "oneLetterGroups");
            Actor[] p = new Actor[word.length()];
            boolean[] used = new boolean[letters.length()];
            for (int i = 0; i < p.length; i++) {
                for (int j = 0; p[i] == null; j++) {
                    if (!used[j] && letters.charAt(j) == word.charAt(i)) {
                        used[j] = true;
                        p[i] = wheel[j];
                    }
                }
            }
            return p;
        });
        waitUntil(() -> s.state == GameStage.GameState.normal && reaches(path[0]), 30);
        swipe(path);
    }

    /** Spells every answer of the level on screen and waits for the game to count it won. */
    public void solve() {
        GameStage s = gameStage();
        String[] answers = call(() -> field(s, "gameAnswer"));
        for (String w : answers) spell(w);
        waitUntil(() -> s.state == GameStage.GameState.end, 30);
    }

    public void stop() {
        if (Gdx.app != null) Gdx.app.postRunnable(() -> Gdx.app.exit());
        try {
            thread.join(120000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // The stopped application would otherwise be taken for the next one started in this JVM.
        Gdx.app = null;
    }

    /** Whether the game is still running (false once it has exited). */
    public boolean isRunning() {
        return thread.isAlive();
    }
}
