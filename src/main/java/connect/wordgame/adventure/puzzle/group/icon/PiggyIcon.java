/*
 * Shows a piggy-bank icon that follows the stored piggy coin count. It draws a looping background
 * animation chosen by tier, a progress bar with an "n/1350" label, a red dot from 900 coins, and a
 * three-day countdown that starts once the bank is full. addPro plays a collect effect, then after
 * a short delay adopts the stored count through updateIcon. updateIcon also starts or expires the
 * countdown and writes those changes to UserData and DayData. stopAdd cancels a pending delayed
 * step and resyncs from storage at once.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_HM;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class PiggyIcon extends Group {
    /**
     * Set by callers through setInAction and cleared when addPro's delayed step runs; stopAdd only
     * acts while it is true.
     */
    private boolean inAction;
    private long leftTimes = DayData.getPiggyLeftTimes();//0 when no countdown runs, otherwise the time the countdown started

    private int preCoinsNum;
    private int nowCoinsNum;

    private MySpineActor bg;

    private Image pronow;
    private Image bar;
    private Label proLabel;

    private Countdown_HM countdown_hm;

    private MySpineActor spineActor;
    private Image point;

    public PiggyIcon() {

        preCoinsNum = UserData.getPiggyCoins(true);
        nowCoinsNum = UserData.getPiggyCoins(false);

        bg = new MySpineActor("spine/home/piggg_coin.json");
        setSize(102,102);
        bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);


        // Tiers: below 900 coins loops animation1, 900 to 1349 loops animation2, 1350 and up loops
        // animation3; updateIcon repeats the same choice.
        if (nowCoinsNum < 900) {
            bg.setAnimation("animation1", true);
        } else if (nowCoinsNum < 1350) {
            bg.setAnimation("animation2", true);
        } else {
            bg.setAnimation("animation3", true);
        }
        addActor(bg);


        setOrigin(Align.center);

        pronow = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasspro"));
        pronow.setPosition(getWidth() / 2, 6, Align.center);
        addActor(pronow);

        bar = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("wordpassbar"), 12, 12, 1, 1));
        bar.setPosition(pronow.getX() + 9, pronow.getY() + 11);
        addActor(bar);
        if (nowCoinsNum == 0) {
            bar.setVisible(false);
        } else {
            // Width grows linearly from 24 to 92 as the count goes from 0 to 1350, e.g. 675 coins
            // gives 675*68/1350+24 = 58. At zero the bar is hidden instead of being drawn at its
            // 24-pixel minimum.
            bar.setSize((nowCoinsNum * (92 - 24)) * 1.0f / (1350) + 24, 28);
        }

        proLabel = new Label(nowCoinsNum + "/" + "1350", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        proLabel.setAlignment(Align.center);
        // Counts above 999 scale to 18/28, counts from 100 to 999 to 20/28, and smaller counts to
        // 22/28, so longer text is drawn smaller.
        if (nowCoinsNum > 999) {
            proLabel.setFontScale(18 * 1.0f / 28);
        } else if (nowCoinsNum > 99) {
            proLabel.setFontScale(20 * 1.0f / 28);
        } else {
            proLabel.setFontScale(22 * 1.0f / 28);
        }
        proLabel.setPosition(pronow.getX(Align.center), pronow.getY(Align.center) + 3, Align.center);
        addActor(proLabel);

        //倒计时
        countdown_hm = new Countdown_HM(leftTimes + 1000 * 60 * 60 * 24 * 3, true, null);
        // The target is the stored start time plus three days in milliseconds; when no start time
        // is stored (0) the widget is still built but hidden.
        countdown_hm.setPosition(getWidth() / 2, -16, Align.bottom);
        addActor(countdown_hm);
        countdown_hm.setVisible(leftTimes > 0);

        spineActor = new MySpineActor("spine/home/shouji_icon.json");
        spineActor.setPosition(getWidth() / 2 - 138, getHeight() / 2 - 12, Align.center);
        addActor(spineActor);
        spineActor.setVisible(false);

        point = new Image(AssetsUtil.getHomeAtla().findRegion("redpoint"));
        point.setPosition(getWidth() - 5, getHeight() - 5, Align.topRight);
        point.setOrigin(Align.center);
        addActor(point);
        point.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.sine), Actions.delay(1f))));
        point.setVisible(nowCoinsNum < 900 ? false : true);
    }

    public void setInAction(boolean inAction) {
        this.inAction = inAction;
    }

    /**
     * Shows the gain from the displayed count to the stored count. The collect animation and sound
     * start at once; after 25/30 of a second the icon updates, bounces, and either pops the
     * full-bank tip or floats a "+n" label. Always returns true.
     */
    public boolean addPro() {
        int newcoinnum = UserData.getPiggyCoins(false);
        int addn = newcoinnum - nowCoinsNum;

        spineActor.setVisible(true);
        spineActor.setAnimation("jinbi");
        // On completion the effect hides and all listeners on this state are cleared, so listeners
        // from repeated calls do not pile up.
        spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                spineActor.setVisible(false);
                spineActor.getAnimationState().clearListeners();
            }
        });
        SoundPlayer.instance.playsound("audio/collect.ogg");

        // Because this runs through the group's own actions, clearActions in stopAdd cancels it
        // before it fires.
        addAction(Actions.delay(25f / 30, Actions.run(new Runnable() {
            @Override
            public void run() {


                inAction = false;

                // Checked on the count shown before this update, so the full-bank effects play
                // only if the bank already held 1350 or more before the new coins.
                boolean full = nowCoinsNum >= 1350;
                nowCoinsNum = newcoinnum;

                // updateIcon may reset a full bank whose countdown has run out, so nowCoinsNum can
                // end at 0 rather than at newcoinnum.
                updateIcon(nowCoinsNum);

                addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.13f, Interpolation.sineOut), Actions.scaleTo(1f, 1f, 0.13f, Interpolation.sineIn)));

                if (full) {
                    // Plays animation4 once; its listener then removes itself and returns to the
                    // looping animation3.
                    bg.setAnimation("animation4");
                    bg.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            bg.getAnimationState().clearListeners();
                            bg.setAnimation("animation3", true);
                        }
                    });

                    Image tip = new Image(AssetsUtil.getHomeAtla().findRegion("piggy_tip"));
                    tip.setPosition(getWidth() / 2, getHeight() - 10, Align.bottom);
                    tip.setOrigin(Align.bottom);
                    addActor(tip);
                    tip.setScale(0);
                    tip.addAction(Actions.sequence(Actions.visible(true), Actions.scaleTo(1, 1, 0.25f, Interpolation.swingOut), Actions.delay(0.3f), Actions.scaleTo(0, 0, 0.25f, Interpolation.swingIn),Actions.removeActor()));
                } else {
                    Label4 addcoinlabel = new Label4("+" + addn, AssetsUtil.getLabelStyle("font/Inter-SemiBold_56_1.fnt"));
                    addcoinlabel.setAlignment(Align.center);
                    addcoinlabel.setFontScale(24f / 56);
                    addActor(addcoinlabel);
                    addcoinlabel.setOrigin(Align.center);
                    addcoinlabel.setPosition(getWidth() / 2, getHeight() - 20, Align.center);
                    addcoinlabel.setScale(0.3f);
                    // The label grows from 0.3 scale over 10/30 s. It then rises 55 pixels over
                    // 11/30 s, fading in the last 5/30 s, and is removed afterwards.
                    addcoinlabel.addAction(Actions.sequence(Actions.scaleTo(1, 1, 10f / 30, Interpolation.swingOut), Actions.parallel(Actions.moveBy(0, 55, 11f / 30), Actions.sequence(Actions.delay(6f / 30, Actions.fadeOut(5f / 30)),Actions.removeActor()))));
                }


            }
        })));

        return true;
    }

    /**
     * Drops any pending addPro step and its effect, then shows the stored count directly.
     */
    public void stopAdd() {
        if (inAction) {
            inAction = false;
            spineActor.getAnimationState().clearListeners();
            spineActor.setVisible(false);
            clearActions();
            nowCoinsNum = UserData.getPiggyCoins(false);
            updateIcon(nowCoinsNum);
        }
    }

    /**
     * Applies a count to every part of the icon. At 1350 or more it also manages the countdown. If
     * one started over three days ago, both stored piggy coin values, the stored start time and
     * the shown count reset to 0. If none is running, one starts now and is saved to DayData.
     */
    public void updateIcon(int nowCoinsNum) {
        leftTimes = DayData.getPiggyLeftTimes();
        if (nowCoinsNum >= 1350) {
            // Example: a countdown started at time T expires once the clock passes T plus
            // 259,200,000 ms.
            if (leftTimes > 0 && leftTimes + 1000 * 60 * 60 * 24 * 3 < System.currentTimeMillis()) {
                leftTimes = 0;
                UserData.setPiggyCoins(0, false);
                UserData.setPiggyCoins(0, true);
                DayData.setPiggyLeftTimes(0);
                nowCoinsNum = 0;
            } else if (leftTimes == 0) {
                leftTimes = System.currentTimeMillis();
                countdown_hm.setTaregtTimes(leftTimes + 1000 * 60 * 60 * 24 * 3);
                DayData.setPiggyLeftTimes(leftTimes);
            }
        }


        // The parameter shadows the field, so this stores the possibly reset value.
        this.nowCoinsNum = nowCoinsNum;

        if (nowCoinsNum < 900) {
            bg.setAnimation("animation1", true);
        } else if (nowCoinsNum < 1350) {
            bg.setAnimation("animation2", true);
        } else {
            bg.setAnimation("animation3", true);
        }

        countdown_hm.setVisible(leftTimes>0);
        proLabel.setText(nowCoinsNum + "/" + 1350);
        if (nowCoinsNum == 0) {
            bar.setVisible(false);
        } else {
            bar.setVisible(true);
            bar.setSize((nowCoinsNum * (92 - 24)) * 1.0f / (1350) + 24, 28);
        }

        if (nowCoinsNum > 999) {
            proLabel.setFontScale(18 * 1.0f / 28);
        } else if (nowCoinsNum > 99) {
            proLabel.setFontScale(20 * 1.0f / 28);
        } else {
            proLabel.setFontScale(22 * 1.0f / 28);
        }

        point.setVisible(nowCoinsNum >= 900 ? true : false);
    }

    public int getNowCoinsNum() {
        return nowCoinsNum;
    }
}
