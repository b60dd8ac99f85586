/*
 * Builds a fixed "No More Ads" sale popup. It lays out a background, two looping spine animations,
 * a sale countdown, a row of four reward icons with their counts, a buy button and a close button.
 * The buy button passes Constants.promotionPack[5] and a callback to PlatformManager's
 * billingHandler. When that callback runs, it plays a staggered fly-up of hidden icon copies and
 * switches the "forever" spine to a two-stage animation. It also blocks further input and closes
 * the dialog through baseStage 1.2 s later. The close button closes the dialog at once, and the
 * constructor ends by centring the dialog on the game area and calling show().
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.math.Interpolation;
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
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_Sale;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class SaleNoADsDialog extends BaseDialog {


    /**
     * The callback passed in is stored in the inherited baseDialogListener2 field; everything else
     * is built and wired here, and the dialog shows itself before returning.
     */
    public SaleNoADsDialog(final ZenWordGame game, final BaseStage baseStage,long openTime,long closeTime, BaseDialogListener2 baseDialogListener2) {
        super(game, baseStage);
        this.baseDialogListener2 = baseDialogListener2;
        this.shadowAlpha = 0.8f;
        Image bg = new Image(AssetsUtil.getSaleAtla().findRegion("popups_bg2"));
        // The dialog takes the size of the "popups_bg2" region, and every later position uses
        // getWidth()/getHeight(), so this line must run before any child is placed.
        this.setSize(bg.getWidth(),bg.getHeight());
        this.addActor(bg);

        // Both spine actors are centred on the same point, 125 px above the dialog's middle, and
        // both loop "cuxiao7". Because spine_forever is added second it draws on top of
        // spine_shop_coin.
        MySpineActor spine_shop_coin=new MySpineActor("spine/dialog/shop_coin.json");
        spine_shop_coin.setPosition(getWidth()/2,getHeight()/2+125, Align.center);
        addActor(spine_shop_coin);
        spine_shop_coin.setAnimation("cuxiao7",true);

        MySpineActor spine_forever=new MySpineActor("spine/dialog/forever.json");
        spine_forever.setPosition(getWidth()/2,getHeight()/2+125, Align.center);
        addActor(spine_forever);
        spine_forever.setAnimation("cuxiao7",true);


        // The border is added after the spines so it is drawn over them.
        Image bg2 = new Image(AssetsUtil.getSaleAtla().findRegion("popups_border"));
        bg2.setPosition(getWidth()/2,getHeight()/2, Align.center);
        this.addActor(bg2);

        Image coin = new Image(AssetsUtil.getSaleAtla().findRegion("popups_coin"));
        coin.setPosition(getWidth()/2,6,Align.bottom);
        this.addActor(coin);

        Label labelTitle = new Label("No More Ads", AssetsUtil.getLabelStyle("font/SanBold60.fnt"));
        labelTitle.setPosition(getWidth()/2,getHeight()-80, Align.top);
        this.addActor(labelTitle);

        Countdown_Sale countdown_sale = new Countdown_Sale(false,openTime,closeTime, false,true);
        countdown_sale.setPosition(getWidth()/2,getHeight()-8,Align.top);
        this.addActor(countdown_sale);

        Image termsBg = new Image(AssetsUtil.getSaleAtla().findRegion("popupscard_bg2"));
        termsBg.setPosition(getWidth()/2+3,205,Align.bottom);
        this.addActor(termsBg);

        //coin
        Image imgCoin2 = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.coin)));
        imgCoin2.setSize(119,87);
        imgCoin2.setPosition(50,295,Align.bottomLeft);
        this.addActor(imgCoin2);

        Image imgPropOne = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
        imgPropOne.setSize(96,96);
        imgPropOne.setPosition(200,295,Align.bottomLeft);
        this.addActor(imgPropOne);

        //lightning
        Image imgLightning = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
        imgLightning.setSize(96,96);
        imgLightning.setPosition(getWidth()-200,295,Align.bottomRight);
        this.addActor(imgLightning);

        Image imgHint = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
        imgHint.setSize(96,96);
        imgHint.setPosition(getWidth()-50,295,Align.bottomRight);
        this.addActor(imgHint);

        //hidden copies that fly up after a purchase
        Image coins2 = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.coin)));
        coins2.setSize(imgCoin2.getWidth()*0.7f,imgCoin2.getHeight()*0.7f);
        coins2.setPosition(imgCoin2.getX(Align.center),imgCoin2.getY(Align.center),Align.center);
        this.addActor(coins2);
        // The origin is set after setSize so it sits at the copy's centre and the later scaleTo
        // grows the copy in place.
        coins2.setOrigin(Align.center);
        coins2.setScale(0.4f);
        coins2.getColor().a=0;

        Image rocket2 = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
        rocket2.setSize(imgPropOne.getWidth()*0.7f,imgPropOne.getHeight()*0.7f);
        rocket2.setPosition(imgPropOne.getX(Align.center),imgPropOne.getY(Align.center),Align.center);
        this.addActor(rocket2);
        rocket2.setOrigin(Align.center);
        rocket2.setScale(0.4f);
        rocket2.getColor().a=0;

        Image lighting2 = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
        lighting2.setSize(imgLightning.getWidth()*0.7f,imgLightning.getHeight()*0.7f);
        lighting2.setPosition(imgLightning.getX(Align.center),imgLightning.getY(Align.center),Align.center);
        this.addActor(lighting2);
        lighting2.setOrigin(Align.center);
        lighting2.setScale(0.4f);
        lighting2.getColor().a=0;

        Image hint2 = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
        hint2.setSize(imgHint.getWidth()*0.7f,imgHint.getHeight()*0.7f);
        hint2.setPosition(imgHint.getX(Align.center),imgHint.getY(Align.center),Align.center);
        this.addActor(hint2);
        hint2.setOrigin(Align.center);
        hint2.setScale(0.4f);
        hint2.getColor().a=0;

        Label labelCoin2 = new Label("×300",AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        // Each count label is centred under its icon, with its top edge 10 px below the icon's
        // bottom (y 285).
        labelCoin2.setPosition(imgCoin2.getX(Align.center),imgCoin2.getY()-10, Align.top);
        labelCoin2.setAlignment(Align.center);
        // The labels share the InterMedium38 font and are all drawn at the same scale of
        // 0.947368421, which is 36/38.
        labelCoin2.setFontScale(0.947368421f);
        this.addActor(labelCoin2);

        Label labelCoinPro = new Label("×20",AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        labelCoinPro.setPosition(imgPropOne.getX(Align.center),imgPropOne.getY()-10, Align.top);
        labelCoinPro.setAlignment(Align.center);
        labelCoinPro.setFontScale(0.947368421f);
        this.addActor(labelCoinPro);

        Label labelCoinLightning = new Label("×1",AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        labelCoinLightning.setPosition(imgLightning.getX(Align.center),imgLightning.getY()-10, Align.top);
        labelCoinLightning.setAlignment(Align.center);
        labelCoinLightning.setFontScale(0.947368421f);
        this.addActor(labelCoinLightning);

        Label labelCoinHint = new Label("×1",AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        labelCoinHint.setPosition(imgHint.getX(Align.center),imgHint.getY()-10, Align.top);
        labelCoinHint.setAlignment(Align.center);
        labelCoinHint.setFontScale(0.947368421f);
        this.addActor(labelCoinHint);

        Image button = new Image(AssetsUtil.getSaleAtla().findRegion("button999"));
        button.setPosition(getWidth()/2,45,Align.bottom);
        button.setOrigin(Align.center);
        this.addActor(button);
        button.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // The first argument selects entry 5 of Constants.promotionPack. The Runnable
                // holds the reward sequence below; when it is invoked is up to billingHandler.
                PlatformManager.instance.billingHandler(Constants.promotionPack[5], new Runnable() {
                    @Override
                    public void run() {
                        // Per copy: over 0.1667 s it rises 40 px, scales to 1.17 and fades in. It
                        // then rises another 150 px over 0.34×5/3 = 0.5667 s. Alongside that rise
                        // it scales back to 1 (0.1667 s), waits 0.2667 s and fades out (0.1333 s),
                        // totalling 0.5667 s so both branches end together. Finally it removes
                        // itself. One copy therefore lasts 0.7333 s.
                        coins2.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0,40,0.16666667f,Interpolation.sineOut),
                                        Actions.scaleTo(1.17f,1.17f,0.16666667f,Interpolation.sineOut),Actions.fadeIn(0.16666667f)),Actions.parallel(Actions.moveBy(0,150,0.34f*5f/3f,Interpolation.sine),
                                        Actions.sequence(Actions.scaleTo(1,1,0.16666667f),Actions.delay(0.26666668f),Actions.fadeOut(0.13333334f))),Actions.removeActor()));

                        // Start delays step by 0.06 s (coin 0, rocket 0.06, lightning 0.12, hint
                        // 0.18), so the last copy finishes at 0.18 + 0.7333 = 0.9133 s.
                        rocket2.addAction(Actions.sequence(Actions.delay(0.06f),Actions.parallel(Actions.moveBy(0,40,0.16666667f,Interpolation.sineOut),
                                        Actions.scaleTo(1.17f,1.17f,0.16666667f,Interpolation.sineOut),Actions.fadeIn(0.16666667f)),Actions.parallel(Actions.moveBy(0,150,0.34f*5f/3f,Interpolation.sine),
                                        Actions.sequence(Actions.scaleTo(1,1,0.16666667f),Actions.delay(0.26666668f),Actions.fadeOut(0.13333334f))),Actions.removeActor()));

                        lighting2.addAction(Actions.sequence(Actions.delay(0.12f),Actions.parallel(Actions.moveBy(0,40,0.16666667f,Interpolation.sineOut),
                                Actions.scaleTo(1.17f,1.17f,0.16666667f,Interpolation.sineOut),Actions.fadeIn(0.16666667f)),
                                Actions.parallel(Actions.moveBy(0,150,0.34f*5/3f,Interpolation.sine),
                                        Actions.sequence(Actions.scaleTo(1,1,0.16666667f),Actions.delay(0.26666668f),Actions.fadeOut(0.13333334f))),Actions.removeActor()));

                        hint2.addAction(Actions.sequence(Actions.delay(0.18f),Actions.parallel(Actions.moveBy(0,40,0.16666667f,Interpolation.sineOut),
                                        Actions.scaleTo(1.17f,1.17f,0.16666667f,Interpolation.sineOut),Actions.fadeIn(0.16666667f)),Actions.parallel(Actions.moveBy(0,150,0.34f*5f/3f,Interpolation.sine),
                                        Actions.sequence(Actions.scaleTo(1,1,0.16666667f),Actions.delay(0.26666668f),Actions.fadeOut(0.13333334f))),Actions.removeActor()));

                        // Old listeners are cleared before the one-shot switch is set up, so no
                        // earlier listener reacts to the new animation.
                        spine_forever.getAnimationState().clearListeners();
                        spine_forever.setAnimation("cuxiao7_1");

                        // The inherited black actor loses all its listeners and the buy button
                        // stops taking touches. Neither can start another close or purchase during
                        // the 1.2 s exit.
                        black.clearListeners();
                        button.setTouchable(Touchable.disabled);
                        // On the first completion of "cuxiao7_1" the listener removes itself and
                        // switches to a looping "cuxiao7_2". Without the clear it would fire again
                        // and restart the loop each time "cuxiao7_2" completed.
                        spine_forever.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                            @Override
                            public void complete(AnimationState.TrackEntry entry) {
                                super.complete(entry);
                                spine_forever.getAnimationState().clearListeners();
                                spine_forever.setAnimation("cuxiao7_2",true);
                            }
                        });


                        // 1.2 s is later than the last copy's end at 0.9133 s, so every fly-up has
                        // finished and removed itself before the dialog closes.
                        addAction(Actions.delay(1.2f,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                baseStage.closeDialog(SaleNoADsDialog.this);
                            }
                        })));
                    }
                });
            }
        });

        // The close button sits 20 px from the right edge and 25 px from the top.
        ImageExpand close = new ImageExpand(AssetsUtil.getSaleAtla().findRegion("close2"),10);
        close.setPosition(getWidth()-20,getHeight()-25, Align.topRight);
        close.setOrigin(Align.center);
        this.addActor(close);
        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Closes straight away without calling billingHandler.
                baseStage.closeDialog(SaleNoADsDialog.this);
            }
        });

        // Centres the dialog on the game area; this relies on the size set from the background.
        this.setPosition(GameData.gameWidth/2f ,GameData.gameHeight/2f, Align.center);
        show();

    }

}
