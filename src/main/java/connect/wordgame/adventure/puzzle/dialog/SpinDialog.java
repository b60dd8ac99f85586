/*
 * Shows a daily prize wheel with eight reward sectors and lets the player spin it up to six times
 * per day. The constructor reads today's spin count, lays out the wheel, pools icon copies for the
 * reward fly-up, and wires the close and spin buttons. show() and close() run the entry and exit
 * animations, and close() removes the dialog and notifies the listener when it finishes. spin()
 * picks a weighted outcome, credits UserData at once, saves the new count, rotates the wheel so
 * the won sector stops under the pointer, and then plays a reward animation. The moving flag and
 * spinTimes are shared between the button listener and spin().
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.SpinButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.SpinItem;
import connect.wordgame.adventure.puzzle.group.icon.SpinIcon;
import connect.wordgame.adventure.puzzle.spine.MyParticleActor;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

/**
 * Dialog whose whole lifetime runs from the constructor, which calls show() itself, to close(),
 * which removes it from the stage.
 */
public class SpinDialog extends BaseDialog {

    /**
     * True from the start of spin() until the wheel stops rotating. While it is set, the click
     * handler ignores presses so a second spin cannot start mid-rotation.
     */
    private boolean moving;

    private SpinIcon spinIcon;
    /**
     * Day key from PlatformManager, used to read and write today's spin count and each sector's
     * reward level in DayData.
     */
    private String noday;
    /**
     * Spins already used today. Zero means the next spin skips the video, and six or more hides
     * the spin button.
     */
    private int spinTimes;
    private Image base;
    private MySpineActor title;
    private MyParticleActor lizi, lizi2;
    private Group spinGroup;
    private Group circleGroup;
    private Image circle;
    /**
     * Eight sectors, where index i sits at rotation i*45+22.5 degrees. The same index is chosen in
     * spin() and upgraded after a win.
     */
    private SpinItem[] spinItems;
    private Image point;
    /**
     * Pools of icons that fly up when a prop is won. A spin uses the first propNum entries, so
     * each pool must hold at least the largest amount its branch can give: hint 2 of 3, rocket 6
     * of 6, lightning 2 of 6.
     */
    private Image[] copyHint;
    private Image[] copyRocket;
    private Image[] copyLightning;
    private MySpineActor light;
    private MySpineActor bling;
    private SpinButton spinButton;
    private Label outTimesLabel;
    private Label timesCnt;
    private ImageExpand close;

    public SpinDialog(ZenWordGame zenWordGame, BaseStage baseStage, SpinIcon spinIcon, BaseDialogListener baseDialogListener) {
        super(zenWordGame, baseStage);
        this.baseDialogListener = baseDialogListener;
        this.spinIcon = spinIcon;
        // spinTimes must be known before the spin button and counter label are built, because both
        // use it.
        noday = PlatformManager.instance.getNowDay();
        spinTimes = DayData.getDaySpinTimes(noday);

        setSize(GameData.gameWidth, GameData.gameHeight);
        shadowAlpha = 0.85f;

        // The nine-patch keeps 590 px at the top and 5 px at the bottom unstretched, so only the
        // band between them grows with the height set below.
        base = new Image(new NinePatch(AssetsUtil.getSpinAtla().findRegion("spin_table"), 1, 1, 590, 5));
        base.setWidth(getWidth());
        // Height grows with screen height from 898 at a 1280-high screen, for example 1000 at
        // 1382.
        base.setHeight(GameData.gameHeight + 898 - 1280);
        base.setPosition(getWidth() / 2, 0, Align.bottom);
        addActor(base);

        title = new MySpineActor("spine/dialog/caidai_red.json");
        // The title is pushed up only by the part of the banner height above 140. A 200 banner
        // adds 60, and a 100 banner adds nothing.
        title.setPosition(getWidth() / 2, getHeight() - 170 + Math.max(0, GameData.bannerHeight - 140), Align.top);
        title.getSkeleton().setSkin("dailyspin");
        addActor(title);

        PlatformManager.instance.getCoinGroup().showBg(true);

        lizi = new MyParticleActor("lizi/spin/zhuanpan_lizi");
        lizi2 = new MyParticleActor("lizi/spin/zhuanpan_lizi1");
        lizi.setPosition(getWidth() / 2, getHeight() / 2);
        lizi2.setPosition(getWidth() / 2, getHeight() / 2);

        spinGroup = new Group();
        Image spinBase = new Image(AssetsUtil.getSpinAtla().findRegion("spinbase"));
        spinGroup.setSize(spinBase.getWidth(), spinBase.getHeight());
        spinGroup.setPosition(getWidth() / 2, GameData.bannerHeight, Align.bottom);
        spinGroup.addActor(spinBase);
        addActor(spinGroup);

        circleGroup = new Group();
        circle = new Image(AssetsUtil.getSpinAtla().findRegion("spin"));
        circle.setSize(526, 526);
        circleGroup.setSize(circle.getWidth(), circle.getHeight());
        // The wheel sits 38 px below the top of the base image. Its center origin makes later
        // rotations spin it in place.
        circleGroup.setPosition(spinGroup.getWidth() / 2, spinGroup.getHeight() - 38, Align.top);
        circleGroup.setOrigin(Align.center);
        spinGroup.addActor(circleGroup);
        circleGroup.addActor(circle);

        spinItems = new SpinItem[8];
        for (int i = 0; i < spinItems.length; i++) {
            // Each sector's starting reward level comes from the saved per-day state, so upgrades
            // won earlier today persist across dialog openings.
            spinItems[i] = new SpinItem(i, DayData.getSpinRewardUp(noday, i));
            spinItems[i].setPosition(circleGroup.getWidth() / 2, circleGroup.getHeight() / 2 + 175, Align.center);
            // Each item is placed 175 px above the wheel center, and its origin is set 175 px
            // below itself, so setRotation swings it around the wheel center instead of its own.
            spinItems[i].setOrigin(0, -175);
            // Sector i is rotated to i*45+22.5 degrees, which is the middle of its 45-degree
            // slice. spin() relies on this when it computes how far to turn.
            spinItems[i].setRotation(i * 45 + 22.5f);
            circleGroup.addActor(spinItems[i]);
        }

        point = new Image(AssetsUtil.getSpinAtla().findRegion("points"));
        point.setPosition(circle.getX(Align.center), circle.getY(Align.center), Align.center);
        point.setOrigin(Align.center);
        circleGroup.addActor(point);

        // All copies start hidden, stacked at the same point 355 px above the wheel group's
        // center, and are shown only during a reward animation.
        copyHint = new Image[3];
        for (int i = 0; i < copyHint.length; i++) {
            copyHint[i] = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
            copyHint[i].setSize(60, 60);
            copyHint[i].setPosition(spinGroup.getX(Align.center), spinGroup.getY(Align.center) + 355, Align.center);
            copyHint[i].setOrigin(Align.center);
            addActor(copyHint[i]);
            copyHint[i].setVisible(false);
        }

        copyRocket = new Image[6];
        for (int i = 0; i < copyRocket.length; i++) {
            copyRocket[i] = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
            copyRocket[i].setSize(60, 60);
            copyRocket[i].setPosition(spinGroup.getX(Align.center), spinGroup.getY(Align.center) + 355, Align.center);
            copyRocket[i].setOrigin(Align.center);
            addActor(copyRocket[i]);
            copyRocket[i].setVisible(false);
        }

        copyLightning = new Image[6];
        for (int i = 0; i < copyLightning.length; i++) {
            copyLightning[i] = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
            copyLightning[i].setSize(60, 60);
            copyLightning[i].setPosition(spinGroup.getX(Align.center), spinGroup.getY(Align.center) + 355, Align.center);
            copyLightning[i].setOrigin(Align.center);
            addActor(copyLightning[i]);
            copyLightning[i].setVisible(false);
        }

        light = new MySpineActor("spine/home/xuanzhong.json");
        // The light is offset (2,-4) from the wheel center and its origin is set to match, so
        // setRotation in spin() turns it about the same point as the wheel.
        light.setPosition(circleGroup.getX(Align.center) + 2, circleGroup.getY(Align.center) - 4, Align.bottomRight);
        light.setOrigin(2, -4);
        light.setAnimation("animation4", true);
        spinGroup.addActor(light);
        light.setVisible(false);

        Image arrow = new Image(AssetsUtil.getSpinAtla().findRegion("arrow"));
        arrow.setPosition(circleGroup.getX(Align.center), circleGroup.getY(Align.center) + 20, Align.center);
        spinGroup.addActor(arrow);

        bling = new MySpineActor("spine/home/zhuanpan_g.json");
        bling.setPosition(circleGroup.getX(Align.center), circleGroup.getY(Align.center), Align.center);
        spinGroup.addActor(bling);
        bling.setAnimation("animation", true);

        // The flag passed here is later updated by setAds in spin(), and it is set whenever at
        // least one spin has been used.
        spinButton = new SpinButton(spinTimes > 0);
        spinButton.setPosition(getWidth() / 2, GameData.bannerHeight + 15, Align.bottom);
        addActor(spinButton);

        outTimesLabel = new Label("Come back tomorrow to\nget more spin!", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        outTimesLabel.setAlignment(Align.center);
        // Scales the 38 px font down to about 32 px. The scales on the two labels below do the
        // same to reach about 32 px and 34 px from 36.
        outTimesLabel.setFontScale(0.84210527f);
        outTimesLabel.setColor(0.87058824f, 0.5647059f, 0.99607843f, 1);
        outTimesLabel.setPosition(spinGroup.getX(Align.center), spinButton.getY(Align.center), Align.center);
        addActor(outTimesLabel);
        outTimesLabel.setVisible(false);

        Image numBg = new Image(AssetsUtil.getSpinAtla().findRegion("num_bg"));
        numBg.setPosition(178, 162);
        spinGroup.addActor(numBg);

        // Shows used spins out of the fixed daily limit of six that spin() checks.
        timesCnt = new Label(spinTimes + "/6", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        timesCnt.setAlignment(Align.center);
        timesCnt.setFontScale(0.8888889f);
        timesCnt.setColor(1, 0.8980392f, 0.18039216f, 1);
        timesCnt.setPosition(numBg.getX(Align.center), numBg.getY(Align.center), Align.center);
        spinGroup.addActor(timesCnt);

        Label label = new Label("Free Spin", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        label.setFontScale(0.9411765f);
        label.setColor(0.8392157f, 0.7019608f, 1, 1);
        label.setPosition(numBg.getRight() + 10, numBg.getY(Align.center), Align.left);
        spinGroup.addActor(label);

        close = new ImageExpand(AssetsUtil.getHomeAtla().findRegion("back2"), 10);
        close.setPosition(24, getHeight() - 24, Align.topLeft);
        close.setOrigin(Align.center);
        addActor(close);
        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(SpinDialog.this);
            }
        });

        // Click and touchDown together decide between a free spin, a video-gated spin, or a
        // rejection when no video is ready.
        spinButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Ignores clicks while the wheel is turning, so spin() is never entered twice for
                // one rotation.
                if (moving) return;
                else {
                    // Only the first spin of the day is free. Later spins run spin() from the
                    // video callback that showVideo receives.
                    if (spinTimes > 0) {
                        baseStage.showVideo("spin", new Runnable() {
                            @Override
                            public void run() {
                                spin();
                            }
                        });
                    } else {
                        spin();
                    }
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Checked on press, before any click is reported. When a video is needed but none
                // is loaded, the press is refused here.
                if (!PlatformManager.instance.isRewardVideoReady() && spinTimes > 0) {
                    // The shake offsets sum to zero (-12+28-26+16-12+6), so the button ends where
                    // it started after about 0.67 s.
                    event.getListenerActor().addAction(Actions.sequence(
                            Actions.moveBy(-12, 0, 0.1f, Interpolation.sine),
                            Actions.moveBy(28, 0, 0.1f, Interpolation.sine),
                            Actions.moveBy(-26, 0, 0.1f, Interpolation.sine),
                            Actions.moveBy(16, 0, 0.1f, Interpolation.sine),
                            Actions.moveBy(-12, 0, 0.2f / 1.5f, Interpolation.sine),
                            Actions.moveBy(6, 0, 0.2f / 1.5f, Interpolation.sine)));
                    // Stops the event and returns false so the listener receives no touchUp, and
                    // clickEffect therefore never runs for this press.
                    event.stop();
                    PlatformManager.instance.getBaseStage().showNoVideo();
                    return false;
                } else {
                    return super.touchDown(event, x, y, pointer, button);
                }
            }
        });

        // Centers the dialog on the game area, then starts the entry animation right away.
        setPosition(GameData.gameWidth / 2, GameData.gameHeight / 2, Align.center);
        show();
    }

    @Override
    public void show() {
        // Fades the backdrop to the 0.85 set in the constructor over 0.2 s.
        black.addAction(Actions.alpha(shadowAlpha, 0.2f));

        title.setAnimation("caidai_in");
        // The listener clears itself on the first completion, so it switches the title to its idle
        // animation only once and does not react to later tracks.
        title.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                title.getAnimationState().clearListeners();
                title.setAnimation("rest");
            }
        });
        // The pivot is 200 px above the group's bottom, so the scale pop grows out of the lower
        // part of the wheel area.
        spinGroup.setOrigin(spinGroup.getWidth() / 2, 200);
        // Starts the close button just left of the screen edge (its top-right at x 0), then swings
        // it in to its constructor position.
        close.setPosition(0, getHeight() - 20, Align.topRight);
        close.addAction(Actions.moveToAligned(24, getHeight() - 24, Align.topLeft, 0.3f, Interpolation.swingOut));
        // The wheel pops from 0.2 to 1.1 over 0.3 s and settles to 1 over 0.26 s.
        spinGroup.setScale(0.2f);
        spinGroup.addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.3f),
                Actions.scaleTo(1, 1, 0.26f, Interpolation.sineOut)
        ));
        spinButton.setScale(0.4f);
        spinButton.setVisible(false);
        // The button stays hidden for 0.2 s so it appears after the wheel has started growing,
        // then swings from 0.4 to full size.
        spinButton.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));

        // The particles are attached 0.1 s after showing and both get z-index 1, which puts them
        // low in the child order so later actors draw over them. Only lizi starts here, while
        // lizi2 starts on each spin.
        addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                addActor(lizi);
                addActor(lizi2);
                lizi.setZIndex(1);
                lizi2.setZIndex(1);
                lizi.start();
            }
        })));
    }

    @Override
    public void close() {
        // Blocks input during the exit animation so neither button can act on a closing dialog.
        setTouchable(Touchable.disabled);

        lizi.remove();
        lizi2.remove();
        title.getAnimationState().clearListeners();
        title.setAnimation("caidai_out");
        // Removes the wheel group after 0.5 s: a 0.1 s delay, then a 0.4 s shrink to half size,
        // with a fade over its last 0.2 s.
        spinGroup.addAction(Actions.sequence(
                Actions.delay(0.1f),
                Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.4f, Interpolation.swingIn), Actions.delay(0.2f, Actions.fadeOut(0.2f)))
                , Actions.removeActor()));
        // Same timing as the wheel. The button's sequence is also where the dialog itself is
        // removed, so teardown happens at the end of the 0.5 s exit.
        spinButton.addAction(Actions.sequence(
                Actions.delay(0.1f),
                Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.4f, Interpolation.swingIn), Actions.delay(0.2f, Actions.fadeOut(0.2f))),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the dialog before notifying the listener, so the listener runs
                        // after it is off the stage.
                        SpinDialog.this.remove();
                        if (baseDialogListener != null)
                            baseDialogListener.closed();
                        PlatformManager.instance.getCoinGroup().showBg(false);
                    }
                })));
        // These three start at 0.4 s and fade for 0.1 s, so they end at 0.5 s along with the wheel
        // and button.
        black.addAction(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0, 0.1f), Actions.removeActor()));
        base.addAction(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0, 0.1f), Actions.removeActor()));
        close.addAction(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0, 0.1f), Actions.removeActor()));
    }

    /**
     * Called from the button listener, either directly or from the video callback. It credits the
     * reward before any animation runs.
     */
    public void spin() {
        SoundPlayer.instance.playsound("audio/spin.ogg");
        moving = true;
        light.setVisible(false);
        light.setRotation(0);
        // Resets the wheel to 0 so the absolute rotateTo targets below give the same turn every
        // spin, no matter where the last spin stopped.
        circleGroup.setRotation(0);
        int propNum;
        int index;
        // A value from 1 to 100 inclusive. Each branch takes the next band: 1-3 hint, 4-23, 24-28,
        // 29-63, 66-75 and 91-100 coins, 64-65 lightning, 76-90 rocket, for 100 values in all.
        int rand = MathUtils.random(1, 100);
        // Each branch sets the sector index and an amount that is doubled when that sector is
        // upgraded, then adds the amount to UserData at once. For example, rand 50 selects index 3
        // and adds 20 coins if upgraded, 10 otherwise.
        if (rand < 4) {//hint 3%
            propNum = 2;
            index = 0;
            if (!spinItems[index].isUp())
                propNum = 1;
            UserData.setHintNum(UserData.getHintNum() + propNum);
        } else if (rand < 24) {//coins 20%
            index = 1;
            if (spinItems[index].isUp())
                propNum = 30;
            else
                propNum = 15;
            UserData.setCoinNum(UserData.getCoinNum() + propNum);
        } else if (rand < 29) {//coins 5%
            index = 2;
            propNum = 100;
            if (!spinItems[index].isUp())
                propNum = 50;
            UserData.setCoinNum(UserData.getCoinNum() + propNum);
        } else if (rand < 64) {//coins 35%
            index = 3;
            if (spinItems[index].isUp())
                propNum = 20;
            else
                propNum = 10;
            UserData.setCoinNum(UserData.getCoinNum() + propNum);
        } else if (rand < 66) {//lightning 2%
            propNum = 2;
            index = 4;
            if (!spinItems[index].isUp())
                propNum = 1;
            UserData.setLightningNum(UserData.getLightningNum() + propNum);
        } else if (rand < 76) {//coins 10%
            index = 5;
            if (spinItems[index].isUp())
                propNum = 50;
            else
                propNum = 25;
            UserData.setCoinNum(UserData.getCoinNum() + propNum);
        } else if (rand < 91) {//rocket 15%
            propNum = 3;
            index = 6;
            if (spinItems[index].isUp())
                propNum = 6;
            UserData.setRocketNum(UserData.getRocketNum() + propNum);
        } else {//coins 10%
            index = 7;
            if (spinItems[index].isUp())
                propNum = 80;
            else
                propNum = 40;
            UserData.setCoinNum(UserData.getCoinNum() + propNum);
        }
        // Second particle effect, started on every spin alongside the new wheel motion.
        lizi2.start();

        // three full turns, then stop on the chosen sector
        float f = 8 * 45;
        // angle = 1080 + 45*index + 22. Turning the wheel by -angle moves sector index from
        // index*45+22.5 to 0.5 degrees modulo 360, just off upright. For example, index 3 gives
        // 1237.
        int angle = (int) (3 * f + 45 * index + 22);

        bling.setAnimation("animation2", true);

        // The count is raised and saved now, before the wheel stops, so the used spin is kept even
        // if the dialog closes mid-animation.
        spinTimes++;
        timesCnt.setText(spinTimes + "/6");
        spinIcon.update(spinTimes);
        // At six spins the button is replaced by the come-back message and the home-screen spin
        // icon is removed.
        if (spinTimes >= 6) {
            spinButton.setVisible(false);
            outTimesLabel.setVisible(true);
            spinIcon.remove();
        }
        // After the increment spinTimes is at least 1, so every later spin in this dialog needs a
        // video.
        spinButton.setAds(spinTimes > 0);
        DayData.setDaySpinTimes(noday, spinTimes);
        // Back navigation stays disabled until the reward animation finishes, where
        // setTouchBack(true) is called again.
        baseStage.setTouchBack(false);
        // Effectively final copies, so the anonymous Runnables below can capture the chosen index
        // and amount.
        int finalPropNum = propNum;
        int finalIndex = index;
        // The wheel turns in three phases totalling 2.5 s: to 1/7 of the angle with ease-in, to
        // 5/7 at a steady rate, then to the full angle with ease-out. For angle 1237 the targets
        // are about -176.7, -883.6 and -1237.
        circleGroup.addAction(Actions.sequence(
                Actions.rotateTo(-1 * angle / 7f, 0.5f, Interpolation.sineIn),
                Actions.rotateTo(-(angle * 5 / 7f), 0.8f), Actions.rotateTo(-angle, 1.2f, Interpolation.pow2Out),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Sectors 0, 6 and 4 animate hint, rocket and lightning icon copies. All
                        // other sectors are coin rewards.
                        if (finalIndex == 0) {
                            for (int i = 0; i < finalPropNum; i++) {
                                // The start position is saved before moveBy shifts the copy, so
                                // the end callback can put it back and the pool is reusable on the
                                // next spin.
                                float oldx = copyHint[i].getX();
                                float oldy = copyHint[i].getY();
                                copyHint[i].setVisible(true);
                                copyHint[i].setScale(0.4f);
                                copyHint[i].getColor().a = 0;
                                int finalI = i;
                                // Copies launch 0.15 s apart. Each one pops up 20 px while scaling
                                // to 1.17 and fading in over 1/6 s, then rises 50 px over 17/30 s
                                // while scaling back to 1 and fading out near the end.
                                copyHint[i].addAction(Actions.sequence(
                                        Actions.delay(i * 0.15f),
                                        Actions.parallel(
                                                Actions.moveBy(0, 20, 2 / 12f, Interpolation.sineOut),
                                                Actions.scaleTo(1.17f, 1.17f, 2 / 12f, Interpolation.sineOut),
                                                Actions.fadeIn(2 / 12f)),
                                        Actions.parallel(
                                                Actions.moveBy(0, 50, 17 / 30f, Interpolation.sine),
                                                Actions.sequence(Actions.scaleTo(1, 1, 2 / 12f), Actions.delay(0.8f / 3f), Actions.fadeOut(0.4f / 3f))
                                        ),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Each copy re-enables back navigation when it ends,
                                                // so it is restored once the first copy finishes.
                                                baseStage.setTouchBack(true);
                                                copyHint[finalI].setVisible(false);
                                                copyHint[finalI].getColor().a = 1;
                                                copyHint[finalI].setScale(1);
                                                copyHint[finalI].setPosition(oldx, oldy);
                                                // Only the last copy upgrades the sector, so the
                                                // upgrade happens once per win, after every icon has
                                                // flown.
                                                if (finalI == finalPropNum - 1)
                                                    spinItems[finalIndex].upgradeReward();
                                            }
                                        })));
                            }
                        } else if (finalIndex == 6) {
                            for (int i = 0; i < finalPropNum; i++) {
                                float oldx = copyRocket[i].getX();
                                float oldy = copyRocket[i].getY();
                                copyRocket[i].setVisible(true);
                                copyRocket[i].setScale(0.4f);
                                copyRocket[i].getColor().a = 0;
                                int finalI = i;
                                copyRocket[i].addAction(Actions.sequence(
                                        Actions.delay(i * 0.15f),
                                        Actions.parallel(
                                                Actions.moveBy(0, 20, 2 / 12f, Interpolation.sineOut),
                                                Actions.scaleTo(1.17f, 1.17f, 2 / 12f, Interpolation.sineOut),
                                                Actions.fadeIn(2 / 12f)),
                                        Actions.parallel(
                                                Actions.moveBy(0, 50, 17 / 30f, Interpolation.sine),
                                                Actions.sequence(Actions.scaleTo(1, 1, 2 / 12f), Actions.delay(0.8f / 3f), Actions.fadeOut(0.4f / 3f))
                                        ),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                baseStage.setTouchBack(true);
                                                copyRocket[finalI].setVisible(false);
                                                copyRocket[finalI].getColor().a = 1;
                                                copyRocket[finalI].setScale(1);
                                                copyRocket[finalI].setPosition(oldx, oldy);
                                                if (finalI == finalPropNum - 1)
                                                    spinItems[finalIndex].upgradeReward();
                                            }
                                        })));
                            }

                        } else if (finalIndex == 4) {
                            for (int i = 0; i < finalPropNum; i++) {
                                float oldx = copyLightning[i].getX();
                                float oldy = copyLightning[i].getY();
                                copyLightning[i].setVisible(true);
                                copyLightning[i].setScale(0.4f);
                                copyLightning[i].getColor().a = 0;
                                int finalI = i;
                                copyLightning[i].addAction(Actions.sequence(
                                        Actions.delay(i * 0.15f),
                                        Actions.parallel(
                                                Actions.moveBy(0, 20, 2 / 12f, Interpolation.sineOut),
                                                Actions.scaleTo(1.17f, 1.17f, 2 / 12f, Interpolation.sineOut),
                                                Actions.fadeIn(2 / 12f)),
                                        Actions.parallel(
                                                Actions.moveBy(0, 50, 17 / 30f, Interpolation.sine),
                                                Actions.sequence(Actions.scaleTo(1, 1, 2 / 12f), Actions.delay(0.8f / 3f), Actions.fadeOut(0.4f / 3f))
                                        ),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                baseStage.setTouchBack(true);
                                                copyLightning[finalI].setVisible(false);
                                                copyLightning[finalI].getColor().a = 1;
                                                copyLightning[finalI].setScale(1);
                                                copyLightning[finalI].setPosition(oldx, oldy);
                                                if (finalI == finalPropNum - 1)
                                                    spinItems[finalIndex].upgradeReward();
                                            }
                                        })));
                            }
                        } else {
                            // Coin rewards use the stage's coin effect instead of the icon copies.
                            // The coins themselves were already added before the wheel turned.
                            baseStage.getCoin();
                            Actor actor = new Actor();
                            addActor(actor);
                            // A bare actor acts as a 1.4 s timer, then removes itself, restores
                            // back navigation and upgrades the won sector.
                            actor.addAction(Actions.delay(1.4f, Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    actor.remove();
                                    baseStage.setTouchBack(true);
                                    spinItems[finalIndex].upgradeReward();
                                }
                            })));
                        }
                        // Runs as soon as the wheel stops, while the reward animation plays on.
                        bling.setAnimation("animation3", true);
                        light.setVisible(true);
                        // Cleared when the wheel stops, not when the reward animation ends, so a
                        // new spin can begin while icons are still flying.
                        moving = false;
                    }
                })));
        // 45*index - angle equals -1102 for every index, which is -22 modulo 360. The highlight
        // therefore always sits at the same place in the non-rotating group, where the won sector
        // stops, and it appears there only once the wheel has stopped.
        light.setRotation(45 * index - angle);
    }

}
