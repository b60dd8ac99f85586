/*
 * Plays the real game through GameHarness to check rules of the game screen that are easy to
 * break: discount prices, answers and extra words counted once, rocket rows at level start,
 * rewards after a hard level or a fifth daily stage, stable random rows past level 2200, progress
 * restored after a restart, and the scripted level 6. Each test seeds a new install's preferences,
 * starts the game on its own thread, then taps and swipes as a player would. All UserData and
 * DayData reads and writes go through h.call or h.run, so they happen on the game thread. Every
 * test stops its harness in finally, because a game left running would be taken for the next
 * test's game.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static connect.wordgame.adventure.puzzle.GameScreenTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import connect.wordgame.adventure.puzzle.button.CoinVideoButton;
import connect.wordgame.adventure.puzzle.button.HintButton;
import connect.wordgame.adventure.puzzle.button.LeafPanel;
import connect.wordgame.adventure.puzzle.button.LightningButton;
import connect.wordgame.adventure.puzzle.button.RocketButton;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.guide.OrderGuideDialog;
import connect.wordgame.adventure.puzzle.group.DailyEndGroup;
import connect.wordgame.adventure.puzzle.group.icon.Icon;
import connect.wordgame.adventure.puzzle.stage.GameStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.io.File;
import java.util.Calendar;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Rules the game screen rests on, where they can break. */
public class GameScreenRulesTest {
    /** Home-screen offers and guides already seen, so a high level opens straight to its Level button. */
    static final String[] SEEN = {"Guide_DailyIcon", "true", "Guide_BookIcon", "true", "ShowSpin", "true", "ShowWordMaster", "true",
            "Guide_Rocket", "true", "Guide_lightning", "true"};

    /**
     * Appends kv after SEEN, and props applies the pairs in order, so a later pair with the same
     * key overrides a SEEN value.
     */
    static Properties seen(String... kv) {
        return props(concat(SEEN, kv));
    }

    /**
     * Counts the space-separated grid rows that match the pattern as a whole row; the leading (^|
     * ) and the lookahead (?= |$) pin each match to row bounds. For example, rows("R$$ R$$ $$$$",
     * "[A-Z]\\$+") is 2, because "$$$$" has no leading letter.
     */
    static int rows(String grid, String pattern) {
        Matcher m = Pattern.compile("(^| )" + pattern + "(?= |$)").matcher(grid);
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    @Test
    public void discountWindowsLowerHintAndLightningPricesAndHintsOpenFirstLettersFirst() throws Exception {
        long now = System.currentTimeMillis();
        // Both discount windows start a minute ago and end an hour from now, so both are open
        // during the test; the 320 coins are just enough for one hint and one lightning at these
        // prices.
        GameHarness h = new GameHarness(seen("Level", "12", "CoinNum", "320"), signedIn("HintCutTimes_S", "" + (now - 60000),
                "HintCutTimes_E", "" + (now + 3600000), "LightningCutTimes_S", "" + (now - 60000), "LightningCutTimes_E", "" + (now + 3600000)));
        try {
            GameStage s = h.play();
            h.tap(h.first(HintButton.class));
            // waitUntil never waits less than 30 seconds, so the 5 given here becomes 30.
            h.waitUntil(() -> shown(s) == 1, 5);
            // 320 minus 240 shows the discounted hint costs 80 coins.
            assertEquals(240, (int) h.call(UserData::getCoinNum));
            String g = h.call(() -> grid(s));
            // The grid must have exactly one opened letter, at the start of its row, with every
            // other cell still a dot.
            assertTrue(g, g.matches("(\\.+ )*[A-Z]\\.+( \\.+)*"));

            h.tap(h.first(LightningButton.class));
            h.waitUntil(() -> shown(s) == 6, 5);
            // The lightning takes the remaining 240 coins and leaves 0.
            assertEquals(0, (int) h.call(UserData::getCoinNum));
        } finally {
            h.stop();
        }
    }

    @Test
    public void answersCountOnceAndRepeatedExtraWordsAreNotCountedAgain() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "9", "Guide_ExtraWord", "true"));
        try {
            GameStage s = h.play();
            // Each word is spelled twice, so the second SAW tests a repeated answer and the second
            // GAS tests a repeated extra word.
            for (String w : new String[]{"SAW", "SAW", "GAS", "GAS"}) {
                h.spell(w);
                h.sleep(800);
            }
            // Only SAW goes into the grid, and GAS adds 1 to the extra word count although it was
            // spelled twice.
            assertEquals("... SAW ... ... ....", h.call(() -> grid(s)));
            assertEquals("[SAW]", h.call(() -> s.getCollectWord().toString()));
            assertEquals(1, (int) h.call(UserData::getExtraWordNum));
            LeafPanel leaves = h.first(LeafPanel.class);
            assertEquals("one leaf for the answer, one for the extra word", 2, (int) h.call(leaves::getLeafnum));
        } finally {
            h.stop();
        }
    }

    @Test
    public void rocketStockDecidesHowManyRowsOpenAtLevelStart() throws Exception {
        // Level 404 with 60 rockets; five opened rows and 55 rockets left afterwards mean one
        // rocket was used per row.
        GameHarness h = new GameHarness(seen("Level", "404", "Rocket", "60"), signedIn());
        try {
            GameStage s = h.play();
            h.waitUntil(() -> rows(grid(s), "[A-Z]\\$+") == 5, 10);
            assertEquals("51+ rockets: half the 11 rows", 55, (int) h.call(UserData::getRocketNum));
            home(h, s);

            // Level and rocket stock are changed on the game thread between visits, so the next
            // play starts a fresh entry of another level.
            h.run(() -> {
                UserData.setLevel(407);
                UserData.setRocketNum(30);
            });
            GameStage s2 = h.play();
            // With 30 rockets, four rows open and 26 rockets remain.
            h.waitUntil(() -> rows(grid(s2), "[A-Z]\\$+") == 4, 10);
            assertEquals("21-50 rockets: half the 10 rows, at most 4", 26, (int) h.call(UserData::getRocketNum));
            home(h, s2);

            h.run(() -> {
                UserData.setLevel(10);
                UserData.setRocketNum(3);
            });
            GameStage s3 = h.play();
            // With 3 rockets on level 10, two rows open and one rocket is left, while the last row
            // keeps its $ cells.
            h.waitUntil(() -> grid(s3).equals("... ... R$$ R$$ $$$$"), 10);
            assertEquals("the coin row keeps its coins; rockets start above it", 1, (int) h.call(UserData::getRocketNum));
            home(h, s3);

            long now = System.currentTimeMillis();
            h.run(() -> {
                UserData.setLevel(417);
                UserData.setRocketNum(0);
                // The two calls give times a minute before and an hour after now, so now falls
                // between them.
                DayData.setRocketEndless(true, now - 60000);
                DayData.setRocketEndless(false, now + 3600000);
            });
            GameStage s4 = h.play();
            // Two rows open while the stock stays at 0.
            h.waitUntil(() -> rows(grid(s4), "[A-Z]\\$+") == 2, 10);
            assertEquals("endless rockets open 2 rows and use none", 0, (int) h.call(UserData::getRocketNum));
            home(h, s4);

            h.run(() -> {
                UserData.setLevel(404);
                UserData.setRocketNum(60);
                DayData.setRocketEndless(false, 0);
            });
            // Level 404 was already entered once in this run, so this is its second entry.
            h.play();
            // Nothing can be waited on for a rocket that should never fire, so a fixed pause gives
            // the level start time to act before the checks.
            h.sleep(2000);
            assertFalse("no rocket on a level's second entry", h.first(RocketButton.class).isVisible());
            assertEquals(60, (int) h.call(UserData::getRocketNum));
        } finally {
            h.stop();
        }
    }

    @Test
    public void winningAHardLevelCountsItsProgressAndPaysTheHardBonus() throws Exception {
        long now = System.currentTimeMillis();
        GameHarness h = new GameHarness(seen("Level", "60", "CoinNum", "0"), signedIn("WordPassTimes", "" + now));
        try {
            // Checks which levels count as hard: 60 is hard and 61 is not, exactly one of 69, 70
            // and 71 is hard, and 2210 is hard while 2211 is not.
            assertTrue(h.call(() -> {
                PlatformManager pm = PlatformManager.instance;
                int triple = (pm.isHardLevel(69) ? 1 : 0) + (pm.isHardLevel(70) ? 1 : 0) + (pm.isHardLevel(71) ? 1 : 0);
                return pm.isHardLevel(60) && !pm.isHardLevel(61) && triple == 1 && pm.isHardLevel(2210) && !pm.isHardLevel(2211);
            }));
            GameStage s = h.play();
            // Sun progress is read before solving so the check below can compare against it.
            int sun = h.call(UserData::getSunProgress);
            h.solve();
            LeafPanel panel = h.first(LeafPanel.class);
            // The leaf count is read before Claim, to compare with the piggy bank afterwards.
            int leaves = h.call(panel::getLeafnum);
            h.waitUntil(() -> !s.getDialogStack().empty(), 10);
            // The win dialog has to be claimed before the game returns to the home screen and the
            // counts below are settled.
            h.tapText("Claim");
            h.waitUntil(() -> h.stage() instanceof LevelStage, 20);
            String day = today();
            assertEquals(61, (int) h.call(UserData::getLevel));
            assertEquals(sun + 1, (int) h.call(UserData::getSunProgress));
            assertEquals("piggy bank gets the leaves", leaves, (int) h.call(() -> UserData.getPiggyCoins(false)));
            assertEquals("word master counts the answers", 6, (int) h.call(() -> DayData.getWordMasterIndex(day, false)));
            assertEquals(1, (int) h.call(() -> UserData.getWordPassProgress(0)));
            assertEquals(1, (int) h.call(() -> DayData.getDayPassLevels(day)));

            int coins = h.call(UserData::getCoinNum);
            h.tap(h.first(CoinVideoButton.class));
            // The condition reads UserData directly but is safe to pass, since waitUntil runs it
            // on the game thread; the coin video button adds 40 coins after this win.
            h.waitUntil(() -> UserData.getCoinNum() == coins + 40, 10);
        } finally {
            h.stop();
        }
    }

    @Test
    public void fifthDailyStageCountsTheDayAndAStarAndPaysTheHardBonus() throws Exception {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the month part of the key is one less than the month's
        // usual number; this same string is used for the star count below.
        String month = c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH);
        // A day progress of 4 makes the stage played here the fifth of the day.
        GameHarness h = new GameHarness(seen("Level", "12"), signedIn("DayProgress" + month + "-" + c.get(Calendar.DATE), "4"));
        try {
            h.waitUntil(() -> h.stage() instanceof LevelStage, 30);
            // On the home screen, the first Icon found opens the daily stage.
            h.tap(h.first(Icon.class));
            GameStage s = h.gameStage();
            h.solve();
            h.waitUntil(() -> !find(s.getRoot(), DailyEndGroup.class).isEmpty(), 20);
            // Day progress goes from 4 to 5, and the finished day and its star are each counted
            // once.
            assertEquals(5, (int) h.call(() -> DayData.getDayProgress(s.dayString)));
            assertEquals(1, (int) h.call(UserData::getDailyFinishNums));
            assertEquals(1, (int) h.call(() -> DayData.getDialyStarNum(month)));
            int coins = h.call(UserData::getCoinNum);
            h.tap(h.first(CoinVideoButton.class));
            h.waitUntil(() -> UserData.getCoinNum() == coins + 40, 10);
            h.tapText("Continue");
            h.waitUntil(() -> h.stage() instanceof LevelStage, 10);
        } finally {
            h.stop();
        }
    }

    @Test
    public void levelsBeyond2200TakeARandomRowAndKeepItOnReentry() throws Exception {
        GameHarness h = new GameHarness(seen("Level", "2201"), signedIn());
        try {
            GameStage s = h.play();
            // Level 2201 is odd and gets 16 to 18 answers; the chosen row is saved under
            // OddLevels.
            String[] words = h.call(() -> answers(s));
            assertTrue(words.length >= 16 && words.length <= 18);
            assertFalse(h.call(() -> UserData.getString("OddLevels", "")).isEmpty());
            home(h, s);
            GameStage again = h.play();
            // Re-entering the same level must give the very same answers in the same order.
            assertArrayEquals(words, h.call(() -> answers(again)));
            home(h, again);

            h.run(() -> UserData.setLevel(2202));
            GameStage even = h.play();
            int n = h.call(() -> answers(even).length);
            // Even level 2202 gets 19 or 20 answers, and its row is saved under EvenLevels.
            assertTrue(n == 19 || n == 20);
            assertFalse(h.call(() -> UserData.getString("EvenLevels", "")).isEmpty());
        } finally {
            h.stop();
        }
    }

    @Test
    public void savedProgressReturnsOnlyToTheLevelItWasMadeIn() throws Exception {
        // Both harnesses share this preferences folder, so whatever the first game saved is there
        // when the second one starts.
        File dir = prefs("Level", "9");
        GameHarness first = new GameHarness(dir);
        try {
            GameStage s = first.play();
            first.spell("SAW");
            // Waiting for SAW to appear before stopping makes sure the word was placed while the
            // game still ran.
            first.waitUntil(() -> grid(s).contains("SAW"), 10);
        } finally {
            first.stop();
        }
        GameHarness h = new GameHarness(dir);
        try {
            h.waitUntil(() -> h.stage() instanceof LevelStage, 30);
            h.run(() -> UserData.setLevel(10));
            GameStage s = h.play();
            // After moving to level 10, no cell is open, so level 9's progress was not applied to
            // another level.
            assertEquals("... ... ... ... $$$$", h.call(() -> grid(s)));
        } finally {
            h.stop();
        }
    }

    @Test
    public void unfinishedDailyStageIsRestoredAfterARestart() throws Exception {
        File dir = GameHarness.prefs(seen("Level", "12"), signedIn());
        GameHarness first = new GameHarness(dir);
        // Declared outside the try so the restarted game can check for the same word.
        String word;
        try {
            first.waitUntil(() -> first.stage() instanceof LevelStage, 30);
            first.tap(first.first(Icon.class));
            GameStage s = first.gameStage();
            word = first.call(() -> answers(s)[0]);
            first.spell(word);
            first.waitUntil(() -> grid(s).startsWith(word + " "), 10);
        } finally {
            first.stop();
        }
        GameHarness h = new GameHarness(dir);
        try {
            h.waitUntil(() -> h.stage() instanceof LevelStage, 30);
            h.tap(h.first(Icon.class));
            GameStage s = h.gameStage();
            // The restored daily stage shows the word in its first row and lists it as collected.
            assertTrue(h.call(() -> grid(s)).startsWith(word + " "));
            assertEquals("[" + word + "]", h.call(() -> s.getCollectWord().toString()));
        } finally {
            h.stop();
        }
    }

    @Test
    public void levelSixChangesBackgroundStartsHalfSolvedAndIsWonByTheLastWord() throws Exception {
        GameHarness h = new GameHarness(prefs("Level", "6", "Rocket", "5"));
        try {
            GameStage s = h.play();
            // Level 6 opens with the order guide dialog on top of its dialog stack.
            h.waitUntil(() -> !s.getDialogStack().empty() && s.getDialogStack().peek() instanceof OrderGuideDialog, 5);
            // Three of the four rows are already filled on entry; only the second row is empty.
            assertEquals("NOW ... WOK KNOW", h.call(() -> grid(s)));
            assertEquals("first start of level 6 changes to the second pack's background", 18, (int) h.call(UserData::getNowBgId));
            assertFalse("no rockets on level 6", h.first(RocketButton.class).isVisible());
            // The guide has to be dismissed before the wheel can take the swipe.
            h.tapText("Got It");
            // OWN is the last answer, so spelling it wins the level and returns to the home
            // screen.
            h.spell("OWN");
            h.waitUntil(() -> h.stage() instanceof LevelStage, 20);
            assertEquals(7, (int) h.call(UserData::getLevel));
            // The rocket stock is unchanged at 5, since level 6 uses none.
            assertEquals(5, (int) h.call(UserData::getRocketNum));
        } finally {
            h.stop();
        }
    }
}
