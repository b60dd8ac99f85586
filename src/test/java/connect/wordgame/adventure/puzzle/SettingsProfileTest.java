package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.SetBtn;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.MyHomeDialog;
import connect.wordgame.adventure.puzzle.dialog.ProfileDialog;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The home page opened from the avatar: settings toggles and the profile. */
public class SettingsProfileTest {

    private static MyHomeDialog openHomePage(GameHarness h) {
        h.waitUntil(() -> h.stage() instanceof LevelStage, 30);
        // The edit button on the home level screen opens the home page.
        h.tap(((LevelStage) h.stage()).getEditBtn());
        return ProgressPlay.await(h, MyHomeDialog.class);
    }

    /** Opens the profile from the home page, types the name over the old one and saves. */
    private static void rename(GameHarness h, MyHomeDialog page, String name) {
        // The avatar is found by its atlas region, "avatar_my".
        h.tap(h.call(() -> image(page, AssetsUtil.getHomeAtla().findRegion("avatar_my"))));
        ProfileDialog profile = ProgressPlay.await(h, ProfileDialog.class);
        TextField field = h.call(() -> first(profile, TextField.class));
        h.tap(field);
        h.run(() -> {
            Stage s = field.getStage();
            // END puts the cursor after the old text, so the backspaces below remove all of it.
            s.keyDown(Input.Keys.END);
            s.keyUp(Input.Keys.END);
            // One backspace per old character, e.g. 5 for "Robin".
            for (int i = field.getText().length(); i > 0; i--) s.keyTyped('\b');
            for (char c : name.toCharArray()) s.keyTyped(c);
        });
        // The first ClickButton in the profile is taken as its save button.
        h.tap(h.call(() -> first(profile, ClickButton.class)));
    }

    /** The page shows the first start; each toggle flips its saved setting; the first bell-off then bell-on pays 20 coins. */
    @Test
    public void homePageTogglesAreSaved() throws Exception {
        GameHarness h = new GameHarness(ProgressPlay.player(5), signedIn());
        try {
            MyHomeDialog page = openHomePage(h);
            // "Playing since" is the first start, today for this player.
            String[] day = today().split("-");
            // today() splits on '-' as year, month and day; the label shows them as
            // month/day/year.
            assertNotNull(h.call(() -> label(page, day[1] + "/" + day[2] + "/" + day[0])));
            Map<String, SetBtn> toggles = h.call(() -> {
                Map<String, SetBtn> m = new HashMap<>();
                for (SetBtn b : find(page, SetBtn.class)) m.put((String) field(b, "name"), b);
                return m;
            });
            int coins = h.call(UserData::getCoinNum);
            // One tap each flips sound, music and bell from on to off and vibrate from off to on.
            for (String t : new String[]{"sound", "music", "vibrate", "bell"}) h.tap(toggles.get(t));
            assertFalse(h.call(() -> UserData.getBoolean("SoundSetting", true)));
            assertFalse(h.call(() -> UserData.getBoolean("MusicSetting", true)));
            assertTrue(h.call(() -> UserData.getBoolean("HapticSetting", false)));
            assertFalse(h.call(() -> UserData.getBoolean("BellSetting", true)));
            // Switching the bell off leaves its 20 coins pending.
            assertTrue(h.call(() -> UserData.getBoolean("BellHaveCoins", false)));

            // The bell shows its +20 coins, which switching it back on pays.
            h.waitUntil(() -> toggles.get("bell").isHaveCoins(), 10);
            h.tap(toggles.get("bell"));
            h.waitUntil(() -> UserData.getCoinNum() == coins + 20, 10);
            assertTrue(h.call(() -> UserData.getBoolean("BellSetting", false)));
            // The pending flag is cleared, so the 20 coins are paid once.
            assertFalse(h.call(() -> UserData.getBoolean("BellHaveCoins", true)));
        } finally {
            h.stop();
        }
    }

    /** A new name and avatar are saved and shown on the home page. */
    @Test
    public void profileRenameIsSaved() throws Exception {
        GameHarness h = new GameHarness(ProgressPlay.player(5), signedIn());
        try {
            MyHomeDialog page = openHomePage(h);
            rename(h, page, "Robin Hood");
            h.waitUntil(() -> "Robin Hood".equals(UserData.getString("USER_NAME", "")), 10);
            // The open page's name label changes without reopening the page.
            assertEquals("Robin Hood", h.call(() -> ((Label) field(page, "name")).getText().toString()));
        } finally {
            h.stop();
        }
    }

    /** A name holding a word of data/DirtyWordsTableEN.csv is saved as "null". */
    @Test
    public void nameWithFilteredWordIsRejected() throws Exception {
        // Starting from "Robin" shows the filtered name is not simply dropped: the saved value
        // becomes the text "null".
        GameHarness h = new GameHarness(ProgressPlay.player(5, "USER_NAME", "Robin"), signedIn());
        try {
            MyHomeDialog page = openHomePage(h);
            rename(h, page, "Bullshit");
            h.waitUntil(() -> h.first(ProfileDialog.class) == null, 10);
            assertEquals("null", h.call(() -> UserData.getString("USER_NAME", "")));
        } finally {
            h.stop();
        }
    }
}
