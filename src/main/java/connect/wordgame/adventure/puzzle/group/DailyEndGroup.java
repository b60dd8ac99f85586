/*
 * Shows the result screen after a daily challenge stage, where dayprogress counts the stages
 * already done and 4 marks the final one. The constructor requests an interstitial, builds the
 * daily background, title, bonus text and buttons, and on the final stage records the finish,
 * unlocks gift tiers and adds a month star. Entry animations run in a fixed order: the title
 * scales in at once, the bonus text after 0.05s and the celebration spine after 0.1s. The reward
 * and Continue buttons stay hidden until the spine's first animation completes, and a rewarded
 * video can add coins and slide Continue into place.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.CoinVideoButton;
import connect.wordgame.adventure.puzzle.button.LevelButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import java.util.Calendar;

/**
 * 每日挑战结果界面
 */
public class DailyEndGroup extends Group {

    public DailyEndGroup(ZenWordGame zenWordGame, BaseStage baseStage, String bonusCoin, int dayprogress) {
        //插屏
        PlatformManager.instance.showInterstitialLevel2++;
        // The level-2 interstitial counter is bumped before the interstitial request is made.
        PlatformManager.instance.showInterstitial();

        // The daily background index is one-based, so stage 0 gets background 1 and the final
        // stage gets 5; the group takes the background's size, so every later position is relative
        // to the full game area.
        ImageBg bg = PlatformManager.instance.getBg(dayprogress + 1, true);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Image congratulations = new Image(AssetsUtil.getGameAtla().findRegion("congratulations"));
        congratulations.setSize(463, 63);
        // The top edge sits 240 below the group's top, and the bonus text below is hung from this
        // image's bottom edge.
        congratulations.setPosition(getWidth() / 2, getHeight() - 240, Align.top);
        congratulations.setOrigin(Align.center);
        addActor(congratulations);

        Label4 bonusCoinLabel = new Label4(bonusCoin, AssetsUtil.getLabelStyle("font/Inter-Medium_72_1.fnt"));
        bonusCoinLabel.setAlignment(Align.center);
        bonusCoinLabel.setFontScale(0.6666666666666667f);
        bonusCoinLabel.setPosition(getWidth() / 2, congratulations.getY(), Align.top);
        bonusCoinLabel.setOrigin(Align.center);
        addActor(bonusCoinLabel);

        //特效
        MySpineActor spine = new MySpineActor("spine/game/daily_finish.json");
        // The spine is built here but only added to the group inside the delayed run action, so it
        // does not show before the 0.1s delay.
        spine.setPosition(getWidth() / 2, getHeight() / 2 + 60, Align.center);

        //挑战完成
        if (dayprogress == 4) {
            Calendar t = Calendar.getInstance();
            // Calendar months are zero-based, so selectMonth is read in that numbering; this date
            // only feeds the days-in-month count below.
            t.set(PlatformManager.instance.selectYear, PlatformManager.instance.selectMonth, 1);
            //完成总数
            int nums = UserData.getDailyFinishNums() + 1;
            UserData.setDailyFinishNums(nums);

            zenWordGame.firebaseAnalyticsHelper.firebaseAnalytics_daily_level_complete(String.valueOf(nums));

            // max is the number of days in the selected month, for example 30 or 31.
            int max = t.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Gift tiers unlock when the finish count reaches exactly 3, 10 or 20, or the number
            // of days in the month. Because the checks test equality, a count that skips past a
            // threshold never unlocks that tier. max is always at least 28, so it never clashes
            // with the first three.
            if (nums == 3) {
                UserData.setDailyGiftNeedIndex(1);
            }
            if (nums == 10) {
                UserData.setDailyGiftNeedIndex(2);
            }
            if (nums == 20) {
                UserData.setDailyGiftNeedIndex(3);
            }
            if (nums == max) {
                UserData.setDailyGiftNeedIndex(4);
            }

            //增加星星
            String key = PlatformManager.instance.selectYear + "-" + PlatformManager.instance.selectMonth;
            int dialyStartNum = DayData.getDialyStarNum(key);
            DayData.setDialyStarNum(key, dialyStartNum + 1);
        }

        //继续按钮
        LevelButton nextBtn = new LevelButton("Continue");
        nextBtn.setPosition(getWidth() / 2, 240, Align.center);
        addActor(nextBtn);
        nextBtn.addListener(new SoundButtonListener(0.92f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                zenWordGame.popScreen();
                //最后一关只返回
                if (dayprogress < 4) {
                    DataModel.getInstance().dailyChangeBg = true;
                    zenWordGame.addScreen(new GameScreen(zenWordGame));
                }
            }
        });
        nextBtn.setVisible(false);

        //领取金币按钮
        CoinVideoButton coinVideoButton = new CoinVideoButton(false);
        // The reward button sits 15 above the Continue button's top edge, which is measured while
        // Continue is still at y 240.
        coinVideoButton.setPosition(getWidth() / 2, nextBtn.getTop() + 15, Align.bottom);
        // The final stage marks the button as hard, which raises the video reward from 30 to 40
        // coins.
        if (dayprogress == 4) {
            coinVideoButton.setHard(true);
        }
        // With no rewarded video ready the reward button is never added, and Continue moves up to
        // y 300 to take its place.
        if (PlatformManager.instance.isRewardVideoReady()) {
            addActor(coinVideoButton);
        } else {
            nextBtn.setPosition(getWidth() / 2, 300, Align.center);
        }

        coinVideoButton.addListener(new VideoButtonListener(0.92f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);

                baseStage.showVideo("bonus_coins", new Runnable() {
                    @Override
                    public void run() {
                        // The coin amount is read from the button's hard flag at the time of the
                        // reward, not from dayprogress.
                        if (coinVideoButton.isHard()) {
                            UserData.setCoinNum(UserData.getCoinNum() + 40);
                        } else {
                            UserData.setCoinNum(UserData.getCoinNum() + 30);
                        }

                        baseStage.getCoin();

                        //消失动画
                        coinVideoButton.setTouchable(Touchable.disabled);
                        // The button grows to 1.1 in 0.17s, shrinks to 0.3 in 0.17s and then
                        // hides, 0.34s in all.
                        coinVideoButton.addAction(Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 0.17f, Interpolation.sineOut),
                                Actions.scaleTo(0.3f, 0.3f, 0.17f, Interpolation.sineIn),
                                Actions.visible(false)
                        ));

                        // The 0.34s delay matches the reward button's exit time, so Continue
                        // slides to y 290 only after that button has gone.
                        nextBtn.addAction(Actions.sequence(
                                Actions.delay(0.34f),
                                Actions.moveToAligned(DailyEndGroup.this.getWidth() / 2, 290, Align.center, 0.5f, Interpolation.swingOut)
                        ));
                    }
                });
            }
        });
        coinVideoButton.setVisible(false);

        //back按钮
        Image backBtn = new Image(AssetsUtil.getHomeAtla().findRegion("back"));
        // The back button starts just above the top edge, with its bottom-left corner on it, and
        // slides down to 20 below the top.
        backBtn.setPosition(20, getHeight(), Align.bottomLeft);
        backBtn.setOrigin(Align.center);
        addActor(backBtn);
        backBtn.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                zenWordGame.popScreen();
            }
        });
        backBtn.addAction(Actions.moveToAligned(20, getHeight() - 20, Align.topLeft, 0.3f, Interpolation.swingOut));

        //字典
        ImageExpand dictBtn = new ImageExpand(AssetsUtil.getGameAtla().findRegion("dictionary"), 15);
        dictBtn.setOrigin(Align.center);
        dictBtn.setPosition(115, getHeight(), Align.bottomLeft);
        addActor(dictBtn);
        dictBtn.addAction(Actions.moveToAligned(115, getHeight() - 13, Align.topLeft, 0.3f, Interpolation.swingOut));
        dictBtn.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // The dictionary does nothing until a word has been collected, since there is
                // nothing to explain.
                if (PlatformManager.instance.lastCollectWord == null) {
                    return;
                }
                baseStage.showDialog(new WordExplainDialog(zenWordGame, baseStage, PlatformManager.instance.lastCollectWord));
            }
        });

        //金币数量
        PlatformManager.instance.getCoinGroup().show(this, true, getHeight(), true);

        //动画
        congratulations.setScale(0.4f);
        congratulations.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));

        bonusCoinLabel.setScale(0.4f);
        bonusCoinLabel.setVisible(false);
        bonusCoinLabel.addAction(Actions.sequence(
                Actions.sequence(
                        Actions.delay(0.05f),
                        Actions.visible(true),
                        Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut)
                )
        ));

        // The group-level sequence sets the 0.1s delay after which the spine is added and the ring
        // sound plays.
        addAction(Actions.sequence(
                Actions.sequence(
                        Actions.delay(0.1f),
                        Actions.visible(true),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                addActor(spine);

                                // Stage 0 plays "animation", and stages 1 to 4 play "animation2"
                                // to "animation5". Any other value leaves the spine without an
                                // animation.
                                if (dayprogress == 0) {
                                    spine.setAnimation("animation", false);
                                } else if (dayprogress > 0 && dayprogress < 5) {
                                    spine.setAnimation("animation" + (dayprogress + 1), false);
                                }

                                SoundPlayer.instance.playsound("audio/ring.ogg");
                                if (dayprogress == 4) {
                                    // On the final stage a second sound follows the ring sound
                                    // after 0.6s.
                                    addAction(Actions.delay(0.6f,
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    SoundPlayer.instance.playsound("audio/star_big.ogg");
                                                }
                                            })));
                                }

                                spine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                                    @Override
                                    public void complete(AnimationState.TrackEntry entry) {
                                        super.complete(entry);
                                        // All listeners are cleared on the first completion, so
                                        // the buttons are revealed only once. The looping
                                        // animation started on the final stage can then complete
                                        // repeatedly without firing this code again.
                                        spine.getAnimationState().clearListeners();

                                        //显示按钮
                                        coinVideoButton.setScale(0.4f);
                                        // The reward button appears at once, scaling from 0.4 to 1
                                        // in 0.5s. If it was never added to the group, it still
                                        // gets the action but does not show.
                                        coinVideoButton.addAction(Actions.sequence(
                                                Actions.sequence(
                                                        Actions.visible(true),
                                                        Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut)
                                                )
                                        ));

                                        nextBtn.setScale(0.4f);
                                        nextBtn.addAction(Actions.sequence(
                                                Actions.sequence(
                                                        Actions.delay(0.05f),
                                                        Actions.visible(true),
                                                        Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut)
                                                )
                                        ));

                                        if (dayprogress == 4) {
                                            // Only after the final stage does the spine switch to
                                            // a looping "animation6" once the first animation
                                            // ends.
                                            spine.setAnimation("animation6", true);
                                        }
                                    }
                                });
                            }
                        })
                )
        ));
    }
}
