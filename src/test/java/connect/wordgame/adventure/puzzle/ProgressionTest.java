package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;

import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.PiggyDialog;
import connect.wordgame.adventure.puzzle.dialog.WordMasterDialog;
import connect.wordgame.adventure.puzzle.dialog.WordPassMainDialog;
import connect.wordgame.adventure.puzzle.group.CliamGroup;
import connect.wordgame.adventure.puzzle.group.icon.PiggyIcon;
import connect.wordgame.adventure.puzzle.group.icon.WordMasterIcon;
import connect.wordgame.adventure.puzzle.group.icon.WordPassIcon;
import connect.wordgame.adventure.puzzle.group.shop.OneWordPassPanel;
import connect.wordgame.adventure.puzzle.stage.GameStage;

import org.junit.Test;

/** Counters a normal win feeds, and the home dialogs that pay them out. */
public class ProgressionTest {

    /** Winning level 22 counts its answers for today's word master; the dialog pays the card they fill. */
    @Test
    public void winAboveLevel19CountsAnswersAndMasterDialogPaysFilledCard() throws Exception {
        // Level 22 is above 19, the level the test name gives for counting answers toward the word
        // master.
        GameHarness h = new GameHarness(ProgressPlay.player(22), signedIn());
        try {
            GameStage game = h.play();
            // The answer count is read from the game stage before solving, while that stage is
            // still current.
            int answers = h.call(() -> ((String[]) field(game, "gameAnswer")).length);
            h.solve();
            WordMasterIcon icon = ProgressPlay.await(h, WordMasterIcon.class);
            // The false variant is the real count, set by the win; the true one is the shown count
            // that the dialog moves up to it.
            assertEquals(answers, (int) h.call(() -> DayData.getWordMasterIndex(today(), false)));
            int coins = h.call(UserData::getCoinNum);
            h.tap(icon);
            ProgressPlay.await(h, WordMasterDialog.class);
            // The shown count catches up with the real one as the cards fill.
            h.waitUntil(() -> DayData.getWordMasterIndex(today(), true) == answers, 30);
            // 5 answers fill the first card (3 words, 5 coins) and part of the second.
            assertEquals(coins + 5, (int) h.call(UserData::getCoinNum));
        } finally {
            h.stop();
        }
    }

    /** With the day's last target reached, the dialog pays the last card and the final box, and the icon goes. */
    @Test
    public void masterDialogPaysLastCardAndFinalBox() throws Exception {
        // The shown count starts at 357 and the test waits for it to reach 477; only the last card
        // and the final box lie between.
        GameHarness h = new GameHarness(ProgressPlay.player(25), signedIn("WordMasterPreIndex" + today(), "477", "WordMasterIndex" + today(), "357"));
        try {
            WordMasterIcon icon = ProgressPlay.await(h, WordMasterIcon.class);
            int coins = h.call(UserData::getCoinNum);
            h.tap(icon);
            WordMasterDialog master = ProgressPlay.await(h, WordMasterDialog.class);
            h.waitUntil(() -> DayData.getWordMasterIndex(today(), true) == 477, 30);
            // Card 10 pays 60 coins, the box 40 coins and a hint.
            assertEquals(coins + 100, (int) h.call(UserData::getCoinNum));
            // Exactly 1 hint means the box's hint was the only one this player got.
            assertEquals(1, (int) h.call(UserData::getHintNum));
            // The first ClickButton found is taken as the box's claim; the icon leaves only after
            // the dialog closes.
            h.tap(ProgressPlay.await(h, ClickButton.class));
            h.tap(field(master, "close"));
            h.waitUntil(() -> !icon.hasParent(), 10);
        } finally {
            h.stop();
        }
    }

    /** Wins above level 40 put the level's leaves in the piggy bank, which stops at 1350 and starts its timer. */
    @Test
    public void winsAboveLevel40FillPiggyUpTo1350() throws Exception {
        // 1330 leaves the bank 20 short of its 1350 cap, so the second win is bound to pass it.
        GameHarness h = new GameHarness(ProgressPlay.player(42, "PiggyCoinsNow", "1330"), signedIn());
        try {
            ProgressPlay.win(h);
            int leaves = h.call(UserData::getLeafNum);
            // With no leaves before, the leaf count after one win is what that win put in the
            // bank.
            assertEquals(1330 + leaves, (int) h.call(() -> UserData.getPiggyCoins(false)));
            ProgressPlay.win(h);
            // The leaves now exceed the 20 that were free, so 1350 below shows the cap rather than
            // an exact sum.
            assertTrue(h.call(UserData::getLeafNum) > 1350 - 1330);
            assertEquals(1350, (int) h.call(() -> UserData.getPiggyCoins(false)));
            PiggyIcon piggy = ProgressPlay.await(h, PiggyIcon.class);
            h.waitUntil(() -> label(piggy, "1350/1350") != null, 30);
            // Reaching the cap starts the bank's timer, saved as a positive time.
            assertTrue(h.call(DayData::getPiggyLeftTimes) > 0);
        } finally {
            h.stop();
        }
    }

    /** A full bank's $2.99 button stays unpaid with the billing stand-in; once the store reports the purchase, the 1350 coins are paid and the bank empties. */
    @Test
    public void fullPiggyBreaksOnPurchase() throws Exception {
        GameHarness h = new GameHarness(ProgressPlay.player(45, "PiggyCoinsNow", "1350"), signedIn());
        try {
            h.tap(ProgressPlay.await(h, PiggyIcon.class));
            PiggyDialog piggy = ProgressPlay.await(h, PiggyDialog.class);
            int coins = h.call(UserData::getCoinNum);
            // buyButton2 is the $2.99 button named in the test's description.
            h.tap(field(piggy, "buyButton2"));
            h.sleep(1000);
            // Still 1350: the tap by itself neither pays the coins nor empties the bank.
            assertEquals(1350, (int) h.call(() -> UserData.getPiggyCoins(false)));

            // Calling the success callback directly plays the store's report of a paid piggybuy2.
            new HintGoods(null, "piggybuy2", 299, 0, 0, 0, 0, false, 0).onPurchaseSuccess(new Purchase("piggybuy2", "GPA.test"));
            h.waitUntil(() -> UserData.getPiggyCoins(false) == 0, 10);
            assertEquals(coins + 1350, (int) h.call(UserData::getCoinNum));
            // Paying out also clears the timer that filling the bank started.
            assertEquals(0, (long) h.call(DayData::getPiggyLeftTimes));
        } finally {
            h.stop();
        }
    }

    /** Winning level 50 starts the pass season and counts for it; the reached free tier is claimed. */
    @Test
    public void winAboveLevel49AddsPassProgressAndFreeTierIsClaimed() throws Exception {
        // Level 50 is the first above 49, so this win is the first to count for the pass.
        GameHarness h = new GameHarness(ProgressPlay.player(50, "ShowWordPassBuy0", "true"), signedIn());
        try {
            long before = System.currentTimeMillis();
            ProgressPlay.win(h);
            long started = h.call(DayData::getWordPassTimes);
            // The season start is stamped during this win, so it lies between before and now.
            assertTrue(started >= before && started <= System.currentTimeMillis());
            assertEquals(1, (int) h.call(() -> UserData.getWordPassProgress(0)));
            h.tap(ProgressPlay.await(h, WordPassIcon.class));
            WordPassMainDialog pass = ProgressPlay.await(h, WordPassMainDialog.class);
            // Tier 0 (one level) pays 20 coins free.
            OneWordPassPanel tier0 = h.call(() -> first(pass, OneWordPassPanel.class));
            int coins = h.call(UserData::getCoinNum);
            // claim1 is the free reward of tier 0; the polled flag turns true once that claim is
            // recorded.
            h.tap(field(tier0, "claim1"));
            h.waitUntil(() -> UserData.isObtainWPGift(0, 0, false), 10);
            assertEquals(coins + 20, (int) h.call(UserData::getCoinNum));
        } finally {
            h.stop();
        }
    }

    /** After 30 days the ended season shows first; closing it pays its unclaimed free tiers once. */
    @Test
    public void endedPassSeasonPaysUnclaimedFreeTiersOnClose() throws Exception {
        GameHarness h = new GameHarness(ProgressPlay.player(55, "WordPassProgress0", "4", "ShowWordPassBuy0", "true"),
                signedIn("WordPassTimes", "" + (System.currentTimeMillis() - 31 * 86_400_000L)));
        try {
            h.tap(ProgressPlay.await(h, WordPassIcon.class));
            WordPassMainDialog pass = ProgressPlay.await(h, WordPassMainDialog.class);
            int coins = h.call(UserData::getCoinNum);
            h.tap(field(pass, "close"));
            // The end step for season 0 turns true once closing has run its payout, so the coins
            // are read after it.
            h.waitUntil(() -> UserData.getStepWordPassEnd(0), 10);
            // Tiers 0 and 1 (4 levels) give 20 coins and a hint free.
            assertEquals(coins + 20, (int) h.call(UserData::getCoinNum));
            assertEquals(1, (int) h.call(UserData::getHintNum));
            // Tier 1 is recorded as claimed, so a later close cannot pay it again.
            assertTrue(h.call(() -> UserData.isObtainWPGift(0, 1, false)));
        } finally {
            h.stop();
        }
    }

    /** Level-tier progress kept across a launch reaches the first tier (5 wins); its gift pays 50 coins. */
    @Test
    public void winReachingFirstTierPaysItsGift() throws Exception {
        // SunProgress 4 is one win short of the first tier at 5.
        GameHarness h = new GameHarness(ProgressPlay.player(25, "SunProgress", "4"), signedIn());
        try {
            ProgressPlay.win(h);
            assertEquals(5, (int) h.call(UserData::getSunProgress));
            CliamGroup gift = ProgressPlay.await(h, CliamGroup.class);
            int coins = h.call(UserData::getCoinNum);
            // The claim button is created later than the gift group, so its field is awaited
            // before the tap.
            h.waitUntil(() -> field(gift, "claim") != null, 10);
            h.tap(field(gift, "claim"));
            // 50 coins from the gift; isObtainSunGift numbers this first tier 1.
            h.waitUntil(() -> UserData.getCoinNum() == coins + 50, 10);
            assertTrue(h.call(() -> UserData.isObtainSunGift(1)));
        } finally {
            h.stop();
        }
    }
}
