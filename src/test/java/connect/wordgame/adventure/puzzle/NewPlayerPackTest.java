/*
 * Drives the new-player pack through a GameHarness started from saved player properties: tap the
 * home icon, wait for the dialog, tap a button, then read UserData and DayData through h.call. The
 * first test shows that tapping Buy records nothing, then reports a paid purchase through a
 * HintGoods whose sku is "newplayerpack" and waits for the pack index to move on. The second test
 * seeds a pack already bought and claims, then closes the dialog at once, checking that the
 * payment lands once. Each test stops the harness in finally, so a failed assertion still ends the
 * game.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;

import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.NewPlayerPackDialog;
import connect.wordgame.adventure.puzzle.group.icon.NewPlayerPackIcon;

import org.junit.Test;

public class NewPlayerPackTest {

    /** The pack's Buy stays unpaid with the billing stand-in; once the store reports the purchase, day 1 is claimed. */
    @Test
    public void purchasedPackPaysFirstDay() throws Exception {
        GameHarness h = new GameHarness(ProgressPlay.player(15, "ShowNewPack", "true"), signedIn());
        try {
            h.tap(ProgressPlay.await(h, NewPlayerPackIcon.class));
            NewPlayerPackDialog pack = ProgressPlay.await(h, NewPlayerPackDialog.class);
            // Read before the tap, so the later coin check measures only what the pack pays.
            int coins = h.call(UserData::getCoinNum);
            h.tap(h.call(() -> first(pack, NewPlayerPackDialog.BuyButton.class)));
            h.sleep(1000);
            // After a second the buy time is still 0 and the index still 1, so the tap alone paid
            // nothing.
            assertEquals(0, (long) h.call(DayData::getNewPlayerPackBuy));
            assertEquals(1, (int) h.call(UserData::getNewPlayerPackIndex));

            // The store's success for the pack, as the billing library reports a paid purchase.
            new HintGoods(null, "newplayerpack", 99, 0, 0, 0, 0, false, 0).onPurchaseSuccess(new Purchase("newplayerpack", "GPA.test"));
            // The index moving from 1 to 2 marks day 1 as claimed; the wait gives up after 10.
            h.waitUntil(() -> UserData.getNewPlayerPackIndex() == 2, 10);
            assertTrue(h.call(DayData::getNewPlayerPackBuy) > 0);
            // Day 1: 100 coins and 3 days without ads.
            assertEquals(coins + 100, (int) h.call(UserData::getCoinNum));
            // Three ad-free days are 259,200,000 ms, so an end beyond now plus 172,800,000 ms
            // proves the grant while leaving a day of slack for the time the test takes.
            assertTrue(h.call(() -> DayData.getADFreeTimes(false)) > System.currentTimeMillis() + 2 * 86400000L);
        } finally {
            h.stop();
        }
    }

    /** Closing the pack while the last day's claim plays pays that day once and closes once. */
    @Test
    public void closingDuringTheLastClaimPaysItOnce() throws Exception {
        // Index 3 and a buy time 2 × 86,400,000 ms in the past set up the claim the test name
        // calls the last; the ShowNewPack key built from today() is given as well.
        GameHarness h = new GameHarness(ProgressPlay.player(15, "ShowNewPack", "true", "NewPlayerPackIndex", "3"),
                signedIn("NewPlayerPackBuy", "" + (System.currentTimeMillis() - 2 * 86400000L), "ShowNewPack" + today(), "true"));
        try {
            h.tap(ProgressPlay.await(h, NewPlayerPackIcon.class));
            NewPlayerPackDialog pack = ProgressPlay.await(h, NewPlayerPackDialog.class);
            int hints = h.call(UserData::getHintNum);
            // The close tap follows the claim tap with no wait between them, so it arrives while
            // the claim is still playing.
            h.tap(h.call(() -> field(pack, "clickButton")));
            h.tap(h.call(() -> field(pack, "close")));
            h.waitUntil(() -> h.first(NewPlayerPackDialog.class) == null, 10);
            // The extra second after the dialog is gone gives any second payment time to show up
            // in the counts.
            h.sleep(1000);
            assertEquals(4, (int) h.call(UserData::getNewPlayerPackIndex));
            // Exactly two more hints and an index of 4 mean the day was paid once.
            assertEquals(hints + 2, (int) h.call(UserData::getHintNum));
        } finally {
            h.stop();
        }
    }
}
