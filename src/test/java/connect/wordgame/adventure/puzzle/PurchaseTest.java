/*
 * Runs the purchase path under Robolectric without the harness: GameHost.start() launches the
 * game, and GameHost.screen(calls) returns the stage while recording overlay events into calls.
 * buy() goes through PlatformManager.billingHandler, and DoodleStore.setPaying decides whether the
 * store answers paid. The @After resets paying, so one test's paid setting does not carry into the
 * next. Each test compares balances read before and after, the recorded events, and shopCallbacks.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dm.doodlestorelibrary.DoodleStore;

import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class PurchaseTest {

    /**
     * Ordered overlay events such as "show", "props 0 0 0 120" and "hide".
     */
    private final List<String> calls = new ArrayList<>();
    private BaseStage stage;
    /**
     * Bumped by the success callback that buy() passes in; it stays 0 when the store does not pay.
     */
    private int shopCallbacks;

    @Before
    public void start() throws Exception {
        GameHost.start();
        stage = GameHost.screen(calls);
    }

    @After
    public void unpay() {
        DoodleStore.setPaying(false);
    }

    /** A shop button: billingHandler, its 0.2 s delay on the stage, the store's answer, then frames. */
    private void buy(String sku) {
        PlatformManager.instance.billingHandler(sku, () -> shopCallbacks++);
        // One 0.3 s step goes past the 0.2 s delay, and the following frame lets the store's
        // answer be handled.
        stage.act(0.3f);
        GameHost.frame();
    }

    @Test
    public void unpaidPurchaseHidesTheOverlayAndCreditsNothing() {
        int coins = UserData.getCoinNum();
        buy("coin99");
        // Unpaid gives only show then hide, with no props entry.
        assertEquals(Arrays.asList("show", "hide"), calls);
        assertEquals(coins, UserData.getCoinNum());
        assertEquals(0, shopCallbacks);
    }

    @Test
    public void paidCoinPackIsCreditedRecordedAndReported() {
        int coins = UserData.getCoinNum();
        DoodleStore.setPaying(true);
        buy("coin99");
        assertEquals(coins + 120, UserData.getCoinNum());
        assertEquals(Arrays.asList("show", "props 0 0 0 120", "hide"), calls);
        assertEquals(1, shopCallbacks);
        // The buy map holds one value, 0.99, for the single coin pack.
        assertEquals(Arrays.asList(0.99f), new ArrayList<>(UserData.loadBuyHashMap().values()));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("purchase ")));
    }

    @Test
    public void boosterSaleGivesTwentyMinutesOfRocketsAndEndsTheSale() {
        DoodleStore.setPaying(true);
        buy("boostersale");
        // The two rocket times differ by 20 × 60 × 1000 = 1,200,000 ms.
        assertEquals(20 * 60 * 1000L, DayData.getRocketEndlessTimes(false) - DayData.getRocketEndlessTimes(true));
        assertEquals(1, UserData.getHintNum());
        assertEquals(1, UserData.getLightningNum());
        assertTrue(UserData.getOfferBuyLimit(0));
        assertEquals(1, shopCallbacks);
    }

    @Test
    public void piggyBankPaysItsCoinsAndEmpties() {
        // Both piggy values and the timer are set nonzero, so the checks prove that all three are
        // cleared.
        UserData.setPiggyCoins(1350, false);
        UserData.setPiggyCoins(900, true);
        DayData.setPiggyLeftTimes(12345L);
        int coins = UserData.getCoinNum();
        DoodleStore.setPaying(true);
        buy("piggybuy2");
        // The payment is the 1350 kept under false, not the 900 kept under true.
        assertEquals(coins + 1350, UserData.getCoinNum());
        assertEquals(0, UserData.getPiggyCoins(false) + UserData.getPiggyCoins(true));
        assertEquals(0, DayData.getPiggyLeftTimes());
        assertEquals(1, shopCallbacks);
    }
}
