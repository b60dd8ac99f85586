/*
 * Tests the home screen's spin dialog through HomeSteps. spin() reads four counts before and after
 * a tap on the spin button and returns the differences, and oneOf matches them against the sector
 * prizes, because the test does not fix which sector the wheel lands on. The first test checks
 * that today's first spin adds no video while the second adds one. The second test sets all eight
 * upgrade flags for today and five spins already made, so one more spin reaches six and ends the
 * day.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import connect.wordgame.adventure.puzzle.button.SpinButton;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.SpinDialog;
import connect.wordgame.adventure.puzzle.group.icon.SpinIcon;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The daily spin wheel on the home screen. */
public class SpinTest extends HomeSteps {
    /** Coins, hints, rockets and lightning owned. */
    private static List<Integer> props() {
        // The order of coins, hints, rockets and lightning matches the order in each prize array.
        return h.call(() -> Arrays.asList(UserData.getCoinNum(), UserData.getHintNum(), UserData.getRocketNum(), UserData.getLightningNum()));
    }

    /** Spins and returns the prize as the change in coins, hints, rockets, lightning. */
    private static List<Integer> spin(SpinDialog d) {
        List<Integer> before = props();
        // Read before the tap so the wait can tell when this spin has been counted.
        int times = h.call(() -> field(d, "spinTimes"));
        h.tap(h.first(SpinButton.class));
        // The wait needs the count to rise as well as the wheel to stop, so a stopped wheel read
        // before the spin starts cannot end it early.
        h.waitUntil(() -> !(Boolean) field(d, "moving") && (Integer) field(d, "spinTimes") > times, 15);
        ready();
        List<Integer> after = props();
        Integer[] gain = new Integer[4];
        // For example, before [100, 0, 0, 0] and after [115, 0, 0, 0] give [15, 0, 0, 0].
        for (int i = 0; i < 4; i++) gain[i] = after.get(i) - before.get(i);
        return Arrays.asList(gain);
    }

    private static boolean oneOf(List<Integer> gain, int[]... prizes) {
        for (int[] p : prizes) {
            if (gain.equals(Arrays.asList(p[0], p[1], p[2], p[3]))) return true;
        }
        return false;
    }

    @Test
    public void firstSpinOfTheDayIsFreeAndTheNextIsPaidByVideo() throws Exception {
        // yesterday's six spins do not count today
        home(18, "UD:ShowSpin", true, "DD:SpinTimes" + yesterday(), 6);
        h.tap(h.first(SpinIcon.class));
        SpinDialog d = dialog(SpinDialog.class);
        // There are 16 sectors, and the last eight are the first eight doubled: {0,1,0,0} becomes
        // {0,2,0,0}, 15 coins become 30, and so on.
        int[][] prizes = {{0, 1, 0, 0}, {15, 0, 0, 0}, {50, 0, 0, 0}, {10, 0, 0, 0}, {0, 0, 0, 1}, {25, 0, 0, 0}, {0, 0, 3, 0}, {40, 0, 0, 0},
                {0, 2, 0, 0}, {30, 0, 0, 0}, {100, 0, 0, 0}, {20, 0, 0, 0}, {0, 0, 0, 2}, {50, 0, 0, 0}, {0, 0, 6, 0}, {80, 0, 0, 0}};
        assertTrue(oneOf(spin(d), prizes));
        assertEquals(1, (int) h.call(() -> DayData.getDaySpinTimes(today())));
        // The first spin of the day counts a spin but no video.
        assertEquals(0, (int) h.call(() -> DayData.getDayVideoTimes(today())));
        assertTrue(oneOf(spin(d), prizes));
        assertEquals(2, (int) h.call(() -> DayData.getDaySpinTimes(today())));
        // The second spin counts one video.
        assertEquals(1, (int) h.call(() -> DayData.getDayVideoTimes(today())));
    }

    @Test
    public void upgradedSectorsPayDoubleAndTheSixthSpinEndsTheDay() throws Exception {
        // Eight key-value pairs, "SpinRewardUp" + today() + i set to true for i from 0 to 7.
        Object[] up = new Object[16];
        for (int i = 0; i < 8; i++) {
            up[2 * i] = "DD:SpinRewardUp" + today() + i;
            up[2 * i + 1] = true;
        }
        // With five spins already made today, this spin is the sixth.
        home(18, concat(up, "UD:ShowSpin", true, "DD:SpinTimes" + today(), 5));
        h.tap(h.first(SpinIcon.class));
        SpinDialog d = dialog(SpinDialog.class);
        // Only the doubled prizes are accepted.
        assertTrue(oneOf(spin(d), new int[]{0, 2, 0, 0}, new int[]{30, 0, 0, 0}, new int[]{100, 0, 0, 0}, new int[]{20, 0, 0, 0},
                new int[]{0, 0, 0, 2}, new int[]{50, 0, 0, 0}, new int[]{0, 0, 6, 0}, new int[]{80, 0, 0, 0}));
        assertEquals(6, (int) h.call(() -> DayData.getDaySpinTimes(today())));
        // After the sixth spin the button is hidden, the come-back message shows, and the home
        // icon is gone.
        assertFalse(h.first(SpinButton.class).isVisible());
        assertTrue(h.call(() -> h.label("Come back tomorrow to\nget more spin!") != null));
        assertFalse(h.call(() -> has(SpinIcon.class)));
    }

}
