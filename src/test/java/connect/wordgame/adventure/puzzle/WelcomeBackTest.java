/*
 * Tests the welcome-back event through the home screen, using the harness h and the helpers home,
 * dialog, has, shown, field and first that it inherits or imports. Each test calls home with a
 * level and pairs of saved keys and values, then checks whether a ReBackIcon shows, what the
 * ReBackDialog lets the player claim, and what the claims store. State reads and checks go through
 * h.call, and taps go through h.tap and h.tapText.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import connect.wordgame.adventure.puzzle.button.ClickButton2;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.ReBackDialog;
import connect.wordgame.adventure.puzzle.group.icon.ReBackIcon;

import org.junit.Test;

/** The welcome-back event the home screen starts for a returning player. */
public class WelcomeBackTest extends HomeSteps {
    private static boolean icon() {
        // Checks through h.call whether any ReBackIcon is on the home screen.
        return h.call(() -> has(ReBackIcon.class));
    }

    @Test
    public void threeDaysAwayStartsTheEventAndDayOneClaims() throws Exception {
        long now = System.currentTimeMillis();
        // A last exit 3 days and 1 hour ago at level 12 starts the event; the claimed day-1 gift
        // and the task 0 value 7 are set up to show that a new event clears them.
        home(12, "DD:LastExitTimes", now - 3 * DAY - 3600000L, "UD:BackDayGift1", true, "UD:BackDayTask0", 7);
        assertTrue(icon());
        // The event's start time is set at or after the moment the test began.
        assertTrue(h.call(DayData::getReBackTimes) >= now);
        assertFalse(h.call(() -> UserData.getBackDayGift(1)));
        assertEquals(0, (int) h.call(() -> UserData.getBackDayTask(0)));

        h.tap(h.first(ReBackIcon.class));
        ReBackDialog d = dialog(ReBackDialog.class);
        h.tapText("Claim");
        h.waitUntil(() -> UserData.getBackDayGift(1), 10);
        // day 1: 30 minutes of endless rockets; day 2 waits for the next calendar day
        long end = h.call(() -> DayData.getRocketEndlessTimes(false));
        // The end lies 30 minutes after the claim, bounded by the clock readings taken before and
        // after.
        assertTrue(end >= now + 30 * 60000L && end <= System.currentTimeMillis() + 30 * 60000L);
        h.sleep(500);
        // After a 500 ms pause, the dialog's first ClickButton2 is hidden.
        assertFalse(h.call(() -> shown(first(d, ClickButton2.class))));
    }

    @Test
    public void nextCalendarDayUnlocksDayTwoDoubledByVideo() throws Exception {
        // The event started one day ago and day 1 is claimed, so day 2 is open.
        home(12, "DD:ReBackTimes", System.currentTimeMillis() - DAY, "UD:BackDayGift1", true);
        h.tap(h.first(ReBackIcon.class));
        dialog(ReBackDialog.class);
        h.tapText("Claim×2");
        h.waitUntil(() -> UserData.getBackDayGift(2), 10);
        assertEquals(400, (int) h.call(UserData::getCoinNum));
        // Claiming day 2 sets its task entry to 1.
        assertEquals(1, (int) h.call(() -> UserData.getBackDayTask(2)));
    }

    @Test
    public void eventNeedsThreeWholeDaysAwayAboveLevelElevenAndLastsFiveDays() throws Exception {
        long now = System.currentTimeMillis();
        // 3 days minus 1 hour away is not three whole days, so no icon shows.
        home(12, "DD:LastExitTimes", now - 3 * DAY + 3600000L);
        assertFalse(icon());
        // Level 11 shows no icon even after 4 days away.
        home(11, "DD:LastExitTimes", now - 4 * DAY);
        assertFalse(icon());
        // 4 days and 23 hours into the event, the icon still shows.
        home(12, "DD:ReBackTimes", now - 4 * DAY - 23 * 3600000L);
        assertTrue(icon());
        // At exactly 5 days (432,000,000 ms) the event is over.
        home(12, "DD:ReBackTimes", now - 5 * DAY);
        assertFalse(icon());
    }

    @Test
    public void allFourDaysClaimedShowTheCountdownOnDayFive() throws Exception {
        home(12, "DD:ReBackTimes", System.currentTimeMillis() - 4 * DAY - 3600000L,
                "UD:BackDayGift1", true, "UD:BackDayGift2", true, "UD:BackDayGift3", true, "UD:BackDayGift4", true);
        assertTrue(icon());
        // With every gift claimed, the icon stays but its point actor is hidden.
        assertFalse(h.call(() -> shown(field(h.first(ReBackIcon.class), "point"))));
    }
}
