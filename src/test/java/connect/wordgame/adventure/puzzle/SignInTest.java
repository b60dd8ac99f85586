/*
 * Checks the daily sign-in dialog through HomeSteps, seeding saved values with keys prefixed "UD:"
 * and "DD:". Each claim test waits until no dialog is on top, then reads the counts through
 * h.call. The tests cover a new day with the dialog offered and paid, a day already signed with
 * nothing offered, day 7 doubled by video wrapping the week, and day 28 restarting the month.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.SignDialog;

import org.junit.Test;

/** The daily sign-in reward the home screen offers on entry. */
public class SignInTest extends HomeSteps {
    @Test
    public void newDayEntryOffersSignInAndClaimPaysTheDay() throws Exception {
        // Week progress 2 makes this claim day 3, and the LoginIn key for yesterday marks the
        // previous day's login.
        launch("UD:Level", 12, "UD:Guide_DailyIcon", true, "UD:SignWeekProgress", 2,
                "DD:LoginIn" + yesterday(), true);
        dialog(SignDialog.class);
        h.tapText("Claim");
        // The dialog leaving the top means its payouts have run, so the counts below are final.
        h.waitUntil(() -> top() == null, 15);
        assertEquals(220, (int) h.call(UserData::getCoinNum));
        assertTrue(h.call(() -> DayData.getLoginIn(today())));
        // Week progress goes from 2 to 3, and month progress ends at 1.
        assertEquals(3, (int) h.call(UserData::getSignWeekProgress));
        assertEquals(1, (int) h.call(UserData::getSignMonthProgress));
    }

    @Test
    public void signedTodayEntryOffersNothing() throws Exception {
        home(12);
        // The 1.5 s wait gives a dialog time to appear before the check that none did.
        h.sleep(1500);
        assertNull(h.call(() -> top()));
    }

    @Test
    public void daySevenDoubledByVideoWrapsTheWeekAndReachesTheFirstCup() throws Exception {
        // Taken before launch, it bounds the lightning end from below.
        long t0 = System.currentTimeMillis();
        // Week progress 6 makes the claim day 7, and month progress 7 becomes 8, where the first
        // cup is.
        launch("UD:Level", 12, "UD:Guide_DailyIcon", true, "UD:SignWeekProgress", 6, "UD:SignMonthProgress", 7);
        dialog(SignDialog.class);
        h.tapText("Claim×2");
        h.waitUntil(() -> top() == null, 20);
        // day 7 doubled: 100 coins, 2 hints, 10 rockets, 40 lightning minutes; cup at 8: 50 coins
        assertEquals(350, (int) h.call(UserData::getCoinNum));
        assertEquals(2, (int) h.call(UserData::getHintNum));
        assertEquals(10, (int) h.call(UserData::getRocketNum));
        long end = h.call(() -> DayData.getLightningCutTimes(false));
        // Forty minutes are 2,400,000 ms, so the end must lie between t0 and now, each plus that
        // amount.
        assertTrue(end >= t0 + 40 * 60000L && end <= System.currentTimeMillis() + 40 * 60000L);
        // Claiming day 7 wraps week progress from 6 to 0.
        assertEquals(0, (int) h.call(UserData::getSignWeekProgress));
        assertEquals(8, (int) h.call(UserData::getSignMonthProgress));
    }

    @Test
    public void dayTwentyEightPaysTheLastCupAndRestartsTheMonth() throws Exception {
        // Month progress 27 becomes 28 with this claim, pays that cup, then returns to 0.
        launch("UD:Level", 12, "UD:Guide_DailyIcon", true, "UD:SignWeekProgress", 0, "UD:SignMonthProgress", 27);
        dialog(SignDialog.class);
        h.tapText("Claim");
        h.waitUntil(() -> top() == null, 20);
        // day 1: 10 coins; cup at 28: 200 coins, 1 hint, 20 rockets
        assertEquals(410, (int) h.call(UserData::getCoinNum));
        assertEquals(1, (int) h.call(UserData::getHintNum));
        assertEquals(20, (int) h.call(UserData::getRocketNum));
        assertEquals(0, (int) h.call(UserData::getSignMonthProgress));
    }
}
