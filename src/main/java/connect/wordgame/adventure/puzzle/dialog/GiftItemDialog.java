/*
 * Builds a modal gift popup whose reward, text and buttons depend on LimitType. In normal mode it
 * rolls a random prop or coin gift and offers a video that grants another. In limit_hint and
 * limit_light it offers one hint or one lightning per video and tracks a daily counter. In free
 * mode it shows 600 coins with only a Collect button. The constructor picks propType and propNum,
 * then the matching Spine skin and count label, and wires the buttons to baseStage.showVideo or
 * closeDialog. Rewards go through getReward, which stores the prop through PlatformManager and
 * then runs showRewardAnimation; close() animates the dialog out and notifies the optional
 * listener.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.GameStage;

import java.util.HashMap;

public class GiftItemDialog extends BaseDialog{
    /**
     * Mode chosen by the caller. limit_light and limit_hint share the "Limited Free Gift" title
     * but grant different props and bump different DayData counters.
     */
    public enum LimitType{
        normal,
        limit_light,
        limit_hint,
        free
    }

    /**
     * The gift currently shown. radomGift reassigns it on each normal-mode video, and getReward
     * and showRewardAnimation read it.
     */
    MyEnum.PropType propType;
    private HashMap<MyEnum.PropType, Integer> giftItem;
    /**
     * Read once in the constructor. radomGift uses it so that lightning can only be rolled past
     * level 6.
     */
    private int nowLevel;
    private LimitType limitType;

    /**
     * Amount of propType to grant. It is 1 for hint and lightning, 1 to 5 for rockets, and 10 to
     * 50 or 600 for coins.
     */
    private int propNum;

    BaseDialogListener baseDialogListener;

    /**
     * numLabel, numbg and giftspine are kept as fields so resetGiftType can update the count and
     * skin after a reroll, and showRewardAnimation can start its icons at the spine.
     */
    private Label numLabel;
    private Image numbg;
    private MySpineActor giftspine;

    public GiftItemDialog(ZenWordGame zenWordGame, BaseStage baseStage, LimitType limitType, String enterPosing, BaseDialogListener baseDialogListener) {
        super(zenWordGame, baseStage);
        this.giftItem = giftItem;
        this.limitType = limitType;
        this.baseDialogListener = baseDialogListener;

        // A nine-patch with 35 px borders is stretched to 640x744, and the dialog takes that size.
        // All later positions are relative to getWidth() and getHeight().
        Image bg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35));
        bg.setSize(640,744);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Label titleLabel;
        if(this.limitType == LimitType.limit_light || this.limitType == LimitType.limit_hint){
            titleLabel = new Label("Limited Free Gift", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        }else if(this.limitType == LimitType.free){
            titleLabel = new Label("Welcome Gift", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        }else{
            titleLabel = new Label("Free Gift", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        }
        titleLabel.setAlignment(Align.center);
        titleLabel.setColor(0.2f,0.2f,0.2f,1);
        titleLabel.setPosition(getWidth()/2,getHeight()-30,Align.top);
        addActor(titleLabel);

        //礼物说明
        Image item = new Image(AssetsUtil.getDialogAtla().findRegion("iii"));
        item.setPosition(20,getHeight()-60,Align.left);
        item.setOrigin(Align.center);
        addActor(item);
        // The info icon opens a GiftDialog in mode 2 with the same enterPosing. It is hidden in
        // the free and limited modes, so it is only reachable in normal mode.
        item.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showDialog(new GiftDialog(zenWordGame, baseStage,2,enterPosing,null));
            }
        });

        // This must run before radomGift below, which reads nowLevel.
        nowLevel = UserData.getLevel();
        //礼物
        if(this.limitType == LimitType.normal){
            radomGift();
        }else if(this.limitType == LimitType.free){
            propType = MyEnum.PropType.coin;
            propNum = 600;
        }else if(this.limitType == LimitType.limit_hint){
            propType = MyEnum.PropType.hint;
            propNum = 1;
        }else{
            propType = MyEnum.PropType.lightning;
            propNum = 1;
        }

        // Skin by gift: hint uses daoju2, lightning uses daoju and rocket uses daoju4. Coins use
        // daoju5 for 30 or fewer and stay daoju3 above that, so the free 600 coins show daoju3.
        // resetGiftType repeats this choice, so change both together.
        String skin = "daoju3";
        if(propType == MyEnum.PropType.hint){
            skin = "daoju2";
        }else if(propType == MyEnum.PropType.lightning){
            skin = "daoju";
        }else if(propType == MyEnum.PropType.rocket){
            skin = "daoju4";
        }else{
            if(propNum<=30){
                skin = "daoju5";
            }
        }

        giftspine = new MySpineActor("spine/dialog/xianshi_dj.json");
        giftspine.setPosition(getWidth()/2,getHeight()/2+120,Align.center);
        addActor(giftspine);
        giftspine.getSkeleton().setSkin(skin);
        giftspine.setAnimation("animation",true);

        //数量
        numbg = new Image(AssetsUtil.getDialogAtla().findRegion("giftnum_bg"));
        numbg.setPosition(getWidth()/2,getHeight()/2-30,Align.bottom);
        addActor(numbg);

        numLabel = new Label("×"+propNum, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        numLabel.setAlignment(Align.center);
        // The label is centred on numbg by its own centre. resetGiftType repeats this because the
        // text width changes with the number.
        numLabel.setPosition(numbg.getX(Align.center),numbg.getY(Align.center),Align.center);
        addActor(numLabel);

        //领取按钮
        Label getlabel;
        WatchAdButton getbutton;

        if(this.limitType == LimitType.normal){
            getlabel = new Label("Congratulations!\nGet more different gifts for free!", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            getbutton = new WatchAdButton("buttonbluebg","Get Another");
        }else if(this.limitType == LimitType.free){
            getlabel = new Label("Welcome to Word Explorer! This gift\nwill help you to overcome levels!", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            getbutton = new WatchAdButton("buttonbluebg","Watch");
            // The watch button is still created but hidden, so the shared code below can position
            // it and attach its listener. Collect sits in the same spot and closes the dialog;
            // close() grants the coins in this mode.
            getbutton.setVisible(false);
            item.setVisible(false);

            ClickButton collect = new ClickButton("buttonbluebg","Collect");
            collect.addListener(new SoundButtonListener(){
                @Override
                public void clickEffect(InputEvent event, float x, float y){
                    super.clickEffect(event, x, y);
                    baseStage.closeDialog(GiftItemDialog.this);
                }
            });
            collect.setPosition(getWidth()/2,20,Align.bottom);
            addActor(collect);
        }else{
            item.setVisible(false);
            getbutton = new WatchAdButton("buttonbluebg","Watch");

            if(this.limitType == LimitType.limit_hint){
                // Remaining views are 3 minus today's counter, keyed by the PlatformManager day
                // string. For example, a counter of 1 shows "Only 2 left today". The value is not
                // clamped here.
                int left = 3-DayData.getLimitHint(PlatformManager.instance.getNowDay());
                getlabel = new Label("Watch a video to earn 1 hint!\n Only "+left+" left today", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }else{
                getlabel = new Label("Watch a video to earn 1 lightning!\n Only 1 left today", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
        }
        getlabel.setAlignment(Align.center);
        getlabel.setFontScale(0.84210527f);
        getlabel.setColor(0.3529412f, 0.3764706f, 0.4f,1);
        getlabel.setPosition(getWidth()/2,230,Align.center);
        addActor(getlabel);

        getbutton.setPosition(getWidth()/2,20,Align.bottom);
        addActor(getbutton);

        // The listener's run() executes after the video. Normal mode rerolls and grants a fresh
        // gift while the dialog stays open. Limited modes bump today's counter first, then grant
        // the fixed prop and close.
        getbutton.addListener(new VideoButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showVideo(enterPosing, new Runnable() {
                    @Override
                    public void run() {
                        if(limitType == LimitType.normal){
                            //重置礼包类型
                            resetGiftType();
                        }else{
                            String nowday = PlatformManager.instance.getNowDay();
                            if(limitType == LimitType.limit_hint){
                                int hint = DayData.getLimitHint(nowday);
                                DayData.setLimitHint(nowday, ++hint);
                            }else if(limitType == LimitType.limit_light){
                                int lightning = DayData.getLimitLight(nowday);
                                DayData.setLimitLight(nowday, ++lightning);
                            }
                            // With false, the reward animation plays at once inside the still-open
                            // dialog.
                            getReward(false);
                            baseStage.closeDialog(GiftItemDialog.this);
                        }
                    }
                });

            }
        });

        //关闭按钮
        if(this.limitType != LimitType.free){
            Image close = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
            close.setPosition(getWidth()-20, getHeight()-28, Align.topRight);
            close.setOrigin(Align.center);
            addActor(close);

            close.addListener(new SoundButtonListener(){
                @Override
                public void clickEffect(InputEvent event, float x, float y){
                    super.clickEffect(event, x, y);
                    baseStage.closeDialog(GiftItemDialog.this);
                }
            });
        }


        // This turns on the coin group background for the dialog's lifetime; close() turns it off
        // after the exit animation.
        PlatformManager.instance.getCoinGroup().showBg(true);

        setPosition(GameData.gameWidth/2, GameData.gameHeight/2, Align.center);
        show();
    }

    /**
     * Rolls k from 1 to 100. k 1–20 (20%) gives 1–5 rockets, except that k == 1 above level 6
     * gives 1 lightning instead. k 21–25 (5%) gives 1 hint, k 26–60 (35%) gives 31–50 coins and k
     * 61–100 (40%) gives 10–30 coins. For example, k = 70 with 20 coins later selects skin daoju5.
     */
    public void radomGift(){
        int k = MathUtils.random(1,100);
        //20%概率得到道具
        if(k<21){
            if(nowLevel>6 && k==1){
                propType = MyEnum.PropType.lightning;
                propNum = 1;
            }else{
                propType = MyEnum.PropType.rocket;
                propNum = MathUtils.random(1,5);
            }
        }else if(k<26){
            propType = MyEnum.PropType.hint;
            propNum = 1;
            //金币
        }else if(k<61){
            propType = MyEnum.PropType.coin;
            propNum = MathUtils.random(31,50);
            //金币
        }else{
            propType = MyEnum.PropType.coin;
            propNum = MathUtils.random(10,30);
        }
    }

    /**
     * Rolls a new gift and stores it immediately, then updates the label and skin to show what was
     * just granted. The skin choice matches the constructor's, with the coin case stated
     * explicitly.
     */
    public void resetGiftType(){
        //重置礼包类型
        radomGift();

        //奖励增加
        getReward(false);

        String skin = "daoju3";
        if(propType == MyEnum.PropType.hint){
            skin = "daoju2";
        }else if(propType == MyEnum.PropType.lightning){
            skin = "daoju";
        }else if(propType == MyEnum.PropType.rocket){
            skin = "daoju4";
        }else if(propType == MyEnum.PropType.coin && propNum<=30){
            skin = "daoju5";
        }

        numLabel.setText("×"+propNum);
        numLabel.setPosition(numbg.getX(Align.center), numbg.getY(Align.center), Align.center);

        giftspine.getSkeleton().setSkin(skin);
    }

    /**
     * The prop is stored before any animation, so the grant does not depend on the animation
     * running. With true, the animation waits 0.4 s on this dialog's action queue.
     */
    public void getReward(boolean animation){
        PlatformManager.instance.storePropData(propType, propNum);

        if(animation){
            addAction(Actions.delay(0.4f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    showRewardAnimation();
                }
            })));
        }else{
            showRewardAnimation();
        }
    }

    /**
     * Coins go through baseStage.getCoin(0). Other props play a sound and fly up to five icons out
     * of the gift spine, then refresh the game stage's prop buttons.
     */
    public void showRewardAnimation(){
        if(propType == MyEnum.PropType.coin){
            baseStage.getCoin(0);
        }else{
            SoundPlayer.instance.playsound("audio/get.ogg");

            // At most five icons are shown; for example, propNum 3 gives three icons and 8 gives
            // five.
            int num = propNum>5?5:propNum;
            Image[] props = new Image[num];
            for(int i=0; i<num; i++){
                props[i] = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType)));
                props[i].setSize(130, 130);
                props[i].setPosition(giftspine.getX(),giftspine.getY()-20, Align.center);
                addActor(props[i]);

                props[i].setOrigin(Align.center);
                props[i].setScale(0.4f);
                props[i].getColor().a = 0;
                // Each icon waits i*0.15 s, so three icons start at 0, 0.15 and 0.30 s. It rises
                // 54 px while growing to 1.17 and fading in over about 0.17 s. It then rises 205
                // px over about 0.57 s while shrinking back to 1 and fading out near the end, and
                // finally removes itself.
                props[i].addAction(Actions.sequence(
                        Actions.delay(i*0.15f),
                        Actions.parallel(
                                Actions.moveBy(0,54,0.16666667f, Interpolation.sineOut),
                                Actions.scaleTo(1.17f, 1.17f, 0.16666667f, Interpolation.sineOut),
                                Actions.fadeIn(0.16666667f)
                        ),
                        Actions.parallel(
                                Actions.moveBy(0, 205,0.56666666f, Interpolation.sine),
                                Actions.sequence(
                                        Actions.scaleTo(1, 1, 0.16666667f),
                                        Actions.delay(0.26666668f),
                                        Actions.fadeOut(0.13333334f)
                                )
                        ),
                        Actions.removeActor()
                ));
            }

            // Only a GameStage has prop buttons to refresh; other stages skip this.
            if(baseStage instanceof GameStage){
                GameStage gameStage = (GameStage) baseStage;
                gameStage.updatePropButton();
            }
        }
    }

    @Override
    public void close(){
        // In free mode the 600 coins are granted here, on any close, and the FreeCoin flag is
        // saved first.
        if(limitType == LimitType.free){
            UserData.setBoolean("FreeCoin", true);
            getReward(false);
        }

        // Shrinks to 0.7 and fades out over 0.3 s. After that it hides the coin background, calls
        // the listener if one was given and removes the dialog. The black backdrop fades in 0.2 s
        // and removes itself separately.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(0.7f,0.7f,0.3f, Interpolation.pow2In),
                        Actions.alpha(0,0.3f,Interpolation.pow2In)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformManager.instance.getCoinGroup().showBg(false);
                        if(baseDialogListener!=null){
                            baseDialogListener.closed();
                        }
                        remove();
                    }
                })
        ));
        black.addAction(Actions.sequence(
                Actions.alpha(0,0.2f),
                Actions.removeActor()
        ));
    }
}
