/*
 * Draws the coin counter in the top-right corner: a nine-patch background, a coin icon, a number
 * label and an "add" badge. The whole group is clickable and opens the shop. The label counts up
 * toward the stored coin total over several frames after addCoin is called, driven by act. showBg
 * swaps between two backgrounds and also turns touch and the add badge on or off, so show decides
 * whether the counter can be clicked.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.dialog.CoinsAddDialog;
import connect.wordgame.adventure.puzzle.dialog.GiftDialog;
import connect.wordgame.adventure.puzzle.dialog.ShopDialog;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class CoinGroup extends Group {
    /**
     * Top-right anchor used by show: 17 px in from the right edge, with a 21 px drop below the
     * given height for the final resting place.
     */
    public final float posX;
    public final float posY;

    private Image coinDiImage;
    private Image coinImage;
    private Label coinLbl;
    private Image add;
    private Image vipImage;
    private Image coinDiImage2;

    private ZenWordGame zenWordGame;

    /**
     * Coins added to the label per counting step; always at least 1.
     */
    private int offset;
    private boolean autoAdd = false;
    private float delay;
    private int targetCoin;
    private float coinStateTime;
    /**
     * Seconds between counting steps while autoAdd is on.
     */
    private float timeInterval = 0.075f;

    private MySpineActor fankui;

    /**
     * The number the label currently shows, which can lag behind UserData during a count-up.
     */
    private int curCoinNum;

    public CoinGroup(ZenWordGame zenWordGame) {
        this.zenWordGame = zenWordGame;
        posX = GameData.gameWidth - 17;
        posY = GameData.gameHeight - 21;

        // Nine-patch corners keep the rounded ends fixed while the image stretches to 208 x 70.
        NinePatch coinDi = new NinePatch(AssetsUtil.getGameAtla().findRegion("coin_bg"), 40, 40, 35, 35);
        coinDiImage = new Image(coinDi);
        coinDiImage.setSize(208, 70);
        setSize(coinDiImage.getWidth(), coinDiImage.getHeight());
        setOrigin(Align.center);
        addActor(coinDiImage);

        coinDiImage2 = new Image(new NinePatch(AssetsUtil.getGameAtla().findRegion("coin_bg2"), 40, 40, 1, 1));
        coinDiImage2.setSize(208, 64);
        coinDiImage2.setPosition(getWidth() / 2 - 4, getHeight() / 2, Align.center);
        addActor(coinDiImage2);
        // The second background starts invisible; showBg cross-fades between the two.
        coinDiImage2.getColor().a = 0;

        coinImage = new Image(AssetsUtil.getDialogAtla().findRegion("coinone"));
        coinImage.setSize(58, 60);
        coinImage.setPosition(getWidth() - 6, getHeight() / 2, Align.right);

        fankui = new MySpineActor("spine/game/jbfk.json");
        fankui.setPosition(coinImage.getX(Align.center), coinImage.getY(Align.center));

        vipImage = new Image(AssetsUtil.getGameAtla().findRegion("vip"));
        vipImage.setPosition(coinImage.getX(Align.center), coinImage.getY() + 15, Align.top);
        addActor(coinImage);
        addActor(fankui);

        add = new Image(AssetsUtil.getGameAtla().findRegion("add"));
        addActor(add);

        add.setOrigin(Align.center);
        add.setPosition(coinImage.getRight() + 12, coinImage.getY() + 2, Align.bottomRight);

        curCoinNum = UserData.getCoinNum();
        coinLbl = new Label(curCoinNum + "", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        coinLbl.setAlignment(Align.center);
        coinLbl.setFontScale(0.8947368f);

        addActor(coinLbl);
        // Centred in the strip to the left of the coin icon, half its x plus 6.
        coinLbl.setPosition(coinImage.getX() / 2 + 6, getHeight() / 2, Align.center);



        addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                showShopDialog();
            }
        });
    }



    /**
     * Closing the shop refreshes the counter. Then, if a reward video is ready, a gift dialog
     * opens, and when that closes a coin-offer dialog opens only if the player has 100 coins or
     * fewer and has not bought that offer today. On a LevelStage with no dialogs open, outMian
     * runs first and the shop is shown from its callback. Any other stage shows the shop right
     * away.
     */
    public void showShopDialog() {
        final BaseStage baseStage = PlatformManager.instance.getBaseStage();
        final ShopDialog shopDialog = new ShopDialog(PlatformManager.instance.zenWordGame, baseStage, new BaseDialog.BaseDialogListener() {
            @Override
            public void closed() {
                PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
                if (PlatformManager.instance.isRewardVideoReady()){
                    baseStage.showDialog(new GiftDialog(zenWordGame, baseStage, 1, "shopBox", new BaseDialog.BaseDialogListener() {

                        @Override
                        public void closed() {
                            if (UserData.getCoinNum()<=100&& !DayData.getCoinAddsBuy(PlatformManager.instance.getNowDay())){
                                baseStage.showDialog(new CoinsAddDialog(zenWordGame, baseStage));
                            }
                        }
                    }));
                }
            }
        });
        shopDialog.setName("ShopDialog");
        if (baseStage instanceof LevelStage && baseStage.getDialogStack().size() == 0) {
            ((LevelStage) baseStage).outMian(new Runnable() {
                @Override
                public void run() {
                    baseStage.showDialog(shopDialog);
                }
            });
        } else {
            baseStage.showDialog(shopDialog);
        }
    }

    /**
     * Also resets curCoinNum, so a running count-up continues from this value, and a later addCoin
     * measures its difference from here.
     */
    public void updateText(int coinNum) {
        curCoinNum = coinNum;
        coinLbl.setText(coinNum);
    }

    /**
     * Returns without animating when the stored total is not above the displayed one. The step
     * size assumes 30 steps per second of time, but act steps every 0.075 s. For example, 300
     * added coins with time = 1 give an offset of 10, so 30 steps finish after about 2.25 s plus
     * the delay.
     */
    public void addCoin(float delay, float time) {
        targetCoin = UserData.getCoinNum();
        if (targetCoin <= curCoinNum) {
            return;
        }
        int addedNum = targetCoin - curCoinNum;
        offset = Math.max(1, (int) (addedNum / (time * 30)));

        this.delay = delay;
        autoAdd = true;
    }

    public void showFankui() {
        fankui.setAnimation("yellow");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (autoAdd) {
            // Both timers run every frame. Because coinStateTime keeps building up during the
            // delay, the first step happens as soon as the delay runs out.
            coinStateTime += delta;
            delay -= delta;
            if (delay > 0 || coinStateTime < timeInterval) {
                return;
            }
            coinStateTime = 0;

            curCoinNum += offset;
            // The last step is clamped so the label never overshoots the target, and counting
            // stops there.
            if (curCoinNum >= targetCoin) {
                curCoinNum = targetCoin;
                autoAdd = false;
            }
            updateText(curCoinNum);
        }
    }

    /**
     * With needAction the group starts with its bottom-right corner at wordRight and swings down
     * so its top-right corner rests 21 px below it. Without it, the group goes straight to that
     * rest position. addFlag true keeps the main background and enables clicks.
     */
    public void show(Group group, boolean addFlag, float wordRight, boolean needAction) {
        group.addActor(this);
        if (!needAction) {
            setPosition(this.posX, wordRight - 21, Align.topRight);
        } else {
            setPosition(this.posX, wordRight, Align.bottomRight);
            clearActions();
            addAction(moveToAligned(this.posX, wordRight - 21, Align.topRight, 0.3f, Interpolation.swingOut));
        }
        showBg(!addFlag);
    }

    public void setTouch(boolean flag) {
        if (flag) {
            add.setVisible(true);
            add.setScale(0.4f);
            add.addAction(sequence(scaleTo(1f, 1f, 0.1f, Interpolation.swingOut)));
            setTouchable(Touchable.enabled);
        } else {
            // Disabling pops the badge to 1.05, shrinks it to 0.4, then hides it; enabling makes
            // it visible again and swings it from 0.4 to full size.
            add.addAction(sequence(scaleTo(1.05f, 1.05f, 0.05f, Interpolation.sineOut), scaleTo(0.4f, 0.4f, 0.05f, Interpolation.sineIn), visible(false)));
            setTouchable(Touchable.disabled);
        }
    }

    /**
     * Adds the coin icon's local centre to the group's stage origin, which matches stage
     * coordinates only while the group is unscaled and unrotated.
     */
    public Vector2 getCoinImageXY() {
        Vector2 vector2 = localToStageCoordinates(new Vector2(0, 0));
        vector2.x = vector2.x + coinImage.getX(Align.center);
        vector2.y = vector2.y + coinImage.getY(Align.center);
        return vector2;
    }

    public enum State {
        hide,
        hiding,
        show,
        showing
    }

    /**
     * Each branch forces the starting alphas before fading, so repeated calls always cross-fade
     * fully. Showing the second background also brings the group to the front and disables clicks.
     */
    public void showBg(boolean showImage2) {

        if (showImage2) {
            coinDiImage2.getColor().a = 0;
            coinDiImage2.addAction(fadeIn(0.1f));
            coinDiImage.getColor().a = 1;
            coinDiImage.addAction(fadeOut(0.1f));
        } else {
            coinDiImage.getColor().a = 0;
            coinDiImage.addAction(fadeIn(0.1f));
            coinDiImage2.getColor().a = 1;
            coinDiImage2.addAction(fadeOut(0.1f));
        }

        if (showImage2) {
            toFront();
        }
        setTouch(!showImage2);
    }

    public int getCurCoinNum() {
        return curCoinNum;
    }
}
