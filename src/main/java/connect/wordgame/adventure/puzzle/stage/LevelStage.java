/*
 * Builds the game's home screen and runs its animations: background, tree, level button, an
 * optional rewarded-video coin button, a top bar, a bottom icon row, and two columns of feature
 * icons on the screen edges. Every actor is created once in the constructor, and the side icons
 * are attached only when their level or time rules hold. Whether an icon is attached is what later
 * decides its stacking slot and whether its dialog can appear. On entry (show) or on return from a
 * level (back), showLevelBtnAction runs judgeDialog to fill showDialogMap, plays the entrance, and
 * then starts a chain: showGiftDialog, flyMaster_Pass, showSign, showWordMaster, showShouCong,
 * showSpin, guide. Each link reads its flag in the map and calls the next link, either at once or
 * when its dialog closes. outMian plays the reverse exit and runs a callback only after the last
 * tween ends.
 */
package connect.wordgame.adventure.puzzle.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actions.BezierMoveAction;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.bean.DailyGift;
import connect.wordgame.adventure.puzzle.button.CoinVideoButton;
import connect.wordgame.adventure.puzzle.button.EditBtn;
import connect.wordgame.adventure.puzzle.button.LeafPanel;
import connect.wordgame.adventure.puzzle.button.LevelButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.dialog.CollectDialog;
import connect.wordgame.adventure.puzzle.dialog.FBErrorDialog;
import connect.wordgame.adventure.puzzle.dialog.FBLoginDialog;
import connect.wordgame.adventure.puzzle.dialog.FBLoginSuccessDialog;
import connect.wordgame.adventure.puzzle.dialog.MyHomeDialog;
import connect.wordgame.adventure.puzzle.dialog.NewPlayerPackDialog;
import connect.wordgame.adventure.puzzle.dialog.PiggyDialog;
import connect.wordgame.adventure.puzzle.dialog.ProfileDialog;
import connect.wordgame.adventure.puzzle.dialog.ReBackDialog;
import connect.wordgame.adventure.puzzle.dialog.SaleNoADsDialog;
import connect.wordgame.adventure.puzzle.dialog.SaleNormalDialog;
import connect.wordgame.adventure.puzzle.dialog.SignDialog;
import connect.wordgame.adventure.puzzle.dialog.SpinDialog;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.dialog.WordMasterDialog;
import connect.wordgame.adventure.puzzle.dialog.WordPassMainDialog;
import connect.wordgame.adventure.puzzle.group.CliamGroup;
import connect.wordgame.adventure.puzzle.group.CoinGroup;
import connect.wordgame.adventure.puzzle.group.ImageBg;
import connect.wordgame.adventure.puzzle.group.SunCollectGroup;
import connect.wordgame.adventure.puzzle.group.TreeGroup;
import connect.wordgame.adventure.puzzle.group.calendar.DailyGroup;
import connect.wordgame.adventure.puzzle.group.icon.Icon;
import connect.wordgame.adventure.puzzle.group.icon.NewPlayerPackIcon;
import connect.wordgame.adventure.puzzle.group.icon.PiggyIcon;
import connect.wordgame.adventure.puzzle.group.icon.ReBackIcon;
import connect.wordgame.adventure.puzzle.group.icon.SaleNoADsIcon;
import connect.wordgame.adventure.puzzle.group.icon.SalePanelIcon;
import connect.wordgame.adventure.puzzle.group.icon.SpinIcon;
import connect.wordgame.adventure.puzzle.group.icon.WordMasterIcon;
import connect.wordgame.adventure.puzzle.group.icon.WordPassIcon;
import connect.wordgame.adventure.puzzle.screen.BaseScreen;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.screen.LoadScreen;
import connect.wordgame.adventure.puzzle.spine.MyParticleActor;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;
import connect.wordgame.adventure.puzzle.util.MyWidget;
import connect.wordgame.adventure.puzzle.util.TimeUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

public class LevelStage extends BaseStage {

    /**
     * Maps a dialog key to whether that dialog is due in the current pass of the popup chain.
     * judgeDialog clears it and puts all eight keys each time, so the chain methods, which unbox
     * get(key) directly, need judgeDialog to have run first.
     */
    private HashMap<String, Boolean> showDialogMap = new HashMap<>();

    /**
     * Level number as read from UserData at construction. updateUI re-reads it after a level is
     * played, and button placement, banner height and unlock thresholds all use it.
     */
    private int level;
    private ImageBg bg;
    private TreeGroup treeGroup;
    private LevelButton levelButton;
    private CoinVideoButton coinVideoButton;
    private SunCollectGroup sunCollectGroup;

    private EditBtn editBtn;
    private Image dictionary;
    private Group bottom;
    /**
     * Four bottom-row icons indexed 0..3. Index 0 opens the daily challenge and index 2 opens the
     * collection dialog. Indices 1 and 3 are hidden in the constructor, and icon 0 is moved into
     * slot 1.
     */
    private Icon[] icons;

    private SpinIcon spinIcon;
    private PiggyIcon piggyIcon;
    private WordPassIcon wordPassIcon;
    private SaleNoADsIcon saleNoADsIcon;
    private SalePanelIcon salePanelIcon;
    private NewPlayerPackIcon newPlayerPackIcon;
    private WordMasterIcon wordMasterIcon;
    private ReBackIcon reBackIcon;

    /**
     * Id of the background currently attached. updateUI swaps in a new background actor and
     * records the id here.
     */
    private int nowBgId;

    public LevelStage(ZenWordGame zenWordGame, Viewport viewport, Batch batch) {
        super(zenWordGame, viewport, batch);
        level = UserData.getLevel();
        nowBgId = UserData.getNowBgId();
        // Captured once so every time-window check below compares against the same instant.
        long nowTimes = System.currentTimeMillis();

        addActor(bg = PlatformManager.instance.getBg(nowBgId, false));

        treeGroup = new TreeGroup();
        treeGroup.setPosition(getWidth() / 2, getHeight() / 2 + 130f, Align.center);
        addActor(treeGroup);
        // Stays hidden until showTree reveals it after a short delay, so it never shows at its
        // construction scale.
        treeGroup.setVisible(false);

        levelButton = new LevelButton(level);
        levelButton.setPosition(getWidth() / 2, 290, Align.center);
        addActor(levelButton);
        // The exit animation runs first. The screen change is then deferred with
        // Gdx.app.postRunnable so it happens on the render thread after the current action step,
        // not inside the action that outMian's callback runs from.
        levelButton.addListener(new SoundButtonListener(0.92f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                outMian(new Runnable() {
                    @Override
                    public void run() {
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

        coinVideoButton = new CoinVideoButton(false);
        coinVideoButton.setPosition(getWidth() / 2, levelButton.getTop() + 5, Align.bottom);
        // The reward is 40 coins when the button is marked hard and 30 otherwise. After crediting,
        // the button pops (0.17 s up, 0.17 s down) and removes itself. The level button waits
        // those 0.34 s and then swings to banner height + 290, the same spot updateButtonPox uses
        // when no coin button is attached.
        coinVideoButton.addListener(new VideoButtonListener(0.92f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                showVideo("bonus_coins", new Runnable() {
                    @Override
                    public void run() {
                        if (coinVideoButton.isHard()) {
                            UserData.setCoinNum(UserData.getCoinNum() + 40);
                        } else {
                            UserData.setCoinNum(UserData.getCoinNum() + 30);
                        }
                        getCoin();
                        // Touch is disabled so the reward can't be claimed twice during the pop.
                        // The sequence turns it back on before removeActor because back() re-adds
                        // this same instance later.
                        coinVideoButton.setTouchable(Touchable.disabled);
                        coinVideoButton.addAction(Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 0.17f, Interpolation.sineOut),
                                Actions.scaleTo(0.3f, 0.3f, 0.17f, Interpolation.sineIn),
                                Actions.touchable(Touchable.enabled),
                                Actions.removeActor()
                        ));
                        levelButton.addAction(Actions.sequence(
                                Actions.delay(0.34f),
                                Actions.moveToAligned(getWidth() / 2, GameData.getBannerHeight(level) + 290f, Align.center, 0.5f, Interpolation.swingOut)
                        ));
                    }
                });
            }
        });

        // The coin button has no parent yet, so this places the level button at banner height +
        // 290 and overrides the 290 set above.
        updateButtonPox(false);

        sunCollectGroup = new SunCollectGroup(zenWordGame, this);
        // Positioned now but added last, after all icons, so it draws above them.
        sunCollectGroup.setPosition(getWidth() / 2, getHeight() - 112f, Align.top);

        editBtn = new EditBtn();
        // Aligned bottom-left at the stage height, so it starts just above the top edge.
        // showTopAction slides it down and outMian slides it back up.
        editBtn.setPosition(3f, getHeight(), Align.bottomLeft);
        editBtn.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                outMian(new Runnable() {
                    @Override
                    public void run() {
                        MyHomeDialog myHomeDialog = new MyHomeDialog(zenWordGame, LevelStage.this, new ProfileDialog.ProfileListener() {
                            @Override
                            public void save(String name, int imgId) {
                                editBtn.updateAvatar(imgId);
                            }
                        });
                        myHomeDialog.setName("MyHomeDialog");
                        showDialog(myHomeDialog);
                    }
                });
            }
        });
        addActor(editBtn);

        // Hidden until back() shows it after a level change. A click opens an explanation of
        // PlatformManager.instance.lastCollectWord and does nothing while that is null.
        dictionary = new ImageExpand(AssetsUtil.getGameAtla().findRegion("dictionary"), 15);
        dictionary.setOrigin(Align.center);
        dictionary.setPosition(115f, getHeight(), Align.bottomLeft);
        addActor(dictionary);
        dictionary.setVisible(false);
        dictionary.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                if (PlatformManager.instance.lastCollectWord == null) return;
                showDialog(new WordExplainDialog(zenWordGame, LevelStage.this, PlatformManager.instance.lastCollectWord));
            }
        });

        bottom = new Group();
        // bannerArea, an inherited field, is true only when this level reserves banner space. The
        // bottom group is the banner height plus 160 so it covers the icon row sitting 27 above
        // the banner.
        float bannerHeight = GameData.getBannerHeight(level);
        if (bannerHeight == 0) {
            bannerArea = false;
        } else {
            bannerArea = true;
        }
        bottom.setSize(getWidth(), bannerHeight + 160f);
        addActor(bottom);

        icons = new Icon[4];
        // Equal gap for four 114-wide icons with five gaps (both edges and between). With a width
        // of 720: (720 − 456) / 5 = 52.8, so icon i sits at x = 52.8 + i·166.8, giving 52.8,
        // 219.6, 386.4 and 553.2.
        float ggg = (getWidth() - 114f * 4) / 5;
        for (int i = 0; i < icons.length; i++) {
            icons[i] = new Icon(i, level);
            icons[i].setPosition(ggg + i * (ggg + 114f), GameData.getBannerHeight(level) + 27f);
            bottom.addActor(icons[i]);
            final int index = i;
            icons[i].addListener(new SoundButtonListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (icons[index].isLock()) {
                        SoundPlayer.instance.playsound("audio/button_popout.ogg");
                        icons[index].showUnLockTip();
                        icons[index].toFront();
                        return false;
                    } else {
                        Actor actor = bottom.findActor("black");
                        if (actor != null) {
                            actor.remove();
                        }
                        icons[index].getArrowKuang2().setVisible(false);
                        return super.touchDown(event, x, y, pointer, button);
                    }
                }

                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    // Only indices 0 and 2 have actions. The lock is checked again because guide()
                    // can unlock an icon between touchDown and the click.
                    if (icons[index].isLock()) return;
                    switch (index) {
                        case 0:
                            showDaily(true);
                            break;
                        case 2:
                            showBirdDialog();
                            break;
                    }
                }
            });

        }
        // Leaves two visible icons: icon 0 in slot 1 (x 219.6 at a width of 720) and icon 2 in
        // slot 2.
        icons[1].setVisible(false);
        icons[3].setVisible(false);
        icons[0].setPosition(icons[1].getX(), icons[1].getY());

        // Today's spin count. The spin icon is attached only while fewer than 6 spins have been
        // used and the level is above 17.
        int spinTimes = DayData.getDaySpinTimes(PlatformManager.instance.getNowDay());

        spinIcon = new SpinIcon(spinTimes);
        spinIcon.setPosition(getWidth() - 20, getHeight() - 236f, Align.topRight);
        if (spinTimes < 6 && level > 17) {
            addActor(spinIcon);
        }
        spinIcon.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Closing the spin dialog restacks the side columns, since the dialog may have
                // changed which icons are attached.
                showDialog(new SpinDialog(zenWordGame, LevelStage.this, spinIcon, new BaseDialog.BaseDialogListener() {
                    @Override
                    public void closed() {
                        moveIcon();
                    }
                }));
            }
        });

        piggyIcon = new PiggyIcon();
        piggyIcon.setPosition(getWidth() - 20, getHeight() - 360f, Align.topRight);
        // The piggy bank appears above level 41. Closing its dialog refreshes the shown coin
        // amount.
        if (level > 41) {
            addActor(piggyIcon);
        }
        piggyIcon.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                showDialog(new PiggyDialog(zenWordGame, LevelStage.this, levelButton.isHard(), new BaseDialog.BaseDialogListener() {
                    @Override
                    public void closed() {
                        piggyIcon.updateIcon(UserData.getPiggyCoins(false));
                    }
                }));
            }
        });

        wordPassIcon = new WordPassIcon(zenWordGame);
        wordPassIcon.setPosition(getWidth() - 20, getHeight() - 360f, Align.topRight);
        // The word pass appears above level 50 and refreshes its state when attached.
        if (level > 50) {
            addActor(wordPassIcon);
            wordPassIcon.update();
        }
        wordPassIcon.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                showDialog(new WordPassMainDialog(zenWordGame, LevelStage.this, false, null, new BaseDialog.BaseDialogListener() {
                    @Override
                    public void closed() {
                        wordPassIcon.update();
                    }
                }));
            }
        });

        // Offer type 3. judgeDialog writes the window end to the true slot and the start to the
        // false slot, so the window check below receives (start, now, end). The icon and its
        // listener are attached only when that check passes and getOfferBuyLimit(3) is false.
        final long startnoadsTimes = DayData.getSalePanelTimes(3, true);
        final long noadsTimes = DayData.getSalePanelTimes(3, false);
        saleNoADsIcon = new SaleNoADsIcon(noadsTimes, startnoadsTimes);
        saleNoADsIcon.setPosition(getWidth() - 20, getHeight() - 490f, Align.topRight);
        if (ConvertUtil.inPropLimitTimes(noadsTimes, nowTimes, startnoadsTimes) && !UserData.getOfferBuyLimit(3)) {
            addActor(saleNoADsIcon);
            saleNoADsIcon.addListener(new SoundButtonListener() {
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    // Only when the dialog has set the buy-limit flag is the icon removed and the
                    // column closed up.
                    showDialog(new SaleNoADsDialog(zenWordGame, LevelStage.this, noadsTimes, startnoadsTimes, new BaseDialog.BaseDialogListener2() {
                        @Override
                        public void closed() {
                            if (UserData.getOfferBuyLimit(3)) {
                                saleNoADsIcon.remove();
                                moveIcon();
                            }
                        }

                        @Override
                        public void closed2() {

                        }
                    }));
                }
            });
        }

        // The sale panel type was stored by judgeDialog. Its window is read the same way as the
        // no-ads one: the false slot is the start and the true slot the end.
        final int saleType = UserData.getSalePanelType();
        final long saletimes = DayData.getSalePanelTimes(saleType, true);
        final long startsaletimes = DayData.getSalePanelTimes(saleType, false);

        salePanelIcon = new SalePanelIcon(saleType, startsaletimes, saletimes);
        salePanelIcon.setPosition(getWidth() - 20, getHeight() - 620f, Align.topRight);
        if (ConvertUtil.inPropLimitTimes(startsaletimes, nowTimes, saletimes) && !UserData.getOfferBuyLimit(saleType)) {
            addActor(salePanelIcon);
            salePanelIcon.addListener(new SoundButtonListener() {
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    showDialog(new SaleNormalDialog(zenWordGame, LevelStage.this, saleType, startsaletimes, saletimes, new BaseDialog.BaseDialogListener2() {
                        @Override
                        public void closed() {
                            if (UserData.getOfferBuyLimit(saleType)) {
                                salePanelIcon.remove();
                                moveIcon();
                            }
                        }

                        @Override
                        public void closed2() {

                        }
                    }));
                }
            });
        }

        // Attached only when the show flag is set and fewer than four stages are done.
        // removeNewPackIcon uses the matching bound index > 3 to remove it.
        int newPlayerPackIndex = UserData.getNewPlayerPackIndex();
        newPlayerPackIcon = new NewPlayerPackIcon(DayData.getNewPlayerPackBuy(), newPlayerPackIndex);
        newPlayerPackIcon.setPosition(20, getHeight() - 236f, Align.topLeft);
        if (UserData.getShowNewPack() && newPlayerPackIndex < 4) {
            addActor(newPlayerPackIcon);
        }
        newPlayerPackIcon.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                showDialog(new NewPlayerPackDialog(zenWordGame, LevelStage.this, new BaseDialog.BaseDialogListener() {
                    @Override
                    public void closed() {

                    }
                }));
            }
        });

        wordMasterIcon = new WordMasterIcon(zenWordGame);
        wordMasterIcon.setPosition(20, getHeight() - 360f, Align.topLeft);
        // maxNum is the last entry of WordMasterDialog.addcollectNum. The icon stays while today's
        // word-master index is below it and the level is above 20. On close it is removed once the
        // index reaches maxNum, or refreshed otherwise. closed2 restacks the left column.
        int maxNum = WordMasterDialog.addcollectNum[WordMasterDialog.addcollectNum.length - 1];
        if (level > 20 && DayData.getWordMasterIndex(PlatformManager.instance.getNowDay(), true) < maxNum) {
            addActor(wordMasterIcon);
        }
        wordMasterIcon.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                showDialog(new WordMasterDialog(zenWordGame, LevelStage.this, levelButton.isHard(), new BaseDialog.BaseDialogListener2() {

                    @Override
                    public void closed() {
                        if (DayData.getWordMasterIndex(PlatformManager.instance.getNowDay(), true) >= WordMasterDialog.addcollectNum[WordMasterDialog.addcollectNum.length - 1]) {
                            wordMasterIcon.remove();
                        } else {
                            wordMasterIcon.updateMasterIcon();
                        }
                    }

                    @Override
                    public void closed2() {
                        moveIcon();
                    }
                }));
            }
        });

        // The comeback icon shows while fewer than five whole days have passed since rebackTimes;
        // the division truncates, so 4.9 days counts as 4 and still shows. Otherwise, after an
        // absence of three or more whole days (dayNum > 2) at level 12 or higher, the comeback
        // progress in preferences is reset, a new window starts now, and the icon is attached.
        final long rebackTimes = DayData.getReBackTimes();
        reBackIcon = new ReBackIcon(rebackTimes);
        reBackIcon.setPosition(20, getHeight() - 490f, Align.topLeft);
        if (nowTimes > rebackTimes && (nowTimes - rebackTimes) / Constants.MILLIS_PER_DAY < 5) {
            addActor(reBackIcon);
            reBackIcon.updatePoint(rebackTimes);
        } else {
            final long leaveTime = DayData.getLastExitTimes();
            long dayNum = (nowTimes - leaveTime) / Constants.MILLIS_PER_DAY;
            if (dayNum > 2 && level > 11) {
                Preferences pref = UserData.getPref();
                // Resets BackDayGift1..4 to false and BackDayTask0..4 and BackTaskGift0..4 to 0
                // and false. The flush persists them before the new start time is stored.
                for (int i = 0; i < 5; i++) {
                    if (i < 4) {
                        pref.putBoolean("BackDayGift" + (i + 1), false);
                    }
                    pref.putInteger("BackDayTask" + i, 0);
                    pref.putBoolean("BackTaskGift" + i, false);
                }
                pref.flush();
                DayData.setReBackTimes(nowTimes);
                reBackIcon.setRebackTimes(nowTimes);
                addActor(reBackIcon);
            }
        }
        reBackIcon.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Re-read at click time because the window may have been restarted since
                // construction. The closed callback refreshes the icon's point against the same
                // value the dialog got.
                final long rebackTimes = DayData.getReBackTimes();
                showDialog(new ReBackDialog(zenWordGame, LevelStage.this, rebackTimes, new BaseDialog.BaseDialogListener() {
                    @Override
                    public void closed() {
                        reBackIcon.updatePoint(rebackTimes);
                    }
                }));
            }
        });

        // Puts every attached side icon just off-screen in its stacking slot, so the entrance in
        // showLevelBtnAction can slide it in horizontally.
        setIconPosition();

        // Added last so it draws above all icons. judgeDialog inserts later icons with
        // addActorBefore it to keep that order.
        addActor(sunCollectGroup);

        PlatformManager.instance.showBannerAds(level);
    }

    /**
     * Entry runs the full entrance with enter = true, which lets judgeDialog queue entry-only
     * popups such as the daily sign-in.
     */
    @Override
    public void show() {
        super.show();
        toMian(true);
        if (GameData.isDebug)
            setLevelFrame();
    }

    public void setLevelFrame() {
        MyWidget myWidget = new MyWidget();
        myWidget.createTextField(this, zenWordGame);
    }

    /**
     * When hard is true, the coin button takes the level button's current hard flag before the
     * level button is switched to the new level's flag, so it reflects the level just finished.
     * With the coin button attached, the level button sits lower (banner + 210 hard, + 220 normal)
     * and the coin button rests on its top with a gap of 22 or 5. Without it, the level button
     * sits at banner + 290.
     */
    public void updateButtonPox(boolean hard) {
        boolean isHardLevel = PlatformManager.instance.isHardLevel(level);
        if (hard) {
            coinVideoButton.setHard(levelButton.isHard());
        }
        levelButton.setHard(isHardLevel);
        if (coinVideoButton.hasParent()) {
            if (isHardLevel) {
                levelButton.setPosition(getWidth() / 2, GameData.getBannerHeight(level) + 210.0f, Align.center);
                coinVideoButton.setPosition(getWidth() / 2, levelButton.getTop() + 22, Align.bottom);
            } else {
                levelButton.setPosition(getWidth() / 2, GameData.getBannerHeight(level) + 220f, Align.center);
                coinVideoButton.setPosition(getWidth() / 2, levelButton.getTop() + 5, Align.bottom);
            }
        } else {
            levelButton.setPosition(getWidth() / 2, GameData.getBannerHeight(level) + 290.0f, Align.center);
        }
    }

    /**
     * Brings in the coin bar and slides the edit button and dictionary down from above the top
     * edge to 5 and 17 below it. The sun-progress group grows from scale 0 while fading in, both
     * over 0.3 s.
     */
    public void showTopAction(boolean firstJudge) {
        PlatformManager.instance.getCoinGroup().show(getRoot(), true, getHeight(), firstJudge);
        editBtn.addAction(Actions.moveToAligned(3f, getHeight() - 5f, Align.topLeft, 0.3f, Interpolation.swingOut));
        dictionary.addAction(Actions.moveToAligned(115f, getHeight() - 17f, Align.topLeft, 0.3f, Interpolation.swingOut));

        sunCollectGroup.setScale(0.0f);
        sunCollectGroup.getColor().a = 0f;
        sunCollectGroup.addAction(Actions.parallel(
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.sineOut),
                Actions.fadeIn(0.3f)
        ));
    }

    /**
     * Main entrance sequence. gift is a sun reward or null, enter marks the first display, and
     * jiesuan marks a return after finishing a level. Actors appear staggered: coin button at 0.12
     * s, level button at 0.18 s, side icons and bottom row at 0.24 s. Input stays off until the
     * bottom row lands at about 0.54 s, and then the popup chain starts when either flag is set.
     */
    public void showLevelBtnAction(final DailyGift gift, final boolean enter, final boolean jiesuan) {
        updateButtonPox(jiesuan);
        float bannerHeight = GameData.getBannerHeight(level);
        if (bannerHeight == 0) {
            bannerArea = false;
        } else {
            bannerArea = true;
        }
        // The height must be set before the y offset so the row starts exactly one full height
        // below the screen.
        bottom.setHeight(bannerHeight + 160f);
        bottom.setY(-bottom.getHeight());

        for (int i = 0; i < icons.length; i++) {
            icons[i].setY(GameData.getBannerHeight(level) + 27f);
        }

        // judgeDialog must run before the chain at the end, which reads the map it fills.
        // setIconPosition follows it so icons attached by judgeDialog also start off-screen.
        if (jiesuan || enter) {
            judgeDialog(gift, enter);
            setIconPosition();
        }

        coinVideoButton.setScale(0.4f);
        coinVideoButton.getColor().a = 0f;
        coinVideoButton.setVisible(false);
        coinVideoButton.addAction(Actions.sequence(
                Actions.delay(0.12f),
                Actions.visible(true),
                Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut), Actions.fadeIn(0.3f))));
        levelButton.setScale(0.4f);
        levelButton.setVisible(false);
        levelButton.getColor().a = 0;
        levelButton.addAction(
                Actions.sequence(
                        Actions.delay(0.18f),
                        Actions.visible(true),
                        Actions.parallel(
                                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut),
                                Actions.fadeIn(0.3f)
                        )
                )
        );
        // Runs alongside the reveal above, at the same 0.18 s mark when the button becomes
        // visible.
        if (jiesuan) {
            levelButton.addAction(Actions.delay(0.18f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    levelButton.showLevelFankui();
                }
            })));
        }

        spinIcon.setVisible(false);
        // Each side icon keeps its current top y and only its x animates: right-column icons end
        // with their right edge 20 from the screen edge, left-column icons with their left edge at
        // 20.
        spinIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() - 20, spinIcon.getY(Align.top), Align.topRight, 0.3f, Interpolation.swingOut)
        ));

        piggyIcon.setVisible(false);
        piggyIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() - 20, piggyIcon.getY(Align.top), Align.topRight, 0.3f, Interpolation.swingOut)
        ));

        wordPassIcon.setVisible(false);
        wordPassIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() - 20, wordPassIcon.getY(Align.top), Align.topRight, 0.3f, Interpolation.swingOut)
        ));

        wordMasterIcon.setVisible(false);
        wordMasterIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(20, wordMasterIcon.getY(Align.top), Align.topLeft, 0.3f, Interpolation.swingOut)
        ));
        reBackIcon.setVisible(false);
        reBackIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(20, reBackIcon.getY(Align.top), Align.topLeft, 0.3f, Interpolation.swingOut)
        ));

        newPlayerPackIcon.setVisible(false);
        newPlayerPackIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(20, newPlayerPackIcon.getY(Align.top), Align.topLeft, 0.3f, Interpolation.swingOut)
        ));

        salePanelIcon.setVisible(false);
        salePanelIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() - 20, salePanelIcon.getY(Align.top), Align.topRight, 0.3f, Interpolation.swingOut)
        ));

        saleNoADsIcon.setVisible(false);
        saleNoADsIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() - 20, saleNoADsIcon.getY(Align.top), Align.topRight, 0.3f, Interpolation.swingOut)
        ));
        // Turned back on by the final step of the bottom row's sequence.
        inputEnable(false);
        bottom.setPosition(0, -bottom.getHeight());
        bottom.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveTo(0, 0, 0.3f, Interpolation.swingOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // After a finished level with any popup due (the gift included), an extra
                        // 0.25 s wait is added, using a throwaway actor whose action removes
                        // itself. Both branches then re-enable input and start the chain.
                        if (jiesuan && haveDialog2()) {
                            final Actor actor = new Actor();
                            addActor(actor);
                            actor.addAction(Actions.delay(0.25f, Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    actor.remove();
                                    inputEnable(true);
                                    if (jiesuan || enter) {
                                        showGiftDialog(gift, jiesuan);
                                    }
                                }
                            })));
                        } else {
                            inputEnable(true);
                            if (jiesuan || enter) {
                                showGiftDialog(gift, jiesuan);
                            }
                        }
                    }
                })
        ));
    }

    /**
     * Stacks attached icons from top y = height − 236 downward in 130-pixel steps, and unattached
     * icons take no slot. The right column (spin, piggy, word pass, no-ads, sale) is placed with
     * its left edge 20 past the right edge. The left column (new pack, word master, comeback) is
     * placed with its right edge 20 before x = 0. With a height of 1280 and only spin and word
     * pass attached, their tops are 1044 and 914.
     */
    public void setIconPosition() {
        float y = getHeight() - 236f;
        float y2 = getHeight() - 236f;
        if (spinIcon.hasParent()) {
            spinIcon.setPosition(getWidth() + 20, y, Align.topLeft);
            y -= 130f;
        }
        if (piggyIcon.hasParent()) {
            piggyIcon.setPosition(getWidth() + 20, y, Align.topLeft);
            y -= 130f;
        }
        if (wordPassIcon.hasParent()) {
            wordPassIcon.setPosition(getWidth() + 20, y, Align.topLeft);
            y -= 130f;
        }
        if (saleNoADsIcon.hasParent()) {
            saleNoADsIcon.setPosition(getWidth() + 20, y, Align.topLeft);
            y -= 130f;
        }
        if (salePanelIcon.hasParent()) {
            salePanelIcon.setPosition(getWidth() + 20, y, Align.topLeft);
        }

        if (newPlayerPackIcon.hasParent()) {
            newPlayerPackIcon.setPosition(-20, y2, Align.topRight);
            y2 -= 130f;
        }
        if (wordMasterIcon.hasParent()) {
            wordMasterIcon.setPosition(-20, y2, Align.topRight);
            y2 -= 130f;
        }
        if (reBackIcon.hasParent()) {
            reBackIcon.setPosition(-20, y2, Align.topRight);
        }
    }

    /**
     * Uses the same slot rules as setIconPosition but with on-screen x. An icon animates for 0.1 s
     * only when its top y differs from its slot, which closes the gap after an icon is added or
     * removed. x is not compared, so an icon already at the right height is left wherever it is
     * horizontally.
     */
    public void moveIcon() {
        float y = getHeight() - 236f;
        float y2 = getHeight() - 236f;
        if (spinIcon.hasParent()) {
            if (y != spinIcon.getY(Align.top)) {
                spinIcon.addAction(Actions.moveToAligned(getWidth() - 20, y, Align.topRight, 0.1f));
            }
            y -= 130f;
        }
        if (piggyIcon.hasParent()) {
            if (y != piggyIcon.getY(Align.top)) {
                piggyIcon.addAction(Actions.moveToAligned(getWidth() - 20, y, Align.topRight, 0.1f));
            }
            y -= 130f;
        }
        if (wordPassIcon.hasParent()) {
            if (y != wordPassIcon.getY(Align.top)) {
                wordPassIcon.addAction(Actions.moveToAligned(getWidth() - 20, y, Align.topRight, 0.1f));
            }
            y -= 130f;
        }
        if (saleNoADsIcon.hasParent()) {
            if (y != saleNoADsIcon.getY(Align.top)) {
                saleNoADsIcon.addAction(Actions.moveToAligned(getWidth() - 20, y, Align.topRight, 0.1f));
            }
            y -= 130f;
        }
        if (salePanelIcon.hasParent()) {
            if (y != salePanelIcon.getY(Align.top)) {
                salePanelIcon.addAction(Actions.moveToAligned(getWidth() - 20, y, Align.topRight, 0.1f));
            }
        }

        if (newPlayerPackIcon.hasParent()) {
            if (y2 != newPlayerPackIcon.getY(Align.top)) {
                newPlayerPackIcon.addAction(Actions.moveToAligned(20, y2, Align.topLeft, 0.1f));
            }
            y2 -= 130f;
        }
        if (wordMasterIcon.hasParent()) {
            if (y2 != wordMasterIcon.getY(Align.top)) {
                wordMasterIcon.addAction(Actions.moveToAligned(20, y2, Align.topLeft, 0.1f));
            }
            y2 -= 130f;
        }
        if (reBackIcon.hasParent()) {
            if (y2 != reBackIcon.getY(Align.top)) {
                reBackIcon.addAction(Actions.moveToAligned(20, y2, Align.topLeft, 0.1f));
            }
        }
    }

    /**
     * Plays progress animations after a finished level and then calls showSign, delaying it while
     * they run. Because of &&, wordMasterIcon.addPro() is called only when jiesuan is true. The
     * wait starts at 1.4933333 s and grows by 0.2 s each for piggy and word pass. With both
     * present it is 1.8933334 s and word pass starts at 1.8933334 − 1.3333334 = 0.56 s; with word
     * pass alone it starts at 0.36 s.
     */
    public void flyMaster_Pass(boolean jiesuan) {
        boolean flyCoinTOMaster = jiesuan && wordMasterIcon.addPro();
        float time = 1.4933333f;
        if (piggyIcon.hasParent() && jiesuan) {
            time = 1.6933334f;
            piggyIcon.setInAction(true);
            // At 1350 or more coins the piggy icon is brought to the front.
            if (piggyIcon.getNowCoinsNum() >= 1350) {
                piggyIcon.toFront();
            }
            piggyIcon.addAction(Actions.delay(0.36f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    piggyIcon.addPro();
                }
            })));
        }
        if (wordPassIcon.hasParent() && jiesuan) {
            time += 0.2f;
            wordPassIcon.setInAction(true);
            wordPassIcon.addAction(Actions.delay(time - 1.3333334f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    wordPassIcon.addPro();
                }
            })));
        }
        // The wait, with back disabled, is used only when the master icon progressed and a
        // non-gift popup is pending. Otherwise showSign runs at once.
        if (flyCoinTOMaster && haveDialog()) {
            setTouchBack(false);
            final Actor actor = new Actor();
            addActor(actor);
            actor.addAction(Actions.delay(time, Actions.run(new Runnable() {
                @Override
                public void run() {
                    setTouchBack(true);
                    actor.remove();
                    showSign();
                }
            })));
        } else {
            showSign();
        }
    }

    /**
     * True when any popup other than the gift is flagged. Values are never null because
     * judgeDialog puts a Boolean for every key.
     */
    public boolean haveDialog() {
        Set<String> strings = showDialogMap.keySet();
        Iterator<String> stringIterator = strings.iterator();
        while (stringIterator.hasNext()) {
            String ss = stringIterator.next();
            if (!ss.equals("GiftDialog") && showDialogMap.get(ss)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as haveDialog but also counts the gift.
     */
    public boolean haveDialog2() {
        Set<String> strings = showDialogMap.keySet();
        Iterator<String> stringIterator = strings.iterator();
        while (stringIterator.hasNext()) {
            String ss = stringIterator.next();
            if (showDialogMap.get(ss)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills showDialogMap with a flag for GiftDialog, SignDialog, WordMasterDialog, NewPackDialog,
     * SaleNoADsDialog, SpinDialog, GuideDaily and GuideBook, with every key set on every call. It
     * also attaches icons and writes stored flags and offer windows as side effects, so calling it
     * starts those offers. The popup chain later shows the flagged dialogs in a fixed order.
     */
    public void judgeDialog(final DailyGift gift, final boolean enter) {
        showDialogMap.clear();
        String nowDay = PlatformManager.instance.getNowDay();
        final long nowTimes = System.currentTimeMillis();
        if (gift != null) {
            showDialogMap.put("GiftDialog", true);
        } else {
            showDialogMap.put("GiftDialog", false);
        }
        // The sign-in popup is due only on entry and only when today has not been logged in.
        if (!DayData.getLoginIn(nowDay) && enter) {
            showDialogMap.put("SignDialog", true);
        } else {
            showDialogMap.put("SignDialog", false);
        }
        // The first time level 21 or higher is reached, the icon is attached and the introduction
        // is flagged. showWordMaster stores the shown flag.
        if (!UserData.getShowWordMaster() && level > 20) {
            addActor(wordMasterIcon);
            wordMasterIcon.setTargetTimes();
            showDialogMap.put("WordMasterDialog", true);
        } else {
            showDialogMap.put("WordMasterDialog", false);
        }
        if (!wordMasterIcon.hasParent()) {
            int maxNum = WordMasterDialog.addcollectNum[WordMasterDialog.addcollectNum.length - 1];
            if (level > 20 && DayData.getWordMasterIndex(nowDay, true) < maxNum) {
                addActor(wordMasterIcon);
                wordMasterIcon.setTargetTimes();
            }
        }
        // After a finished level, both icons stop their change animation.
        if (!enter) {
            wordMasterIcon.stopChange();
            wordPassIcon.stopChange();
        }

        // The new-player pack icon first appears on a return from a level above 11 with
        // interstitials on. The persisted flag makes this happen once.
        if (!UserData.getShowNewPack() && PlatformManager.instance.showInterstitial && level > 11 && !enter) {
            addActor(newPlayerPackIcon);
            UserData.setShowNewPack(true);
        }
        long time = DayData.getNewPlayerPackBuy();
        if (!DayData.getShowNewPack(nowDay) && newPlayerPackIcon.hasParent()) {
            // Precedence is (nothing bought && return from a level && interstitials) || (something
            // bought && entry). Either way it applies at most once per day and only while the icon
            // is attached.
            if (time == 0 && !enter && PlatformManager.instance.showInterstitial || time > 0 && enter) {
                showDialogMap.put("NewPackDialog", true);
            } else {
                showDialogMap.put("NewPackDialog", false);
            }
        } else {
            showDialogMap.put("NewPackDialog", false);
        }
        // The no-ads offer needs a prior pack purchase, no showing yet today, interstitials on,
        // and a return from a level. It is skipped while ad-free time is active. Otherwise a fresh
        // one-hour window (3 600 000 ms) starts now.
        if (time > 0 && !DayData.getShowNoMoreADS(nowDay) && PlatformManager.instance.showInterstitial && !enter) {
            if (ConvertUtil.inPropLimitTimes(MyEnum.PropType.adfree, TimeUtils.getInstance().getServerTime(), DayData.getADFreeTimes(false))) {
                showDialogMap.put("SaleNoADsDialog", false);
            } else {
                final long targetTimes = nowTimes + 3600000L;
                UserData.setOfferBuyLimit(3, false);
                DayData.setSalePanelTimes(3, targetTimes, true);
                DayData.setSalePanelTimes(3, nowTimes, false);
                getRoot().addActorBefore(sunCollectGroup, saleNoADsIcon);
                // The listener is replaced so a click opens exactly one dialog and that dialog
                // gets the new window's times.
                saleNoADsIcon.clearListeners();
                saleNoADsIcon.addListener(new SoundButtonListener() {
                    @Override
                    public void clickEffect(InputEvent event, float x, float y) {
                        super.clickEffect(event, x, y);
                        showDialog(new SaleNoADsDialog(zenWordGame, LevelStage.this, nowTimes, targetTimes, new BaseDialog.BaseDialogListener2() {
                            @Override
                            public void closed() {
                                if (UserData.getOfferBuyLimit(3)) {
                                    saleNoADsIcon.remove();
                                    moveIcon();
                                }
                            }

                            @Override
                            public void closed2() {

                            }
                        }));
                    }
                });
                saleNoADsIcon.setTargetTimes(nowTimes, targetTimes);
                showDialogMap.put("SaleNoADsDialog", true);
            }
        } else {
            showDialogMap.put("SaleNoADsDialog", false);
        }

        // The first time level 18 or higher is reached, the spin icon is inserted below the sun
        // group and its dialog is flagged.
        if (!UserData.getShowSpin() && level > 17) {
            getRoot().addActorBefore(sunCollectGroup, spinIcon);
            showDialogMap.put("SpinDialog", true);
        } else {
            showDialogMap.put("SpinDialog", false);
        }

        // guide() runs at most one of these per pass, the daily guide first.
        if (level > 11 && !UserData.getGuide("DailyIcon")) {
            showDialogMap.put("GuideDaily", true);
        } else {
            showDialogMap.put("GuideDaily", false);
        }
        if (level > 31 && !UserData.getGuide("BookIcon")) {
            showDialogMap.put("GuideBook", true);
        } else {
            showDialogMap.put("GuideBook", false);
        }

        // Runs once per set show flag, which is cleared right away, and only while the sale icon
        // is detached and the stored rocket time has passed. Nothing is added to showDialogMap
        // here, so this offer shows only as an icon.
        if (!salePanelIcon.hasParent() && UserData.getShowSalePanel() && DayData.getRocketEndlessTimes(false) < nowTimes) {
            UserData.setShowSalePanel(false);
            final long targetTimes = nowTimes + 3600000L;
            float sumBuy = 0;
            getRoot().addActorBefore(sunCollectGroup, salePanelIcon);
            HashMap<String, Float> hashMap = UserData.loadBuyHashMap();
            Iterator<String> stringIterator = hashMap.keySet().iterator();
            while (stringIterator.hasNext()) {
                String s = stringIterator.next();
                // Keys must be decimal millisecond timestamps; Long.parseLong throws
                // NumberFormatException on anything else.
                long time1 = Long.parseLong(s);
                // purchases within the last seven days
                if (time1 > (nowTimes - 604800000L)) {
                    sumBuy += hashMap.get(s);
                }
            }
            final int type;
            // Tier by spend over seven days (604 800 000 ms): under 1.99 is type 0, under 4.99
            // type 1, else type 2. For example, purchases of 0.99 and 2.99 sum to 3.98, giving
            // type 1.
            if (sumBuy < 1.99f) {
                type = 0;
            } else if (sumBuy < 4.99f) {
                type = 1;
            } else {
                type = 2;
            }
            UserData.setSalePanelType(type);
            DayData.setSalePanelTimes(type, targetTimes, true);
            DayData.setSalePanelTimes(type, nowTimes, false);
            UserData.setOfferBuyLimit(type, false);
            salePanelIcon.setTargetTimes(nowTimes, targetTimes);
            salePanelIcon.setType(type);
            salePanelIcon.clearListeners();
            salePanelIcon.addListener(new SoundButtonListener() {
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    showDialog(new SaleNormalDialog(zenWordGame, LevelStage.this, type, nowTimes, targetTimes, new BaseDialog.BaseDialogListener2() {
                        @Override
                        public void closed() {
                            if (UserData.getOfferBuyLimit(type)) {
                                salePanelIcon.remove();
                                moveIcon();
                            }
                        }

                        @Override
                        public void closed2() {

                        }
                    }));
                }
            });

        }

        // These icons are attached as soon as the level passes their threshold. The word pass
        // resets its times when first attached this way.
        if (level > 50 && !wordPassIcon.hasParent()) {
            addActor(wordPassIcon);
            wordPassIcon.resetWordPassTimes();
        }
        if (level > 41 && !piggyIcon.hasParent()) {
            addActor(piggyIcon);
        }
    }

    /**
     * First link of the chain. The gift is flagged only when judgeDialog got a non-null gift, so
     * gift is non-null inside this branch. The claim group's close continues to flyMaster_Pass.
     */
    public void showGiftDialog(final DailyGift gift, final boolean jiesuan) {
        if (showDialogMap.get("GiftDialog")) {
            UserData.setObtainSunGift(gift.getId(), true);
            sunCollectGroup.resetProgress(true, false);
            addActor(new CliamGroup(zenWordGame, this, gift, new CliamGroup.ClaimListener() {
                @Override
                public void close() {
                    flyMaster_Pass(jiesuan);
                }
            }));
        } else {
            flyMaster_Pass(jiesuan);
        }
    }

    /**
     * On close the chain continues to showWordMaster, whether or not the sign-in dialog was shown.
     */
    public void showSign() {
        if (showDialogMap.get("SignDialog")) {
            showDialog(new SignDialog(zenWordGame, this, new BaseDialog.BaseDialogListener() {
                @Override
                public void closed() {
                    showWordMaster();
                }
            }));
        } else {
            showWordMaster();
        }
    }

    /**
     * The shown flag is stored before the dialog opens. closed only refreshes the icon; the chain
     * continues from closed2.
     */
    public void showWordMaster() {//展示大师一周
        if (showDialogMap.get("WordMasterDialog")) {
            UserData.setShowWordMaster(true);
            SoundPlayer.instance.playsound("audio/button_popout.ogg");
            showDialog(new WordMasterDialog(zenWordGame, LevelStage.this, levelButton.isHard(), new BaseDialog.BaseDialogListener2() {
                @Override
                public void closed() {
                    wordMasterIcon.updateMasterIcon();
                }

                @Override
                public void closed2() {
                    showShouCong();
                }
            }));
        } else {
            showShouCong();
        }
    }

    /**
     * At most one of these two offers is shown per pass, the new pack first. Only the shown one
     * gets today's flag. The no-ads dialog continues the chain from closed2.
     */
    public void showShouCong() {//展示初始礼包
        String nowDay = PlatformManager.instance.getNowDay();
        if (showDialogMap.get("NewPackDialog")) {
            DayData.setShowNewPack(nowDay, true);
            SoundPlayer.instance.playsound("audio/button_popout.ogg");
            showDialog(new NewPlayerPackDialog(zenWordGame, this, new BaseDialog.BaseDialogListener() {
                @Override
                public void closed() {
                    showSpin();
                }
            }));
        } else if (showDialogMap.get("SaleNoADsDialog")) {
            DayData.setShowNoMoreADS(nowDay, true);
            showDialog(new SaleNoADsDialog(zenWordGame, LevelStage.this, DayData.getSalePanelTimes(3, false), DayData.getSalePanelTimes(3, true), new BaseDialog.BaseDialogListener2() {
                @Override
                public void closed() {
                    if (UserData.getOfferBuyLimit(3)) {
                        saleNoADsIcon.remove();
                        moveIcon();
                    }
                }

                @Override
                public void closed2() {
                    showSpin();
                }
            }));
        } else {
            showSpin();
        }
    }

    /**
     * On close the chain runs guide and then restacks the columns.
     */
    public void showSpin() {//转盘
        if (showDialogMap.get("SpinDialog")) {
            UserData.setShowSpin(true);
            SoundPlayer.instance.playsound("audio/button_popout.ogg");
            showDialog(new SpinDialog(zenWordGame, LevelStage.this, spinIcon, new BaseDialog.BaseDialogListener() {
                @Override
                public void closed() {
                    guide();
                    moveIcon();
                }
            }));
        } else {
            guide();
        }
    }

    /**
     * Last link. The daily guide unlocks icon 0 and shows its point. The book guide dims the
     * screen by tinting a white texture black (alpha up to 0.85 over 0.2 s) inside the bottom
     * group.
     */
    public void guide() {
        if (showDialogMap.get("GuideDaily")) {
            //每日挑战
            UserData.setGuide("DailyIcon", true);
            icons[0].setLock(false);
            icons[0].toFront();
            icons[0].getPoint().setVisible(true);
        } else if (showDialogMap.get("GuideBook")) {
            //图鉴
            UserData.setGuide("BookIcon", true);
            final Image black = new Image(AssetsUtil.loadTexture("white.png"));
            black.setSize(getWidth(), getHeight());
            bottom.addActor(black);
            black.setColor(0f, 0f, 0f, 0f);
            black.addAction(Actions.alpha(0.85f, 0.2f));
            // The name lets the icons' touchDown find and remove the overlay when an icon is
            // pressed first.
            black.setName("black");
            black.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    black.addAction(Actions.sequence(
                            Actions.fadeOut(0.2f), Actions.removeActor()
                    ));
                    black.setTouchable(Touchable.disabled);
                    icons[2].getArrowKuang2().addAction(Actions.sequence(
                            Actions.touchable(Touchable.disabled),
                            Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.25f, Interpolation.swingIn), Actions.fadeOut(0.25f)),
                            Actions.visible(false)
                    ));
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            // Raising the bottom group puts the overlay above other stage actors. Raising icon 2
            // within the group then puts it above the overlay, leaving only that icon clearly
            // visible.
            bottom.toFront();
            icons[2].getArrowKuang2().setVisible(true);
            icons[2].setLock(false);
            icons[2].toFront();
        }
    }

    /**
     * Full entrance with no gift and jiesuan false. enter decides whether entry-only popups are
     * judged.
     */
    public void toMian(boolean enter) {
        showTopAction(true);
        showTree();
        showLevelBtnAction(null, enter, false);
    }

    /**
     * Reverse of the entrance. Top items slide above the screen, the tree and buttons shrink to
     * 0.4 and fade, side icons slide off their edges, and the bottom row drops fully below. The
     * row's step ends last (0.24 + 0.3 s), so the callback runs after every tween, right after
     * input is re-enabled and the icons' add animations are stopped.
     */
    public void outMian(final Runnable runnable) {
        inputEnable(false);
        for (int i = 0; i < icons.length; i++) {
            icons[i].hideTip();
        }
        editBtn.addAction(Actions.moveToAligned(3, getHeight(), Align.bottomLeft, 0.3f, Interpolation.sineIn));
        dictionary.addAction(Actions.moveToAligned(115f, getHeight(), Align.bottomLeft, 0.3f, Interpolation.sineIn));
        sunCollectGroup.addAction(Actions.parallel(
                Actions.scaleTo(0.6f, 0.6f, 0.3f, Interpolation.sineIn),
                Actions.fadeOut(0.3f)
        ));
        coinVideoButton.addAction(Actions.sequence(
                Actions.delay(0.12f),
                Actions.visible(true),
                Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn), Actions.fadeOut(0.3f))));
        treeGroup.addAction(Actions.sequence(
                Actions.delay(0.06f),
                Actions.visible(true),
                Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn), Actions.fadeOut(0.3f))));
        levelButton.addAction(Actions.sequence(
                Actions.delay(0.18f),
                Actions.visible(true),
                Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn), Actions.fadeOut(0.3f))));
        spinIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() + 20, spinIcon.getY(Align.top), Align.topLeft, 0.3f, Interpolation.sineIn)
        ));
        piggyIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() + 20, piggyIcon.getY(Align.top), Align.topLeft, 0.3f, Interpolation.sineIn)
        ));
        wordPassIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() + 20, wordPassIcon.getY(Align.top), Align.topLeft, 0.3f, Interpolation.sineIn)
        ));
        wordMasterIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(-30, wordMasterIcon.getY(Align.top), Align.topRight, 0.3f, Interpolation.sineIn)
        ));

        reBackIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(-20, reBackIcon.getY(Align.top), Align.topRight, 0.3f, Interpolation.sineIn)
        ));

        newPlayerPackIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(-20, newPlayerPackIcon.getY(Align.top), Align.topRight, 0.3f, Interpolation.sineIn)
        ));

        salePanelIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() + 20, salePanelIcon.getY(Align.top), Align.topLeft, 0.3f, Interpolation.sineIn)
        ));

        saleNoADsIcon.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.visible(true),
                Actions.moveToAligned(getWidth() + 20, saleNoADsIcon.getY(Align.top), Align.topLeft, 0.3f, Interpolation.sineIn)
        ));

        bottom.addAction(Actions.sequence(
                Actions.delay(0.24f),
                Actions.moveToAligned(0, 0, Align.topLeft, 0.3f, Interpolation.sineIn),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        inputEnable(true);
                        wordPassIcon.stopAdd();
                        wordMasterIcon.stopAdd();
                        piggyIcon.stopAdd();
                        runnable.run();
                    }
                })
        ));

        CoinGroup coinGroup = PlatformManager.instance.getCoinGroup();
        coinGroup.addAction(Actions.moveToAligned(coinGroup.getX(), getHeight(), Align.bottomLeft, 0.3f, Interpolation.sineIn));
    }

    /**
     * Replaces the background actor and sends it to the back so it draws beneath everything
     * already attached.
     */
    public void updateUI() {
        level = UserData.getLevel();
        int bgId = UserData.getNowBgId();

        bg.remove();
        addActor(bg = PlatformManager.instance.getBg(bgId, false));
        bg.toBack();
        nowBgId = bgId;
    }

    /**
     * Return to this screen. It takes one of three paths. In daily mode with a daily group
     * present, that group is brought forward and the home animation is skipped. On the same level
     * with firstback false, the plain re-entry runs. Otherwise (a new level, or firstback) the sun
     * progress and leaf rewards play before the entrance with jiesuan = true.
     */
    @Override
    public void back(boolean firstback) {
        super.back(firstback);
        updateUI();
        clearItemGroupAction();
        PlatformManager.instance.showBannerAds(level);
        dictionary.setVisible(false);

        int oldLevel = levelButton.getLevel();
        levelButton.setLevel(level);
        // The coin button is detached on every return and re-added only on the reward path.
        // updateButtonPox, run inside showLevelBtnAction, checks hasParent to choose the layout.
        coinVideoButton.remove();
        if (reBackIcon.hasParent()) {
            reBackIcon.updatePoint(DayData.getReBackTimes());
        }
        icons[0].updatePoint(0);
        // When wordMasterIcon.resetDayString() returns true, today's spin count is re-read.
        if (wordMasterIcon.resetDayString()) {
            spinIcon.update(DayData.getDaySpinTimes(PlatformManager.instance.getNowDay()));
        }

        boolean move = false;
        if (saleNoADsIcon.hasParent() && UserData.getOfferBuyLimit(3)) {
            saleNoADsIcon.remove();
            move = true;
        }
        if (salePanelIcon.hasParent() && UserData.getOfferBuyLimit(UserData.getSalePanelType())) {
            salePanelIcon.remove();
            move = true;
        }
        if (move) {
            moveIcon();
        }
        // Input is off by default. The daily path turns it on here; the other paths turn it on at
        // the end of showLevelBtnAction.
        inputEnable(false);
        DailyGroup dailyGroup = getRoot().findActor("DailyGroup");
        if (dailyGroup != null && DataModel.getInstance().gameMode == MyEnum.GameMode.daily) {
            inputEnable(true);
            dailyGroup.toFront();
            dailyGroup.update();
            PlatformManager.instance.closeBannerAds();
            if (wordPassIcon.hasParent()) {
                wordPassIcon.update();
            }
        } else {
            if (dailyGroup != null) {
                removeDialog(dailyGroup);
            }
            showTopAction(true);
            if (oldLevel == level && !firstback) {
                if (wordPassIcon.hasParent()) {
                    wordPassIcon.update();
                }
                showTree();
                showLevelBtnAction(null, false, false);
            } else {
                dictionary.setVisible(true);
                // Added but kept invisible because showLevelBtnAction scales and fades it in. It
                // needs level 3 or higher and a ready rewarded video.
                if (level > 2 && PlatformManager.instance.isRewardVideoReady()) {
                    addActor(coinVideoButton);
                    coinVideoButton.setVisible(false);
                } else {
                    if (coinVideoButton.hasParent()) {
                        coinVideoButton.remove();
                    }
                }
                // Logs every tenth level up to 200; level 30, for example, is logged as "level30".
                if (level % 10 == 0 && level <= 200) {
                    zenWordGame.firebaseAnalyticsHelper.level("level" + level, UserData.getCoinNum(), UserData.getHintNum(), UserData.getRocketNum(), UserData.getLightningNum());
                }
                // On firstback the sun progress and tree label restart from zero and the stored
                // sun progress becomes 1.
                if (firstback) {
                    sunCollectGroup.resetPro();
                    treeGroup.getTreeLabel().setText(0, false);
                    UserData.setSunProgress(1);
                }
                sunCollectGroup.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        sunCollectGroup.showFanKui();
                        SoundPlayer.instance.playsound("audio/progress.ogg");
                        sunCollectGroup.addProgress(new SunCollectGroup.ObtainGiftListener() {
                            @Override
                            public void obtain(final DailyGift gift) {
                                final Actor actor = new Actor();
                                addActor(actor);
                                actor.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        actor.remove();
                                        showTree();
                                        int leafNum = UserData.getLeafNum();
                                        // Leaf animation. Normally only the increase is animated:
                                        // 7 stored and 5 on the tree gives collectLeaf(2), and no
                                        // increase skips straight to the entrance. On firstback
                                        // the skip applies only when leafNum is at most zero and
                                        // not above the tree count; otherwise the whole leafNum is
                                        // animated.
                                        if (leafNum <= treeGroup.getLeafNum() && (!firstback || leafNum <= 0)) {
                                            showLevelBtnAction(gift, false, true);
                                        } else {
                                            if (firstback) {
                                                collectLeaf(leafNum, gift);
                                            } else {
                                                collectLeaf(leafNum - treeGroup.getLeafNum(), gift);
                                            }
                                        }
                                    }
                                })));
                            }
                        });
                    }
                })));
            }
        }
    }

    /**
     * Scale and alpha are restored because outMian leaves the tree shrunk to 0.4 and faded out.
     */
    public void showTree() {
        treeGroup.setVisible(false);
        treeGroup.addAction(Actions.delay(0.06f, Actions.run(new Runnable() {
            @Override
            public void run() {
                treeGroup.setScale(1.0f);
                treeGroup.getColor().a = 1f;
                treeGroup.setVisible(true);
                treeGroup.setShuAnimation();
            }
        })));
    }

    public LevelButton getLevelButton() {
        return levelButton;
    }

    /**
     * Four particles leave the leaf panel at 0.5, 0.7, 0.9 and 1.1 s. Each flies a 0.2 s Bézier to
     * the tree centre, with control points 300 and 100 above the tree for the first two and 100
     * and 300 below the start for the last two. Each arrival plays a one-shot spine effect rotated
     * by index·30 degrees and shakes the tree. The first arrival starts the tree counter and the
     * last removes the panel. The entrance follows at 1.6 s, after the last arrival at 1.3 s.
     */
    public void collectLeaf(int leafNum, final DailyGift gift) {//收集叶子
        SoundPlayer.instance.playsound("audio/leaves.ogg");
        final LeafPanel leafPanel = new LeafPanel(leafNum);
        leafPanel.setPosition(getWidth(), getHeight() - 230f, Align.topLeft);
        leafPanel.showPanel();
        addActor(leafPanel);
        final float startX = leafPanel.getX() + leafPanel.getLeafX() - leafPanel.getWidth();
        final float startY = leafPanel.getY() + leafPanel.getLeafY();

        final MyParticleActor[] myParticles = new MyParticleActor[4];

        final int treeId = treeGroup.getTreeId();

        for (int i = 0; i < 4; i++) {
            addActor(myParticles[i] = new MyParticleActor("lizi/tree/pptw1"));
            myParticles[i].start();
            myParticles[i].setPosition(startX, startY);
            myParticles[i].setVisible(false);
            BezierMoveAction bezierMoveAction = new BezierMoveAction(0.20f);

            float x2 = 0, y2 = 0;
            if (i == 0) {
                x2 = treeGroup.getX(Align.center);
                y2 = treeGroup.getY(Align.center) + 300;
            } else if (i == 1) {
                x2 = treeGroup.getX(Align.center);
                y2 = treeGroup.getY(Align.center) + 100;
            } else if (i == 2) {
                x2 = startX;
                y2 = startY - 100f;
            } else {
                x2 = startX;
                y2 = startY - 300f;
            }
            bezierMoveAction.setBezier(startX, startY, x2, y2, treeGroup.getX(Align.center), treeGroup.getY(Align.center));

            final int index = i;
            final MyParticleActor[] myParticles2 = myParticles;
            myParticles[i].addAction(Actions.sequence(
                    Actions.delay(0.5f + 0.20f * i),
                    Actions.visible(true),
                    bezierMoveAction,
                    Actions.run(() -> {
                        myParticles2[index].remove();
                        final MySpineActor shuFankui = new MySpineActor("spine/home/tree_fankui.json");
                        shuFankui.setPosition(treeGroup.getX(Align.center), treeGroup.getY(Align.center));
                        shuFankui.setRotation(index * 30);
                        addActor(shuFankui);
                        shuFankui.setAnimation("animation");
                        // The listener clears itself and removes the spine actor when its
                        // animation completes, so each effect plays once.
                        shuFankui.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(AnimationState.TrackEntry entry) {
                                super.complete(entry);
                                shuFankui.getAnimationState().clearListeners();
                                shuFankui.remove();
                            }
                        });
                        treeGroup.setShake(treeId, index == myParticles2.length - 1);
                        if (index == 3) {
                            leafPanel.removePanel(0.5f);
                        }
                        if (index == 0) {
                            treeGroup.addNum(0.6f);
                        }
                    })
            ));
        }

        final Actor actor = new Actor();
        addActor(actor);
        actor.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        leafPanel.releaseLeaf(0.6f);
                    }
                }),
                Actions.delay(1.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        actor.remove();
                        showLevelBtnAction(gift, false, true);
                    }
                })
        ));
    }

    /**
     * Builds the key from Calendar, whose months are zero-based, so the fifth of March ends in
     * "-2-5". A progress above 4 counts as today finished: only the calendar opens and the banner
     * closes. Otherwise daily mode and today's date are selected and a game screen is pushed. In
     * both cases the calendar group is posted for the next frame, which is the group back() later
     * finds by name.
     */
    public void showDaily(boolean animation) {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DATE);

        String nowDay = year + "-" + month + "-" + day;
        final int progress = DayData.getDayProgress(nowDay);
        final boolean finishnowday;
        if (progress > 4) {
            finishnowday = true;
        } else {
            finishnowday = false;
        }
        if (animation) {
            outMian(new Runnable() {
                @Override
                public void run() {
                    if (!finishnowday) {
                        DataModel.getInstance().gameMode = MyEnum.GameMode.daily;
                        DataModel.getInstance().dailyChangeBg = false;
                        PlatformManager.instance.setSelectData(year, month, day);
                        zenWordGame.addScreen(new GameScreen(zenWordGame));
                    } else {
                        PlatformManager.instance.closeBannerAds();
                    }
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            DailyGroup dailyGroup = new DailyGroup(zenWordGame, LevelStage.this);
                            dailyGroup.setName("DailyGroup");
                            showDialog(dailyGroup);
                        }
                    });
                }
            });
        } else {
            // Without the exit animation, pending tweens are cleared so none of them keep running.
            clearItemGroupAction();
            if (!finishnowday) {
                DataModel.getInstance().gameMode = MyEnum.GameMode.daily;
                DataModel.getInstance().dailyChangeBg = false;
                PlatformManager.instance.setSelectData(year, month, day);
                zenWordGame.addScreen(new GameScreen(zenWordGame));
            } else {
                PlatformManager.instance.closeBannerAds();
            }
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    DailyGroup dailyGroup = new DailyGroup(zenWordGame, LevelStage.this);
                    dailyGroup.setName("DailyGroup");
                    showDialog(dailyGroup);
                }
            });
        }
    }

    /**
     * Runs the exit animation and then opens the collection dialog, the action for bottom icon 2.
     */
    public void showBirdDialog() {
        outMian(new Runnable() {
            @Override
            public void run() {
                showDialog(new CollectDialog(zenWordGame, LevelStage.this));
            }
        });
    }

    /**
     * Stops every pending entrance or exit tween on the home actors and the coin bar. It also
     * turns back handling on again, which flyMaster_Pass may have turned off.
     */
    public void clearItemGroupAction() {
        editBtn.clearActions();
        dictionary.clearActions();
        sunCollectGroup.clearActions();
        coinVideoButton.clearActions();
        levelButton.clearActions();
        treeGroup.clearActions();
        spinIcon.clearActions();
        piggyIcon.clearActions();
        wordPassIcon.clearActions();
        wordMasterIcon.clearActions();
        reBackIcon.clearActions();
        newPlayerPackIcon.clearActions();
        salePanelIcon.clearActions();
        saleNoADsIcon.clearActions();
        bottom.clearActions();
        PlatformManager.instance.getCoinGroup().clearActions();
        setTouchBack(true);
    }

    /**
     * peek on an empty java.util.Stack throws EmptyStackException, so at least one dialog must be
     * open. The home dialog is found by the name set when it was opened. first is false only on
     * the first login, which is recorded, and the success dialog gets its negation. On close, the
     * coin bar is placed just below the home dialog.
     */
    public void fbLoginSuccess() {
        Stack<BaseDialog> stack = getDialogStack();
        if (stack.peek() instanceof FBLoginDialog) {
            FBLoginDialog dialogBasic = (FBLoginDialog) stack.peek();
            removeDialog(dialogBasic);
        }
        final MyHomeDialog myHomeDialog = getRoot().findActor("MyHomeDialog");
        if (myHomeDialog != null) {
            myHomeDialog.LoginSuccess();
        }
        boolean first = UserData.getLoginFacebook();
        if (!first) {
            UserData.setLoginFacebook(true);
        }
        showDialog(new FBLoginSuccessDialog(zenWordGame, LevelStage.this, !first, new BaseDialog.BaseDialogListener() {
            @Override
            public void closed() {
                PlatformManager.instance.getCoinGroup().showBg(false);
                if (myHomeDialog != null) {
                    int index = myHomeDialog.getZIndex();
                    PlatformManager.instance.getCoinGroup().setZIndex(index - 1);
                }
            }
        }));
    }

    public void fbLogoutSuccess() {
    }

    /**
     * Unloads the atlas, ends and pops the current screen, and pushes a load screen to restart
     * from the loaded data.
     */
    public void loadDataSuccess() {
        AssetsUtil.unLoadAtlas();
        BaseScreen baseScreen = zenWordGame.getScreenStack().pop();
        baseScreen.end();
        zenWordGame.addScreen(new LoadScreen(zenWordGame));
    }

    public void loadDataFailure() {

    }

    public void updateDataSuccess() {
        MyHomeDialog myHomeDialog = getRoot().findActor("MyHomeDialog");
        if (myHomeDialog != null) {
            myHomeDialog.setSyncButton();
        }
    }

    /**
     * The same non-empty dialog-stack rule as fbLoginSuccess applies to peek here.
     */
    public void fbLoginError() {
        Stack<BaseDialog> stack = getDialogStack();
        if (stack.peek() instanceof FBLoginDialog) {
            FBLoginDialog dialogBasic = (FBLoginDialog) stack.peek();
            removeDialog(dialogBasic);
        }
        showDialog(new FBErrorDialog(zenWordGame, LevelStage.this, 0));
    }

    public WordPassIcon getWordPassIcon() {
        return wordPassIcon;
    }

    public SaleNoADsIcon getSaleNoADsIcon() {
        return saleNoADsIcon;
    }

    public SalePanelIcon getSalePanelIcon() {
        return salePanelIcon;
    }

    /**
     * After a pause, a day change refreshes the daily point and today's spin count.
     */
    @Override
    public void resume() {
        super.resume();
        if (wordMasterIcon.resetDayString()) {
            icons[0].updatePoint(0);
            spinIcon.update(DayData.getDaySpinTimes(PlatformManager.instance.getNowDay()));
        }
    }

    public void updateImg() {
        // The stored avatar id defaults to 1 and is clamped to 1..MAX_AVATAR, so a stored 0 shows
        // avatar 1.
        int id = MathUtils.clamp(UserData.getInteger("Avatar_ID", 1), 1, Constants.MAX_AVATAR);
        editBtn.updateAvatar(id);
        MyHomeDialog myHomeDialog = getRoot().findActor("MyHomeDialog");
        if (myHomeDialog != null) {
            myHomeDialog.updateAvatar(id);
        }
    }

    public void updateName() {
        MyHomeDialog myHomeDialog = getRoot().findActor("MyHomeDialog");
        if (myHomeDialog != null) {
            myHomeDialog.updateName();
        }
    }

    /**
     * An index above 3 means all four stages are done: the icon is removed and the left column
     * closed up. Otherwise its point is updated.
     */
    public void removeNewPackIcon(int index) {
        if (index > 3) {
            newPlayerPackIcon.remove();
            moveIcon();
        } else {
            newPlayerPackIcon.updatePoint(DayData.getNewPlayerPackBuy(), index);
        }
    }

    public EditBtn getEditBtn() {
        return editBtn;
    }

    /**
     * Bottom icon 2, the one that opens the collection dialog and that the book guide points at.
     */
    public Icon getBirdIcon() {
        return icons[2];
    }

}
