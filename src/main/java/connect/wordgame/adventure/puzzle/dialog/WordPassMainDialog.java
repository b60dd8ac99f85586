/*
 * Builds a full-screen word-pass screen with a tiled backdrop, a header holding a countdown,
 * progress bar and activation button, and a scrollable column of reward panels above a bank group,
 * then slides it in. The constructor chooses the step to show, reads that step's progress and
 * purchase flag, and hands them to every panel, the bank and the bubble. A purchase made through
 * the buy dialog updates the button, panels, bank and shop in place. Closing an ended step marks
 * it ended, gathers unclaimed panel rewards into gain and cost maps, stores them, may unwind
 * dialogs or the screen, and queues a claim group that is attached once the exit animation ends.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.TimesListener;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.bean.BirdCard;
import connect.wordgame.adventure.puzzle.bean.PassWordGift;
import connect.wordgame.adventure.puzzle.bean.PassWordStatus;
import connect.wordgame.adventure.puzzle.button.ActiveButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.CliamGroup;
import connect.wordgame.adventure.puzzle.group.CliamGroup2;
import connect.wordgame.adventure.puzzle.group.cutdowm.CountdownPass;
import connect.wordgame.adventure.puzzle.group.shop.BankGroup;
import connect.wordgame.adventure.puzzle.group.shop.BankTip;
import connect.wordgame.adventure.puzzle.group.shop.CoinAvatar;
import connect.wordgame.adventure.puzzle.group.shop.LevelIdPao;
import connect.wordgame.adventure.puzzle.group.shop.OneWordPassPanel;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.GameStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;
import connect.wordgame.adventure.puzzle.util.MyScrollPane;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WordPassMainDialog extends BaseDialog {
    private ImageExpand infoButton;
    private Group base, center;
    private Image bg2, close;
    private Image[] pattern;
    private Label title;
    private PassWordStatus passWordStatus;
    private BankGroup bankGroup;
    /**
     * buyPass is read once in the constructor from per-step storage; isNowStep is true when the
     * current step is shown and drives which branch close() takes.
     */
    private boolean buyPass, isNowStep;
    private MyScrollPane scrollPane;
    private ActiveButton active;
    /**
     * Every reward panel built in the constructor, kept so the buy callback and close() can reach
     * each one.
     */
    private List<OneWordPassPanel> oneWordPassPanels;
    /**
     * Step whose data is shown, which is one below the platform's current step when the earlier
     * step was never closed.
     */
    private int step;

    /**
     * Built in close() only when there is something to show; the exit animation's final run
     * attaches it to the stage.
     */
    CliamGroup2 cliamGroup2;
    /**
     * May be null; each use checks it first.
     */
    private ShopDialog shop;
    private BaseDialog.BaseDialogListener baseDialogListener;


    /**
     * When bool is true and the pass is not bought, the buy dialog opens even if it was already
     * shown for this step. The constructor ends by calling show(), so every actor that show()
     * moves must already exist by then.
     */
    public WordPassMainDialog(ZenWordGame zenWordGame, BaseStage baseStage, boolean bool, ShopDialog shopDialog, BaseDialogListener baseDialogListener2) {
        super(zenWordGame, baseStage);
        baseDialogListener=baseDialogListener2;
        shop=shopDialog;
        // The banner stays hidden while this dialog is open; close() shows it again only when no
        // dialog remains on the stack.
        PlatformManager.instance.closeBannerAds();
        setSize(GameData.gameWidth, GameData.gameHeight);

        base = new Group();
        base.setSize(getWidth(), getHeight());
        addActor(base);
        Image image2 = new Image(AssetsUtil.getShopAtla().findRegion("topimg"));
        image2.setWidth(getWidth());
        image2.setPosition(getWidth() / 2, getHeight(), Align.top);
        Image image3 = new Image(AssetsUtil.getShopAtla().findRegion("curtain1"));
        image3.setPosition(0, getHeight(), Align.topLeft);
        Image image4 = new Image(AssetsUtil.getShopAtla().findRegion("curtain2"));
        image4.setPosition(getWidth(), getHeight(), Align.topRight);
        Image image5 = new Image(AssetsUtil.getShopAtla().findRegion("table"));
        image5.setPosition(getWidth() / 2, image2.getY(), Align.bottom);
        // A plain white texture tinted purple fills the area below the top image, and the pattern
        // tiles are laid over it.
        bg2 = new Image(AssetsUtil.loadTexture("white.png"));
        bg2.setSize(getWidth(), image2.getY());
        bg2.setColor(0.56470588235f, 0.16078431372f, 0.58039215686f, 1);
        base.addActor(bg2);
        int worigin=161;
        int pworigin=161;
        // Tiles are 161 px square and counts round up so partial tiles cover the edges, e.g. width
        // 720 gives 720/161 ≈ 4.47, so 5 columns. Index i sits in column i % w and row i / w, so
        // with w = 5 index 7 lands at (322, 161).
        int w = (int) Math.ceil(getWidth() / worigin);
        int h = (int) Math.ceil(bg2.getHeight() / pworigin);
        pattern = new Image[w * h];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = new Image(AssetsUtil.getShopAtla().findRegion("bg_pattern"));
            pattern[i].setPosition((i % w) * worigin, i / w * pworigin);
            base.addActor(pattern[i]);
        }
        // The top artwork is added after the tiles so it draws over them.
        base.addActor(image2);
        base.addActor(image3);
        base.addActor(image4);
        base.addActor(image5);

        title = new Label("Word Pass", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setAlignment(Align.center);
        title.setPosition(getWidth() / 2 - 30, getHeight() - 30, Align.top);
        addActor(title);

        infoButton = new ImageExpand(AssetsUtil.getShopAtla().findRegion("i"), 15);
        infoButton.setPosition(getWidth() / 2 + 115, title.getY(Align.center) - 3, Align.left);
        addActor(infoButton);
        infoButton.setOrigin(Align.center);

        infoButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showDialog(new WordPassIDialog(zenWordGame, baseStage, 0.85f));
            }
        });

        // A stored avatar id outside 1..MAX_AVATAR is clamped into range, and a missing one
        // defaults to 1.
        int avatar = MathUtils.clamp(UserData.getInteger("Avatar_ID", 1), 1, Constants.MAX_AVATAR);
        CoinAvatar coinAvatar = new CoinAvatar(avatar);
        coinAvatar.setPosition(getWidth() / 2, image2.getY() + image2.getHeight() * 0.448f, Align.center);
        base.addActor(coinAvatar);

        MySpineActor passTittle = new MySpineActor("spine/dialog/xing_pass.json");
        passTittle.setPosition(coinAvatar.getX(Align.center), coinAvatar.getY(Align.center));
        passTittle.setAnimation("animation", true);
        base.addActor(passTittle);

        Image barBg = new Image(AssetsUtil.getShopAtla().findRegion("activate_bg"));
        center = new Group();
        center.setSize(getWidth(), barBg.getHeight());
        barBg.setPosition(getWidth() / 2, 0, Align.bottom);
        // Aligning the top of center 60 px above the bottom of the top image lets the header
        // overlap that image.
        center.setPosition(getWidth() / 2, image2.getY() + 60, Align.top);
        center.addActor(barBg);

        Image leftbg = new Image(AssetsUtil.getShopAtla().findRegion("activate_bg2"));
        // Each side strip is half the width the centered bar leaves free, so the two strips fill
        // the row edge to edge.
        leftbg.setWidth((getWidth() - barBg.getWidth()) / 2);
        leftbg.setPosition(0, barBg.getY());
        center.addActor(leftbg);

        Image rightbg = new Image(AssetsUtil.getShopAtla().findRegion("activate_bg2"));
        rightbg.setWidth((getWidth() - barBg.getWidth()) / 2);
        rightbg.setPosition(getWidth(), barBg.getY(), Align.bottomRight);
        center.addActor(rightbg);

        CountdownPass countdown;
        step = PlatformManager.instance.getWordPassStep();
        // the previous step has not been closed yet, so it is shown instead of the current one
        if (step > 0 && !UserData.getStepWordPassEnd(step - 1)) {
            // The step > 0 test keeps step - 1 from going negative. For example, if the platform
            // reports step 3 and step 2 was never marked ended, step becomes 2 and isNowStep is
            // false, so closing will pay out step 2.
            countdown = new CountdownPass(zenWordGame, false, false, null);
            isNowStep = false;
            step--;
        } else {
            isNowStep = true;
            // If the countdown reports a reset while the dialog is open, isNowStep turns false and
            // close() then treats the shown step as ended and pays it out.
            countdown = new CountdownPass(zenWordGame, false, true, new TimesListener() {
                @Override
                public void reset() {
                    isNowStep = false;
                }
            });
        }
        // Progress is read for the adjusted step, so the bar, bubble, panels and bank all describe
        // the step chosen above.
        passWordStatus = PlatformManager.instance.resetProgress(step);

        countdown.setPosition(barBg.getX(Align.center), barBg.getTop() - 12, Align.top);
        center.addActor(countdown);

        // The purchase flag is stored per step under "WordPass" plus the step number.
        buyPass = UserData.getBoolean("WordPass" + step, false);

        Image baseImage = new Image(AssetsUtil.getShopAtla().findRegion("progressx_bg"));
        baseImage.setPosition(getWidth() / 2 - 20, barBg.getY() + 50, Align.bottomRight);

        center.addActor(baseImage);

        Image baseImageYellow = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("progressx"), 20, 20, 1, 1));
        baseImageYellow.setPosition(baseImage.getX(), baseImage.getY());

        center.addActor(baseImageYellow);
        // At zero progress the bar is hidden, because the width formula would still give a 40 px
        // stub.
        if (passWordStatus.getNowprogress() == 0) {
            baseImageYellow.setVisible(false);
        } else {
            // Width grows linearly from 40 to 266 px, e.g. 5 of 10 gives 5 * 226 / 10 + 40 = 153;
            // height stays 46.
            baseImageYellow.setSize(passWordStatus.getNowprogress() * 226 * 1f / passWordStatus.getTotalprogress() + 40, 46);
        }

        Label value = new Label(passWordStatus.getNowprogress() + "/" + passWordStatus.getTotalprogress(),
                AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
        value.setAlignment(Align.center);
        value.setFontScale(0.88235294117f);
        value.setPosition(baseImage.getX(Align.center), baseImage.getY(Align.center) + 3, Align.center);
        center.addActor(value);
        value.setTouchable(Touchable.disabled);

        Image hua = new Image(AssetsUtil.getShopAtla().findRegion("hua"));
        hua.setPosition(baseImage.getX() + 20, baseImage.getY(Align.center), Align.center);
        center.addActor(hua);
        hua.setTouchable(Touchable.disabled);

        // A finished pass shows the fixed value 30 in the bubble in place of the current index.
        LevelIdPao paoImage = new LevelIdPao(false, passWordStatus.isFinish() ? 30 : passWordStatus.getIndex());
        paoImage.setPosition(baseImage.getRight(), baseImage.getY(Align.center) + 2, Align.center);
        center.addActor(paoImage);
        paoImage.setTouchable(Touchable.disabled);

        active = new ActiveButton(buyPass);
        center.addActor(active);
        active.setPosition(getWidth() / 2 + 62, barBg.getY() + 12);
        // A tap opens the buy dialog only while the button reports the pass is not bought;
        // afterwards taps do nothing.
        active.addListener(new SoundButtonListener(0.92f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                if (!active.isBuyPass())
                    wordPassBuyDialog();
            }
        });

        List<PassWordGift> gifts = zenWordGame.getCsv().getPassWordGifts();
        oneWordPassPanels = new ArrayList<>();

        Group two = new Group();
        // The content height gives each gift 220 px plus 490 px for the header row and the bank
        // area, e.g. 30 gifts give 6600 + 490 = 7090.
        two.setSize(getWidth(), gifts.size() * 220 + 400 + 90);

        Image free = new Image(AssetsUtil.getShopAtla().findRegion("free"));
        free.setPosition(GameData.offsetGapX + 70, two.getHeight() - 20, Align.topLeft);
        two.addActor(free);

        Image pass = new Image(AssetsUtil.getShopAtla().findRegion("pass"));
        pass.setPosition(getWidth() - 70 - GameData.offsetGapX, two.getHeight() - 20, Align.topRight);
        two.addActor(pass);

        MySpineActor dian = new MySpineActor("spine/dialog/dian_pass.json");
        dian.setPosition(pass.getX(Align.center), pass.getY(Align.center));
        dian.setAnimation("animation2", true);
        two.addActor(dian);

        Image line = new Image(AssetsUtil.getShopAtla().findRegion("line"));
        line.setPosition(getWidth() / 2, free.getY() - 4, Align.top);
        two.addActor(line);

        OneWordPassPanel oneWordPassPanel = null;
        for (int i = 0; i < gifts.size(); i++) {
            PassWordGift passWordGift = gifts.get(i);
            OneWordPassPanel oneWordPassPanel2 = new OneWordPassPanel(baseStage, step, passWordGift, passWordStatus.getIndex(), buyPass);
            // Panels stack downward from 90 px below the content top in 220 px steps, so gift i
            // has its top at height - 90 - i * 220.
            oneWordPassPanel2.setPosition(two.getWidth() / 2, two.getHeight() - i * 220 - 90, Align.top);
            two.addActor(oneWordPassPanel2);
            oneWordPassPanels.add(oneWordPassPanel2);
            // The panel whose gift id equals the current index is remembered and raised afterwards
            // so it draws over panels added after it.
            if (passWordGift.getId() == passWordStatus.getIndex()) {
                oneWordPassPanel = oneWordPassPanel2;
            }
        }
        if (oneWordPassPanel != null)
            oneWordPassPanel.toFront();

        // The bank sits 65 px above the bottom of the scrolled content, below the last panel.
        bankGroup = new BankGroup(passWordStatus, buyPass);
        bankGroup.setPosition(two.getWidth() / 2, 65, Align.bottom);
        two.addActor(bankGroup);

        BankTip bankTip = new BankTip(buyPass);
        bankTip.setPosition(bankGroup.getX(Align.center), bankGroup.getY(Align.top), Align.bottom);
        two.addActor(bankTip);
        bankTip.setVisible(false);

        // Taps are ignored while the tip is showing so the running animation is not restarted.
        // Each tap pops the tip in over 0.25 s, holds it for 1.5 s, shrinks it over 0.25 s and
        // then hides it.
        bankGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (bankTip.isVisible()) return;
                bankTip.toFront();
                bankTip.getColor().a = 0;
                bankTip.setVisible(true);
                bankTip.setScale(0f);
                bankTip.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.25f, Interpolation.swingOut),
                                Actions.fadeIn(0.25f)), Actions.delay(1.5f),
                        Actions.parallel(Actions.scaleTo(0f, 0f, 0.25f, Interpolation.swingIn),
                                Actions.fadeOut(0.25f)), Actions.visible(false)));

            }
        });


        // The pane's top sits 14 px above the bottom of center and reaches the bottom of the
        // dialog; center is added afterwards so it draws over that 14 px overlap.
        scrollPane = new MyScrollPane(two);
        scrollPane.setSize(getWidth(), center.getY() + 14);
        scrollPane.setPosition(getWidth() / 2, center.getY() + 14, Align.top);
        addActor(scrollPane);
        addActor(center);

        // The pane is stopped, laid out and synced before the offset is set, so the scroll applies
        // to the laid-out content.
        scrollPane.stop();
        scrollPane.validate();
        scrollPane.updateVisualScroll();

        // The offset follows the 220 px panel spacing, e.g. index 4 scrolls 660 px down so the
        // current reward is near the top.
        scrollPane.setScrollY((passWordStatus.getIndex() - 1) * 220);
        scrollPane.updateVisualScroll();

        // A finished pass hides the fraction and forces the bar to 266 px, the same width the
        // formula gives when progress equals total.
        if (passWordStatus.isFinish()) {
            value.setVisible(false);
            Image finish = new Image(AssetsUtil.getShopAtla().findRegion("finished"));
            finish.setPosition(baseImage.getX(Align.center) + 12, baseImage.getY(Align.center) + 1, Align.center);
            center.addActor(finish);
            baseImageYellow.setWidth(226 + 40);
        }

        close = new Image(AssetsUtil.getShopAtla().findRegion("passback"));
        close.setPosition(24, getHeight() - 24, Align.topLeft);
        close.setOrigin(Align.center);
        addActor(close);

        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(WordPassMainDialog.this);
            }
        });

        // Touching the progress bar scrolls back to the current panel. The result comes from the
        // base InputListener, which returns false, so this listener gets no further events for
        // that touch.
        baseImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                scrollPane.stop();
                scrollPane.validate();
                scrollPane.updateVisualScroll();
                scrollPane.setScrollY((passWordStatus.getIndex() - 1) * 220);

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // The automatic offer runs only when the pass is not bought. The shown flag is written
        // only when the delayed action actually fires 0.3 s later.
        if ((bool || !UserData.getShowWordPassBuy(step)) && !buyPass) {
            addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    UserData.setShowWordPassBuy(step, true);
                    wordPassBuyDialog();
                }
            })));

        }

        // show() then moves the header and scroll pane off their final spots and animates them
        // back.
        setPosition(GameData.gameWidth / 2, GameData.gameHeight / 2, Align.center);
        show();

    }

    @Override
    public void show() {

        // Each element is reset to an off-screen start and slides over 0.3 s to the same spot the
        // constructor gave it. The scroll pane starts 50 px lower and transparent, then rises
        // while fading in.
        close.setPosition(0, getHeight() - 24, Align.topRight);
        close.addAction(Actions.moveToAligned(24, getHeight() - 24, Align.topLeft,
                0.3f,
                Interpolation.swingOut));
        title.setPosition(getWidth() / 2 - 30, getHeight(), Align.bottom);
        title.addAction(Actions.moveToAligned(getWidth() / 2 - 30, getHeight() - 30, Align.top,
                0.3f,
                Interpolation.swingOut));

        infoButton.setPosition(getWidth() / 2 + 115, getHeight(), Align.bottom);
        infoButton.addAction(Actions.moveToAligned(getWidth() / 2 + 115, getHeight() - 39, Align.top,
                0.3f,
                Interpolation.swingOut));

        scrollPane.setY(scrollPane.getY() - 50);
        scrollPane.getColor().a = 0;
        scrollPane.addAction(Actions.parallel(Actions.moveBy(0, 50, 0.3f, Interpolation.swingOut), Actions.fadeIn(0.3f)));
    }

    /**
     * The purchase callback updates the existing actors in place rather than rebuilding the
     * dialog. It flips the button, calls update(true, true) on each panel, unlocks the bank and
     * marks the shop bought when a shop was passed in.
     */
    public void wordPassBuyDialog() {
        baseStage.showDialog(new WordPassBuyDialog(zenWordGame, baseStage, new WordPassBuyDialog.WordPassBuyListener() {
            @Override
            public void buy() {

                active.setBuyPass(true);
                for (OneWordPassPanel o : oneWordPassPanels) {
                    o.update(true, true);
                }
                bankGroup.unLock();
                if (shop!=null)
                shop.setBuy(true);
            }
        }));
    }


    @Override
    public void close() {
        // Input is disabled at once so taps during the exit animation cannot trigger anything.
        setTouchable(Touchable.disabled);
        HashMap<MyEnum.PropType, Integer> map, costMap;
        if (!isNowStep) {
            // Marking the step ended first means the next open passes the constructor's check and
            // shows the current step.
            UserData.setStepWordPassEnd(step, true);
            map = new HashMap<>();
            costMap = new HashMap<>();
            HashMap<MyEnum.PropType, Integer> propTypeIntegerHashMap;
            for (OneWordPassPanel o : oneWordPassPanels) {
                propTypeIntegerHashMap = o.getUnClaimReward();
                if (propTypeIntegerHashMap != null) {
                    for (MyEnum.PropType type : propTypeIntegerHashMap.keySet()) {

                        // Each panel holding a book entry triggers one obatinBird() call, and the
                        // book count is also added to the gain map.
                        if (type == MyEnum.PropType.book) {
                            obatinBird();
                            if (map.containsKey(type)) {
                                map.put(type, map.get(type) + propTypeIntegerHashMap.get(type));
                            } else {
                                map.put(type, propTypeIntegerHashMap.get(type));
                            }

                        } else {
                            // Negative amounts are summed into costMap and skipped for the gain
                            // map, e.g. coin -50 on one panel and -20 on another give coin -70.
                            if (propTypeIntegerHashMap.get(type) < 0) {
                                if (costMap.containsKey(type)) {
                                    costMap.put(type, costMap.get(type) + propTypeIntegerHashMap.get(type));
                                } else {
                                    costMap.put(type, propTypeIntegerHashMap.get(type));
                                }

                                continue;
                            }
                            if (map.containsKey(type)) {
                                map.put(type, map.get(type) + propTypeIntegerHashMap.get(type));
                            } else {
                                map.put(type, propTypeIntegerHashMap.get(type));
                            }
                        }
                    }
                }
            }
            // A finished and bought pass adds the progress value to the coins, e.g. 100 coins from
            // panels plus progress 40 gives 140.
            if (passWordStatus.isFinish() && buyPass) {
                if (map.containsKey(MyEnum.PropType.coin)) {
                    map.put(MyEnum.PropType.coin, map.get(MyEnum.PropType.coin) + passWordStatus.getNowprogress());
                } else {
                    map.put(MyEnum.PropType.coin, passWordStatus.getNowprogress());
                }
            }
            PlatformManager.instance.storePropData(map);
            PlatformManager.instance.storePropData(costMap);


            // With dialogs still open, all are closed. A game stage leaves its screen; otherwise
            // the stage is treated as a level stage, sale icons whose offer limit is reached are
            // removed, icons are laid out again if any went, and the main view is shown.
            if (!baseStage.getDialogStack().empty()) {
                baseStage.closeAllDialog();
                if (baseStage instanceof GameStage) {
                    zenWordGame.popScreen();
                } else {
                    boolean bool =false;
                    LevelStage levelStage = (LevelStage) baseStage;
                    if (levelStage.getSaleNoADsIcon().hasParent()&&UserData.getOfferBuyLimit(3)){
                        bool =true;
                        levelStage.getSaleNoADsIcon().remove();
                    }
                    if (levelStage.getSalePanelIcon().hasParent()&&UserData.getOfferBuyLimit(UserData.getSalePanelType())){
                        bool =true;
                        levelStage.getSalePanelIcon().remove();
                    }
                    if (bool){
                        levelStage.setIconPosition();
                    }
                    levelStage.toMian(false);
                }
            }
            // The claim group is built only when either map has entries; its close callback does
            // nothing.
            if (map.size() > 0 || costMap.size() > 0) {
                cliamGroup2 = new CliamGroup2(baseStage, map, costMap, new CliamGroup.ClaimListener() {
                    @Override
                    public void close() {
                    }
                });
            }

        }else{
            PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
        }
        // Title and info button slide up over 0.3 s while base, center and close wait 0.1 s and
        // then fade over 0.2 s.
        title.addAction(Actions.moveToAligned(getWidth() / 2 - 30, getHeight(), Align.bottom,
                0.3f,
                Interpolation.sineIn));
        infoButton.addAction(Actions.moveToAligned(getWidth() / 2 + 115, getHeight(), Align.bottom,
                0.3f,
                Interpolation.sineIn));

        base.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));
        center.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));

        close.addAction(Actions.delay(0.1f, Actions.fadeOut(0.2f)));


        // After the pane's 0.3 s exit, the shop refreshes only if it was bought while the current
        // step was shown. The claim group is attached only on a level stage with no dialogs left.
        // Then the dialog removes itself and the banner returns if the stack is empty and the
        // stage has a banner area.
        scrollPane.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, -50, 0.3f, Interpolation.swingIn),
                Actions.fadeOut(0.3f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (shop!=null&&shop.isBuy()&&isNowStep) {
                            shop.refreshShop();
                        }
                        if (cliamGroup2 != null && baseStage instanceof LevelStage && baseStage.getDialogStack().empty()) {
                            baseStage.addActor(cliamGroup2);
                        }
                        remove();
                        if (baseStage.getDialogStack().empty()&&baseStage.isBannerArea()) {
                            PlatformManager.instance.showBannerAds(UserData.getLevel());
                        }
                    }
                })));

        // The inherited black backdrop fades out over 0.2 s and then removes itself.
        black.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.removeActor()));
        // The listener is told at once, before the exit animations finish, and on a level stage
        // the edit button's gold display is refreshed.
        if (baseDialogListener!=null){
            baseDialogListener.closed();
            if (baseStage instanceof LevelStage)
                ((LevelStage) baseStage).getEditBtn().updateGold();
        }

    }
    /**
     * Cards are scanned in list order and the scan stops at the first card whose unlock level is
     * above the player's level, so cards after it are never considered. Each unlocked card is
     * sorted into unfinished or finished by its stored index, and one card is picked at random.
     */
    public void obatinBird(){
        BirdCard birdCard;
        List<BirdCard> birdCards = PlatformManager.instance.zenWordGame.getCsv().getBirdCards();
        List<BirdCard> unFinish = new ArrayList<>();
        List<BirdCard> finish = new ArrayList<>();
        for (int i=0;i<birdCards.size();i++){
            BirdCard birdCard2 =birdCards.get(i);
            if (birdCard2.getUnlockLevel()>UserData.getLevel()){
                break;
            }
            if (!birdCard2.isFinish( UserData.getBirdIndex(birdCard2.getType()))) {
                unFinish.add(birdCard2);
            } else {
                finish.add(birdCard2);
            }
        }
        // Unfinished birds are preferred. If every unlocked bird is finished, the pick falls back
        // to the finished list. If no bird is unlocked at all, both lists are empty and no card is
        // granted.
        if (unFinish.isEmpty() && finish.isEmpty()) {
            return;
        }
        if (unFinish.size()>0){
            birdCard =unFinish.get(MathUtils.random(0,unFinish.size()-1));
        }else {
            birdCard = finish.get(MathUtils.random(0,finish.size()-1));
        }
        // The progress triple is read at the old index before the stored index is advanced by one,
        // and the newest bird id is raised when this card's type is higher.
        int index = UserData.getBirdIndex(birdCard.getType());

        int[] nums = birdCard.getProgree(index);
        int collected = nums[1] + 1;
        UserData.setBirdIndex(birdCard.getType(),index+1);
        int oldMaxBird = UserData.getNewGetMaxBirdId();
        if (birdCard.getType()>oldMaxBird){
            UserData.setNewGetMaxBirdId(birdCard.getType());
        }

        // Completion is checked at the new index. An unfinished card pays from its reward arrays
        // at nums[0], with code 1 giving coin, 2 hint, 3 rocket and any other code lightning; a
        // finished card pays 30 coins.
        boolean isfinish =birdCard.isFinish(UserData.getBirdIndex(birdCard.getType()));
        HashMap<MyEnum.PropType, Integer> claim = new HashMap<>();
        if (!isfinish) {
            if (birdCard.getRewardType()[nums[0]] == 1) {
                claim.put(MyEnum.PropType.coin, birdCard.getRewardNum()[nums[0]]);
            } else if (birdCard.getRewardType()[nums[0]] == 2) {
                claim.put(MyEnum.PropType.hint, birdCard.getRewardNum()[nums[0]]);
            } else if (birdCard.getRewardType()[nums[0]] == 3) {
                claim.put(MyEnum.PropType.rocket, birdCard.getRewardNum()[nums[0]]);
            } else {
                claim.put(MyEnum.PropType.lightning, birdCard.getRewardNum()[nums[0]]);
            }
        }else {
             claim.put(MyEnum.PropType.coin, 30);
          }
       // The reward is stored only when nums[1] + 1 reaches nums[2], e.g. {0, 2, 3} gives 3 >= 3
       // and stores it, while {0, 0, 3} gives 1 < 3 and stores nothing, though the index has
       // already advanced.
       if (collected >= nums[2]) {
            PlatformManager.instance.storePropData(claim);
        }
    }
}
