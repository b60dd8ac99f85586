/*
 * Lists the given words and fills a progress bar toward a coin goal, paying the goal out once it
 * is met. The constructor reads the step, current count and last-shown count from UserData,
 * derives the goal and lays out the panel. act() then grows the bar from the last-shown count to
 * the current one and, if the goal is reached, reveals Claim and Double. Either button leads to
 * obtainCoin(), which credits the coins once, advances the step, resets the count and runs the
 * coin fly-out and fly-back before closing. close() saves the count so the next opening starts its
 * fill from there.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actions.BezierMoveAction;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.ExtraCoin;
import connect.wordgame.adventure.puzzle.group.WordGroup2;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import java.util.List;

public class ExtraWordDialog extends BaseDialog {
    /**
     * Reward round read from UserData; it sets the goal and goes up by one on each claim.
     */
    private int step;
    /**
     * Current count, clamped to the goal; the fill stops here and close() saves it.
     */
    private int extranum;
    /**
     * Count the bar currently shows; it starts at the saved last-shown count and climbs toward
     * extranum in act().
     */
    private float prenum;
    /**
     * Coin goal and payout: step times 5, capped at 25 once step passes 5.
     */
    private int coinnum;
    /**
     * True while act() is still filling the bar; cleared once prenum catches up.
     */
    public boolean start;
    /**
     * Half the per-frame bar increase, because act() adds it twice.
     */
    private float adddetla;
    private Image probar;
    private Label barLabel;
    private ExtraCoin extraCoin;
    /**
     * Coin's home centre, which the fly-back animation returns it to.
     */
    private float coinx;
    private float coiny;
    /**
     * Claim and Double exist only when the goal is met at construction and stay null otherwise;
     * close() and act() test claim for this.
     */
    private Image claim;
    private WatchAdButton doublebtn;
    /**
     * Guards obtainCoin so that a second tap or a late video callback cannot pay out twice.
     */
    private boolean claimed;

    public ExtraWordDialog(ZenWordGame game, BaseStage baseStage, List<String> wordLists, BaseDialogListener listener) {
        super(game, baseStage);

        this.baseDialogListener = listener;
        this.step = UserData.getExtraWordStep();
        this.extranum = UserData.getExtraWordNum();
        this.prenum = UserData.getExtraWordNumPre();
        // Goal example: step 3 gives 15 coins, and step 7 gives 25.
        if (step > 5) {
            coinnum = 25;
        } else {
            coinnum = step * 5;
        }
        start = true;

        // Clamping keeps both the fill and the label from going past the goal.
        extranum = Math.min(coinnum, extranum);
        prenum = Math.min(coinnum, prenum);
        // Spreads the gap over about 30 increments at two per frame, so about 15 frames. For
        // example, 12 and 6 give 0.2, which is 0.4 per frame. The 0.015 floor keeps the bar moving
        // when the gap is tiny.
        adddetla = Math.max((extranum - prenum) / 30f, 0.015f);
        Image image = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        // A met goal needs the taller panel so the Claim and Double buttons fit below the bar.
        if (extranum >= coinnum) {
            image.setSize(640, 744);
        } else {
            image.setSize(640, 610);
        }

        this.setSize(image.getWidth(), image.getHeight());
        addActor(image);


        Label label = new Label("Extra Words", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        label.setAlignment(Align.center);
        label.setColor(0.2f, 0.2f, 0.2f, 1);
        label.setPosition(this.getWidth() / 2, this.getHeight() - 30, Align.top);
        addActor(label);

        Label infoLabel = new Label("Words not used in this level are listed here.", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        infoLabel.setAlignment(Align.center);
        infoLabel.setColor(0.5294118f, 0.5647059f, 0.6f, 1);
        infoLabel.setFontScale(28f / 38f);
        addActor(infoLabel);
        infoLabel.setPosition(this.getWidth() / 2, this.getHeight() - 140, Align.bottom);

        WordGroup2 wordGroup = new WordGroup2(game, baseStage, wordLists);
        wordGroup.setPosition(this.getWidth() / 2, this.getHeight() - 170, Align.top);
        addActor(wordGroup);

        Image bar = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("progress_bg"), 25, 25, 1, 1));
        bar.setSize(480, 42);
        bar.setColor(0.7019608f, 0.7294118f, 0.7607843f, 1);
        bar.setPosition(this.getWidth() / 2 - 40, this.getHeight() - 555, Align.bottom);
        addActor(bar);

        probar = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("progress"), 16, 16, 1, 1));
        // Inner bar spans 32 to 472 px, which is the bar width less 8. It is full when the saved
        // count met the goal and hidden at zero. Otherwise, for example, 5 of 15 gives 32 + 440 *
        // 5 / 15 ≈ 178.7.
        if (prenum >= coinnum) {
            probar.setSize(bar.getWidth() - 8, bar.getHeight() - 8);
        } else if (prenum == 0) {
            probar.setSize(32, bar.getHeight() - 8);
            probar.setVisible(false);
        } else {
            probar.setSize(32 + 440 * prenum / coinnum, bar.getHeight() - 8);
        }
        // Anchored on its left edge, so growing the width in act() extends it to the right.
        probar.setPosition(bar.getX() + 4, bar.getY(Align.center), Align.left);
        addActor(probar);

        barLabel = new Label((int) prenum + "/" + coinnum, AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
        barLabel.setAlignment(Align.center);
        barLabel.setPosition(bar.getX(Align.center) + 18, bar.getY(Align.center) + 5, Align.center);
        addActor(barLabel);


        extraCoin = new ExtraCoin(coinnum);
        extraCoin.setPosition(bar.getRight() + 36, bar.getY(Align.center) + 5, Align.center);
        // Stored before any animation moves the coin, so the fly-back can return it to exactly
        // this spot.
        coinx = extraCoin.getX(Align.center);
        coiny = extraCoin.getY(Align.center);
        addActor(extraCoin);

        // Buttons are built hidden; act() pops them in only after the fill reaches the count.
        if (extranum >= coinnum) {
            // close() turns this back off under the same claim != null test.
            PlatformManager.instance.getCoinGroup().showBg(true);
            claim = new Image(AssetsUtil.getDialogAtla().findRegion("claimbtn"));
            claim.setOrigin(Align.center);
            claim.setPosition(25, 20);
            addActor(claim);
            claim.setVisible(false);

            doublebtn = new WatchAdButton("buttongreenbg", "Double", 294);
            doublebtn.setOrigin(Align.center);
            doublebtn.setPosition(this.getWidth() - 25, 20, Align.bottomRight);
            addActor(doublebtn);
            doublebtn.setVisible(false);
            claim.addListener(new SoundButtonListener() {
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    obtainCoin(false);
                }
            });
            doublebtn.addListener(new VideoButtonListener() {
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    // The doubled reward is granted only from the video's completion callback.
                    baseStage.showVideo("extraWord", new Runnable() {
                        @Override
                        public void run() {
                            obtainCoin(true);
                        }
                    });
                }
            });
        }


        Image closeImage = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        closeImage.setPosition(getWidth() - 20, getHeight() - 26, Align.topRight);
        closeImage.setOrigin(Align.center);
        addActor(closeImage);

        closeImage.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(ExtraWordDialog.this);
            }
        });
        this.setPosition(GameData.gameWidth / 2f + 4, GameData.gameHeight - 240, Align.top);

        show();
    }

    /**
     * Credits the goal's coins, or twice that after a watched video, then advances the step and
     * zeroes the saved count. It then animates: the coin flies to the panel centre and bursts into
     * the coin counter. A coin showing the next goal flies back, after which the listener is
     * notified and the dialog closes.
     */
    public void obtainCoin(boolean isDouble) {
        if (claimed) {
            return;
        }
        claimed = true;
        if (isDouble) {
            UserData.setCoinNum(UserData.getCoinNum() + coinnum * 2);
            extraCoin.setText(coinnum * 2);
        } else {
            UserData.setCoinNum(UserData.getCoinNum() + coinnum);
        }
        // The step advances and the saved count resets together with the coins.
        step++;
        UserData.setExtraWordStep(step);
        extranum = 0;
        UserData.setExtraWord(extranum);
        // Cleared for the reward animation; close() sets it back to true.
        baseStage.setTouchBack(false);
        BezierMoveAction bezierMoveAction = new BezierMoveAction(0.3f, Interpolation.slowFast);

        // Quadratic Bezier from the coin's home to the panel centre, with the control point 100 px
        // below the end so the path dips before arriving.
        float endx = this.getWidth() / 2f;
        float endy = this.getHeight() - 335;
        float contolx = endx;
        float controly = endy - 100;
        bezierMoveAction.setBezier(coinx, coiny, contolx, controly, endx, endy, Align.center);
        // Order: fly for 0.3 s, pop to 1.5, shrink to 0.3, spawn the burst, hide, wait 1.1 s, then
        // run the fly-back. The hide comes after the burst is spawned, so the shrunken coin
        // vanishes as the spine effect takes over.
        extraCoin.addAction(Actions.sequence(bezierMoveAction, Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.swingOut), Actions.scaleTo(0.3f, 0.3f, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MySpineActor flycoin = new MySpineActor("spine/game/jiangli_jinbi.json");
                        flycoin.setPosition(getWidth() / 2f + 5, getHeight() - 328, Align.top);
                        ExtraWordDialog.this.addActor(flycoin);
                        flycoin.setAnimation("animation");
                        // Feeds the on-screen coin group; UserData was already credited above.
                        PlatformManager.instance.getCoinGroup().addCoin(1, 0.2f);
                        // After about two-thirds of a second, the burst slides sideways by
                        // offsetGapX over the last third.
                        flycoin.addAction(Actions.delay(0.6666667f, Actions.moveBy(GameData.offsetGapX, 0, 0.33333334f, Interpolation.sineIn)));
                        SoundPlayer.instance.playsound("audio/coin.ogg");
                        // Removes the burst when its animation completes and drops the listener so
                        // it fires only once.
                        flycoin.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(AnimationState.TrackEntry entry) {
                                super.complete(entry);
                                flycoin.remove();
                                flycoin.getAnimationState().clearListeners();
                            }
                        });
                        // An empty actor serves as a timer: it vibrates at 1.0, 1.1 and 1.2 s,
                        // then removes itself.
                        Actor actor = new Actor();
                        ExtraWordDialog.this.addActor(actor);
                        actor.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                PlatformManager.instance.vibrate(20);
                            }
                        }), Actions.delay(0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                PlatformManager.instance.vibrate(20);

                            }
                        }), Actions.delay(0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                actor.remove();
                                PlatformManager.instance.vibrate(20);
                            }
                        })));

                    }
                }),
                Actions.visible(false), Actions.delay(1.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The goal for the advanced step follows the same rule as the
                        // constructor, so the next goal shows, e.g., 20 after step 4.
                        if (step > 5) {
                            coinnum = 25;
                        } else {
                            coinnum = step * 5;
                        }
                        extraCoin.setScale(0.9f);
                        BezierMoveAction bezierMoveAction = new BezierMoveAction(0.3f, Interpolation.slowFast);
                        float startx = ExtraWordDialog.this.getWidth() / 2f;
                        float starty = ExtraWordDialog.this.getHeight() - 335;

                        float contolx = startx;
                        float controly = starty - 100;
                        // Reverse of the outbound path, from the centre back to coinx, coiny.
                        bezierMoveAction.setBezier(startx, starty, contolx, controly, coinx, coiny, Align.center);
                        extraCoin.setVisible(true);
                        extraCoin.setScale(1);
                        // The returning coin shows the new goal.
                        extraCoin.setText(coinnum);
                        extraCoin.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.2f), Actions.scaleTo(1, 1, 0.2f), bezierMoveAction, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Bar and label reset to match the zeroed count before the
                                // listener is told and the dialog closes.
                                probar.setVisible(false);
                                barLabel.setText("0/" + coinnum);
                                baseDialogListener.closed();
                                baseStage.closeDialog(ExtraWordDialog.this);
                            }
                        })));
                    }
                })));
    }

    @Override
    public void close() {
        super.close();
        baseStage.setTouchBack(true);
        if (claim != null) {
            PlatformManager.instance.getCoinGroup().showBg(false);
        }
        UserData.setExtraWordPre(extranum);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (start) {
            prenum += adddetla * 2;
            // Snapping prevents overshoot; when prenum already equals extranum, this branch runs
            // on the first frame.
            if (prenum >= extranum) {
                prenum = extranum;
                // The label keeps the starting count during the fill and jumps to the final value
                // here.
                barLabel.setText(extranum + "/" + coinnum);
                if (claim != null) {
                    claim.setVisible(true);
                    // Pop-in from 0.6 scale with swingOut over 0.25 s.
                    claim.setScale(0.6f);
                    claim.addAction(Actions.scaleTo(1, 1, 0.25f, Interpolation.swingOut));
                    doublebtn.setScale(0.6f);
                    doublebtn.setVisible(true);
                    doublebtn.addAction(Actions.scaleTo(1, 1, 0.25f, Interpolation.swingOut));
                }
                start = false;
            }
            probar.setWidth(32 + (440 * prenum / coinnum));
            // Hidden at zero so the 32 px minimum stub does not show an empty bar as partly
            // filled.
            probar.setVisible(prenum!=0);
        }
    }
}
