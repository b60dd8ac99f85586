/*
 * Shows a daily collection dialog in which ten reward cards, laid out as a ring and joined by
 * arrows, fill up as the player finds words, with a progress bar for the active card. The
 * constructor reads two values for the day from DayData.getWordMasterIndex. The one passed true is
 * the count already shown, and this dialog writes it back. The one passed false sets how far each
 * card should fill. After a short delay, act() moves the bar card by card toward those targets and
 * chains to the next card whenever one fills. Filling the tenth card grants coins and a hint and
 * opens a gift sequence with a Claim button, while show() and close() stagger the entry and exit
 * animations.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.Configuration;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.LevelButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.CardItem;
import connect.wordgame.adventure.puzzle.group.RewardTip;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_HM;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_Tag;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class WordMasterDialog extends BaseDialog {
    /**
     * Per-card word counts for one variant. addcollectNum2 holds their running totals, so card i
     * spans the counts from addcollectNum2[i] - collectNum2[i] up to addcollectNum2[i]; for
     * example, card 2 runs from 10 to 22.
     */
    public static int[] collectNum2 = {3, 7, 12, 15, 20, 25, 30, 40, 50, 80};
    public static int[] addcollectNum2 = {3, 10, 22, 37, 57, 82, 112, 152, 202, 282};

    /**
     * Same scheme for the other variant: each addcollectNum1[i] is the sum of collectNum1[0..i],
     * for example 3 + 7 + 12 + 20 = 42.
     */
    public static int[] collectNum1 = {3, 7, 12, 20, 30, 45, 60, 80, 100, 120};
    public static int[] addcollectNum1 = {3, 10, 22, 42, 72, 117, 177, 257, 357, 477};
    /**
     * These are picked from Configuration.abtest when the class is initialized, and 0 selects the
     * tables ending in 1. A later change to abtest does not update these fields by itself.
     */
    public static int[] collectNum = Configuration.abtest == 0 ? collectNum1 : collectNum2;
    public static int[] addcollectNum = Configuration.abtest == 0 ? addcollectNum1 : addcollectNum2;
    /**
     * Set once the bar may animate. act() advances progress only while this is true and clears it
     * when the active card reaches its target.
     */
    private boolean startRun;
    private String nowDay;
    /**
     * Count already shown to the player for nowDay. Cards whose running total is at or below it
     * start out collected.
     */
    private int preindex;
    private Group titleGroup;
    private Group cardGroup;
    private Image ii;
    private Countdown_Tag countdown_tag;
    private Group labelGroup;
    private Label4 detail;
    private CardItem[] cardItem;
    private JianTou[] jianTous;
    /**
     * Progress inside the active card, from 0 up to that card's collectNum. It is a float so that
     * act() can grow it a little each frame.
     */
    private float nowprogress;
    /**
     * Index of the active card. act() also uses it to index collectNum, addcollectNum and
     * jianTous.
     */
    private int indexI;
    private MySpineActor lihe;
    private Group proGroup;
    private Image probar;
    private Label proLabel;
    private LevelButton levelButton;
    private ImageExpand close;

    /**
     * Widgets are built in the order below, and the card loop (or the all-collected check after
     * it) must set nowprogress and indexI before the progress bar and label read them. The level
     * button's handler casts baseStage to LevelStage.
     */
    public WordMasterDialog(ZenWordGame zenWordGame, BaseStage baseStage,boolean hard, BaseDialogListener2 baseDialogListener2) {
        super(zenWordGame, baseStage);
        setSize(GameData.gameWidth, GameData.gameHeight);
        this.baseDialogListener2 = baseDialogListener2;
        shadowAlpha = 0.8f;
        // The banner stays hidden while the dialog is open and is shown again in removeDialog.
        PlatformManager.instance.closeBannerAds();
        nowDay = PlatformManager.instance.getNowDay();
        // The value read with true is the one act() saves back as cards fill. The value read with
        // false, nowindex, limits how far the cards may fill now.
        preindex = DayData.getWordMasterIndex(nowDay, true);
        int nowindex = DayData.getWordMasterIndex(nowDay, false);
        titleGroup = new Group();
        titleGroup.setSize(getWidth(), 120);
        titleGroup.setPosition(getWidth() / 2, getHeight() - 110, Align.top);
        titleGroup.setOrigin(Align.center);
        addActor(titleGroup);

        cardGroup = new Group();
        cardGroup.setSize(getWidth(), 700);
        cardGroup.setPosition(getWidth() / 2, getHeight() - 392, Align.top);
        cardGroup.setOrigin(Align.center);
        addActor(cardGroup);

        ii = new Image(AssetsUtil.getSaleAtla().findRegion("i2"));
        ii.setPosition(getWidth() - 20, titleGroup.getTop(), Align.topRight);
        ii.setOrigin(Align.center);
        addActor(ii);
        // Opens WordMasterIDialog with a null listener, unlike the first-visit case in the card
        // loop, whose listener starts the run.
        ii.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showDialog(new WordMasterIDialog(zenWordGame, baseStage,null));
            }
        });

        MySpineActor caidai = new MySpineActor("spine/dialog/caidai_red.json");
        caidai.setPosition(titleGroup.getWidth() / 2, titleGroup.getHeight() / 2, Align.center);
        caidai.getSkeleton().setSkin("wordmaster");
        caidai.setAnimation("rest");

        // Counts down from the current clock to the start of the next day.
        Countdown_HM timer = new Countdown_HM(ConvertUtil.calculateNextDayMillis(System.currentTimeMillis()), false, null);
        timer.setPosition(getWidth() / 2, caidai.getY() - 38, Align.top);
        titleGroup.addActor(timer);
        titleGroup.addActor(caidai);

        long collectDbLeft = DayData.getDoubleCollectTimes(false);
        countdown_tag = new Countdown_Tag(collectDbLeft);
        countdown_tag.setPosition(getWidth() / 2 + 225, -23);
        titleGroup.addActor(countdown_tag);
        // The tag shows only while the double-collect prop is within its limit for collectDbLeft.
        // act() can turn it on later when a card's reward grants it.
        countdown_tag.setVisible(ConvertUtil.inPropLimitTimes(MyEnum.PropType.doublecollect, System.currentTimeMillis(), collectDbLeft));

        // Shows the coin group's background for as long as the dialog is open; removeDialog hides
        // it again.
        PlatformManager.instance.getCoinGroup().showBg(true);

        labelGroup = new Group();
        addActor(labelGroup);
        float xx = 0;
        // Words still needed to reach the next threshold for the current count. The sentence below
        // leaves a run of spaces where smallLabel draws this number, with more spaces and a larger
        // xx shift for two- and three-digit values.
        int nextnum = getNextNum(nowindex);
        if (nextnum < 10) {
            detail = new Label4("Find     more words to earn the next reward!", AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
        } else if (nextnum < 100) {
            detail = new Label4("Find      more words to earn the next reward!", AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
            xx = 3;
        } else {
            detail = new Label4("Find         more words to earn the next reward!", AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
            xx = 17;
        }
        detail.setPosition(getWidth() / 2, titleGroup.getY() - 40, Align.top);
        detail.setAlignment(Align.center);
        detail.setFontScale(0.875f);
        detail.setOrigin(Align.center);
        // labelGroup takes the label's preferred size so that show() can scale it from its center.
        labelGroup.setSize(detail.getPrefWidth(), detail.getPrefHeight());
        labelGroup.setOrigin(Align.center);
        labelGroup.setPosition(getWidth() / 2, titleGroup.getY() - 40, Align.top);
        detail.setPosition(labelGroup.getWidth() / 2, labelGroup.getHeight() / 2, Align.center);
        labelGroup.addActor(detail);


        Label smallLabel = new Label(nextnum + "", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        smallLabel.setAlignment(Align.center);
        // Positioned relative to detail inside labelGroup so that the number lands in the blank
        // gap, with 118 plus xx as the offset into it.
        smallLabel.setPosition(detail.getX() + 118 + xx, detail.getY() - 3, Align.bottom);
        smallLabel.setColor(49 / 255f, 1, 83 / 255f, 1);
        smallLabel.setFontScale(0.7777777778f);
        labelGroup.addActor(smallLabel);

        cardItem = new CardItem[10];
        jianTous = new JianTou[9];
        float gap = 14;
        float itemw = 196;
        float startx = 28;
        // cards are laid out as a ring: three columns wide, four rows high
        float y = (getWidth() - 3 * itemw - startx) / 2;
        float y2 = cardGroup.getHeight();
        // Example with abtest 0 and preindex 5. Card 0 (total 3) is collected. For card 1, 10 - 5
        // = 5 <= 7, so it becomes active with nowprogress = 5 - (10 - 7) = 2.
        for (int i = 0; i < cardItem.length; i++) {
            boolean select = false;
            boolean collect = false;
            int targetprogress = collectNum[i];
            if (preindex >= addcollectNum[i]) {
                collect = true;
            } else {
                // At most one card can pass this test: earlier cards are already collected, and
                // for any later card preindex lies below its start, so the difference exceeds its
                // size.
                if (addcollectNum[i] - preindex <= targetprogress) {
                    nowprogress = preindex - (addcollectNum[i] - targetprogress);
                    indexI = i;
                    select = true;
                    // The run starts 0.8 s later, and only if this dialog is then on top of the
                    // dialog stack; otherwise startRun stays false and the bar never moves. On the
                    // first visit, the guide dialog opens instead and the run starts when it
                    // closes.
                    addAction(Actions.delay(0.8f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (!baseStage.getDialogStack().empty()) {
                                if (baseStage.getDialogStack().peek() instanceof WordMasterDialog) {
                                    if (!UserData.getBoolean("WordMasterGuide", false)) {
                                        UserData.setBoolean("WordMasterGuide", true);
                                        baseStage.showDialog(new WordMasterIDialog(zenWordGame, baseStage, new BaseDialogListener() {
                                            @Override
                                            public void closed() {
                                                baseStage.setTouchBack(false);
                                                startRun = true;
                                            }
                                        }));
                                    } else {
                                        startRun = true;
                                    }
                                }
                            }

                        }
                    })));

                }
                // The target is the fill this card should reach for nowindex. It is full once
                // nowindex reaches the card's total, and nowindex minus the card's start when
                // nowindex lies inside the card's span. Otherwise it keeps its initial full value.
                // With nowindex 15 in the example, card 1 gets 7 and card 2 gets 15 - 10 = 5.
                if (nowindex >= addcollectNum[i]) {
                    targetprogress = collectNum[i];
                } else {
                    if (nowindex >= addcollectNum[i] - collectNum[i]) {
                        targetprogress = nowindex - (addcollectNum[i] - collectNum[i]);
                    }
                }
            }
            cardItem[i] = new CardItem(i, select, collect, targetprogress);
        }
        // Indices go round the ring clockwise: 0 to 2 across the top, 3 to 5 down the right
        // column, 6 and 7 back along the bottom, and 8 and 9 up the left column, so consecutive
        // cards are always neighbours.
        cardItem[0].setPosition(y, y2, Align.topLeft);
        cardItem[1].setPosition(y + gap + itemw, y2, Align.topLeft);
        cardItem[2].setPosition(y + 2 * gap + 2 * itemw, y2, Align.topLeft);
        cardItem[3].setPosition(y + 2 * gap + 2 * itemw, y2 - (itemw - gap), Align.topLeft);
        cardItem[4].setPosition(y + 2 * gap + 2 * itemw, y2 - 2 * (itemw - gap), Align.topLeft);
        cardItem[5].setPosition(y + 2 * gap + 2 * itemw, y2 - 3 * (itemw - gap), Align.topLeft);
        cardItem[6].setPosition(y + gap + itemw, y2 - 3 * (itemw - gap), Align.topLeft);
        cardItem[7].setPosition(y, y2 - 3 * (itemw - gap), Align.topLeft);
        cardItem[8].setPosition(y, y2 - 2 * (itemw - gap), Align.topLeft);
        cardItem[9].setPosition(y, y2 - (itemw - gap), Align.topLeft);

        // Arrow i joins card i to card i + 1 and is drawn already filled when card i is collected.
        // Its rotation follows the ring: right along the top, down the right side, left along the
        // bottom, up the left side.
        for (int i = 0; i < jianTous.length; i++) {
            jianTous[i] = new JianTou();
            if (preindex >= addcollectNum[i]) {
                jianTous[i].setWidthBg2(jianTous[i].getWidth());
            }
            if (i < 2) {
                jianTous[i].setPosition(cardItem[i].getRight() - 8, cardItem[i].getY(Align.center) + 10, Align.left);
            } else if (i == 5 || i == 6) {
                jianTous[i].setRotation(180);
                jianTous[i].setPosition(cardItem[i].getX() + 8, cardItem[i].getY(Align.center) + 10, Align.right);
            } else if (i == 2 || i == 3 || i == 4) {
                jianTous[i].setRotation(-90);
                jianTous[i].setPosition(cardItem[i].getX(Align.center), cardItem[i].getY() + 37, Align.top);
            } else {
                jianTous[i].setRotation(90);
                jianTous[i].setPosition(cardItem[i].getX(Align.center), cardItem[i].getTop() - 30, Align.bottom);
            }
            cardGroup.addActor(jianTous[i]);
        }

        // Cards are added after the arrows so that they draw over the arrow ends.
        for (int i = 0; i < cardItem.length; i++) {
            cardGroup.addActor(cardItem[i]);
        }
        // When every card was already shown as collected, the loop made no card active, so the bar
        // is pinned to the last card at full.
        if (preindex >= addcollectNum[addcollectNum.length - 1]) {
            indexI = collectNum.length - 1;
            nowprogress = collectNum[indexI];
        }

        lihe = new MySpineActor("spine/home/lihe.json");
        lihe.setPosition(getWidth() / 2, cardGroup.getHeight() / 2+25, Align.center);
        cardGroup.addActor(lihe);
        // The box plays animation 7 when all ten cards are collected, and otherwise loops
        // animation 3.
        if (preindex >= addcollectNum[cardItem.length - 1]) {
            lihe.setAnimation("7",true);
        } else {
            lihe.setAnimation("3",true);
        }

        RewardTip dailyRewardItem = new RewardTip(new MyEnum.PropType[]{MyEnum.PropType.coin, MyEnum.PropType.hint}, new int[]{Configuration.abtest == 0 ? 40 : 20, 1}, 0);
        dailyRewardItem.setPosition(getWidth() / 2, lihe.getY() - 80, Align.top);
        cardGroup.addActor(dailyRewardItem);
        dailyRewardItem.setVisible(false);

        // Invisible 180 by 200 hit area over the box. A tap pops the reward preview (coins by
        // abtest plus one hint) for 1.5 s, and taps while it shows are ignored.
        Actor luck = new Actor();
        luck.setSize(180, 200);
        cardGroup.addActor(luck);
        luck.setPosition(getWidth() / 2, lihe.getY(), Align.center);
        luck.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (dailyRewardItem.isVisible()) {
                    return;
                }
                dailyRewardItem.setVisible(true);
                dailyRewardItem.getColor().a = 0;
                dailyRewardItem.setScale(0);
                dailyRewardItem.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.25f, Interpolation.swingOut),
                        Actions.fadeIn(0.25f)), Actions.delay(1.5f), Actions.parallel(Actions.scaleTo(0, 0, 0.25f, Interpolation.swingIn),
                        Actions.fadeOut(0.25f)), Actions.visible(false)));

            }
        });

        proGroup = new Group();
        addActor(proGroup);

        // The nine-patch edges keep the ends intact when the background is stretched to 400 by 46.
        NinePatch np = new NinePatch(AssetsUtil.getSaleAtla().findRegion("wordmasterpro"),20,20,1,1);
        Image bg = new Image(np);
        bg.setSize(400,46);
        proGroup.setSize(bg.getWidth(), bg.getHeight());
        proGroup.setPosition(getWidth() / 2, titleGroup.getY() - 88, Align.top);
        proGroup.setOrigin(Align.center);
        proGroup.addActor(bg);

        np = new NinePatch(AssetsUtil.getSaleAtla().findRegion("wordmasterbar"),18,18,1,1);
        probar = new Image(np);
        probar.setPosition( bg.getX(), bg.getY(Align.center),Align.left);
        // Width is a 30-pixel minimum plus 370 times the fraction done, the same formula act()
        // uses; for example, 2 of 7 gives 370 * 2 / 7 + 30, about 135.7. The bar is hidden at zero
        // so that the minimum width does not read as progress.
        probar.setSize((bg.getWidth()-30) * (nowprogress / collectNum[indexI]) +30, 46);
        probar.setVisible(nowprogress!=0);
        proGroup.addActor(probar);

        proLabel = new Label(((int) nowprogress) + "/" + collectNum[indexI], AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
        proLabel.setAlignment(Align.center);
        proLabel.setFontScale(0.882352941f);
        proLabel.setPosition(bg.getX(Align.center), bg.getY(Align.center) + 2, Align.center);
        proGroup.addActor(proLabel);

        levelButton = new LevelButton(UserData.getLevel());
        levelButton.setPosition(getWidth() / 2, cardGroup.getY() / 2-5, Align.center);
        addActor(levelButton);
        levelButton.setHard(hard);
        levelButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);

                // Dialogs are closed and listeners run before leaving. The GameScreen is added
                // from outMian's callback and posted to the render thread.
                baseStage.closeAllDialog();
                removeDialog();
                ((LevelStage) baseStage).outMian(new Runnable() {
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
        close = new ImageExpand(AssetsUtil.getHomeAtla().findRegion("back2"), 10);
        close.setPosition(24, getHeight() - 24, Align.topLeft);
        close.setOrigin(Align.center);
        addActor(close);
        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(WordMasterDialog.this);
            }
        });
        // Because the dialog is as large as the game area, centering it places it at 0,0 of its
        // parent.
        setPosition(GameData.gameWidth / 2, GameData.gameHeight / 2, Align.center);
        show();
    }


    /**
     * Connector between two cards, built from a faint 30 by 80 strip, a blue fill strip that
     * starts at width 0, and an arrow. Setting inrease grows the fill at 150 per second until it
     * caps at 30, which takes 0.2 s from empty and matches the 0.2 s pause act() waits before
     * starting the next card.
     */
    private class JianTou extends Group {
        private boolean inrease;
        private Image bg2;

        public JianTou() {
            Image bg = new Image(AssetsUtil.loadTexture("white.png"));
            bg.setSize(30, 80);
            setSize(bg.getWidth(), bg.getHeight());
            addActor(bg);
            bg.getColor().a = 0.2f;

            bg2 = new Image(AssetsUtil.loadTexture("white.png"));
            bg2.setSize(30, 80);
            bg2.setColor(59 / 255f, 148 / 255f, 232 / 255f, 0.6f);
            addActor(bg2);
            bg2.setSize(0, 80);

            Image arrow1 = new Image(AssetsUtil.getSaleAtla().findRegion("arrow1"));
            arrow1.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(arrow1);
            setOrigin(Align.center);
        }

        public boolean isInrease() {
            return inrease;
        }

        public void setInrease(boolean inrease) {
            this.inrease = inrease;
        }

        /**
         * Sets the fill at once without animating, for arrows already passed when the dialog
         * opens.
         */
        public void setWidthBg2(float width) {
            bg2.setWidth(width);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (inrease) {
                bg2.setWidth(bg2.getWidth() + delta * 150);
                // The clamp stops a large delta from overshooting, and clearing the flag ends the
                // growth.
                if (bg2.getWidth() > 30) {
                    bg2.setWidth(30);
                    inrease = false;
                }
            }
        }
    }

    /**
     * Walks the running total of collectNum and returns how many more words reach the next
     * threshold. With the abtest 0 table, 5 returns 10 - 5 = 5, and 10 (exactly a threshold)
     * returns the next card's size, 12. At or past the final total of 477, the loop breaks on the
     * last card and returns 0.
     */
    public static int getNextNum(int realNum) {
        int num = 0;
        for (int i = 0; i < collectNum.length; i++) {
            num = num + collectNum[i];
            if (realNum < num) {
                return num - realNum;
            } else {
                if (i == collectNum.length - 1) {
                    break;
                }
                if (num == realNum) {
                    return collectNum[i + 1];
                }
            }
        }
        return 0;
    }

    /**
     * Staggered entrance: the title and info icon grow at once, then the label, bar, cards and
     * level button follow 0.05 s apart. Touch-back is switched off here. It is switched back on
     * after the back icon's slide only when all cards were already collected, because otherwise
     * act() re-enables it when the bar stops.
     */
    @Override
    public void show() {
        black.addAction(Actions.alpha(shadowAlpha, 0.2f));
        close.setPosition(0, getHeight() - 24, Align.topRight);
        close.addAction(Actions.sequence(Actions.moveToAligned(24, getHeight() - 24, Align.topLeft, 0.4f, Interpolation.swingOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (preindex >= addcollectNum[addcollectNum.length - 1]) {
                    baseStage.setTouchBack(true);
                }
            }
        })));

        titleGroup.setScale(0.4f);
        titleGroup.addAction((Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut)));

        ii.setScale(0.4f);
        ii.addAction((Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut)));

        labelGroup.setScale(0.4f);
        labelGroup.setVisible(false);
        labelGroup.addAction(Actions.sequence(Actions.delay(0.05f), Actions.visible(true), Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut)));

        proGroup.setScale(0.4f);
        proGroup.setVisible(false);
        proGroup.addAction(Actions.sequence(Actions.delay(0.1f), Actions.visible(true), Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut)));

        baseStage.setTouchBack(false);
        cardGroup.setScale(0.6f);
        cardGroup.setVisible(false);
        cardGroup.addAction(Actions.sequence(Actions.delay(0.15f), Actions.visible(true), Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut)));

        levelButton.setScale(0.4f);
        levelButton.setVisible(false);
        levelButton.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut)));
    }

    /**
     * Each part pulses to 1.05, then shrinks and fades, taking 0.5 s in all. removeDialog runs at
     * the end of cardGroup's sequence, so removal waits for that animation, while the shade and
     * back icon fade after 0.4 s and remove themselves.
     */
    @Override
    public void close() {
        ii.addAction(Actions.sequence((Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut)), Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn),
                Actions.fadeOut(0.3f))));

        titleGroup.addAction(Actions.sequence((Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut)), Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn),
                Actions.fadeOut(0.3f))));
        proGroup.addAction(Actions.sequence((Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut)), Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn),
                Actions.fadeOut(0.3f))));

        cardGroup.addAction(Actions.sequence((Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut)), Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn),
                Actions.fadeOut(0.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                removeDialog();
            }
        })));
        labelGroup.addAction(Actions.sequence((Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut)), Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn),
                Actions.fadeOut(0.3f))));
        levelButton.addAction(Actions.sequence((Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut)), Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn),
                Actions.fadeOut(0.3f))));
        black.addAction(Actions.sequence(Actions.delay(0.4f), Actions.fadeOut(0.1f), Actions.removeActor()));
        close.addAction(Actions.sequence(Actions.delay(0.4f), Actions.fadeOut(0.1f), Actions.removeActor()));
    }

    /**
     * closed() is called before remove() and closed2() after it, and both are skipped when no
     * listener was given. Both close() and the level button reach this method.
     */
    public void removeDialog() {
        if (baseDialogListener2 != null) baseDialogListener2.closed();
        PlatformManager.instance.getCoinGroup().showBg(false);
        PlatformManager.instance.showBannerAds(UserData.getLevel());
        baseStage.setTouchBack(true);
        remove();
        if (baseDialogListener2 != null) baseDialogListener2.closed2();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (startRun) {
            int targetprogress = cardItem[indexI].getTargetprogress();
            // The rate is the card's own target per second, so going from 0 to any target takes
            // one second; from a partial start it takes less, for example 2 to 7 takes 5/7 s.
            nowprogress = nowprogress + delta * targetprogress;
            if (nowprogress >= targetprogress) {
                nowprogress = targetprogress;
                startRun = false;
                baseStage.setTouchBack(true);

                // Saves the count now shown, which is the card's start plus the target reached;
                // for example, card 1 with target 7 saves 3 + 7 = 10. This keeps a later opening
                // from replaying the same progress.
                DayData.setWordMasterIndex(nowDay,
                        addcollectNum[indexI] - collectNum[indexI] + cardItem[indexI].getTargetprogress(), true);
                //满了
                if (nowprogress == collectNum[indexI]) {
                    cardItem[indexI].setCollect();
                    // getReward's result decides whether the double-collect tag appears along with
                    // the tick 0.76 s later.
                    boolean showtag = cardItem[indexI].getReward(false);
                    cardItem[indexI].addAction(Actions.delay(0.76f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayer.instance.playsound("audio/right.ogg");
                            cardItem[indexI].showTick();
                            cardItem[indexI].setSelect(false);
                            if (showtag) {
                                countdown_tag.setVisible(true);
                                countdown_tag.setTaregtTimes(DayData.getDoubleCollectTimes(false));
                            }
                        }
                    })));

                    // For every card but the last, the next card starts after the tick delay plus
                    // the arrow's 0.2 s fill. indexI is incremented only inside the delayed
                    // action, so the check below still sees the card that just filled.
                    if (indexI + 1 < cardItem.length) {
                        baseStage.setTouchBack(false);
                        addAction(Actions.sequence(Actions.delay(0.76f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                jianTous[indexI].setInrease(true);
                            }
                        }), Actions.delay(0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                indexI++;
                                cardItem[indexI].setSelect(true);
                                nowprogress = 0;
                                startRun = true;
                            }
                        })));
                    }
                    // The last card grants its coins (40 or 20 by abtest) and one hint at once,
                    // then opens the gift sequence after the same 0.76 s delay.
                    if (indexI == cardItem.length - 1) {
                        baseStage.setTouchBack(false);
                        if(Configuration.abtest==0){
                            PlatformManager.instance.storePropData(MyEnum.PropType.coin, 40);
                        }else{
                            PlatformManager.instance.storePropData(MyEnum.PropType.coin, 20);
                        }
                        PlatformManager.instance.storePropData(MyEnum.PropType.hint, 1);
                        addAction(Actions.delay(0.76f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                showGift();
                            }
                        })));
                    }
                }
            }
            // This runs on every running frame, including the one that finishes, so the label ends
            // on the exact target.
            proLabel.setText(((int) nowprogress) + "/" + collectNum[indexI]);
            probar.setWidth((nowprogress* 370 / collectNum[indexI])+30);
            probar.setVisible(nowprogress!=0);
        }
    }

    /**
     * Lifts the box above a new dark overlay, plays its opening animation and, after delays,
     * offers a Claim button. Claiming puts a fresh box back in cardGroup and sends the lifted one
     * off.
     */
    public void showGift() {
        baseStage.inputEnable(true);
        Image newblack = new Image(AssetsUtil.loadTexture("white.png"));
        newblack.setSize(getWidth(), getHeight());
        newblack.setColor(0, 0, 0, 0);
        addActor(newblack);
        newblack.addAction(Actions.alpha(0.85f, 0.2f));

        PlatformManager.instance.getCoinGroup().showBg(true);
        // addActor moves lihe from cardGroup to baseStage. Its cardGroup-local y is therefore
        // shifted by cardGroup's y, and x is set to cardGroup's center.
        baseStage.addActor(lihe);
        float y = lihe.getY();
        lihe.setPosition(cardGroup.getX(Align.center), cardGroup.getY() + y, Align.center);
        if(Configuration.abtest==0){
            lihe.setAnimation("4");
        }else{
            lihe.setAnimation("4_2");
        }
        // This listener fires once: it clears itself on the first completion and switches to the
        // looping 5 or 5_2 variant.
        lihe.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                lihe.getAnimationState().clearListeners();
                if(Configuration.abtest==0){
                    lihe.setAnimation("5",true);
                }else{
                    lihe.setAnimation("5_2",true);
                }
            }
        });
        SoundPlayer.instance.playsound("audio/openBox2.ogg");
        // The Claim button is created 1 s in on baseStage, 200 below the box, and becomes visible
        // 0.8 s after that.
        addAction(Actions.delay(1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                ClickButton claim = new ClickButton("buttonbluebg", "Claim");
                claim.setPosition(getWidth() / 2,
                        lihe.getY() - 200, Align.center);

                baseStage.addActor(claim);
                claim.setScale(0.4f);
                claim.setVisible(false);
                claim.getColor().a = 0;
                claim.addAction(Actions.sequence(Actions.delay(0.8f), Actions.visible(true), Actions.parallel(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
                        Actions.fadeIn(0.3f))));
                claim.addListener(new SoundButtonListener(0.92f) {
                    @Override
                    public void clickEffect(InputEvent event, float x, float y) {
                        super.clickEffect(event, x, y);
                        // Disabling touch keeps this handler from running again while the button
                        // animates away.
                        claim.setTouchable(Touchable.disabled);
                        // A fresh box with animation 7 takes the original's place in cardGroup,
                        // because the original now sits on baseStage and is removed when its final
                        // animation completes.
                        MySpineActor lihe = new MySpineActor("spine/home/lihe.json");
                        lihe.setPosition(getWidth() / 2, cardGroup.getHeight() / 2+25, Align.center);
                        cardGroup.addActor(lihe);
                        lihe.setAnimation("7");

                        PlatformManager.instance.getCoinGroup().addCoin(1, 0.2f);
                        SoundPlayer.instance.playsound("audio/coin.ogg");
                        newblack.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.2f), Actions.removeActor()));
                        claim.addAction(Actions.sequence((Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut)), Actions.scaleTo(0.4f, 0.4f, 0.2f, Interpolation.sineIn), Actions.removeActor()));

                        if(Configuration.abtest==0){
                            WordMasterDialog.this.lihe.setAnimation("6");
                        }else{
                            WordMasterDialog.this.lihe.setAnimation("6_2");
                        }
                        // This actor serves only as a timer: it issues three vibrate(20) calls at
                        // 1.0, 1.1 and 1.2 s and then removes itself.
                        Actor actor = new Actor();
                        addActor(actor);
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


                        // After about 0.77 s, the lifted box slides sideways by
                        // GameData.offsetGapX over 0.7 / 3 s.
                        WordMasterDialog.this.lihe.addAction(Actions.sequence(Actions.delay(0.76666665f), Actions.moveBy(GameData.offsetGapX, 0, 0.7f * 1 / 3f, Interpolation.exp5In)));
                        // When this animation completes, back is allowed again and the lifted box
                        // is removed. Clearing the listeners keeps this from running a second
                        // time.
                        WordMasterDialog.this.lihe.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                            @Override
                            public void complete(AnimationState.TrackEntry entry) {
                                super.complete(entry);
                                WordMasterDialog.this.lihe.getAnimationState().clearListeners();
                                baseStage.setCanBack(true);
                                WordMasterDialog.this.lihe.remove();
                            }
                        });
                    }
                });
            }
        })));
    }


}
