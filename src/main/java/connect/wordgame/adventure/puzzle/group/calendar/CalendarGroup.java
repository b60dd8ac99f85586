/*
 * Draws a month calendar: a board with a title bar, two arrows, weekday headers and a clipped area
 * holding 31 day cells for the shown month, plus 31 spare cells that are used only while a month
 * change slides in. The shared Calendar field holds the displayed month; an arrow tap shifts it by
 * one month, lays the new month out in the spare cells beside the visible area, slides moveGroup
 * one width across, then redraws the main cells in place and hides the spares. refreshDate lays
 * out the cells, resets the curSelect fields, picks a default day through findFirstPlay and passes
 * the month's star count to the DailyGroup. Day taps, play-button state and the star flight in
 * update all report back to the DailyGroup. Dates are keyed into DayData as "year-month" or
 * "year-month-day" strings, with the zero-based Calendar.MONTH value as the month.
 */
package connect.wordgame.adventure.puzzle.group.calendar;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.actions.BezierMoveAction;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.spine.MyParticleActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import java.util.ArrayList;
import java.util.Calendar;

//左右切换月份的group的实现
public class CalendarGroup extends Group {

    /**
     * Today's date, captured once by initDate and never changed afterwards; month is zero-based.
     * isCanSelected and the today flag passed to each cell compare against these values.
     */
    private int baseYear, baseMonth, baseDay;
    /**
     * Clipping table that wraps moveGroup, so spare cells placed one width to the side stay hidden
     * until they slide in.
     */
    private Table item;
    private BaseStage baseStage;
    private DailyGroup dailyGroup;
    /**
     * The displayed month; the arrows change it in place, and getCalendar hands out this same
     * instance.
     */
    private Calendar calendar;

    /**
     * Index i holds day i + 1; cells whose index is at or past the month's length are hidden by
     * refreshDate.
     */
    private ArrayList<CalendarItemGroup> calendarItemGroups;
    private ArrayList<CalendarItemGroup> calendarItemGroupsNext;
    /**
     * Selected date with a zero-based month; refreshDate sets curSelectDay to the month's last day
     * before a default day is chosen.
     */
    public int curSelectDay, curSelectMonth, curSelectYear;
    public ImageExpand leftArrow, rightArrow;
    private Label monthLabel;
    /**
     * Indexed by Calendar.MONTH; the thirteenth entry covers Calendar.UNDECIMBER (index 12).
     */
    private final String[] monthName = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December", "Undecimber"};
    private float offsetX;
    private float offsetY;
    private float maxY;

    private Group moveGroup;
    private float weekLabelOffsetX;

    /**
     * init must run first because it creates the calendar that initDate reads.
     */
    public CalendarGroup(BaseStage baseStage, DailyGroup dailyGroup) {
        this.baseStage = baseStage;
        this.dailyGroup = dailyGroup;
        init();
        initDate(calendar);
    }

    private void init() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // The 672 x 884 board sets this group's size, and every later position is derived from it.
        Image board = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("daily_bg"), 35, 35, 35, 35));
        board.setSize(672, 884);

        addActor(board);
        setSize(board.getWidth(), board.getHeight());

        Image titleBg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("month_bg"), 35, 35, 1, 1));
        titleBg.setSize(getWidth(), 96);
        titleBg.setPosition(getWidth() / 2, getHeight(), Align.top);
        addActor(titleBg);

        leftArrow = new ImageExpand(AssetsUtil.getHomeAtla().findRegion("dailyarrow"), 20);
        leftArrow.setPosition(45, getHeight() - 50, Align.center);
        rightArrow = new ImageExpand(AssetsUtil.getHomeAtla().findRegion("dailyarrow"), 20);
        rightArrow.setPosition(getWidth() - 45, getHeight() - 50, Align.center);
        rightArrow.setOrigin(Align.center);
        rightArrow.setRotation(180);

        monthLabel = new Label("March 2019", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        monthLabel.setPosition(getWidth() / 2, getHeight() - 50, Align.center);
        monthLabel.setColor(49.f / 255, 123.f / 255, 196.f / 255, 1);
        monthLabel.setAlignment(Align.center);

        weekLabelOffsetX = 80;
        String weekDayStrings[] = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

        // Column spacing: (672 - 2 * 80) / 6 ≈ 85.3, so seven columns run from x = 80 to x = 592.
        offsetX = (getWidth() - weekLabelOffsetX * 2) / 6;
        maxY = 500;
        // Row height: 500 / 6 ≈ 83.3, which fits six week rows inside moveGroup's 500 px height.
        offsetY = (maxY - 0) / 6.0f;

        addActor(leftArrow);
        addActor(rightArrow);
        addActor(monthLabel);

        for (int i = 0; i < weekDayStrings.length; i++) {
            Label label = new Label(weekDayStrings[i] + "", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            label.setFontScale(26.0f / 28);
            label.setColor(135.f / 255, 144.f / 255, 153.f / 255, 1);
            // The headers use the same x formula as the day cells, so column 0 is Sunday, matching
            // the ordering of Calendar.DAY_OF_WEEK.
            label.setPosition(weekLabelOffsetX + i * offsetX, board.getHeight() - 135, Align.center);
            addActor(label);
        }


        moveGroup = new Group();
        moveGroup.setSize(getWidth(), maxY);

        item = new Table();
        // The table is 100 px taller than moveGroup; centering moveGroup in it leaves a 50 px
        // margin above and below.
        item.setSize(moveGroup.getWidth(), moveGroup.getHeight() + 100);
        item.setClip(true);
        addActor(item);
        item.addActor(moveGroup);
        moveGroup.setPosition(item.getWidth() / 2, item.getHeight() / 2, Align.center);
        item.setPosition(getWidth() / 2, getHeight() - 170 + 50, Align.top);


        calendarItemGroups = new ArrayList<CalendarItemGroup>();
        calendarItemGroupsNext = new ArrayList<CalendarItemGroup>();
        for (int i = 0; i < 31; i++) {
            CalendarItemGroup calendarItemGroup = new CalendarItemGroup(baseStage, i + 1);
            calendarItemGroups.add(calendarItemGroup);

            // These are provisional positions only; refreshDate and refreshNext reposition every
            // visible cell with Align.center.
            calendarItemGroup.setPosition(90 + (i + 7) % 7 * offsetX, maxY - (i + 7) / 7 * offsetY - offsetY / 2);
            moveGroup.addActor(calendarItemGroup);


            CalendarItemGroup calendarItemGroupNext = new CalendarItemGroup(baseStage, i + 1);
            calendarItemGroupsNext.add(calendarItemGroupNext);
            calendarItemGroupNext.setPosition(90 + (i + 7) % 7 * offsetX, maxY - (i + 7) / 7 * offsetY - offsetY / 2);
            moveGroup.addActor(calendarItemGroupNext);
            // Spare cells stay hidden until refreshNext fills them for a slide.
            calendarItemGroupNext.setVisible(false);
        }

        for (int i = 0; i < calendarItemGroups.size(); i++) {
            final int itemIndex = i;
            calendarItemGroups.get(i).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Days that isCanSelected rejected (after today) ignore taps without sound or
                    // vibration.
                    if (!calendarItemGroups.get(itemIndex).getIsCanSelected())
                        return;
                    SoundPlayer.instance.playsound("audio/button_popout.ogg");
                    PlatformManager.instance.vibrate(20);
                    selectCalendarItem(itemIndex);
                }
            });
        }

        leftArrow.addListener(new SoundButtonListener(0.9f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Calendar.add rolls the year as needed, for example month 0 becomes month 11 of
                // the previous year.
                calendar.add(Calendar.MONTH, -1);
                // With isNext true, the spare cells are placed one width to the left, so moving
                // moveGroup right by its width brings them into view while the current cells leave
                // on the right. The stage's touch-back flag stays cleared for the 0.2 s slide.
                refreshNext(calendar, true);
                dailyGroup.getBaseStage().setTouchBack(false);
                moveGroup.addAction(Actions.sequence(Actions.moveBy(moveGroup.getWidth(), 0, 0.2f, Interpolation.sineOut), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        dailyGroup.getBaseStage().setTouchBack(true);
                        // Once the slide ends, the main cells are redrawn for the new month at
                        // their home positions, and x is reset to 0. moveGroup is as wide as item,
                        // so centering first placed it at 0. The spares are then hidden, so the
                        // swap does not show.
                        refreshDate(calendar, true);
                        moveGroup.setX(0);
                        setVisNext();
                    }
                })));
            }
        });

        rightArrow.addListener(new SoundButtonListener(0.9f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                calendar.add(Calendar.MONTH, 1);
                // Mirror of the left arrow: the spare cells start one width to the right and
                // moveGroup slides left.
                refreshNext(calendar, false);
                dailyGroup.getBaseStage().setTouchBack(false);
                moveGroup.addAction(Actions.sequence(Actions.moveBy(-moveGroup.getWidth(), 0, 0.2f, Interpolation.sineOut), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        dailyGroup.getBaseStage().setTouchBack(true);
                        refreshDate(calendar, true);
                        moveGroup.setX(0);
                        setVisNext();
                    }
                })));
            }
        });
    }

    public boolean isTodayEqualsSelectDay() {
        return curSelectDay == baseDay && curSelectMonth == baseMonth && curSelectYear == baseYear;
    }

    private void initDate(Calendar calendar) {
        baseDay = calendar.get(Calendar.DATE);
        baseMonth = calendar.get(Calendar.MONTH);
        baseYear = calendar.get(Calendar.YEAR);
        curSelectMonth = baseMonth;
        curSelectYear = baseYear;
        curSelectDay = baseDay;
    }

    public int getCurSelectDay() {
        return curSelectDay;
    }

    public int getCurSelectMonth() {
        return curSelectMonth;
    }

    public int getCurSelectYear() {
        return curSelectYear;
    }

    public void refreshDate() {
        refreshDate(calendar, true);
    }

    /**
     * Jumps to the given month (zero-based) without picking a default day, so curSelectDay ends as
     * that month's last day.
     */
    public void refreshPreDay(int year, int month, int day) {
        calendar.set(year, month, day);
        refreshDate(calendar, false);
    }

    /**
     * Fills only the spare cells, one width off to the side (left when isNext is true, as the left
     * arrow passes). It leaves the curSelect fields, label and arrows untouched.
     */
    public void refreshNext(Calendar calendar, boolean isNext) {
        //Calendar.DAY_OF_MONTH 就是 Calendar.DATE
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int startDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // weekday column of the month's first day
        int offset = (startDayWeek - (day % 7) + 7) % 7;
        for (int i = 0; i < calendarItemGroupsNext.size(); i++) {
            if (i >= maxDay) {
                calendarItemGroupsNext.get(i).setVisible(false);
                continue;
            } else {
                calendarItemGroupsNext.get(i).setVisible(true);
            }
            // Cell i goes to column (i + offset) % 7 and row (i + offset) / 7. With offset 6, day
            // 31 (i = 30) lands in row 5, the sixth and last row, centered at y ≈ 500 - 416.7 -
            // 41.7 = 41.7.
            calendarItemGroupsNext.get(i).setPosition(weekLabelOffsetX + (i + offset) % 7 * offsetX - (isNext ? moveGroup.getWidth() : -moveGroup.getWidth()), maxY - (i + offset) / 7 * offsetY - offsetY / 2, Align.center);
            calendarItemGroupsNext.get(i).setData(year, month, i + 1, i + 1 == baseDay && month == baseMonth && year == baseYear, isCanSelected(year, month, i + 1));
        }

    }

    public void setVisNext() {
        for (CalendarItemGroup calendarItemGroup : calendarItemGroupsNext) {
            calendarItemGroup.setVisible(false);
        }
    }

    /**
     * Lays out the main cells for the calendar's month and updates the label, arrow visibility and
     * the DailyGroup cup display. With isSelectCur true it also selects a default day.
     */
    public void refreshDate(Calendar calendar, boolean isSelectCur) {
        //Calendar.DAY_OF_MONTH 就是 Calendar.DATE
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int startDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // weekday column of the month's first day
        int offset = (startDayWeek - (day % 7) + 7) % 7;
        for (int i = 0; i < calendarItemGroups.size(); i++) {
            if (i >= maxDay) {
                calendarItemGroups.get(i).setVisible(false);
                continue;
            } else {
                calendarItemGroups.get(i).setVisible(true);
            }

            calendarItemGroups.get(i).setPosition(weekLabelOffsetX + (i + offset) % 7 * offsetX, maxY - (i + offset) / 7 * offsetY - offsetY / 2, Align.center);
            calendarItemGroups.get(i).setData(year, month, i + 1, i + 1 == baseDay && month == baseMonth && year == baseYear, isCanSelected(year, month, i + 1));
        }

        curSelectMonth = month;
        curSelectYear = year;
        // The month and year must be set before findFirstPlay, which builds its DayData keys from
        // them. curSelectDay stays at the last day when nothing is picked.
        curSelectDay = maxDay;
        if (isSelectCur)
            setSelect(findFirstPlay());
        monthLabel.setText(monthName[month] + " " + year);
        monthLabel.setSize(monthLabel.getPrefWidth(), monthLabel.getPrefHeight());
        monthLabel.setPosition(getWidth() / 2, getHeight() - 50, Align.center);

        // The arrows follow the live clock, not the base date captured at construction.
        Calendar calendar2 = Calendar.getInstance();
        int month2 = calendar2.get(Calendar.MONTH);
        int year2 = calendar2.get(Calendar.YEAR);
        rightArrow.setVisible(year < year2 || (year == year2 && month < month2));
        // monthOffset gives (current month) - (shown month) in months. At 12 or more, for example
        // the same month one year back, the left arrow hides, so at most 11 months back can be
        // shown.
        leftArrow.setVisible(monthOffset(year2, month2, year, month) >= 12 ? false : true);

        // The star count is keyed as "year-month" with the zero-based month.
        dailyGroup.resetCupPosition(maxDay, DayData.getDialyStarNum(year + "-" + month));
    }

    /**
     * Marks only cell index as selected and copies its date into curSelect. An index of -1, or a
     * cell that cannot be selected, leaves every cell deselected, and setSelect(false) follows.
     */
    private void selectCalendarItem(int index) {
        boolean isDeselect = index == -1;
        for (int i = 0; i < calendarItemGroups.size(); i++) {
            if (i == index) {
                if (calendarItemGroups.get(i).getIsCanSelected()) {
                    calendarItemGroups.get(i).setSelected(true, false);
                    curSelectDay = calendarItemGroups.get(i).day;
                    curSelectMonth = calendarItemGroups.get(i).month;
                    curSelectYear = calendarItemGroups.get(i).year;
                } else {
                    calendarItemGroups.get(i).setSelected(false, false);
                    isDeselect = true;
                }
            } else {
                calendarItemGroups.get(i).setSelected(false, false);
            }
        }
        setSelect(!isDeselect);
    }

    /**
     * 刷新播放键
     */
    public void setSelect(boolean isSelect) {
        if (isSelect) {
            // resetButton(0) is used when the selected day is today or DayData.getDayEnter returns
            // true for its key, and resetButton(1) otherwise. resetButton(2) is used when no day
            // is selected.
            if (isTodayEqualsSelectDay() || DayData.getDayEnter(curSelectYear + "-" + curSelectMonth + "-" + curSelectDay)) {
                dailyGroup.resetButton(0);
            } else {
                dailyGroup.resetButton(1);
            }
        } else {
            dailyGroup.resetButton(2);
        }
    }

    public void update() {
        // The star count is read once, before any animation; the callbacks below use this captured
        // value.
        final int dailuCupNum = DayData.getDialyStarNum(getCurSelectYear() + "-" + getCurSelectMonth());
        dailyGroup.resetButton(0);
        for (int i = 0; i < calendarItemGroups.size(); i++) {
            final CalendarItemGroup itemGroup = calendarItemGroups.get(i);
            // Hidden cells and future days get no update.
            if (!itemGroup.isVisible() || !itemGroup.getIsCanSelected())
                continue;
            // For each cell whose updateItem calls finish, a star and a particle effect fly from
            // that cell's center to the DailyGroup star position.
            itemGroup.updateItem(true, new CalendarItemGroup.FinishListener() {
                @Override
                public void finish() {
                    baseStage.setTouchBack(false);
                    // Cell center converted to stage coordinates, used as the start of both
                    // flights.
                    Vector2 worldXY = itemGroup.localToStageCoordinates(new Vector2(itemGroup.getWidth() / 2, itemGroup.getHeight() / 2));
                    final Image xing = new Image(AssetsUtil.getHomeAtla().findRegion("star"));
                    xing.setPosition(worldXY.x, worldXY.y, Align.center);
                    Vector2 xingXY = dailyGroup.getXingXY();
                    final MyParticleActor myParticleActor = new MyParticleActor("lizi/xingxing/xing_tw");
                    dailyGroup.addActor(myParticleActor);
                    myParticleActor.start();
                    myParticleActor.setPosition(worldXY.x, worldXY.y, Align.center);

                    final BezierMoveAction bezierMoveAction = new BezierMoveAction(0.6f, Interpolation.slowFast);
                    // The control point sits 180 px left of and 180 px above the start, so the
                    // path bows up and to the left.
                    bezierMoveAction.setBezier(worldXY.x, worldXY.y, worldXY.x - 180, worldXY.y + 180, xingXY.x, xingXY.y, Align.center);

                    // The particle gets its own action instance, because a libGDX Action belongs
                    // to one actor at a time.
                    BezierMoveAction bezierMoveAction1 = new BezierMoveAction(0.6f, Interpolation.slowFast);
                    bezierMoveAction1.setBezier(worldXY.x, worldXY.y, worldXY.x - 180, worldXY.y + 180, xingXY.x, xingXY.y, Align.center);

                    SoundPlayer.instance.playsound("audio/star_small.ogg");
                    myParticleActor.setParticleEffectListener(new MyParticleActor.ParticleEffectListener() {
                        @Override
                        public void complete() {
                            myParticleActor.remove();
                        }
                    });

                    myParticleActor.getParticleEffect().setDuration(600);

                    myParticleActor.addAction(bezierMoveAction1);

                    dailyGroup.addActor(xing);
                    // The scale-up (0.15 s) and scale-down (0.45 s) add up to the Bezier's 0.6 s,
                    // so the star is back to normal size as it arrives. Touch-back is restored,
                    // the star is removed and the counter animation starts only then.
                    xing.addAction(Actions.sequence(Actions.parallel(bezierMoveAction,
                            Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.15f, Interpolation.fastSlow), Actions.scaleTo(1, 1, 0.45f, Interpolation.slowFast))),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    baseStage.setTouchBack(true);
                                    xing.remove();
                                    dailyGroup.getXing().setAnimation("star2");
                                    dailyGroup.startRun(dailuCupNum);
                                }
                            })));
                    // This runs as soon as finish fires, not after the flight ends.
                    setSelect(findFirstPlay());
                }
            });
        }


    }

    /**
     * True when the date is on or before the base date, compared by year, then month, then day.
     * For example, the base month with day baseDay + 1 returns false.
     */
    private boolean isCanSelected(int year, int month, int day) {
        if (year > baseYear)
            return false;
        if (year < baseYear)
            return true;

        if (month > baseMonth)
            return false;
        if (month < baseMonth)
            return true;

        return day <= baseDay;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Key format shared with DayData: year-month-day with the zero-based month.
     */
    public String getBasedayString() {
        return baseYear + "-" + baseMonth + "-" + baseDay;
    }

    public String getCurdayString() {
        return curSelectYear + "-" + curSelectMonth + "-" + curSelectDay;
    }

    public void collectCoin() {
        for (int i = 0; i < calendarItemGroups.size(); i++) {
            CalendarItemGroup itemGroup = calendarItemGroups.get(i);
            if (curSelectYear == itemGroup.year && curSelectMonth == itemGroup.month && curSelectDay == itemGroup.day) {
                break;
            }
        }
    }

    /**
     * Clears every selection, then picks the latest visible, selectable day whose DayData progress
     * is below 5. It updates curSelectDay and returns true. It returns false if there is none,
     * leaving curSelectDay unchanged.
     */
    public boolean findFirstPlay() {
        for (int i = 0; i < calendarItemGroups.size(); i++) {
            calendarItemGroups.get(i).setSelected(false, false);
        }
        // The scan runs backwards. Example: base day 15, with days 15 and 14 at progress 5 and day
        // 13 at 2: days 16 and later are not selectable, days 15 and 14 are skipped, and day 13 is
        // selected.
        for (int i = calendarItemGroups.size(); i > 0; i--) {
            if (calendarItemGroups.get(i - 1).isVisible() && calendarItemGroups.get(i - 1).getIsCanSelected()) {
                // Loop variable i equals the day number of cell i - 1, so the key matches that
                // cell's date.
                int progress = DayData.getDayProgress(curSelectYear + "-" + curSelectMonth + "-" + i);
                if (progress < 5) {
                    calendarItemGroups.get(i - 1).setSelected(true, true);
                    curSelectDay = calendarItemGroups.get(i - 1).day;
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Months from (y2, m2) to (y1, m1). Example: month 3 of a year versus month 10 of the year
     * before gives 12 + (3 - 10) = 5.
     */
    public int monthOffset(int y1, int m1, int y2, int m2) {
        return (y1 - y2) * 12 + (m1 - m2);
    }
}
