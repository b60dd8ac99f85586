/*
 * Shows the piggy-bank dialog: the constructor reads the saved piggy coin total, clears it once
 * the full-bank deadline has passed, sorts it into one of three tiers and builds the title, piggy
 * animation, progress bar and tier-specific button from that tier. The amount shown on the
 * previous visit is compared with the current one; if it grew, a delayed action starts a
 * frame-by-frame bar fill that act() advances until it reaches the new width. A purchase success
 * callback calls resetCoins(), which puts the UI back to the empty tier. show() and close() run
 * the staggered entry and exit animations, and close() ends in removeDialog(), which detaches the
 * dialog and notifies the listener.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.button.LevelButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.PiggyText;
import connect.wordgame.adventure.puzzle.group.RewardTip;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_HM;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

public class PiggyDialog extends BaseDialog {
    //1 微量金币的情况 2 可花费的金币,非全满 ，3 已存满 分别对应 0 1 2
    private int type;
    /**
     * Widgets are built once in the constructor; resetCoins() replaces only piggyText, the rest
     * are toggled or re-animated in place.
     */
    private Image table;
    private Group titleGroup;
    private MySpineActor title;
    private Countdown_HM countdown_hm;
    private PiggyText piggyText;
    private MySpineActor piggy;
    private Group proGroup;
    private Image bar;
    private Label4 label900, label1350;
    private MySpineActor gou1, gou2;
    private LevelButton levelButton;
    private Image buyButton, buyButton2;
    private ImageExpand close;

    /**
     * Bar-fill state: start is set by the delayed action in the constructor and cleared by act()
     * once nowProgress reaches targetProgress; both progress values are pixel widths from
     * getBarWidth, not coin counts.
     */
    private boolean start;
    private float adddetla;
    private float nowProgress;
    private float targetProgress;
    /**
     * nowcoins is the current saved total; precoins is the total shown on the previous visit, so
     * the difference drives the fill animation.
     */
    private int nowcoins;
    private int precoins;

    public PiggyDialog(final ZenWordGame zenWordGame, final BaseStage baseStage, final boolean hard,
                       BaseDialogListener baseDialogListener) {
        super(zenWordGame, baseStage);
        this.baseDialogListener = baseDialogListener;

        PlatformManager.instance.closeBannerAds();
        setSize(GameData.gameWidth, GameData.gameHeight);
        shadowAlpha = .85f;
        // Used as a timestamp in milliseconds, compared with System.currentTimeMillis; zero means
        // no deadline is running.
        long leftTimes = DayData.getPiggyLeftTimes();

        nowcoins = UserData.getPiggyCoins(false);

        // a full piggy bank expires three days after it was filled
        if (nowcoins >= 1350 && leftTimes > 0 && leftTimes + 259200000 < System.currentTimeMillis()) {
            UserData.setPiggyCoins(0, false);
            // Both the current and the previously shown totals are zeroed so the dialog does not
            // animate a drop from the old value.
            UserData.setPiggyCoins(0, true);
            DayData.setPiggyLeftTimes(0);
            nowcoins = precoins = 0;
            leftTimes = 0;
        } else {
            // The true-flag slot holds what was displayed last time; overwriting it with the
            // current total means a given increase animates only on the first open after it
            // happens.
            precoins = UserData.getPiggyCoins(true);
            UserData.setPiggyCoins(nowcoins, true);
        }

        // Tier boundaries: for example 500 coins gives type 0, 1000 gives type 1, 1350 or more
        // gives type 2; type picks the text, piggy skin and visible button.
        if (nowcoins < 900) {
            type = 0;
        } else if (nowcoins < 1350) {
            type = 1;
        } else {
            type = 2;
        }

        table = new Image(AssetsUtil.getSaleAtla().findRegion("piggytable"));
        table.setWidth(getWidth());
        table.setPosition(getWidth() / 2, 0, Align.bottom);
        addActor(table);

        titleGroup = new Group();
        titleGroup.setSize(getWidth(), 120);
        titleGroup.setOrigin(Align.center);
        titleGroup.setPosition(getWidth() / 2, getHeight() - 110, Align.top);
        addActor(titleGroup);

        title = new MySpineActor("spine/dialog/caidai_red.json");
        title.setPosition(titleGroup.getWidth() / 2, titleGroup.getHeight() / 2, Align.center);
        title.getSkeleton().setSkin("piggy");
        title.setAnimation("rest");


        // Receives the moment the bank expires (start plus the three-day span), so it is only
        // meaningful when leftTimes is non-zero.
        countdown_hm = new Countdown_HM(259200000 + leftTimes, false, null);
        countdown_hm.setPosition(getWidth() / 2, title.getY() - 38, Align.top);
        titleGroup.addActor(countdown_hm);
        // Shown only while a deadline exists and has not passed yet.
        if (leftTimes > 0 && leftTimes + 259200000 > System.currentTimeMillis()) {
            countdown_hm.setVisible(true);
        } else {
            countdown_hm.setVisible(false);
        }

        titleGroup.addActor(title);

        // Turned back off in removeDialog().
        PlatformManager.instance.getCoinGroup().showBg(true);

        piggyText = new PiggyText(type);
        piggyText.setPosition(getWidth() / 2, titleGroup.getY() - 50, Align.top);
        addActor(piggyText);

        piggy = new MySpineActor("spine/home/piggg.json");
        piggy.setPosition(getWidth() / 2, 640, Align.center);
        addActor(piggy);
        // Skins are named "1" to "3", so type 0 uses "1", the same skin resetCoins() restores
        // after emptying.
        piggy.getSkeleton().setSkin((type + 1) + "");

        // An invisible 400x500 actor over the piggy acts as its tap target.
        Actor actor = new Actor();
        actor.setSize(400, 500);
        addActor(actor);
        actor.setPosition(getWidth() / 2, piggy.getY() - 60, Align.center);
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A full bank plays a one-off reaction, then the listener removes itself and
                // returns to the looping idle animation2.
                if (type == 2) {
                    piggy.setAnimation("animation5");
                    piggy.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            piggy.getAnimationState().clearListeners();
                            piggy.setAnimation("animation2",true);
                        }
                    });
                }
                // The name lookup keeps at most one tip on screen; the tip lives 0.25 + 1.5 + 0.25
                // = 2 seconds and then removes itself, after which another tap may show a new one.
                if (findActor("RewardTip") != null) return;
                RewardTip rewardTip = new RewardTip(MyEnum.PropType.coin, nowcoins);
                rewardTip.setPosition(getWidth() / 2, piggy.getY() + 230, Align.center);
                rewardTip.setName("RewardTip");

                addActor(rewardTip);
                rewardTip.getColor().a = 0;
                rewardTip.setScale(0);
                rewardTip.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, .25f, Interpolation.swingOut),
                        Actions.fadeIn(.25f)), Actions.delay(1.5f), Actions.parallel(Actions.scaleTo(0, 0, .25f, Interpolation.swingIn),
                        Actions.fadeOut(.25f)), Actions.removeActor()));
            }
        });

        proGroup = new Group();

        // The 1-pixel stretch region between 20-pixel ends lets the frame and bar be resized to
        // any width while keeping their ends intact.
        NinePatch ninePatch = new NinePatch(AssetsUtil.getSaleAtla().findRegion("piggy_pro"), 20, 20, 1, 1);
        Image image = new Image(ninePatch);
        image.setSize(460, 42);
        proGroup.setSize(image.getWidth(), image.getHeight());
        proGroup.addActor(image);
        proGroup.setOrigin(Align.center);

        addActor(proGroup);

        // The bar track sits in proGroup at x 4, so bar widths from getBarWidth, at most 452 for
        // 1350 coins, stay inside the 460-wide frame.
        proGroup.setPosition(getWidth() / 2 - 20, 265, Align.center);

        ninePatch = new NinePatch(AssetsUtil.getSaleAtla().findRegion("piggy_bar"), 15, 15, 1, 1);
        bar = new Image(ninePatch);
        bar.setHeight(34);
        bar.setPosition(4, 4);
        // The bar starts at the previously shown amount; a zero amount keeps it hidden, and act()
        // grows it to the current amount.
        bar.setWidth(getBarWidth(precoins));
        bar.setVisible(precoins > 0);
        proGroup.addActor(bar);

        Image image1 = new Image(AssetsUtil.getShopAtla().findRegion("coin1000"));
        image1.setSize(image1.getWidth() * .8f, image1.getHeight() * .8f);
        // x 300 and 476 sit near the bar widths for 900 and 1350 coins, so the coin icons mark the
        // two milestones.
        image1.setPosition(300, proGroup.getHeight() / 2, Align.center);
        proGroup.addActor(image1);

        Image image2 = new Image(AssetsUtil.getShopAtla().findRegion("coin2000"));
        image2.setSize(image2.getWidth() * .8f, image2.getHeight() * .8f);
        image2.setPosition(476, proGroup.getHeight() / 2 - 2, Align.center);
        proGroup.addActor(image2);

        label900 = new Label4("900", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label900.setAlignment(Align.center);
        label900.setFontScale(17f / 19f);
        label900.setColor(255 / 255f, 250 / 255f, 88 / 255f, 1f);
        label900.setPosition(image1.getX(Align.center), -5, Align.top);
        proGroup.addActor(label900);

        gou1 = new MySpineActor("spine/home/duigou_pig.json");
        gou1.setPosition(label900.getX(Align.center), label900.getY(Align.center), Align.center);
        proGroup.addActor(gou1);
        // Marks already reached on the last visit show immediately; newly reached ones are
        // revealed with an animation in act() during the fill.
        if (precoins >= 900) {
            gou1.setVisible(true);
            label900.setVisible(false);
        } else {
            gou1.setVisible(false);
            label900.setVisible(true);
        }

        label1350 = new Label4("1350", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label1350.setAlignment(Align.center);
        label1350.setFontScale(17f / 19f);
        label1350.setColor(255 / 255f, 250 / 255f, 88 / 255f, 1f);
        label1350.setPosition(image2.getX(Align.center), -5, Align.top);
        proGroup.addActor(label1350);

        gou2 = new MySpineActor("spine/home/duigou_pig.json");
        gou2.setPosition(label1350.getX(Align.center), label1350.getY(Align.center), Align.center);
        proGroup.addActor(gou2);
        if (precoins >= 1350) {
            gou2.setVisible(true);
            label1350.setVisible(false);
        } else {
            gou2.setVisible(false);
            label1350.setVisible(true);
        }


        // levelButton and both buy buttons share one position; updateButton() keeps exactly one of
        // them visible.
        levelButton = new LevelButton(UserData.getLevel());
        levelButton.setPosition(getWidth() / 2, 100, Align.center);
        addActor(levelButton);
        levelButton.setHard(hard);


        buyButton = new Image(AssetsUtil.getSaleAtla().findRegion("button299_1"));
        buyButton.setPosition(getWidth() / 2, 100, Align.center);
        buyButton.setOrigin(Align.center);

        addActor(buyButton);

        buyButton2 = new Image(AssetsUtil.getSaleAtla().findRegion("button299_2"));
        buyButton2.setPosition(getWidth() / 2, 100, Align.center);
        buyButton2.setOrigin(Align.center);

        addActor(buyButton2);


        close = new ImageExpand(AssetsUtil.getHomeAtla().findRegion("back2"), 10);

        close.setPosition(24, getHeight() - 24, Align.topLeft);
        close.setOrigin(Align.center);
        addActor(close);
        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Goes through the stage, which is expected to call close() for the exit animation
                // rather than removing at once.
                baseStage.closeDialog(PiggyDialog.this);
            }
        });

        levelButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // The dialog is removed right away instead of animating out, since the stage
                // leaves for the game screen.
                baseStage.closeAllDialog();
                PiggyDialog.this.removeDialog();

                ((LevelStage) baseStage).outMian(new Runnable() {
                    @Override
                    public void run() {
                        // Screen creation is deferred to the next frame through postRunnable
                        // instead of running inside the transition callback.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                DataModel.getInstance().gameMode = MyEnum.GameMode.normal;

                                zenWordGame.addScreen(new GameScreen(zenWordGame));
                            }
                        });
                    }
                });

            }
        });

        buyButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);

                // Product id per tier: type 1 shows buyButton ("piggybuy1"), type 2 shows
                // buyButton2 ("piggybuy2"); the runnable is the success callback that grants coins
                // and empties the bank.
                PlatformManager.instance.billingHandler("piggybuy1", new Runnable() {
                    @Override
                    public void run() {
                        baseStage.getCoin();
                        resetCoins();
                    }
                });
            }
        });

        buyButton2.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);

                PlatformManager.instance.billingHandler("piggybuy2", new Runnable() {
                    @Override
                    public void run() {
                        baseStage.getCoin();
                        resetCoins();

                    }
                });
            }
        });

        // Must run before show(), because show() animates in only the buttons that are visible at
        // that point.
        updateButton(type);

        setPosition(GameData.gameWidth / 2, GameData.gameHeight / 2, Align.center);

        show();

        // Back input is disabled until act() finishes the fill; the 1-second delay lets the entry
        // animation play first.
        if (nowcoins > precoins) {
            baseStage.setTouchBack(false);

            addAction(Actions.delay(1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (type == 2) {
                        // The crossing into full is recorded with the current level so the repeat
                        // cheer below does not fire on this same level.
                        if (precoins < 1350) {
                            piggy.setAnimation("animation7");
                            UserData.setPiggyFullLevel(UserData.getLevel());
                        }
                    } else {
                        piggy.setAnimation("animation4");
                    }
                    nowProgress = getBarWidth(precoins);
                    targetProgress = getBarWidth(nowcoins);

                    start = true;
                    // Step per frame is a ninetieth of the distance with a floor of 0.015; act()
                    // adds twice this, so for 0 to 900 coins (width 30 to 330) each frame adds
                    // about 6.67 pixels and the fill takes 45 frames.
                    adddetla = Math.max((targetProgress - nowProgress) / 90, 0.015f);
                }
            })));
        } else {
            // With an unchanged full bank, animation4 replays once per newly reached level,
            // because the stored full level is updated right after.
            if (nowcoins == precoins && nowcoins >= 1350 && UserData.getLevel() > UserData.getPiggyFullLevel()) {
                addAction(Actions.delay(1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        piggy.setAnimation("animation4");
                        UserData.setPiggyFullLevel(UserData.getLevel());
                    }
                })));
            }
        }

    }

    /**
     * 0 shows the level button, 1 the first buy button, any other value the second; callers pass
     * the type tier.
     */
    public void updateButton(int type1) {
        if (type1 == 0) {
            levelButton.setVisible(true);
            buyButton.setVisible(false);
            buyButton2.setVisible(false);
        } else if (type1 == 1) {
            levelButton.setVisible(false);
            buyButton.setVisible(true);
            buyButton2.setVisible(false);
        } else {
            levelButton.setVisible(false);
            buyButton.setVisible(false);
            buyButton2.setVisible(true);
        }


    }


    /**
     * Keeps the old text position so the replacement lands in the same place.
     */
    public void resetCoins() {


        float locationx = piggyText.getX();
        float locationy = piggyText.getY();
        nowcoins = 0;
        type = 0;

        piggyText.remove();
        // The text takes its tier in the constructor, so it is rebuilt rather than updated.
        addActor(piggyText = new PiggyText(0));
        piggyText.setPosition(locationx, locationy);


        piggy.setAnimation("animation6");
        // Back input stays off until animation6 completes and the listener below turns it on
        // again.
        baseStage.setTouchBack(false);
        // Clears the listener left from show(), which would otherwise switch the piggy to
        // animation2 when animation6 finishes.
        piggy.getAnimationState().clearListeners();
        piggy.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                piggy.getAnimationState().clearListeners();
                baseStage.setTouchBack(true);
                piggy.getSkeleton().setSkin("1");
                // Needed after the skin change so slot attachments match the new skin instead of
                // the previous one.
                piggy.getSkeleton().setSlotsToSetupPose();
            }
        });

        // Hidden directly rather than resized, since the fill in act() only runs when start is
        // set.
        bar.setVisible(false);

        updateButton(0);

        gou1.setVisible(false);
        gou2.setVisible(false);
        label900.setVisible(true);
        label1350.setVisible(true);

        countdown_hm.setVisible(false);
    }

    @Override
    public void show() {
        // Entry order: title and table at once, text after 0.05 s, piggy after 0.1 s, bar after
        // 0.4 s, button after 0.45 s, each scaling up from 0.4.
        titleGroup.setScale(.4f);
        titleGroup.addAction(Actions.scaleTo(1, 1, .4f, Interpolation.swingOut));
        table.getColor().a = 0;
        table.addAction(Actions.fadeIn(.2f));

        piggyText.setVisible(false);
        piggyText.setScale(.4f);
        piggyText.addAction(Actions.sequence(Actions.delay(.05f), Actions.visible(true), Actions.scaleTo(1, 1, .3f, Interpolation.swingOut)));

        piggy.setVisible(false);
        addAction(Actions.delay(.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                piggy.setVisible(true);
            }
        })));

        // A bank that became full since the last visit gets its own intro; the constructor's
        // delayed action may replace it about a second later.
        if (type == 2 && precoins<1350) {
            piggy.setAnimation("animation8");
        } else {
            piggy.setAnimation("animation");
        }
        // One-shot listener: after the first completed intro it removes itself and leaves the
        // piggy looping animation2.
        piggy.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                piggy.getAnimationState().clearListeners();
                piggy.setAnimation("animation2", true);
            }
        });

        proGroup.setVisible(false);
        proGroup.setScale(.4f);
        proGroup.addAction(Actions.sequence(Actions.delay(.4f), Actions.visible(true), Actions.scaleTo(1, 1, .3f, Interpolation.swingOut)));

        if (levelButton.isVisible()) {
            levelButton.setVisible(false);
            levelButton.setScale(.4f);
            levelButton.addAction(Actions.sequence(Actions.delay(.45f), Actions.visible(true), Actions.scaleTo(1, 1, .3f, Interpolation.swingOut)));

        }

        if (buyButton.isVisible()) {
            buyButton.setVisible(false);
            buyButton.setScale(.4f);
            buyButton.addAction(Actions.sequence(Actions.delay(.45f), Actions.visible(true), Actions.scaleTo(1, 1, .3f, Interpolation.swingOut)));

        }

        if (buyButton2.isVisible()) {
            buyButton2.setVisible(false);
            buyButton2.setScale(.4f);
            buyButton2.addAction(Actions.sequence(Actions.delay(.45f), Actions.visible(true), Actions.scaleTo(1, 1, .3f, Interpolation.swingOut)));

        }

        // The close button slides in from just left of the screen edge to its resting place 24
        // pixels from the corner.
        close.setPosition(0, getHeight() - 24, Align.topRight);
        close.addAction(Actions.moveToAligned(24, getHeight() - 24, Align.topLeft, .3f, Interpolation.swingOut));

        black.addAction(Actions.alpha(shadowAlpha, .2f));
    }

    @Override
    public void close() {
        // Removing the shadow's listeners prevents a second close from a tap on the background
        // while the exit plays.
        black.clearListeners();

        close.setTouchable(Touchable.disabled);

        titleGroup.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, .2f, Interpolation.sineOut), Actions.parallel(Actions.scaleTo(.4f, .4f, .3f, Interpolation.sineIn),
                Actions.fadeOut(.3f))));
        // The tip is removed at once because its own timed removal could still be running when the
        // dialog disappears.
        Actor rewardTip = findActor("RewardTip");
        if (rewardTip != null) {
            rewardTip.remove();
        }
        // This sequence finishes after 0.2 + 0.3 = 0.5 s and then calls removeDialog(), matching
        // the 0.4 + 0.1 s fade of the table, shadow and close button.
        proGroup.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, .2f, Interpolation.sineOut), Actions.parallel(Actions.scaleTo(.4f, .4f, .3f, Interpolation.sineIn),
                Actions.fadeOut(.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                removeDialog();
            }
        })));

        if (levelButton.isVisible()) {
            levelButton.setTouchable(Touchable.disabled);
            levelButton.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, .2f, Interpolation.sineOut), Actions.parallel(Actions.scaleTo(.4f, .4f, .3f, Interpolation.sineIn),
                    Actions.fadeOut(.3f))));
        }

        if (buyButton.isVisible()) {
            buyButton.setTouchable(Touchable.disabled);
            buyButton.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, .2f, Interpolation.sineOut), Actions.parallel(Actions.scaleTo(.4f, .4f, .3f, Interpolation.sineIn),
                    Actions.fadeOut(.3f))));
        }

        if (buyButton2.isVisible()) {
            buyButton2.setTouchable(Touchable.disabled);
            buyButton2.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, .2f, Interpolation.sineOut), Actions.parallel(Actions.scaleTo(.4f, .4f, .3f, Interpolation.sineIn),
                    Actions.fadeOut(.3f))));
        }
        piggyText.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, .2f, Interpolation.sineOut), Actions.parallel(Actions.scaleTo(.4f, .4f, .3f, Interpolation.sineIn),
                Actions.fadeOut(.3f))));
        // Drops any pending intro or reaction listener so it cannot start animation2 over the exit
        // animation.
        piggy.getAnimationState().clearListeners();
        piggy.setAnimation("animation3");

        table.addAction(Actions.sequence(Actions.delay(.4f), Actions.fadeOut(.1f), Actions.removeActor()));
        black.addAction(Actions.sequence(Actions.delay(.4f), Actions.fadeOut(.1f), Actions.removeActor()));
        close.addAction(Actions.sequence(Actions.delay(.4f), Actions.fadeOut(.1f), Actions.removeActor()));
    }

    public void removeDialog() {

        // Undoes the coin background and banner-ad changes made in the constructor before
        // detaching.
        PlatformManager.instance.getCoinGroup().showBg(false);

        PlatformManager.instance.showBannerAds(UserData.getLevel());

        remove();
        if (baseDialogListener != null) baseDialogListener.closed();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (start) {
            // The step is added once per frame regardless of delta, so the fill's duration depends
            // on frame rate.
            nowProgress += adddetla * 2;
            if (nowProgress >= targetProgress) {
                nowProgress = targetProgress;
                start = false;
                baseStage.setTouchBack(true);
            }

            // Check marks follow the final coin total, not the current bar width, so they appear
            // on the first frame of the fill.
            if (nowcoins >= 900 && !gou1.isVisible()) {
                gou1.setVisible(true);
                label900.setVisible(false);
                gou1.setAnimation("animation");
            }
            if (nowcoins >= 1350 && !gou2.isVisible()) {
                gou2.setVisible(true);
                label1350.setVisible(false);
                gou2.setAnimation("animation");
            }


            bar.setWidth(nowProgress);
            // Widths of 30 or less are the empty baseline from getBarWidth, so the bar stays
            // hidden until it grows past it.
            bar.setVisible(bar.getWidth() > 30);
        }
    }

    /**
     * Maps coins to a bar width: 367 pixels span 0 to 1350 coins on top of a base of 30, raised to
     * 85 from 900 coins so the bar reaches the first milestone icon. For example 0 gives 30, 899
     * gives about 274, 900 gives 330, and 1350 gives 452.
     */
    public float getBarWidth(float v) {
        float x = v * 367 / 1350;
        x += v > 899 ? 85 : 30;
        return x;
    }

}
