package connect.wordgame.adventure.puzzle;

import com.badlogic.gdx.scenes.scene2d.Actor;

import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.util.Properties;

/** The saved preferences of a returning player, and play as a player does. */
public class ProgressPlay {
    /** User data of a player at the level who has seen the tutorials and the once-only home dialogs, and the pairs. */
    public static Properties player(int level, String... kv) {
        // Properties holds text only, so the level is stored as its decimal string.
        Properties ud = new Properties();
        ud.setProperty("Level", "" + level);
        for (String g : new String[]{"Hint", "Rate", "lightning", "Rocket", "ExtraWord", "DailyWord", "DailyIcon", "BookIcon"}) {
            ud.setProperty("Guide_" + g, "true");
        }
        for (String k : new String[]{"FreeCoin", "ShowSpin", "ShowWordMaster", "WordMasterGuide", "EnterCollectDialog"}) {
            ud.setProperty(k, "true");
        }
        // The extra pairs go in last, so they override any default above, such as a guide or
        // dialog flag.
        ud.putAll(GameHarness.props(kv));
        return ud;
    }

    /** Waits until an actor of the type is on the current screen and returns it. */
    public static <T extends Actor> T await(GameHarness h, Class<T> type) {
        h.waitUntil(() -> h.first(type) != null, 30);
        return h.first(type);
    }

    /** Plays the level and waits for the home screen it returns to. */
    public static void win(GameHarness h) {
        h.play();
        h.solve();
        // LevelStage is the screen a finished win returns to, so once it is current the win's
        // rewards have been written.
        h.waitUntil(() -> h.stage() instanceof LevelStage, 60);
    }
}
