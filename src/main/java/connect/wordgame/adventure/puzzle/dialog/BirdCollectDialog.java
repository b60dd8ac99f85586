/*
 * A bird-card reward popup that advances the card's collection count by one as soon as it is
 * built. It saves the new count to UserData and then animates a progress bar from the old count to
 * the new one. The constructor picks the reward for the card's current stage and builds two copies
 * of the reward icon: one sits inside the progress group, and a hidden copy is revealed and flown
 * aside when the bar reaches its total. show() times a Spine intro, the appearance of the bar and
 * button, and the flag that act() uses to run the bar. Reaching the total stores the reward
 * immediately and offers a Claim button; a fully collected card instead grants 30 coins and shows
 * only the animation.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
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
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.bean.BirdCard;
import connect.wordgame.adventure.puzzle.button.BookPanel;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.SongSpineActor2;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import java.util.HashMap;

public class BirdCollectDialog extends BaseDialog {



    private Group proGroup;
    private Image bar;
    private Label barLabel;
    /**
     * When true, act() advances nowprogress each frame; it is cleared once the target is reached.
     */
    private boolean start;
    /**
     * Float so the bar can fill smoothly; it starts at the saved count and ends exactly at
     * targetprogress.
     */
    private float nowprogress;
    private int totalprogress;
    private int targetprogress;
    private SongSpineActor2 gift;
    /**
     * True when the card is fully collected after this increment; the progress bar and reward are
     * then dropped.
     */
    private boolean finish;
    private boolean inCenter;
    /**
     * Group holding the hidden reward copy that is shown and animated when the bar fills; it is a
     * direct child of the dialog, not of proGroup.
     */
    private Group getImage;
    HashMap<MyEnum.PropType,Integer> giftItem;
    private ClickButton clickButton;
    private Image kuang,icon;
    private Label numLabel;
    public BirdCollectDialog(ZenWordGame zenWordGame, boolean inCenter, BaseStage baseStage, BirdCard card, BaseDialogListener baseDialogListener){
        super(zenWordGame, baseStage);
        this.inCenter=inCenter;
        this.baseDialogListener=baseDialogListener;
        setSize(GameData.gameWidth,GameData.gameHeight);
        shadowAlpha=0.85f;
        // The index is read before it is incremented, so progree describes the stage being
        // completed. In progree, index 0 selects the reward entry, index 1 is the current count
        // and index 2 is the total.
        int num=UserData.getBirdIndex(card.getType());
        int[] progree=card.getProgree(num);
        nowprogress=progree[1];
        totalprogress=progree[2];
        targetprogress=(int)nowprogress+1;

        // Saved before any animation runs, so the step counts even if the dialog closes early.
        UserData.setBirdIndex(card.getType(),num+1);
       int maxid= UserData.getNewGetMaxBirdId();
       if(card.getType()>maxid)
           UserData.setNewGetMaxBirdId(card.getType());
        //读取UserData更新全局变量
        finish=card.isFinish(UserData.getBirdIndex(card.getType()));

        gift=new SongSpineActor2("spine/game/open_book.json", AssetsUtil.getBirdAtla().findRegion("bird"+card.getType()),finish);
        gift.setPosition(getWidth()/2,getHeight()/2+40,Align.center);

        if(!inCenter){
            BookPanel bookPanel=new BookPanel(1);
            bookPanel.setPosition(getWidth(),gift.getY()+440,Align.bottomRight);
            addActor(bookPanel);
            bookPanel.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    bookPanel.updateLeaf(0);
                }
            })));
        }

        addActor(gift);

        proGroup=new Group();
        addActor(proGroup);

        Image progressBg=new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("progress_bg2"),24,24,1,1));
        progressBg.setSize(404,46);
        proGroup.setSize(progressBg.getWidth(),progressBg.getHeight());
        proGroup.setOrigin(Align.center);


        proGroup.addActor(progressBg);
        proGroup.setPosition(getWidth()/2-5,gift.getY()-200,Align.center);


        bar=new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("progress2"),15,15,1,1));
        // The width is count/total of 366 plus 30; at 2/5 that is 146.4+30=176.4 and at 5/5 it is
        // 396. Adding 30 keeps the 15+15 nine-patch edges drawable, and a zero count hides the bar
        // instead.
        bar.setSize((nowprogress)*366*1f/totalprogress+30,34);
        bar.setPosition(progressBg.getX()+4,progressBg.getY()+6);
        proGroup.addActor(bar);
        bar.setVisible(nowprogress>0);

        barLabel=new Label(progree[1]+"/"+progree[2], AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        barLabel.setAlignment(Align.center);
        barLabel.setFontScale(17/19f);
        barLabel.setPosition(progressBg.getX(Align.center),progressBg.getY(Align.center)+2,Align.center);
        proGroup.addActor(barLabel);

        Image giftImage;
        getImage=new Group();
        giftItem=new HashMap<>();

        float kuangWidth=60;

        // Reward types are chosen as 1 for coin, 2 for hint and 3 for rocket, with every other
        // value giving lightning. Only coin uses a larger icon and an 80-wide count box.
        int rewardType=card.getRewardType()[progree[0]];
        if(rewardType==1){
            icon=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.coin)));
            icon.setSize(85,63);
            giftImage=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.coin)));
            giftImage.setSize(85,63);
            kuangWidth=80;
            giftItem.put(MyEnum.PropType.coin,card.getRewardNum()[progree[0]]);
        }else if(rewardType==2) {
            icon=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
            icon.setSize(61,61);
            giftImage=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.hint)));
            giftImage.setSize(61,61);
            giftItem.put(MyEnum.PropType.hint,card.getRewardNum()[progree[0]]);

        }else if(rewardType==3){
            icon=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
            icon.setSize(61,61);
            giftImage=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.rocket)));
            giftImage.setSize(61,61);
            giftItem.put(MyEnum.PropType.rocket,card.getRewardNum()[progree[0]]);
        }else{
            icon=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
            icon.setSize(61,61);
            giftImage=new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(MyEnum.PropType.lightning)));
            giftImage.setSize(61,61);
            giftItem.put(MyEnum.PropType.lightning,card.getRewardNum()[progree[0]]);
        }
        proGroup.addActor(icon);
        icon.setPosition(progressBg.getRight(),progressBg.getY(Align.center),Align.center);

        getImage.setSize(giftImage.getWidth(),giftImage.getHeight());
        getImage.addActor(giftImage);
        getImage.setOrigin(Align.center);
        // proGroup's position is added to convert the icon's in-group position into dialog
        // coordinates, so the hidden copy lines up exactly over the icon it replaces.
        getImage.setPosition(proGroup.getX()+icon.getX(),proGroup.getY()+icon.getY());
        getImage.setVisible(false);


        kuang=new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("num_bg2"),20,20,1,1));
        kuang.setSize(kuangWidth,32);
        // The count box is centred on the icon's bottom edge, and the count label is then centred
        // in that box.
        kuang.setPosition(icon.getX(Align.center),icon.getY(),Align.center);
        proGroup.addActor(kuang);

        Image kuangbg=new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("num_bg2"),20,20,1,1));
        kuangbg.setSize(kuangWidth,32);
        kuangbg.setPosition(giftImage.getX(Align.center),giftImage.getY(),Align.center);
        getImage.addActor(kuangbg);


        numLabel=new Label("×"+card.getRewardNum()[progree[0]],AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        numLabel.setAlignment(Align.center);
        numLabel.setFontScale(0.78571427f);
        numLabel.setPosition(kuang.getX(Align.center),kuang.getY(Align.center),Align.center);
        proGroup.addActor(numLabel);

        Label numLabel2=new Label("×"+card.getRewardNum()[progree[0]],AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        numLabel2.setAlignment(Align.center);
        numLabel2.setFontScale(0.71428573f);
        numLabel2.setPosition(kuangbg.getX(Align.center),kuangbg.getY(Align.center),Align.center);
        getImage.addActor(numLabel2);
        addActor(getImage);

        // A finished card skips the progress reward entirely and adds a flat 30 coins, which are
        // saved and shown right away.
        if(finish){
            proGroup.remove();
            getImage.remove();
            int coinnum=UserData.getCoinNum()+30;
            UserData.setCoinNum(coinnum);
            PlatformManager.instance.getCoinGroup().updateText(coinnum);
        }

        //按钮为Claim时候
        if(targetprogress>=totalprogress&&!finish){
            // The reward is stored as soon as the dialog is built, before the player presses
            // Claim; the click only refreshes the coin display and plays the fly-up.
            PlatformManager.instance.storePropData(giftItem);

            clickButton=new ClickButton("buttonbluebg","Claim");

            clickButton.addListener(new SoundButtonListener(0.92f){
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());

                    clickButton.setTouchable(Touchable.disabled);
                    // The reward copy rises 97 over 0.6s while it scales up, holds, and fades; the
                    // dialog is asked to close after the same 0.6s.
                    getImage.addAction(Actions.parallel(Actions.sequence(Actions.moveBy(0,97,0.6f, Interpolation.sineOut)),
                            Actions.sequence(Actions.scaleTo(1.2f,1.2f,2/12f,Interpolation.sineOut),
                                    Actions.delay(2/12f),
                                    Actions.fadeOut(2/7.5f)
                            )));
                    addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            baseStage.closeDialog(BirdCollectDialog.this);
                        }
                    })));
                }
            });
        }else{
            //进度未满，或者已经集齐
            clickButton=new ClickButton("buttonbluebg","Continue");
            clickButton.addListener(new SoundButtonListener(0.92f){
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    clickButton.setTouchable(Touchable.disabled);
                        // Continue is used while the bar is not yet full, and for finished cards,
                        // where nothing is left to claim.
                        baseStage.closeDialog(BirdCollectDialog.this);

                }
            });
        }
        clickButton.setPosition(getWidth()/2,200,Align.bottom);
        addActor(clickButton);

        show();
    }
    @Override
    public void show() {

        clickButton.setTouchable(Touchable.disabled);
        SoundPlayer.instance.playsound("audio/bird.ogg");

        //动画弹出
        if(inCenter)
            gift.setAnimation("in2");
        else
            gift.setAnimation("in");
        // The listener removes itself on the first completed animation, then loops "show", so the
        // intro hands over to the idle loop only once.
        gift.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                gift.getAnimationState().clearListeners();
                gift.setAnimation("show",true);

            }
        });
        //延后再滚动进度条
        addAction(Actions.sequence(Actions.delay(1.2f),Actions.run(new Runnable() {
            @Override
            public void run() {
                if(!finish)
                start=true;
            }
        }),Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                clickButton.setTouchable(Touchable.enabled);
            }
        })));

        proGroup.setVisible(false);
        proGroup.setScale(0.5f);
        proGroup.addAction(Actions.sequence(Actions.delay(1f),Actions.visible(true),Actions.scaleTo(1f,1f,0.25f, Interpolation.swingOut)));

        clickButton.setVisible(false);
        clickButton.setScale(0.5f);
        clickButton.addAction(Actions.sequence(Actions.delay(1.1f),Actions.visible(true),Actions.scaleTo(1f,1f,0.25f, Interpolation.swingOut)));


        // The tint fades to shadowAlpha, which is 0.85 here, and reaching it enables tap-to-close
        // in the base listener.
        black.addAction(Actions.alpha(shadowAlpha,0.2f));
    }

    @Override
    public void close() {
        // The tint waits 0.3s so it fades alongside the Spine "out" animation rather than ahead of
        // it.
        black.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeOut(0.2f),Actions.removeActor()));

        // Clearing the listeners first stops the intro listener from switching back to the "show"
        // loop. Removal and the baseDialogListener callback then happen only when "out" completes.
        gift.getAnimationState().clearListeners();
        gift.setAnimation("out");
        gift.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                gift.getAnimationState().clearListeners();
                remove();
                if(baseDialogListener!=null)
                    baseDialogListener.closed();

            }
        });
        proGroup.addAction(Actions.sequence(Actions.scaleTo(1.05f,1.05f,0.2f, Interpolation.sineOut),
                Actions.scaleTo(0.4f,0.4f,0.3f,Interpolation.sineIn), Actions.removeActor()));
        clickButton.addAction(Actions.sequence(Actions.scaleTo(1.05f,1.05f,0.2f, Interpolation.sineOut),
                Actions.scaleTo(0.4f,0.4f,0.3f,Interpolation.sineIn), Actions.removeActor()));

    }


    @Override
    public void act(float delta) {
        // With delta*5 one count step takes 0.2s; for example 4/5 heads to target 5 and arrives
        // after about 0.2s.
        super.act(delta);
        if(start){
            nowprogress+=delta*5;
            if(nowprogress>=targetprogress){
                // Clamping to the integer target makes the equality with totalprogress below
                // exact. The label is updated only at this point, not during the fill.
                nowprogress=targetprogress;

                barLabel.setText((int)nowprogress+"/"+totalprogress);
                start=false;
                if(nowprogress==totalprogress){//到达100%
                    // The in-group icon, count box and label are hidden as the copy in getImage
                    // appears at the same spot, so the reward seems to lift out of the bar while
                    // the bar shrinks and fades.
                    getImage.setVisible(true);

                    kuang.setVisible(false);
                    numLabel.setVisible(false);
                    icon.setVisible(false);
                    proGroup.addAction(Actions.parallel(
                            Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.2f, Interpolation.sineOut),
                            Actions.scaleTo(0.3f,0.3f,0.2f, Interpolation.sine)),
                            Actions.delay(0.3f,Actions.fadeOut(0.1f))
                    ));

                    // After about 0.233s the copy slides 182 to the left while it bounces in
                    // scale: 1.5, then 0.9, then 1.
                    getImage.addAction(Actions.delay(0.7f/3f,Actions.parallel(
                            Actions.sequence(Actions.moveBy(-182,0,0.4f, Interpolation.sineOut),Actions.delay(0.3f)),
                            Actions.sequence(Actions.scaleTo(1.5f,1.5f,0.2f,Interpolation.sineOut),
                                    Actions.scaleTo(0.9f,0.9f,0.2f, Interpolation.sine),
                                    Actions.scaleTo(1f,1f,0.5f/3f, Interpolation.sine),
                            Actions.delay(0.4f/3f))
                    )));


                }

            }
            // The width is still updated on the frame that reaches the target, because this runs
            // after start is cleared inside the same block.
            bar.setWidth((nowprogress)*366*1f/totalprogress+30);
            bar.setVisible(nowprogress>0);

        }
    }
}
