/*
 * Builds the four-day return-reward panel and drives its claim flow. The constructor reads from
 * UserData which day gifts are already taken and picks the first unclaimed day as claimday. It
 * compares claimday with logints, the days since lastlogin, to choose one of three footers: the
 * two claim buttons, the next-day tip, or the all-done message. Both buttons share claimday and
 * the card array; each plays the collect animation, waits 0.76 s, grants the reward through
 * BackDayItem, advances claimday and re-runs the same footer choice. The video button first asks
 * the stage to show a video and claims a doubled reward only in its callback.
 */
package connect.wordgame.adventure.puzzle.group.back;

import static connect.wordgame.adventure.puzzle.AssetsUtil.getHomeAtla;
import static connect.wordgame.adventure.puzzle.AssetsUtil.getLabelStyle;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.button.ClickButton2;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class BackCliam extends Group {
    private WatchADListener watchADListener;
    /**
     * This is the day now on offer, counted from 1, in the range 1..5; the handlers index
     * backDayItems[claimday - 1], which stays inside the array only while claimday ≤ 4.
     */
    private int claimday;
    public BackCliam(BaseStage baseStage, long lastlogin, WatchADListener listener) {
        watchADListener=listener;
        Image topBg = new Image(new NinePatch(getHomeAtla().findRegion("back_topbg"), 57, 57, 1, 1));
        topBg.setSize(682, 634);
        addActor(topBg);

        setSize(topBg.getWidth(), topBg.getHeight());

        Image topBg2 = new Image(new NinePatch(getHomeAtla().findRegion("back_topbg2"), 35, 35, 35, 35));
        topBg2.setSize(614, 440);
        addActor(topBg2);

        topBg2.setPosition(getWidth() / 2, getHeight() - 35, Align.top);

        BackDayItem[] backDayItems = new BackDayItem[4];

        // days elapsed since lastlogin, counting that day as day 1
        long logints = (ConvertUtil.calculateNextDayMillis(System.currentTimeMillis())
                - ConvertUtil.calculateNextDayMillis(lastlogin)) / Constants.MILLIS_PER_DAY + 1;
        // first unclaimed day; 5 means every day has been claimed
        claimday = 5;
        // The loop stops at the first day whose gift flag is unset, so a gap in the flags sets
        // claimday to that earlier day even if later days are marked.
        for (int i = 1; i < 5; i++) {
            if (!UserData.getBackDayGift(i)) {
                claimday = i;
                break;
            }
        }
        for (int i = 0; i < 4; i++) {
            // Every card before claimday is marked collected and the claimday card is selected;
            // claimday 3 gives days 1–2 collected, day 3 selected and day 4 plain.
            backDayItems[i] = new BackDayItem(i + 1, i + 1 == claimday, i + 1 < claimday);
            if (i < 3) {
                // The first three cards sit side by side, starting 29 px inside the inner panel
                // with 20 px gaps; with 172-wide cards their left edges fall at +29, +221 and
                // +413.
                backDayItems[i].setPosition(topBg2.getX() + 29 + (i % 3) * (backDayItems[i].getWidth() + 20), topBg2.getY(Align.top) - 25, Align.topLeft);
            } else {
                // The wide day-4 card is centred below the row of three.
                backDayItems[i].setPosition(getWidth() / 2, topBg2.getY(Align.top) - backDayItems[i].getHeight() - 50, Align.top);
            }
            addActor(backDayItems[i]);
        }
        NextDayTip nextDayTip = new NextDayTip(claimday, lastlogin);
        addActor(nextDayTip);
        nextDayTip.setPosition(getWidth() / 2, 50, Align.bottom);
        // The tip shows only when the next unclaimed day has not been reached yet, for example
        // claimday 3 with logints 2.
        nextDayTip.setVisible(claimday > logints && claimday < 5);
        Label label3 = new Label("Complete the following tasks\nto get your rewards", getLabelStyle("font/InterMedium38.fnt"));
        label3.setAlignment(Align.center);
        label3.setFontScale(32 / 38f);
        label3.setColor(72 / 255f, 47 / 255f, 142 / 255f, 1);
        label3.setPosition(getWidth() / 2, 50, Align.bottom);
        addActor(label3);
        label3.setVisible(claimday > 4);
        ClickButton2 claim = new ClickButton2("buttonpinkbg", "Claim", 314);
        claim.setPosition(topBg.getX() + 24, 20, Align.bottomLeft);
        addActor(claim);
        WatchAdButton claim2 = new WatchAdButton("Claim\u00d72", 314);
        claim2.setPosition(topBg.getRight() - 24, 20, Align.bottomRight);
        addActor(claim2);
        // The buttons show only when the offered day is already reachable and not all four days
        // are done, which also keeps claimday - 1 inside the array in both handlers.
        claim.setVisible(claimday <= logints && claimday <= 4);
        claim2.setVisible(claimday <= logints && claimday <= 4);
        claim2.addListener(new VideoButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Taps on the whole panel are blocked while the video runs, so a second click
                // cannot start another video or claim.
                setTouchable(Touchable.disabled);
                baseStage.showVideo("backLogin", new Runnable() {
                    @Override
                    public void run() {
                        // The listener is told before the collect animation starts.
                        watchADListener.watch();
                        backDayItems[claimday - 1].setCollectAction(true);
                        setTouchable(Touchable.disabled);
                        // The 0.76 s delay lets the items' collect animation play before the
                        // reward is granted and the tick is shown.
                        addAction(Actions.delay(0.76f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Passing true doubles every prop amount stored for this day.
                                backDayItems[claimday - 1].getReward(true);
                                backDayItems[claimday - 1].showTick();
                                backDayItems[claimday - 1].setSelect(false);
                                setTouchable(Touchable.enabled);
                                // This moves to the next day; the branches below repeat the
                                // constructor's footer rule with the new claimday.
                                claimday++;
                                if (claimday < 5) {
                                    backDayItems[claimday - 1].setSelect(true);
                                    // The next day is not reachable yet, so the buttons are hidden
                                    // and the tip is pointed at the new claimday.
                                    if (claimday > logints) {
                                        nextDayTip.setVisible(true);
                                        nextDayTip.update(claimday);
                                        label3.setVisible(false);
                                        claim.setVisible(false);
                                        claim2.setVisible(false);
                                    } else {
                                        nextDayTip.setVisible(false);
                                        label3.setVisible(false);
                                        claim.setVisible(true);
                                        claim2.setVisible(true);
                                    }
                                } else {
                                    // All four days are claimed, so only the completion message
                                    // remains.
                                    nextDayTip.setVisible(false);
                                    label3.setVisible(true);
                                    claim.setVisible(false);
                                    claim2.setVisible(false);
                                }
                            }
                        })));
                    }
                });
            }
        });
        claim.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);

                // The plain claim skips the video and the doubled label, and false is passed so
                // each amount is granted once.
                backDayItems[claimday - 1].setCollectAction(false);
                // Touch stays disabled during the delay, so a second tap cannot claim the same day
                // again before claimday moves on.
                setTouchable(Touchable.disabled);
                addAction(Actions.delay(0.76f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        backDayItems[claimday - 1].getReward(false);
                        backDayItems[claimday - 1].showTick();
                        backDayItems[claimday - 1].setSelect(false);
                        setTouchable(Touchable.enabled);
                        claimday++;
                        if (claimday < 5) {
                            backDayItems[claimday - 1].setSelect(true);
                            if (claimday > logints) {
                                nextDayTip.setVisible(true);
                                nextDayTip.update(claimday);
                                label3.setVisible(false);
                                claim.setVisible(false);
                                claim2.setVisible(false);
                            } else {
                                nextDayTip.setVisible(false);
                                label3.setVisible(false);
                                claim.setVisible(true);
                                claim2.setVisible(true);
                            }
                        } else {
                            nextDayTip.setVisible(false);
                            label3.setVisible(true);
                            claim.setVisible(false);
                            claim2.setVisible(false);
                        }
                    }
                })));
            }
        });
        // The centre origin is set after setSize, so it resolves to (341, 317).
        setOrigin(Align.center);
    }

    /**
     * This callback runs when the double-reward video finishes, before that day's rewards are
     * granted.
     */
    public interface WatchADListener{
        void watch();
    }
}
