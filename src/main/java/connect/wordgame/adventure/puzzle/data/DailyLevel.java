/*
 * Picks the daily puzzle index for a date, from 0 to 79, without repeats until all 80 have been
 * used, and then starts a new cycle. The pick is stored per date through DayData, so later calls
 * for the same date return it. The history of picks is kept in UserData as a dash-separated string
 * such as "3-17-42".
 */
package connect.wordgame.adventure.puzzle.data;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyLevel {
    public static final String DAILY_LEVEL_TAG = "daily_level_tag";
    public static final int max_level = 80;

    public static int load(String date) {
        int level = DayData.getDayLevelIndex(date);
        if (level == -1) {
            String index = UserData.getString(DAILY_LEVEL_TAG, "");
            if (!index.equals("")) {
                String[] indexArr = index.split("-");
                int len = indexArr.length;
                int[] indexArrInt = new int[len];
                for (int i = 0; i < indexArr.length; i++) {
                    indexArrInt[i] = Integer.parseInt(indexArr[i]);
                }
                // With history "0-1" the pool is the 78 values 2 to 79; MathUtils.random includes
                // both ends, so any pool index can be drawn.
                if (indexArr.length < max_level) {
                    // levels not yet played in the current cycle
                    List<Integer> orderLevels = new ArrayList<>();
                    for (int i = 0; i < max_level; i++) {
                        boolean used = false;
                        for (int j = 0; j < len; j++) {
                            if (indexArrInt[j] == i) {
                                used = true;
                                break;
                            }
                        }
                        if (!used) orderLevels.add(i);
                    }

                    int random = MathUtils.random(0, orderLevels.size() - 1);
                    level = orderLevels.get(random);
                    UserData.putString(DAILY_LEVEL_TAG, index + "-" + level);
                } else {
                    // Once the history holds 80 entries, it is replaced by the new pick alone,
                    // which starts a fresh cycle.
                    level = MathUtils.random(0, max_level - 1);
                    UserData.putString(DAILY_LEVEL_TAG, "" + level);
                }
            } else {
                level = MathUtils.random(0, max_level - 1);
                UserData.putString(DAILY_LEVEL_TAG, "" + level);
            }
            DayData.setDayLevelIndex(date,level);
        }
        return level;
    }

}
