/*
 * Drives the running game through a GameHarness the way a player would, with taps, spelled words
 * and key presses, and checks what the game screen shows and what UserData records. Each test
 * builds preferences for a new install at a chosen level, starts play, acts, waits for the result
 * with waitUntil, and stops the harness in a finally block so the next test starts fresh. State on
 * the render thread is read through h.call. The helpers grid, shown and glowing turn the card grid
 * into short strings or counts so that a whole board can be compared in one assertion.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import connect.wordgame.adventure.puzzle.actor.Card;
import connect.wordgame.adventure.puzzle.button.ExtraWordButton;
import connect.wordgame.adventure.puzzle.button.GiftButton;
import connect.wordgame.adventure.puzzle.button.HintButton;
import connect.wordgame.adventure.puzzle.button.LevelButton;
import connect.wordgame.adventure.puzzle.button.LightningButton;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.ExtraWordDialog;
import connect.wordgame.adventure.puzzle.dialog.GiftDialog;
import connect.wordgame.adventure.puzzle.dialog.SettingDialog;
import connect.wordgame.adventure.puzzle.dialog.ShopDialog;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.ExtraGuideDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.HintGuideDialog;
import connect.wordgame.adventure.puzzle.dialog.guide.LightningGuideDialog;
import connect.wordgame.adventure.puzzle.group.DailyEndGroup;
import connect.wordgame.adventure.puzzle.group.OneLetterGroup;
import connect.wordgame.adventure.puzzle.group.TopGroup;
import connect.wordgame.adventure.puzzle.group.icon.Icon;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.GameStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;

/** What the game screen does, each part reached from the desktop start as a player would. */
public class GameScreenTest {
    /** A new install whose user data holds the pairs, with today's sign-in reward taken. */
    static File prefs(String... kv) throws Exception {
        return GameHarness.prefs(props(kv), signedIn());
    }

    /** BACK opens the settings, whose Home button leaves the level. */
    static void home(GameHarness h, GameStage s) {
        h.waitUntil(() -> {
            // F1 is sent only while the stack is empty, because waitUntil re-runs this lambda, and
            // a second press after the settings had opened would act on the open dialog.
            if (s.getDialogStack().empty()) s.keyDown(Input.Keys.F1);
            return !s.getDialogStack().empty();
        }, 10);
        h.tapText("Home");
        h.waitUntil(() -> h.stage() instanceof LevelStage, 10);
    }

    static char letter(Group g) {
        // Takes the first Label under the group and uses the first character of its text, so a
        // group whose label text is empty would throw here.
        return find(g, Label.class).first().getText().charAt(0);
    }

    /** The grid as the player sees it: a row's letters where shown, '.' where hidden, '$' on a coin. */
    static String grid(GameStage s) {
        StringBuilder sb = new StringBuilder();
        for (Card[] row : s.getCards()) {
            if (sb.length() > 0) sb.append(' ');
            // A shown letter wins over a coin. Rows are joined by one space, so level 9 after SAW
            // reads "... SAW ... ... ....".
            for (Card c : row) sb.append(c.isShow() ? letter(c) : c.getCoin().isVisible() ? '$' : '.');
        }
        return sb.toString();
    }

    /** The level's answers, read off the grid's rows. */
    static String[] answers(GameStage s) {
        Card[][] cards = s.getCards();
        String[] words = new String[cards.length];
        for (int i = 0; i < cards.length; i++) {
            StringBuilder sb = new StringBuilder();
            // Hidden cards still carry their label text, so this reads every letter whether or not
            // it is revealed.
            for (Card c : cards[i]) sb.append(letter(c));
            words[i] = sb.toString();
        }
        return words;
    }

    static Card glowing(GameStage s) {
        for (Card[] row : s.getCards()) {
            // Scans rows top to bottom and left to right and returns the first card whose light
            // group is visible, or null when none glows.
            for (Card c : row) if (c.getLightGroup().isVisible()) return c;
        }
        return null;
    }

    static int shown(GameStage s) {
        // Drops the spaces, dots and dollar signs that grid writes, so only revealed letters are
        // counted.
        return grid(s).replaceAll("[^A-Z]", "").length();
    }

    @Test
    public void spellingAnAnswerAndAnExtraWord() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9"));
        try {
            GameStage s = h.play();
            h.spell("SAW");
            // SAW fills the second row only, so the other four rows stay hidden.
            h.waitUntil(() -> grid(s).equals("... SAW ... ... ...."), 10);
            assertEquals("[SAW]", h.call(() -> s.getCollectWord().toString()));

            h.spell("GAS");
            // GAS fits the wheel but is not in the grid, so it counts as an extra word. The first
            // extra word ever found brings up its guide dialog.
            h.waitUntil(() -> !s.getDialogStack().empty(), 10);
            assertTrue(h.call(() -> s.getDialogStack().peek() instanceof ExtraGuideDialog));
            assertEquals(1, (int) h.call(UserData::getExtraWordNum));
            assertTrue(h.call(() -> UserData.getGuide("ExtraWord")));
            assertTrue(h.first(ExtraWordButton.class).isVisible());
            // The extra word leaves the grid exactly as SAW left it.
            assertEquals("... SAW ... ... ....", h.call(() -> grid(s)));
        } finally {
            h.stop();
        }
    }

    @Test
    public void invalidWordShakesTheLettersAndCountsNothing() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9"));
        try {
            GameStage s = h.play();
            h.spell("WGA");
            // Checked at once after spelling: every wheel letter among W, G and A must still be
            // running an action, and one idle letter fails the test.
            assertTrue(h.call(() -> {
                for (OneLetterGroup g : find(s.getRoot(), OneLetterGroup.class)) {
                    if ("WGA".indexOf(letter(g)) >= 0 && g.getActions().size == 0) return false;
                }
                return true;
            }));
            // Gives the shake and any reveal a full second to finish before checking that nothing
            // was counted or revealed.
            h.sleep(1000);
            assertEquals("... ... ... ... ....", h.call(() -> grid(s)));
            assertTrue(h.call(() -> s.getCollectWord().isEmpty() && UserData.getExtraWordNum() == 0 && s.getDialogStack().empty()));
        } finally {
            h.stop();
        }
    }

    @Test
    public void shuffleReordersTheWheel() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9"));
        try {
            GameStage s = h.play();
            Callable<String> order = () -> {
                StringBuilder sb = new StringBuilder();
                for (OneLetterGroup g : find(s.getRoot(), OneLetterGroup.class)) {
                    // Each entry is the letter followed by its integer x,y, so a shuffle shows as
                    // letters paired with different positions.
                    sb.append(letter(g)).append((int) g.getX()).append(',').append((int) g.getY()).append(' ');
                }
                return sb.toString();
            };
            String before = h.call(order);
            Actor centre = h.call(() -> {
                OneLetterGroup g = find(s.getRoot(), OneLetterGroup.class).first();
                // The shuffle control is found by a hit test at the centre of the wheel's parent
                // group, not by its type.
                Vector2 v = g.getParent().localToStageCoordinates(new Vector2(g.getParent().getWidth() / 2, g.getParent().getHeight() / 2));
                return s.hit(v.x, v.y, true);
            });
            String after = before;
            // A shuffle can leave the same order, so the test taps up to six times. Before each
            // read it waits until the control has no actions left and is visible again.
            for (int i = 0; i < 6 && after.equals(before); i++) {
                h.tap(centre);
                h.waitUntil(() -> centre.getActions().size == 0 && centre.isVisible(), 5);
                h.sleep(300);
                after = h.call(order);
            }
            assertNotEquals(before, after);
            Set<String> a = new HashSet<>(), b = new HashSet<>();
            // substring(1) drops the letter and keeps only "x,y", so equal sets mean the same
            // positions were reused and only the letters moved.
            for (String t : before.split(" ")) a.add(t.substring(1));
            for (String t : after.split(" ")) b.add(t.substring(1));
            assertEquals("the letters swap places on the wheel", a, b);
            h.spell("WAGS");
            // After the shuffle, spelling still works and WAGS fills the last row.
            h.waitUntil(() -> grid(s).endsWith("WAGS"), 10);
        } finally {
            h.stop();
        }
    }

    @Test
    public void hintUsesOwnedHintThenCoinsThenOpensShop() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9", "HintNum", "1", "CoinNum", "150"));
        try {
            GameStage s = h.play();
            HintButton hint = h.first(HintButton.class);
            // The first tap spends the owned hint, so coins stay at 150.
            h.tap(hint);
            h.waitUntil(() -> shown(s) == 1, 5);
            assertEquals(0, (int) h.call(UserData::getHintNum));
            assertEquals(150, (int) h.call(UserData::getCoinNum));

            // With no hints left, a hint costs 100 coins: 150 - 100 = 50.
            h.tap(hint);
            h.waitUntil(() -> shown(s) == 2, 5);
            assertEquals(50, (int) h.call(UserData::getCoinNum));

            // With 50 coins, too few for another hint, the tap opens the shop and reveals nothing.
            h.tap(hint);
            h.waitUntil(() -> !s.getDialogStack().empty() && s.getDialogStack().peek() instanceof ShopDialog, 5);
            // Gives any wrong reveal time to show before the count is checked.
            h.sleep(500);
            assertEquals(2, (int) h.call(() -> shown(s)));
            assertEquals(50, (int) h.call(UserData::getCoinNum));
        } finally {
            h.stop();
        }
    }

    @Test
    public void lightningUsesOwnedBoltThenCoinsThenOpensShop() throws Exception {
        // The lightning guide is marked as seen, so level 12 opens without its guide dialog.
        GameHarness h = new GameHarness(prefs("Level", "12", "Guide_lightning", "true", "Lightning", "1", "CoinNum", "350"));
        try {
            GameStage s = h.play();
            LightningButton bolt = h.first(LightningButton.class);
            assertTrue(h.call(bolt::isVisible));
            h.tap(bolt);
            // One bolt reveals five letters, and the owned one is spent first.
            h.waitUntil(() -> shown(s) == 5, 5);
            assertEquals(0, (int) h.call(UserData::getLightningNum));
            assertEquals(350, (int) h.call(UserData::getCoinNum));

            h.tap(bolt);
            // The paid bolt costs 300 coins (350 - 300 = 50) and reveals five more, for 10 in all.
            h.waitUntil(() -> shown(s) == 10, 5);
            assertEquals(50, (int) h.call(UserData::getCoinNum));

            // 50 coins cannot pay for another bolt, so the shop opens and the count stays at 10.
            h.tap(bolt);
            h.waitUntil(() -> !s.getDialogStack().empty() && s.getDialogStack().peek() instanceof ShopDialog, 5);
            assertEquals(10, (int) h.call(() -> shown(s)));
        } finally {
            h.stop();
        }
    }

    @Test
    public void rocketsOpenTwoRowsAtLevelStartAndTheirCoinsPay() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9", "Rocket", "3"));
        try {
            GameStage s = h.play();
            // The first dialog at this level is the rocket guide, and "Got It" closes it.
            h.waitUntil(() -> !s.getDialogStack().empty(), 5);
            h.tapText("Got It");
            // The last two rows open with their first letter shown and coins on the other cards.
            // The rocket count falls from 3 to 1.
            h.waitUntil(() -> grid(s).equals("... ... ... W$$ W$$$"), 10);
            assertEquals(1, (int) h.call(UserData::getRocketNum));
            assertTrue(h.call(() -> UserData.getGuide("Rocket")));

            int before = h.call(UserData::getCoinNum);
            h.spell("WAS");
            // WAS fills the row that held two coins, and collecting them adds 2 to the balance.
            h.waitUntil(() -> UserData.getCoinNum() == before + 2, 10);
        } finally {
            h.stop();
        }
    }

    @Test
    public void winningALevelAdvancesAndReturnsHome() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9"));
        try {
            GameStage s = h.play();
            int sun = h.call(UserData::getSunProgress);
            h.solve();
            h.waitUntil(() -> h.stage() instanceof LevelStage, 20);
            assertEquals(10, (int) h.call(UserData::getLevel));
            // One won level advances the level, the sun progress and the leaf count, and the home
            // screen's level button shows the new level.
            assertEquals(sun + 1, (int) h.call(UserData::getSunProgress));
            assertTrue(h.call(() -> UserData.getLeafNum() >= 5));
            assertEquals(10, h.first(LevelButton.class).getLevel());
        } finally {
            h.stop();
        }
    }

    @Test
    public void unfinishedLevelIsRestoredAfterARestart() throws Exception {
        // The same preferences folder serves both harnesses, so the second start reads what the
        // first one saved.
        File dir = prefs("Level", "9");
        GameHarness first = new GameHarness(dir);
        try {
            GameStage s = first.play();
            first.spell("SAW");
            first.waitUntil(() -> grid(s).equals("... SAW ... ... ...."), 10);
        } finally {
            // The first game stops mid-level, after one answer only.
            first.stop();
        }
        GameHarness h = new GameHarness(dir);
        try {
            GameStage s = h.play();
            // The second start restores both the revealed row and the list of collected words.
            assertEquals("... SAW ... ... ....", h.call(() -> grid(s)));
            assertEquals("[SAW]", h.call(() -> s.getCollectWord().toString()));
        } finally {
            h.stop();
        }
    }

    @Test
    public void firstLevelTutorialLeadsToTheHomeScreen() throws Exception {
        // With no preset preferences this is a first install, which opens straight into level 1.
        GameHarness h = new GameHarness();
        try {
            GameStage s = h.gameStage();
            h.spell("ART");
            h.sleep(500);
            // Level 1's tutorial accepts only AT first, so ART is refused and all four rows stay
            // hidden.
            assertEquals("the first word must be the two-letter one", ".. ... ... ...", h.call(() -> grid(s)));
            for (String w : new String[]{"AT", "ART", "RAT", "TAR"}) {
                h.spell(w);
                // Each word gets 600 ms so that its reveal and tutorial step finish before the
                // next word is spelled.
                h.sleep(600);
            }
            h.waitUntil(() -> h.stage() instanceof LevelStage, 20);
            assertEquals(2, (int) h.call(UserData::getLevel));
            assertEquals(1, (int) h.call(UserData::getSunProgress));
        } finally {
            h.stop();
        }
    }

    @Test
    public void tutorialLevelsGiveTheirFreeProps() throws Exception {
        // Spin is marked as already shown, which is set before level 2 starts.
        GameHarness h = new GameHarness(prefs("Level", "2", "ShowSpin", "true"));
        try {
            GameStage s = h.play();
            h.waitUntil(() -> !s.getDialogStack().empty() && s.getDialogStack().peek() instanceof HintGuideDialog, 5);
            assertEquals("level 2 gives a hint", 1, (int) h.call(UserData::getHintNum));
            h.tap(h.first(HintButton.class));
            // Tapping the hint during its guide uses the gift hint and also closes the guide.
            h.waitUntil(() -> shown(s) == 1 && s.getDialogStack().empty(), 5);
            assertEquals(0, (int) h.call(UserData::getHintNum));
            home(h, s);

            // UserData.setLevel runs on the game thread, and the next play() opens that level from
            // the home screen.
            h.run(() -> UserData.setLevel(11));
            GameStage s11 = h.play();
            h.waitUntil(() -> !s11.getDialogStack().empty() && s11.getDialogStack().peek() instanceof LightningGuideDialog, 5);
            assertEquals("level 11 gives a lightning", 1, (int) h.call(UserData::getLightningNum));
            h.tap(h.first(LightningButton.class));
            h.waitUntil(() -> shown(s11) == 5 && s11.getDialogStack().empty(), 5);
            assertEquals(0, (int) h.call(UserData::getLightningNum));
            home(h, s11);

            int coins = h.call(UserData::getCoinNum);
            h.run(() -> UserData.setLevel(18));
            GameStage s18 = h.play();
            h.waitUntil(() -> !s18.getDialogStack().empty(), 5);
            h.tapText("Collect");
            // Level 18 offers a coin gift; "Collect" adds exactly 600 coins and sets the FreeCoin
            // flag.
            h.waitUntil(() -> UserData.getCoinNum() == coins + 600, 5);
            assertTrue(h.call(() -> UserData.getBoolean("FreeCoin", false)));
        } finally {
            h.stop();
        }
    }

    @Test
    public void gameScreenButtonsOpenTheirDialogs() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9"));
        try {
            GameStage s = h.play();
            h.spell("SAW");
            h.spell("GAS");
            // GAS brings up the extra-word guide, which the extra word button below replaces.
            h.waitUntil(() -> !s.getDialogStack().empty(), 10);
            h.tap(h.first(ExtraWordButton.class));
            // Size 1 shows the word list took the guide's place rather than stacking on top of it.
            h.waitUntil(() -> s.getDialogStack().size() == 1 && s.getDialogStack().peek() instanceof ExtraWordDialog, 5);
            // F1 closes the top dialog here, while in home() with no dialog open it opens the
            // settings.
            h.run(() -> s.keyDown(Input.Keys.F1));

            TopGroup top = h.first(TopGroup.class);
            // The top bar's first child opens the settings and its second opens word definitions.
            h.tap(h.call(() -> top.getChildren().get(0)));
            h.waitUntil(() -> !s.getDialogStack().empty() && s.getDialogStack().peek() instanceof SettingDialog, 5);
            h.tapText("Continue");
            h.waitUntil(() -> s.getDialogStack().empty(), 5);

            h.tap(h.call(() -> top.getChildren().get(1)));
            h.waitUntil(() -> !s.getDialogStack().empty() && s.getDialogStack().peek() instanceof WordExplainDialog, 5);
            h.run(() -> s.keyDown(Input.Keys.F1));
            h.waitUntil(() -> s.getDialogStack().empty(), 5);

            // Card [1][1] lies in the row that SAW revealed, and tapping a card there opens its
            // definition.
            h.tap(h.call(() -> s.getCards()[1][1]));
            h.waitUntil(() -> !s.getDialogStack().empty() && s.getDialogStack().peek() instanceof WordExplainDialog, 5);
            h.run(() -> s.keyDown(Input.Keys.F1));
            h.waitUntil(() -> s.getDialogStack().empty(), 5);

            h.tap(h.first(GiftButton.class));
            h.waitUntil(() -> !s.getDialogStack().empty() && s.getDialogStack().peek() instanceof GiftDialog, 5);
        } finally {
            h.stop();
        }
    }

    @Test
    public void dailyStageIsWonAndContinuesToTheNextStage() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "12", "Guide_DailyIcon", "true", "Guide_DailyWord", "true"));
        try {
            // With no level preset, the first home-screen icon opens the daily challenge, which
            // can take longer to load.
            h.waitUntil(() -> h.stage() instanceof LevelStage, 30);
            h.tap(h.first(Icon.class));
            GameStage s = h.gameStage();
            assertEquals(MyEnum.GameMode.daily, s.gameMode);
            h.solve();
            h.waitUntil(() -> !find(s.getRoot(), DailyEndGroup.class).isEmpty(), 20);
            // Solving one daily stage sets that day's progress to 1, and "Continue" opens a new
            // GameStage in daily mode.
            assertEquals(1, (int) h.call(() -> DayData.getDayProgress(s.dayString)));
            h.tapText("Continue");
            h.waitUntil(() -> h.stage() != s && h.stage() instanceof GameStage, 10);
            GameStage s2 = h.gameStage();
            assertEquals(MyEnum.GameMode.daily, s2.gameMode);
            // The chapter label of the next stage ends with its position among five, "(2/5)".
            assertTrue(h.call(() -> first(s2.getRoot(), TopGroup.class).getChap().endsWith("(2/5)")));
        } finally {
            h.stop();
        }
    }

    @Test
    public void idleHintShakesThenAGlowingLetterIsRevealedForVideos() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9"));
        try {
            GameStage s = h.play();
            MySpineActor bulb = h.call(() -> first(first(s.getRoot(), HintButton.class), MySpineActor.class));
            // The hint bulb's spine track 0 is empty at first, and the test waits up to 20 s of
            // idling for it to start.
            assertTrue(h.call(() -> bulb.getAnimationState().getCurrent(0) == null));
            h.waitUntil(() -> bulb.getAnimationState().getCurrent(0) != null, 20);
            // After more idle time a hidden card starts to glow, and the test allows up to 60 s.
            h.waitUntil(() -> glowing(s) != null, 60);
            Card card = h.call(() -> glowing(s));
            h.tap(h.call(card::getLightGroup));
            h.tapText("Watch");
            // After the first "Watch", one dialog is still up and the glow is gone.
            h.waitUntil(() -> s.getDialogStack().size() == 1 && !card.getLightGroup().isVisible(), 10);
            h.tapText("Watch");
            h.tapText("Continue");
            // The second "Watch" and then "Continue" reveal the glowing card, and the test waits
            // until three letters are shown with that card among them.
            h.waitUntil(() -> shown(s) == 3 && card.isShow(), 10);
        } finally {
            h.stop();
        }
    }
}
