/*
 * Builds a full-screen three-day starter-pack dialog with three NewPlayerPackItem rows, a message,
 * and one of three controls stacked on the same spot: a buy button, a claim button or a next-day
 * countdown. updateButton picks the control from the stored purchase time and the current pack
 * day. Buying through PlatformManager.billingHandler stores the purchase time and claims at once.
 * claim marks one, two or three items collected depending on the elapsed day count, saves the next
 * day index, and then either selects the next item or closes. close() finishes any pending or
 * available claim before close2 plays the exit animation and tears down.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.TimesListener;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.newplayerpack.NewPlayerPackItem;
import connect.wordgame.adventure.puzzle.group.newplayerpack.NextDayTip2;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class NewPlayerPackDialog extends BaseDialog {
    private Group scaleGroup;
    private MySpineActor title;
    /**
     * 1-based index of the next item to collect, read from UserData. A value above 3 means all
     * three are collected. claim() advances it and saves it.
     */
    private int day;
    /**
     * Purchase time in milliseconds, or 0 while the pack is not bought. Zero is what makes
     * updateButton show the buy button.
     */
    private long buyTimes;
    private NewPlayerPackItem[] newPlayerPackItems;
    private Label4 detail;
    private BuyButton buyButton;
    private ClickButton clickButton;
    private NextDayTip2 nextDayTip2;
    private ImageExpand close;
    /**
     * True for the 0.76 s between the start of claim() and the rewards being granted, so close()
     * knows a claim is already running.
     */
    private boolean claiming;
    /**
     * Set by the first close() so later close requests return immediately.
     */
    private boolean closing;


    public NewPlayerPackDialog(ZenWordGame game, BaseStage baseStage,BaseDialogListener baseDialogListener) {
        super(game, baseStage);
        this.baseDialogListener=baseDialogListener;
        // The banner stays hidden while the dialog is open; close2 shows it again.
        PlatformManager.instance.closeBannerAds();
        setSize(GameData.gameWidth, GameData.gameHeight);
        shadowAlpha=0.8f;

        // Only the item rows go into scaleGroup, so close2 can scale and fade them as one unit;
        // the title, text and controls animate separately.
        scaleGroup=new Group();
        scaleGroup.setSize(getWidth(),getHeight());
        scaleGroup.setOrigin(Align.center);
        addActor(scaleGroup);


        title=new MySpineActor("spine/dialog/caidai_red.json");
        title.setPosition(getWidth()/2,getHeight()/2+420, Align.top);
        title.getSkeleton().setSkin("newplayer");
        addActor(title);

        // Paired with showBg(false) in close2's teardown step.
        PlatformManager.instance.getCoinGroup().showBg(true);

        day= UserData.getNewPlayerPackIndex();
        buyTimes= DayData.getNewPlayerPackBuy();

        newPlayerPackItems=new NewPlayerPackItem[3];
        for(int i=0;i<newPlayerPackItems.length;i++){
            // Each item gets its 1-based number plus the current day and purchase time. Rows stack
            // downward from 80 px below the title, overlapping by 5 px.
            newPlayerPackItems[i]=new NewPlayerPackItem(i+1,day,buyTimes);
            newPlayerPackItems[i].setPosition(getWidth()/2,title.getY()-80-(newPlayerPackItems[i].getHeight()-5)*i, Align.top);
            scaleGroup.addActor(newPlayerPackItems[i]);
        }

        // A non-zero purchase time means the pack is owned, so the text only asks the player to
        // return.
        if(buyTimes>0){
            detail=new Label4("Remember to return tomorrow for\nyour rewards."
                    , AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }else{
            detail=new Label4("Claim your rewards now. Return for\nthe rest within the next two days."
                    , AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }
        detail.setAlignment(Align.center);
        // Draws the 38 px bitmap font at 30 px.
        detail.setFontScale(30/38f);
        detail.setPosition(getWidth()/2,getHeight()/2-390,Align.center);
        addActor(detail);

        buyButton=new BuyButton();
        buyButton.setPosition(getWidth()/2,detail.getY(Align.center)-205, Align.bottom);
        buyButton.setOrigin(Align.center);
        addActor(buyButton);

        clickButton=new ClickButton( "buttongreenbg", "Claim");
        // The claim button and the next-day tip share the buy button's position, and updateButton
        // keeps only one of the three visible.
        clickButton.setPosition(buyButton.getX(),buyButton.getY());
        addActor(clickButton);

        // When the tip's listener fires reset, the controls are recomputed with the clock pushed
        // 1000 ms ahead of now.
        nextDayTip2=new NextDayTip2(day, buyTimes, new TimesListener() {
            @Override
            public void reset() {
                updateButton(1000);
            }
        });
        nextDayTip2.setPosition(buyButton.getX(),buyButton.getY());
        nextDayTip2.setOrigin(Align.center);
        addActor(nextDayTip2);

        close = new ImageExpand(AssetsUtil.getHomeAtla().findRegion( "back2"),10);
        close.setPosition(24,getHeight()-24,Align.topLeft);
        close.setOrigin(Align.center);
        addActor(close);

        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(NewPlayerPackDialog.this);
            }
        });

        clickButton.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                claim();
            }
        });

        buyButton.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // The callback sets buyTimes to now, so claim() sees zero elapsed days and
                // collects only the current item. All three controls stay hidden until claim's
                // delayed step calls updateButton.
                PlatformManager.instance.billingHandler(Constants.promotionPack[0], new Runnable() {
                    @Override
                    public void run() {
                        buyTimes=System.currentTimeMillis();
                        nextDayTip2.setVisible(false);
                        buyButton.setVisible(false);
                        clickButton.setVisible(false);
                        claim();
                    }
                });
            }
        });

        // Chooses the visible control before show(), because show animates whichever control is
        // visible.
        updateButton(0);
        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);
        show();
    }

    public void claim(){
        claiming=true;
        clickButton.setTouchable(Touchable.disabled);
        // Both times pass through ConvertUtil.calculateNextDayMillis, and the difference divided
        // by 86,400,000 ms gives the whole elapsed days, ddd.
        long todayTime=ConvertUtil.calculateNextDayMillis(System.currentTimeMillis());
        long purchaseTime=ConvertUtil.calculateNextDayMillis(buyTimes);
        long ddd=(todayTime-purchaseTime)/(1000*60*60*24);

        // Worked cases: day 1 with ddd 0 collects item 1 only. Day 2 with ddd 2 gives 2 > 1, so
        // items 2 and 3 are collected. Day 1 with ddd 1 or more sets both flags and collects all
        // three. Day 3 never collects extra items.
        boolean twoAction=false;
        boolean threeAction=false;

        // missed days are collected together with the current one
        if(ddd>day-1&&day<3){
            twoAction=true;
        }
        if(twoAction&&day==1){
            threeAction=true;
        }

        // setCollectAction is called right away on every item being collected; getReward,
        // deselection and the tick follow 0.76 s later.
        newPlayerPackItems[day-1].setCollectAction();
        if(twoAction){
            newPlayerPackItems[day].setCollectAction();
            if(day==1){
                newPlayerPackItems[day+1].setCollectAction();
            }
        }

        final boolean twoAction2=twoAction;
        final boolean threeAction2=threeAction;
        addAction(Actions.delay(0.76f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Re-enables the claim button that was disabled at the start of claim.
                clickButton.setTouchable(Touchable.enabled);
                claiming=false;

                //第一个
                newPlayerPackItems[day-1].getReward(false);
                newPlayerPackItems[day-1].setSelect(false);
                newPlayerPackItems[day-1].showTick();
                // day is incremented after each item, so newPlayerPackItems[day-1] always points
                // at the next item to handle.
                day++;
                if(twoAction2){
                    //第二个
                    newPlayerPackItems[day-1].getReward(false);
                    newPlayerPackItems[day-1].setSelect(false);
                    newPlayerPackItems[day-1].showTick();
                    day++;

                    if(threeAction2){
                        //第三个
                        newPlayerPackItems[day-1].getReward(false);
                        newPlayerPackItems[day-1].setSelect(false);
                        newPlayerPackItems[day-1].showTick();
                        day++;

                    }
                }
                // Saving the advanced index makes a reopened dialog start from the next
                // uncollected item. For example, claiming day 2 with twoAction stores 4.
                UserData.setNewPlayerPackIndex(day);

                // Past day 3 the pack is finished, so the dialog asks the stage to close it half a
                // second later.
                if(day>3){
                    clickButton.setTouchable(Touchable.disabled);
                    //结束 关闭
                    addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            baseStage.closeDialog(NewPlayerPackDialog.this);
                        }
                    })));
                }else{
                    // Otherwise the next item is highlighted and the controls are recomputed. With
                    // the same elapsed-day count, this shows the next-day tip.
                    newPlayerPackItems[day-1].setSelect(true);
                    updateButton(0);
                }
            }
        })));
    }

    /**
     * Shows the buy button while the pack is unbought. Otherwise ddd is computed from now plus
     * off. If day - ddd > 1, the current item unlocks on a later day and the tip shows; else Claim
     * shows. Example: day 2 with ddd 0 gives 2 > 1, so the tip shows; day 2 with ddd 1 shows
     * Claim.
     */
    public void updateButton(long off){
        if(buyTimes==0){
            buyButton.setVisible(true);
            clickButton.setVisible(false);
            nextDayTip2.setVisible(false);

        }else{
            buyButton.setVisible(false);
            long day2=System.currentTimeMillis();
            day2+=off;
            long todayTime=ConvertUtil.calculateNextDayMillis(day2);
            long purchaseTime=ConvertUtil.calculateNextDayMillis(buyTimes);
            long ddd=(todayTime-purchaseTime)/(1000*60*60*24);
            if(this.day-ddd>1){
                nextDayTip2.update(day,buyTimes);
                nextDayTip2.setVisible(true);
                clickButton.setVisible(false);
            }else{
                nextDayTip2.setVisible(false);
                clickButton.setVisible(true);
            }
        }
    }

    /**
     * Entrance sequence: the ribbon plays caidai_in, then rest. Items pop in from 40% scale,
     * staggered by 0.05 s. The text and the visible control follow, the back button slides in from
     * the left edge, and the dimming layer fades to shadowAlpha.
     */
    @Override
    public void show() {
        title.setAnimation("caidai_in");
        title.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // The listener is removed before switching, so it reacts only to the end of the
                // entrance animation.
                title.getAnimationState().clearListeners();
                title.setAnimation( "rest");
            }
        });
        for(int i=0;i<newPlayerPackItems.length;i++){
            newPlayerPackItems[i].setVisible(false);
            // Each item's own scale is saved so the pop-in returns to it rather than to 1.
            float sc=newPlayerPackItems[i].getScaleX();
            newPlayerPackItems[i].setScale(0.4f);
            newPlayerPackItems[i].addAction(Actions.sequence(Actions.delay(0.05f*(i+1)),
                    Actions.visible(true),Actions.scaleTo(sc,sc, 0.3f, Interpolation.swingOut)));
        }

        detail.setVisible(false);
        detail.setScale(0.4f);
        detail.addAction(Actions.sequence(Actions.delay(0.2f),
                Actions.visible(true),Actions.scaleTo(1f,1f, 0.3f, Interpolation.swingOut)));

        // Only the control that is currently visible is animated; the other two stay hidden.
        Actor actor;
        if(buyButton.isVisible()){
            actor=buyButton;
        }else if(clickButton.isVisible()){
            actor=clickButton;
        }else {
            actor=nextDayTip2;
        }
        actor.setVisible(false);
        actor.setScale(0.4f);
        actor.addAction(Actions.sequence(Actions.delay(0.25f),
                Actions.visible(true),Actions.scaleTo(1f,1f, 0.3f, Interpolation.swingOut)));


        close.setPosition(0, getHeight() - 24, Align.topRight);
        close.addAction(Actions.moveToAligned(24, getHeight() - 24, Align.topLeft, 0.3f, Interpolation.swingOut));

        black.addAction(Actions.alpha(shadowAlpha,0.2f));
    }

    /**
     * Exit sequence. The ribbon plays caidai_out, the items, text and visible control bump up and
     * then shrink while fading, and the back button and dimming layer fade and are removed after
     * 0.4 s.
     */
    public void close2(){
        title.getAnimationState().clearListeners();
        title.setAnimation( "caidai_out");
        scaleGroup.addAction(Actions.sequence( Actions.scaleTo(1.05f,1.05f, 0.2f, Interpolation.sineOut),
                Actions.parallel(Actions.scaleTo(0.4f,0.4f, 0.3f, Interpolation.sineIn),
                        Actions.fadeOut(0.3f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // This final step of the item-group sequence does the teardown. A
                        // LevelStage drops its pack icon based on the final day, and the banner is
                        // restored for the current level. The dialog is then removed and the
                        // listener notified.
                        PlatformManager.instance.getCoinGroup().showBg(false);
                        if(baseStage instanceof LevelStage){
                            ((LevelStage)baseStage).removeNewPackIcon(day);
                        }
                        PlatformManager.instance.showBannerAds(UserData.getLevel());
                        remove();
                        baseDialogListener.closed();
                    }
                })));

        detail.addAction(Actions.sequence( Actions.scaleTo(1.1f,1.1f, 0.2f, Interpolation.sineOut),
                Actions.parallel(Actions.scaleTo(0.4f,0.4f, 0.3f, Interpolation.sineIn),
                        Actions.fadeOut(0.3f))));

        Actor actor;
        if(buyButton.isVisible()){
            actor=buyButton;
        }else if(clickButton.isVisible()){
            actor=clickButton;
        }else{
            actor=nextDayTip2;
        }
        actor.addAction(Actions.sequence( Actions.scaleTo(1.1f,1.1f, 0.2f, Interpolation.sineOut),
                Actions.parallel(Actions.scaleTo(0.4f,0.4f, 0.3f, Interpolation.sineIn),
                        Actions.fadeOut(0.3f))));

        black.addAction(Actions.sequence(Actions.delay(0.4f),Actions.fadeOut(0.1f), Actions.removeActor()));

        close.addAction(Actions.sequence(Actions.delay(0.4f),Actions.fadeOut(0.1f), Actions.removeActor()));
    }

    /**
     * Disables every input, including the dimming layer's listeners. If a claim is running, or the
     * claim button shows with items left (day < 4), it waits 1.3 s, longer than claim's 0.76 s
     * delay, before close2; otherwise close2 runs at once.
     */
    @Override
    public void close() {
        if(closing) return;
        closing=true;
        clickButton.setTouchable(Touchable.disabled);
        buyButton.setTouchable(Touchable.disabled);
        black.clearListeners();
        close.setTouchable(Touchable.disabled);
        boolean pending=claiming;
        if(pending||(clickButton.isVisible()&&day<4)){
            // collect pending rewards before closing
            if(!pending) claim();
            addAction(Actions.delay(1.3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    close2();
                }
            })));
        }else{
            close2();
        }
    }

    /**
     * Buy button: a group sized to its background image, with a looping spine badge near the
     * top-right corner that uses the off95 skin.
     */
    public class BuyButton extends Group {
        public BuyButton(){
            Image bg=new Image(AssetsUtil.getSaleAtla().findRegion( "button099"));
            setSize(bg.getWidth(),bg.getHeight());
            bg.setOrigin(Align.center);
            addActor(bg);

            MySpineActor off=new MySpineActor("spine/home/paizi_red.json");
            off.setPosition(getWidth()-70, getHeight()-22);
            addActor(off);
            off.getSkeleton().setSkin("off95");

            off.setAnimation("animation",true);
        }
    }
}
