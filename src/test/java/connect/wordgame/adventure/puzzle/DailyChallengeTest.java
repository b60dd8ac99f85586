/*
 * Exercises the daily challenge through HomeSteps. home and launch seed user (UD:) and day (DD:)
 * keys before the game starts. The tests then tap the calendar icon and check the stage that
 * appears, the day being played and the stored progress, stars, finished days and video counts.
 * Rewards arrive through animations, so balances are polled rather than read at once.
 */
package connect.wordgame.adventure.puzzle;

import static connect.wordgame.adventure.puzzle.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import connect.wordgame.adventure.puzzle.button.CoinVideoButton;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.calendar.CalendarGroup;
import connect.wordgame.adventure.puzzle.group.calendar.DailyGroup;
import connect.wordgame.adventure.puzzle.stage.GameStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import org.junit.Test;

/** The daily challenge: calendar icon on the home screen, five stages a day, stars and cups. */
public class DailyChallengeTest extends HomeSteps {
    @Test
    public void lastStageWonCountsTheDayAndTheThirdDayPaysTheFirstCup() throws Exception {
        // Seeds level 12 with the day's progress at 4, two finished days and two stars, so one
        // more won stage completes the day.
        home(12, "DD:DayProgress" + d0(0), 4, "UD:DailyFinishNums", 2, "DD:DialyStarNum" + m0(), 2);
        h.tap(calendarIcon());
        h.waitUntil(() -> h.stage() instanceof GameStage, 10);
        assertEquals(d0(0), h.call(() -> ((GameStage) h.stage()).dayString));
        h.solve();
        h.waitUntil(() -> h.label("Continue") != null, 15);
        h.tap(h.first(CoinVideoButton.class));
        // The video button's reward brings the balance to 240; the cup later adds 50 for 290.
        h.waitUntil(() -> UserData.getCoinNum() == 240, 10);
        // Winning moves progress from 4 to 5, finished days from 2 to 3 and stars from 2 to 3.
        assertEquals(5, (int) h.call(() -> DayData.getDayProgress(d0(0))));
        assertEquals(3, (int) h.call(UserData::getDailyFinishNums));
        assertEquals(3, (int) h.call(() -> DayData.getDialyStarNum(m0())));

        h.tapText("Continue");
        // Continue returns home with the daily dialog on top, where the star bar animates.
        h.waitUntil(() -> h.stage() instanceof LevelStage && top() instanceof DailyGroup, 10);
        // the calendar's star bar reaches the cup at 3: 50 coins
        h.waitUntil(() -> UserData.getCoinNum() == 290, 15);
        assertEquals(0, (int) h.call(UserData::getDailyGiftNeedIndex));
    }

    @Test
    public void belowLevelTwelveTheLockedCalendarOnlyTellsItsUnlockLevel() throws Exception {
        // Level 11 with today's login flag set, one level short of the calendar.
        launch("UD:Level", 11, "DD:LoginIn" + today(), true);
        h.tap(calendarIcon());
        h.waitUntil(() -> h.label("Unlock at level 12") != null, 5);
        // The pause gives any dialog time to open, so the check that none is on top means
        // something.
        h.sleep(500);
        assertTrue(h.call(() -> h.stage() instanceof LevelStage && top() == null));
    }

    @Test
    public void doneDayOpensOnlyTheCalendarWhereAnotherDayPlaysAfterAVideo() throws Exception {
        // A seeded progress of 5 marks the day done, so the icon opens the calendar instead of a
        // game.
        home(12, "DD:DayProgress" + d0(0), 5);
        h.tap(calendarIcon());
        CalendarGroup calendar = field(dialog(DailyGroup.class), "calendarGroup");
        // Opening the calendar records the daily as entered today.
        assertTrue(h.call(() -> h.stage() instanceof LevelStage && DayData.getEnterDaily(today())));
        if (java.util.Calendar.getInstance().get(java.util.Calendar.DATE) == 1) {
            // on the 1st the latest open day is in last month
            h.tap(calendar.leftArrow);
            h.sleep(500);
        }
        // The calendar's selected day must differ from the seeded, finished one.
        String day = h.call(calendar::getCurdayString);
        assertNotEquals(d0(0), day);
        h.tapText("Play");
        h.waitUntil(() -> h.stage() instanceof GameStage, 10);
        assertEquals(day, h.call(() -> ((GameStage) h.stage()).dayString));
        // Playing another day uses a video, counted once under today's date.
        assertEquals(1, (int) h.call(() -> DayData.getDayVideoTimes(today())));
    }
}
