/*
 * Static helpers for reading loose numbers, testing timed-prop windows, finding the next local
 * midnight, checking the first three days since first login and turning reward codes into prop
 * counts.
 */
package connect.wordgame.adventure.puzzle.util;

import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;

import java.util.Calendar;
import java.util.HashMap;

public class ConvertUtil {

    /** A Number or numeric String as a long; null or anything unparsable gives def. */
    public static long convertToLong(Object value, long def) {
        if (value instanceof Number) {
            // Fractions are dropped here too, so 3.7 gives 3.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Parsed as a double and then truncated toward zero: "12.9" gives 12, "-1.5" gives
                // -1 and "1e3" gives 1000.
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Half-open window: with start 100 and end 200, now 100 is inside and 200 is not, and a start
     * at or after end never matches.
     */
    public static boolean inPropLimitTimes(long start, long now, long end) {
        return start <= now && now < end;
    }

    /** Whether a timed prop is active: now lies in its stored window, whose end the caller passes. */
    public static boolean inPropLimitTimes(PropType type, long now, long end) {
        long start;
        switch (type) {
            case rocket: start = DayData.getRocketEndlessTimes(true); break;
            case lightning: start = DayData.getLightningCutTimes(true); break;
            case hint: start = DayData.getHintCutTimes(true); break;
            case adfree: start = DayData.getADFreeTimes(true); break;
            case doublecollect: start = DayData.getDoubleCollectTimes(true); break;
            // Other types use start 0, so any non-negative time before end counts as active.
            default: start = 0;
        }
        return inPropLimitTimes(start, now, end);
    }

    /** The local midnight that starts the day after t. */
    public static long calculateNextDayMillis(long t) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Adding the day after zeroing the time rolls over month ends: 31 January at 15:00 gives 1
        // February at 00:00.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static boolean less3day() {
        // True while less than three days of milliseconds have passed since the first-login time.
        return System.currentTimeMillis() - PlatformManager.instance.getFirstLoginTimes() < 3 * Constants.MILLIS_PER_DAY;
    }

    public static HashMap<PropType, Integer> transToMap(int rewardType, int rewardCnt) {
        return transToMap(new int[]{rewardType}, new int[]{rewardCnt});
    }

    /**
     * Reward codes as in shop Item: 1 coin, 2 hint, 3 rocket, 4 lightning, 5-7 the same props timed
     * (negative minutes), 8 avatar, 9 book, 10 adfree days, 11 doublecollect minutes. Counts of a
     * repeated type are summed.
     */
    public static HashMap<PropType, Integer> transToMap(int[] types, int[] cnts) {
        HashMap<PropType, Integer> map = new HashMap<>();
        // cnts is read at each index of types, so it needs at least as many entries.
        for (int i = 0; i < types.length; i++) {
            PropType type;
            int n = cnts[i];
            switch (types[i]) {
                case 1: type = PropType.coin; break;
                case 2: type = PropType.hint; break;
                case 3: type = PropType.rocket; break;
                case 4: type = PropType.lightning; break;
                // Codes 5 to 7 force a negative count, so 30 and -30 both become -30.
                case 5: type = PropType.hint; n = -Math.abs(n); break;
                case 6: type = PropType.rocket; n = -Math.abs(n); break;
                case 7: type = PropType.lightning; n = -Math.abs(n); break;
                case 8: type = PropType.avatar; break;
                case 9: type = PropType.book; break;
                case 10: type = PropType.adfree; break;
                case 11: type = PropType.doublecollect; break;
                // Unknown codes are skipped without adding an entry.
                default: continue;
            }
            Integer old = map.get(type);
            // Repeats add up: types {1,1} with counts {50,20} give coin 70.
            map.put(type, old == null ? n : old + n);
        }
        return map;
    }
}
