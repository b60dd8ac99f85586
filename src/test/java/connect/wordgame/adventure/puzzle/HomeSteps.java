package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;

import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.group.icon.Icon;
import connect.wordgame.adventure.puzzle.screen.LoadScreen;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The home-screen tests' game, one a class, and their steps: preset preferences, wait for what the player sees. */
public abstract class HomeSteps {
    /**
     * One day in milliseconds.
     */
    static final long DAY = 86400000L;
    /**
     * One game for each class, created before its first test and stopped after its last.
     */
    static GameHarness h;

    @BeforeClass
    public static void startGame() throws Exception {
        h = new GameHarness();
    }

    @AfterClass
    public static void stopGame() {
        h.stop();
    }

    static String yesterday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - DAY));
    }

    /** Day key with the 0-based, unpadded month the daily challenge uses, days from today. */
    static String d0(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The month is 0-based and unpadded: March gives month 2, and day 5 stays 5, not 05.
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DATE);
    }

    static String m0() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH);
    }

    /** Launches a player at the level who saw the daily guide and took today's sign-in, and the presets. */
    static void home(int level, Object... more) {
        // The caller's pairs follow the defaults, so a repeated key takes the caller's value.
        launch(concat(new Object[]{"UD:Level", level, "UD:Guide_DailyIcon", true, "DD:LoginIn" + today(), true}, more));
    }

    /**
     * Launches again in the running game, as the game reloads after a data sync: screens ended,
     * preferences replaced by the preset pairs "UD:key"/"DD:key" and value, the load screen
     * entered; then waits for the home screen to take input. (LWJGL3 cannot start a second
     * window in one JVM, so each test class runs one game.)
     */
    static void launch(Object... kv) {
        h.run(() -> {
            // Screens end before the preferences change, so no screen reads them half-written.
            h.game.clearScreen();
            Preferences ud = UserData.getPref(), dd = DayData.getPref();
            // Clearing keeps any value from an earlier test out of this one.
            ud.clear();
            dd.clear();
            for (int i = 0; i < kv.length; i += 2) {
                String k = (String) kv[i];
                (k.startsWith("UD:") ? ud : dd).putString(k.substring(3), String.valueOf(kv[i + 1]));
            }
            // Flushed before the load screen reads them.
            ud.flush();
            dd.flush();
            h.game.addScreen(new LoadScreen(h.game));
        });
        h.waitUntil(() -> h.stage() instanceof LevelStage, 15);
        ready();
    }

    /** Waits until the current stage takes the player's input. */
    static void ready() {
        h.waitUntil(() -> takesInput(h.stage()), 15);
    }

    /** The top dialog. */
    static BaseDialog top() {
        // Returns null when the dialog stack is empty.
        return h.call(() -> h.stage().getDialogStack().empty() ? null : h.stage().getDialogStack().peek());
    }

    /** Waits for a dialog of the type on top of the dialog stack and for input. */
    static <T extends BaseDialog> T dialog(Class<T> type) {
        h.waitUntil(() -> type.isInstance(top()), 15);
        ready();
        return type.cast(top());
    }

    /** The home screen's calendar icon. */
    static Icon calendarIcon() {
        return h.call(() -> ((Icon[]) field(h.stage(), "icons"))[0]);
    }

    static boolean has(Class<? extends Actor> type) {
        return h.first(type) != null;
    }

    /** The player's BACK key once input is on. */
    static void back() {
        ready();
        h.sleep(400);
        h.run(() -> h.stage().keyDown(Input.Keys.BACK));
    }
}
