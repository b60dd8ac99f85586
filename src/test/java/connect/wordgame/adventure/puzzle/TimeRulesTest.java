/*
 * Checks, without a game window, the time rules that progression uses: ConvertUtil's window test
 * and next-midnight sum, how PlatformManager.storePropData opens and lengthens timed-prop windows
 * in DayData, how reward codes turn into props, and how the pass step is counted. A one-time setup
 * gives Gdx.app desktop preferences in a new temporary folder, then starts UserData, DayData and
 * the PlatformManager instance in that order. All tests share that store and the one
 * PlatformManager, so values one test writes (sale times, the double-collect window, the pass
 * time) stay for the tests after it.
 */
package connect.wordgame.adventure.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;

import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/** The time-window, day and reward-code rules progression rests on; no game window needed. */
public class TimeRulesTest {
    /**
     * One minute and one day in milliseconds: 60,000 and 86,400,000.
     */
    private static final long MIN = 60_000L, DAY = 86_400_000L;

    /** Saved data on real desktop preferences in a folder of its own; Gdx.app only serves those. */
    @BeforeClass
    public static void prefs() throws Exception {
        // A new temporary folder means each run starts with no saved keys, and each preferences
        // name becomes a file in it.
        File dir = Files.createTempDirectory("prefs").toFile();
        // The proxy answers getPreferences with a Lwjgl3Preferences on a file named by its first
        // argument, and every other Application call with null; a proxied method that returns a
        // primitive throws NullPointerException on that null.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class},
                (p, m, a) -> m.getName().equals("getPreferences") ? new Lwjgl3Preferences(new FileHandle(new File(dir, (String) a[0]))) : null);
        // Gdx.app has to be set before these calls, because the data classes work on the
        // preferences it serves.
        UserData.init();
        DayData.init();
        PlatformManager.initNew();
        // Runs with null for all three arguments; stepAfter runs it again after it changes the
        // stored pass time.
        PlatformManager.instance.init(null, null, null);
    }

    @Test
    public void windowIsOpenFromStartUntilBeforeEnd() {
        long now = System.currentTimeMillis();
        // The arguments are start, time, end: a time equal to the start is inside (now, now,
        // now+MIN).
        assertTrue(ConvertUtil.inPropLimitTimes(now, now, now + MIN));
        // A start 1 ms after the time puts the time before the window, so it is closed.
        assertFalse(ConvertUtil.inPropLimitTimes(now + 1, now, now + MIN));
        // A time equal to the end is outside, so the end is exclusive.
        assertFalse(ConvertUtil.inPropLimitTimes(now - MIN, now, now));
        // Sale windows never stored read as 1..1: closed, so no sale icon shows.
        assertFalse(ConvertUtil.inPropLimitTimes(DayData.getSalePanelTimes(3, false), now, DayData.getSalePanelTimes(3, true)));
        // The one-hour no-ads sale as the home screen opens it.
        DayData.setSalePanelTimes(3, now + 3_600_000L, true);
        // Start now and end now + 3,600,000 make a window of exactly one hour, with true for the
        // end and false for the start.
        DayData.setSalePanelTimes(3, now, false);
        // 59 minutes in is before the end; at 60 minutes the time equals the end and reads closed.
        assertTrue(ConvertUtil.inPropLimitTimes(DayData.getSalePanelTimes(3, false), now + 59 * MIN, DayData.getSalePanelTimes(3, true)));
        assertFalse(ConvertUtil.inPropLimitTimes(DayData.getSalePanelTimes(3, false), now + 60 * MIN, DayData.getSalePanelTimes(3, true)));
    }

    /** A timed prop opens a window from now; a second grant inside it lengthens it from its end. */
    @Test
    public void timedPropWindowOpensThenExtends() {
        long before = System.currentTimeMillis();
        PlatformManager.instance.storePropData(PropType.doublecollect, 5);
        long end = DayData.getDoubleCollectTimes(false);
        // The clock moves during the call, so the end is bounded by 5 minutes after the reading
        // taken before it and 5 minutes after a reading taken after it.
        assertTrue(end >= before + 5 * MIN && end <= System.currentTimeMillis() + 5 * MIN);
        assertTrue(ConvertUtil.inPropLimitTimes(PropType.doublecollect, System.currentTimeMillis(), end));
        // The overload that takes a type finds the start itself, so 1 ms before the stored start
        // (true) reads closed.
        assertFalse(ConvertUtil.inPropLimitTimes(PropType.doublecollect, DayData.getDoubleCollectTimes(true) - 1, end));

        PlatformManager.instance.storePropData(PropType.doublecollect, 10);
        // With end T, a second grant of 10 inside the window must give T + 600,000, within 50 ms,
        // rather than now plus 10 minutes.
        assertEquals(end + 10 * MIN, DayData.getDoubleCollectTimes(false), 50);
        // 100 ms past the lengthened end is already closed.
        assertFalse(ConvertUtil.inPropLimitTimes(PropType.doublecollect, end + 10 * MIN + 100, DayData.getDoubleCollectTimes(false)));

        // Negative rockets are minutes of endless rockets, and they queue the booster sale.
        PlatformManager.instance.storePropData(PropType.rocket, -30);
        assertTrue(ConvertUtil.inPropLimitTimes(PropType.rocket, System.currentTimeMillis(), DayData.getRocketEndlessTimes(false)));
        assertTrue(UserData.getShowSalePanel());
        // The negative grant leaves the rocket count at 0 and does not subtract 30.
        assertEquals(0, UserData.getRocketNum());
    }

    @Test
    public void nextDayIsTheFollowingLocalMidnight() {
        // TimeZone.setDefault changes the whole JVM, so the zone is restored in finally, or later
        // tests would see New York days.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // Months count from 0, so this is June 10; 1 ms before the next midnight gives that
            // midnight.
            assertEquals(at(2025, 5, 11), ConvertUtil.calculateNextDayMillis(at(2025, 5, 10) + DAY - 1));
            // A time exactly at midnight gives the following midnight, not itself.
            assertEquals(at(2025, 5, 11), ConvertUtil.calculateNextDayMillis(at(2025, 5, 10)));
            // Noon on December 31 rolls over to January 1 of the next year.
            assertEquals(at(2026, 0, 1), ConvertUtil.calculateNextDayMillis(at(2025, 11, 31) + 12 * 3_600_000L));
            // The day clocks go forward is 23 hours long.
            assertEquals(at(2025, 2, 9) + 23 * 3_600_000L, ConvertUtil.calculateNextDayMillis(at(2025, 2, 9) + MIN));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so the result is 00:00:00.000 local time in the default zone
        // at the moment of the call.
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    /** Reward codes of the CSV tables and dialogs: 1-4 counts, 5-7 timed (minutes, negative), 8-11 the rest. */
    @Test
    public void rewardCodesMapToProps() {
        // Code 1 appears twice, so its amounts add up (20 + 30 = 50 coins); code 0 with 7 gives
        // nothing, which leaves 4 entries.
        HashMap<PropType, Integer> m = ConvertUtil.transToMap(new int[]{1, 2, 3, 4, 1, 0}, new int[]{20, 1, 5, 2, 30, 7});
        assertEquals(50, (int) m.get(PropType.coin));
        assertEquals(1, (int) m.get(PropType.hint));
        assertEquals(5, (int) m.get(PropType.rocket));
        assertEquals(2, (int) m.get(PropType.lightning));
        assertEquals(4, m.size());

        m = ConvertUtil.transToMap(new int[]{5, 6, 7, 8, 9, 10, 11}, new int[]{60, 30, 20, 1, 1, 3, 15});
        // A timed code turns its amount negative: code 5 with 60 gives hint -60.
        assertEquals(-60, (int) m.get(PropType.hint));
        assertEquals(-30, (int) m.get(PropType.rocket));
        assertEquals(-20, (int) m.get(PropType.lightning));
        // Codes 8 to 11 pass their amounts through unchanged.
        assertEquals(1, (int) m.get(PropType.avatar));
        assertEquals(1, (int) m.get(PropType.book));
        assertEquals(3, (int) m.get(PropType.adfree));
        assertEquals(15, (int) m.get(PropType.doublecollect));
    }

    /** The pass season is the number of whole 30-day periods since level 50 was won. */
    @Test
    public void wordPassStepCountsWhole30DayPeriods() {
        long now = System.currentTimeMillis();
        // 29 days is short of one whole period, so the step is 0.
        assertEquals(0, stepAfter(now - 29 * DAY));
        // 30 days and 1 minute is one whole period, so the step is 1.
        assertEquals(1, stepAfter(now - 30 * DAY - MIN));
        // 65 / 30 gives 2 whole periods, with the remaining 5 days dropped.
        assertEquals(2, stepAfter(now - 65 * DAY));
    }

    private static int stepAfter(long wordPassTimes) {
        DayData.setWordPassTimes(wordPassTimes);
        // The step is read only after init runs again, so that the new stored time is used; the
        // stored pass time stays changed for later tests.
        PlatformManager.instance.init(null, null, null);
        return PlatformManager.instance.getWordPassStep();
    }
}
