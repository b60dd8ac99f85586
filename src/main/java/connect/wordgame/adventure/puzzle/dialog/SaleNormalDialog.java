/*
 * Builds one of three booster sale popups, chosen by the constructor's type argument (0, 1 or 2).
 * type picks the title, button image, label texts and spine animation from the parallel arrays,
 * and picks the billing entry Constants.promotionPack[2 + type]. When billingHandler runs the
 * purchase callback, a rocket group and two icon copies fly up in a staggered sequence, input is
 * blocked and the dialog closes through baseStage 1.2 s later. The close button closes at once,
 * and the constructor finishes by centring the dialog and calling show().
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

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

public class SaleNormalDialog extends BaseDialog {
    /**
     * titleName, buttonName, rocketName, lightningName and hintName all have 3 entries indexed by
     * type. A type outside 0..2 throws ArrayIndexOutOfBoundsException when titleName is read
     * during construction.
     */
    private String[] titleName={"Booster Sale","Rocket Treasure","So Many Rockets"};
    private String[] buttonName={"button199","button499","button999"};
    private String[] rocketName={"20m","40m","60m"};
    private String[] lightningName={"×1","×2","×3"};
    private String[] hintName={"×1","×2","×5"};
    /**
     * Stores the callback in the inherited baseDialogListener2 field; type is final because the
     * purchase listener reads it later.
     */
    public SaleNormalDialog(final ZenWordGame game, final BaseStage baseStage,final int type,long openTime,long closeTime ,  BaseDialogListener2 baseDialogListener2) {
        super(game, baseStage);
        this.shadowAlpha = 0.8f;
        this.baseDialogListener2 = baseDialogListener2;
        Image bg = new Image(AssetsUtil.getSaleAtla().findRegion("popups_bg"));
        // Dialog size comes from the "popups_bg" region, so it must be set before any child uses
        // getWidth()/getHeight().
        this.setSize(bg.getWidth(),bg.getHeight());
        this.addActor(bg);

        MySpineActor spine_shop_coin=new MySpineActor("spine/dialog/shop_coin.json");
        spine_shop_coin.setPosition(getWidth()/2,getHeight()/2+125, Align.center);
        addActor(spine_shop_coin);
        // Animation name is derived from type: 0 → "cuxiao4", 1 → "cuxiao5", 2 → "cuxiao6".
        spine_shop_coin.setAnimation("cuxiao"+(4+type),true);

        Image bg2 = new Image(AssetsUtil.getSaleAtla().findRegion("popups_border"));
        bg2.setPosition(getWidth()/2,getHeight()/2, Align.center);
        this.addActor(bg2);

        Image rocket = new Image(AssetsUtil.getSaleAtla().findRegion("popups_rocket"));
        rocket.setPosition(getWidth()/2,6,Align.bottom);
        this.addActor(rocket);

        Label labelTitle = new Label(titleName[type], AssetsUtil.getLabelStyle("font/SanBold60.fnt"));
        labelTitle.setPosition(getWidth()/2,getHeight()-80, Align.top);
        this.addActor(labelTitle);

        Countdown_Sale countdown_sale = new Countdown_Sale(false,openTime,closeTime,true,true);
        countdown_sale.setPosition(getWidth()/2,getHeight()-8,Align.top);
        this.addActor(countdown_sale);

        Image termsBg = new Image(AssetsUtil.getSaleAtla().findRegion("popupscard_bg"));
        termsBg.setPosition(getWidth()/2+3,205,Align.bottom);
        this.addActor(termsBg);

        Image imgPropOne = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
        imgPropOne.setSize(96,96);
        // Rocket icon left edge at x 100, lightning centred, hint right edge at width-100, all
        // with bottoms at y 295.
        imgPropOne.setPosition(100,295,Align.bottomLeft);
        this.addActor(imgPropOne);

        Image imgUnlimited = new Image(AssetsUtil.getDialogAtla().findRegion("unlimitedbig"));
        // Bottom-right alignment puts the badge's right edge 12 px past the rocket's right edge:
        // 100 + 96 + 12 = 208, bottom at 295.
        imgUnlimited.setPosition(imgPropOne.getRight()+12,imgPropOne.getY(), Align.bottomRight);
        this.addActor(imgUnlimited);

        //lightning
        Image imgLightning = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
        imgLightning.setSize(96,96);
        imgLightning.setPosition(getWidth()/2,295,Align.bottom);
        this.addActor(imgLightning);

        Image imgHint = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
        imgHint.setSize(96,96);
        imgHint.setPosition(getWidth()-100,295,Align.bottomRight);
        this.addActor(imgHint);

        // imgPropOne2 is 67.2x67.2 and stays at (0, 0) inside rocketGroup, so its badge's right
        // edge is at 67.2 + 12 = 79.2 in group coordinates.
        Image imgPropOne2 = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
        imgPropOne2.setSize(imgPropOne.getWidth()*0.7f,imgPropOne.getHeight()*0.7f);

        Image imgUnlimited2 = new Image(AssetsUtil.getDialogAtla().findRegion("unlimitedbig"));
        imgUnlimited2.setPosition(imgPropOne2.getRight()+12,imgPropOne2.getY(), Align.bottomRight);

        // The rocket and its badge fly up as one unit. The group is centred on the rocket icon,
        // and its alpha multiplies into both children when drawn, so fading or scaling the group
        // affects both.
        final Group rocketGroup = new Group();
        rocketGroup.setSize(imgPropOne2.getWidth(),imgPropOne2.getHeight());
        rocketGroup.setPosition(imgPropOne.getX(Align.center),imgPropOne.getY(Align.center),Align.center);
        this.addActor(rocketGroup);
        rocketGroup.addActor(imgPropOne2);
        rocketGroup.addActor(imgUnlimited2);
        rocketGroup.setOrigin(Align.center);
        rocketGroup.setScale(0.4f);
        rocketGroup.getColor().a=0;

        final Image lightning2 = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
        lightning2.setSize(imgLightning.getWidth()*0.7f,imgLightning.getHeight()*0.7f);
        lightning2.setPosition(imgLightning.getX(Align.center),imgLightning.getY(Align.center),Align.center);
        this.addActor(lightning2);
        lightning2.setOrigin(Align.center);
        lightning2.setScale(0.4f);
        lightning2.getColor().a=0;

        final Image hint2 = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
        hint2.setSize(imgHint.getWidth()*0.7f,imgHint.getHeight()*0.7f);
        hint2.setPosition(imgHint.getX(Align.center),imgHint.getY(Align.center),Align.center);
        this.addActor(hint2);
        hint2.setOrigin(Align.center);
        hint2.setScale(0.4f);
        hint2.getColor().a=0;

        // Labels under each icon show the amounts for this type, e.g. type 2 gives "60m", "×3" and
        // "×5"; each label's top is 10 px below its icon's bottom.
        Label labelCoinPro = new Label(rocketName[type],AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        labelCoinPro.setPosition(imgPropOne.getX(Align.center),imgPropOne.getY()-10, Align.top);
        labelCoinPro.setAlignment(Align.center);
        labelCoinPro.setFontScale(0.947368421f);
        this.addActor(labelCoinPro);

        Label labelCoinLightning = new Label(lightningName[type],AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        labelCoinLightning.setPosition(imgLightning.getX(Align.center),imgLightning.getY()-10, Align.top);
        labelCoinLightning.setAlignment(Align.center);
        labelCoinLightning.setFontScale(0.947368421f);
        this.addActor(labelCoinLightning);

        Label labelCoinHint = new Label(hintName[type],AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        labelCoinHint.setPosition(imgHint.getX(Align.center),imgHint.getY()-10, Align.top);
        labelCoinHint.setAlignment(Align.center);
        labelCoinHint.setFontScale(0.947368421f);
        this.addActor(labelCoinHint);

        final Image button = new Image(AssetsUtil.getSaleAtla().findRegion(buttonName[type]));
        button.setPosition(getWidth()/2,45,Align.bottom);
        button.setOrigin(Align.center);
        this.addActor(button);
        button.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // type 0..2 maps to promotionPack entries 2..4.
                PlatformManager.instance.billingHandler(Constants.promotionPack[2+type], new Runnable() {
                    @Override
                    public void run() {
                        // Same fly-up as each copy: 0.1667 s up 40 px with scale to 1.17 and
                        // fade-in, then 0.5667 s up 150 px while it scales back, waits and fades
                        // out, then removal. Delays are 0, 0.06 and 0.12 s, so the last finishes
                        // at 0.12 + 0.7333 = 0.8533 s.
                        rocketGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0,40,0.16666667f,Interpolation.sineOut),
                                Actions.scaleTo(1.17f,1.17f,0.16666667f,Interpolation.sineOut),Actions.fadeIn(0.16666667f)),Actions.parallel(Actions.moveBy(0,150,0.34f*5f/3f,Interpolation.sine),
                                Actions.sequence(Actions.scaleTo(1,1,0.16666667f),Actions.delay(0.26666668f),Actions.fadeOut(0.13333334f))),Actions.removeActor()));

                        lightning2.addAction(Actions.sequence(Actions.delay(0.06f),Actions.parallel(Actions.moveBy(0,40,0.16666667f,Interpolation.sineOut),
                                Actions.scaleTo(1.17f,1.17f,0.16666667f,Interpolation.sineOut),Actions.fadeIn(0.16666667f)),
                                Actions.parallel(Actions.moveBy(0,150,0.34f*5/3f,Interpolation.sine),
                                        Actions.sequence(Actions.scaleTo(1,1,0.16666667f),Actions.delay(0.26666668f),Actions.fadeOut(0.13333334f))),Actions.removeActor()));

                        hint2.addAction(Actions.sequence(Actions.delay(0.12f),Actions.parallel(Actions.moveBy(0,40,0.16666667f,Interpolation.sineOut),
                                Actions.scaleTo(1.17f,1.17f,0.16666667f,Interpolation.sineOut),Actions.fadeIn(0.16666667f)),
                                Actions.parallel(Actions.moveBy(0,150,0.34f*5/3f,Interpolation.sine),
                                        Actions.sequence(Actions.scaleTo(1,1,0.16666667f),Actions.delay(0.26666668f),Actions.fadeOut(0.13333334f))),Actions.removeActor()));

                        // Input is shut off on the inherited black actor and on the button so
                        // nothing can close the dialog or re-purchase before the delayed close.
                        black.clearListeners();
                        button.setTouchable(Touchable.disabled);
                        // 1.2 s is later than the last fly-up's end at 0.8533 s, so all animated
                        // actors have removed themselves first.
                        addAction(Actions.delay(1.2f,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                baseStage.closeDialog(SaleNormalDialog.this);
                            }
                        })));
                    }
                });
            }
        });

        // The close button uses the "close1" region, placed 20 px from the right edge and 25 px
        // from the top.
        ImageExpand close = new ImageExpand(AssetsUtil.getSaleAtla().findRegion("close1"),10);
        close.setPosition(getWidth()-20,getHeight()-25, Align.topRight);
        close.setOrigin(Align.center);
        this.addActor(close);
        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Closes straight away without calling billingHandler.
                baseStage.closeDialog(SaleNormalDialog.this);
            }
        });

        // Centring uses the size from the background, so it must come after setSize; show() runs
        // last once every child is in place.
        this.setPosition(GameData.gameWidth/2f ,GameData.gameHeight/2f, Align.center);
        show();

    }
}
