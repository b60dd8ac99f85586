/*
 * Base scene2d stage shared by the game's screens, adding a stack of open dialogs, back-key
 * handling and timed effects such as flying coins, reward-video gating and loading overlays.
 * Dialogs enter through showDialog, which pushes onto dialogStack and adds the actor, and leave
 * through closeDialog, popDialog or removeDialog, which keep the stack in step with what is on
 * screen. The canBack flag gates keyDown's back handling; setTouchBack toggles it together with
 * the global input processor, so effects like getCoin and the loading group lock input while they
 * play and restore it afterwards. Several delays use a bare Actor carrying timed actions as a
 * timer.
 */
package connect.wordgame.adventure.puzzle.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.dialog.QuitDialog;
import connect.wordgame.adventure.puzzle.dialog.SettingDialog;
import connect.wordgame.adventure.puzzle.dialog.ShopDialog;
import connect.wordgame.adventure.puzzle.group.LoadGroup;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

import java.util.Stack;

public abstract class BaseStage extends Stage {

    protected ZenWordGame zenWordGame;
    /**
     * When false, keyDown ignores the back keys; showVideo and setTouchBack switch it.
     */
    private boolean canBack;
    /**
     * Only stored and returned through the accessors in this class.
     */
    protected boolean bannerArea;
    /**
     * Open dialogs with the newest on top; coinFly and keyDown rely on peek and pop returning the
     * frontmost one.
     */
    protected Stack<BaseDialog> dialogStack;
    /**
     * Created on the first showLoadingGroup call and reused afterwards.
     */
    private LoadGroup loadGroup;

    public BaseStage(ZenWordGame zenWordGame, Viewport viewport, Batch batch) {
        super(viewport, batch);
        this.zenWordGame = zenWordGame;
        dialogStack = new Stack<>();
        canBack = true;
    }

    public void show() {
    }

    public void end() {
    }

    public void back(boolean anim) {
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Back handling in order: close the top dialog, otherwise leave the current screen when
        // more than one is stacked, otherwise ask to quit; F1 is treated like BACK, and
        // super.keyDown still runs afterwards.
        if ((keyCode == Input.Keys.BACK || keyCode == Input.Keys.F1) && canBack) {
            if (!dialogStack.empty()) {
                popDialog();
            } else if (zenWordGame.getScreenCount() > 1) {
                // When the current screen is a GameScreen this stage must be a GameStage; a
                // finished game pops straight away, a running one opens settings instead.
                if (zenWordGame.getScreen() instanceof GameScreen) {
                    GameStage gameStage = (GameStage) this;
                    if (gameStage.state == GameStage.GameState.end) {
                        zenWordGame.popScreen();
                    } else {
                        SettingDialog settingDialog = new SettingDialog(zenWordGame, this, gameStage.gameMode);
                        showDialog(settingDialog);
                    }
                } else
                    zenWordGame.popScreen();
            } else {
                QuitDialog quitDialog = new QuitDialog(zenWordGame, this);
                showDialog(quitDialog);
            }
        }
        return super.keyDown(keyCode);
    }

    public void coinFly(float deleayTime, float widthSize, float heightSize, float startX, float startY,
                        float endX, float endY) {
        Image coin = new Image(AssetsUtil.getGameAtla().findRegion("coin"));
        coin.setSize(widthSize, heightSize);
        coin.setOrigin(Align.center);

        // Inserting just below the top dialog keeps the coin behind open dialogs rather than
        // drawing over them.
        if (!dialogStack.empty()) {
            getRoot().addActorBefore(dialogStack.peek(), coin);
        } else
            addActor(coin);

        coin.setPosition(startX, startY, Align.center);

        // Scaling by 58 / widthSize makes the coin end 58 units wide whatever its start size, e.g.
        // widthSize 40 gives scale 1.45 and 40 * 1.45 = 58.
        float scaleSize = 58 / widthSize;

        // Timeline: wait deleayTime, rise 15 units while growing to 1.2 over 0.2 s, fly to the end
        // point over 0.4 s, then play the sound, update the coin group and remove itself.
        coin.addAction(Actions.sequence(Actions.delay(deleayTime), Actions.visible(true),
                Actions.parallel(
                        Actions.moveBy(0, 15, 0.2f),
                        Actions.scaleTo(1.2f, 1.2f, 0.2f)
                ),
                Actions.parallel(
                        Actions.moveToAligned(endX, endY, Align.center, 0.4f, Interpolation.sineOut),
                        Actions.scaleTo(scaleSize, scaleSize, 0.4f)
                ),
                Actions.run(() -> {
                    SoundPlayer.instance.playsound("audio/add.ogg");
                    PlatformManager.instance.getCoinGroup().addCoin(0, 0.5f);
                    PlatformManager.instance.getCoinGroup().showFankui();
                }),
                Actions.removeActor()
        ));
    }

    /**
     * Stage.addAction attaches the delay to the root actor, so it fires during the stage's act
     * calls.
     */
    public void runDelay(Runnable runnable, float deleayTime) {
        addAction(Actions.delay(deleayTime, Actions.run(runnable)));
    }

    public void showDialog(BaseDialog dialog) {
        dialogStack.push(dialog);
        addActor(dialog);
    }

    /**
     * Drops the dialog from the stack first, then leaves its removal from the screen to the
     * dialog's close.
     */
    public void closeDialog(BaseDialog dialog) {
        dialogStack.remove(dialog);

        dialog.close();
    }

    //关闭动画再删
    public void closeDialog(BaseDialog dialog, float delayTime) {
        // A bare Actor acts as the timer so the dialog stays in the stack until the delay passes,
        // letting its closing animation finish first; the timer removes itself when it fires.
        Actor actor = new Actor();
        actor.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
            @Override
            public void run() {
                actor.remove();

                dialogStack.remove(dialog);
                dialog.close();
            }
        })));
        addActor(actor);
    }

    /**
     * Removes at once with no close call, taking the dialog's black backing actor with it; dialogs
     * not in the stack are ignored.
     */
    public void removeDialog(BaseDialog dialog) {
        if (dialogStack.contains(dialog)) {
            dialogStack.remove(dialog);
            dialog.getBlack().remove();
            dialog.remove();
        }
    }

    public void popDialog() {
        if (!dialogStack.empty()) {
            BaseDialog dialog = dialogStack.pop();
            dialog.close();
        }
    }

    public void closeAllDialog() {
        while (!dialogStack.empty()) {
            // Each removeDialog takes the peeked dialog off the stack, so the loop ends once every
            // dialog is gone.
            removeDialog(dialogStack.peek());
        }
    }

    public Stack<BaseDialog> getDialogStack() {
        return dialogStack;
    }

    /**
     * Does nothing when no reward video is ready; otherwise it dims the stage, blocks back, plays
     * a loading animation, and only when that finishes shows the video, with runnable as the
     * reward, run after the video closes or directly in debug.
     */
    public void showVideo(String ads_type, Runnable runnable) {
        if (PlatformManager.instance.isRewardVideoReady()) {
            if (ConvertUtil.less3day()) {
                int totalVideoShowTimes = UserData.getTotalVideoShowTimes() + 1;
                UserData.setTotalVideoShowTimes(totalVideoShowTimes);
                // The event name carries the running count up to 10, e.g. the 3rd show logs
                // video_show_3 while the 11th and later all log video_show_10+.
                String ad_showN_ = totalVideoShowTimes > 10 ? "video_show_10+" : "video_show_" + totalVideoShowTimes;
                zenWordGame.firebaseAnalyticsHelper.FirebaseAnalytics_log(ad_showN_);
            }

            Image black = new Image(AssetsUtil.loadTexture("white.png"));
            black.setColor(0, 0, 0, 0.85f );
            black.setSize(getWidth(), getHeight());
            addActor(black);
            setCanBack(false);

            MySpineActor load = new MySpineActor("spine/dialog/load.json");
            load.setAnimation("animation");
            load.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(load);

            // Listeners are cleared on the first completion so the teardown and video launch run
            // once.
            load.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    load.remove();
                    black.remove();
                    setCanBack(true);

                    load.getAnimationState().clearListeners();

                    // The videoTimes counter and today's per-day count are raised when the loading
                    // animation ends, before the video itself is shown.
                    String today = PlatformManager.instance.getNowDay();
                    PlatformManager.instance.videoTimes++;
                    int todayShowTime = DayData.getDayVideoTimes(today);
                    DayData.setDayVideoTimes(today, todayShowTime + 1);

                    if (GameData.isDebug) {
                        UserData.setBackDayTask(2, UserData.getBackDayTask(2) + 1);
                        runnable.run();
                    } else {
                        zenWordGame.doodleHelper.showVideoAds();
                        // The close callback logs the ad type, raises back-day task 2 and then
                        // grants the reward.
                        zenWordGame.doodleHelper.setVideoClosedRunnable(new Runnable() {
                            @Override
                            public void run() {
                                zenWordGame.firebaseAnalyticsHelper.ads_info(ads_type);

                                UserData.setBackDayTask(2, UserData.getBackDayTask(2) + 1);

                                runnable.run();
                            }
                        });
                    }
                }
            });
        }
    }

    public void showNoVideo() {
        Image noVideo = new Image(AssetsUtil.getDialogAtla().findRegion("no_video"));
        noVideo.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(noVideo);
        // Untouchable so the toast never blocks taps; it fades in over 0.2 s, holds 1 s, fades out
        // over 0.2 s and removes itself.
        noVideo.setTouchable(Touchable.disabled);
        noVideo.getColor().a = 0;
        noVideo.addAction(Actions.sequence(
                Actions.fadeIn(0.2f),
                Actions.delay(1f),
                Actions.fadeOut(0.2f),
                Actions.removeActor()
        ));
    }

    public void showLoadingGroup(boolean isAuto) {
        // Locks back key and all input until hideLoadingGroup runs; with isAuto that happens after
        // 4 s.
        setTouchBack(false);
        if (loadGroup == null) {
            loadGroup = new LoadGroup();
        }
        addActor(loadGroup);
        loadGroup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        loadGroup.show();

        if (isAuto) {
            runDelay(this::hideLoadingGroup, 4f);
        }
    }

    public void hideLoadingGroup() {
        setTouchBack(true);
        if (loadGroup != null) {
            loadGroup.close();
        }
    }

    /**
     * Locks input for 1.5 s while the coin-collect animation plays, adds coins to the coin group
     * and vibrates three times at about 1.13, 1.27 and 1.40 s after the call.
     */
    public void getCoin() {
        setTouchBack(false);

        PlatformManager.instance.getCoinGroup().toFront();
        PlatformManager.instance.getCoinGroup().addCoin(1.1f, 0.3f);

        MySpineActor coinSpine = new MySpineActor("spine/game/jinbi_shouji.json");
        SoundPlayer.instance.playsound("audio/coin.ogg");

        // Placed 642 units below the stage top; after 0.8 s it slides sideways by
        // GameData.offsetGapX over a third of a second.
        coinSpine.setPosition(getWidth() / 2 - 2, getHeight() - 642);
        coinSpine.addAction(Actions.delay(0.8f, Actions.moveBy(GameData.offsetGapX, 0, 0.33333334f, Interpolation.sineIn)));
        addActor(coinSpine);
        coinSpine.setAnimation("animation");

        Actor actor = new Actor();
        addActor(actor);
        // This delay and the vibration sequence share one timer actor, removed at 1.5 s, after the
        // last vibration at 1.4 s.
        actor.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                actor.remove();
                setTouchBack(true);
            }
        })));

        actor.addAction(Actions.sequence(Actions.delay(1.1333333f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformManager.instance.vibrate(20);
                    }
                }),
                Actions.delay(0.13333334f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformManager.instance.vibrate(20);
                    }
                }),
                Actions.delay(0.13333334f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformManager.instance.vibrate(20);
                    }
                })
        ));

        // Removes the spine actor on its first animation completion and drops the listener so it
        // does not fire again.
        coinSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                coinSpine.getAnimationState().clearListeners();
                coinSpine.remove();
            }
        });
    }

    /**
     * Same effect as getCoin() but input is not locked; the timer actor removes itself at the
     * third vibration.
     */
    public void getCoin(float deleayTime) {
        PlatformManager.instance.getCoinGroup().toFront();

        PlatformManager.instance.getCoinGroup().addCoin(1.1f, 0.3f);

        MySpineActor coinSpine = new MySpineActor("spine/game/jinbi_shouji.json");
        SoundPlayer.instance.playsound("audio/coin.ogg");

        coinSpine.setPosition(getWidth() / 2 - 2, getHeight() - 642);
        coinSpine.addAction(Actions.delay(0.8f, Actions.moveBy(GameData.offsetGapX, 0, 0.33333334f, Interpolation.sineIn)));
        addActor(coinSpine);
        coinSpine.setAnimation("animation");
        coinSpine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                coinSpine.getAnimationState().clearListeners();
                coinSpine.remove();
            }
        });

        Actor actor = new Actor();
        addActor(actor);
        actor.addAction(Actions.sequence(Actions.delay(1.1333333f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformManager.instance.vibrate(20);
                    }
                }),
                Actions.delay(0.13333334f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformManager.instance.vibrate(20);
                    }
                }),
                Actions.delay(0.13333334f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        actor.remove();
                        PlatformManager.instance.vibrate(20);
                    }
                })
        ));
    }

    public void inputEnable(boolean enable) {
        if (enable) {
            // A null processor stops all input to this stage, including the back-key handling in
            // keyDown.
            Gdx.input.setInputProcessor(this);
        } else {
            Gdx.input.setInputProcessor(null);
        }
    }

    public void setCanBack(boolean back) {
        canBack = back;
    }

    /**
     * Keeps the back flag and the input processor in step, so both are locked or restored in the
     * same call.
     */
    public void setTouchBack(boolean back) {
        setCanBack(back);
        inputEnable(back);
    }

    public void updatePropNum(int num1, int num2, int num3, int num4) {
        // findActor searches the root's descendants by name, so only an open dialog named
        // ShopDialog gets its counts refreshed.
        ShopDialog shopDialog = getRoot().findActor("ShopDialog");
        if (shopDialog != null) {
            shopDialog.resetPropNum(num1, num2, num3, num4);
        }

        // The coin display is refreshed from stored coin data whether or not the shop is open.
        PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
    }

    public boolean isBannerArea() {
        return bannerArea;
    }

    public void setBannerArea(boolean bannerArea) {
        this.bannerArea = bannerArea;
    }
}
