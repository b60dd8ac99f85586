/*
 * Shows a full-screen reward popup for a DailyGift: a dimmed backdrop fades in, a gift box
 * animation plays, and after a delay the rewards appear with a Claim button and, when allowed, a
 * Get Double button backed by a rewarded video. Gifts that include a book instead open a
 * BirdCollectDialog for a chosen bird card, which calls claimGift when it closes. Claiming credits
 * the rewards through PlatformManager, flies non-coin items to the LevelStage's level button,
 * fades the popup out, and then removes it and calls ClaimListener.close. claimGift casts the
 * stage to LevelStage, so that path needs a LevelStage.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.bean.BirdCard;
import connect.wordgame.adventure.puzzle.bean.DailyGift;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.LevelButton;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.dialog.BirdCollectDialog;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CliamGroup extends Group{
    private BaseStage baseStage;
    private ZenWordGame zenWordGame;
    private Image bg;
    private MySpineActor title;
    private ClickButton claim;
    /**
     * Filled once inside the delayed runnable, with one RewardItem per gift entry. It stays empty
     * for book gifts, so the claim paths and claimGift then loop over nothing.
     */
    private List<RewardItem> rewardItems=new ArrayList<>();
    private ClaimListener claimListener;
    private WatchAdButton doubleBtn;
    /**
     * Set in the constructor when any gift entry is a book. It shortens the reveal delay and
     * switches the reveal to the bird card dialog.
     */
    private boolean containbook=false;
    public CliamGroup(ZenWordGame zenWordGame, BaseStage baseStage, DailyGift dailyGift,ClaimListener claimListener ) {
        this.baseStage = baseStage;
        this.zenWordGame=zenWordGame;
        this.claimListener=claimListener;
        // Gift types and counts are turned into a map keyed by prop type, so each type appears at
        // most once.
        HashMap<MyEnum.PropType, Integer> giftItem = ConvertUtil.transToMap(dailyGift.getRewardType(),
                dailyGift.getRewardCnt());
        bg=new Image(AssetsUtil.loadTexture("white.png"));
        bg.setSize(GameData.gameWidth,GameData.gameHeight);
        setSize(bg.getWidth(),bg.getHeight());
        // The white texture is tinted fully transparent black and then animated to 0.9 alpha over
        // 0.2 seconds, giving a dark overlay that claimGift fades out again.
        bg.setColor(0,0,0,0);
        addActor(bg);
        bg.addAction(Actions.alpha(0.9f,0.2f));
        final MySpineActor lihe = new MySpineActor("spine/home/lihe.json");
        lihe.setPosition(getWidth() / 2f + 263, getHeight() - 160, Align.top);
        lihe.setAnimation("2");
        // The box animation removes its listener and itself when its first play completes, since
        // it is only shown during the opening.
        lihe.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                lihe.getAnimationState().clearListeners();
                lihe.remove();
            }
        });
        addActor(lihe);
        SoundPlayer.instance.playsound("audio/openBox.ogg");
        // The reveal delay in seconds is 2.2 normally and 2.0 when the gift holds a book.
        float time=2.2f;
        for (PropType propType : giftItem.keySet()) {
            if (propType==PropType.book){
                containbook=true;
                time=2.0f;
            }
        }
        // Everything below, including the buttons and their listeners, is created only after the
        // delay, so claim, doubleBtn and title are null until then.
        addAction(Actions.delay(time, Actions.run(new Runnable() {
            @Override
            public void run() {
                title = new MySpineActor("spine/dialog/rewards_glow.json");
                title.setPosition(getWidth() / 2f, getHeight() / 2f + 30f, Align.center);
                addActor(title);
                title.setAnimation("animation");
                // After the glow's first play the title loops animation2. The listener is cleared
                // first so that each completed loop does not call it again.
                title.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        title.getAnimationState().clearListeners();
                        title.setAnimation("animation2", true);
                    }
                });
                claim = new ClickButton("buttonbluebg", "Claim");
                claim.setPosition(getWidth() / 2f, 100, Align.bottom);
                doubleBtn = new WatchAdButton("buttongreenbg", "Get Double");
                doubleBtn.setPosition(getWidth() / 2f, claim.getTop() + 5, Align.bottom);
                // Book gifts skip the reward items and buttons. The glow is removed, and a bird
                // card is picked and shown in BirdCollectDialog, whose close callback runs
                // claimGift.
                if (containbook){
                    title.remove();
                    ZenWordGame zenWordGame = PlatformManager.instance.zenWordGame;
                    List<BirdCard> cards = zenWordGame.getCsv().getBirdCards();
                    List<BirdCard> needcollect=new ArrayList<>();
                    List<BirdCard> finishCards = new ArrayList<>();
                    // Walks the cards in list order and stops at the first one whose unlock level
                    // is above the player's level, so later cards are never considered. Each card
                    // reached is sorted by whether it is finished at the player's current bird
                    // index for its type.
                    for (int i = 0; i < cards.size(); i++) {
                        BirdCard birdCard = cards.get(i);
                        if (birdCard.getUnlockLevel() > UserData.getLevel()) {
                            break;
                        }
                        if (!birdCard.isFinish(UserData.getBirdIndex(birdCard.getType()))) {
                            needcollect.add(birdCard);
                        }else {
                            finishCards.add(birdCard);
                        }
                    }
                    BirdCard addcard=null;
                    // An unfinished card is preferred and chosen uniformly at random. Only when
                    // every card reached is finished is one of those picked instead.
                    if (needcollect.size()>0){
                        addcard=needcollect.get(MathUtils.random(0,needcollect.size()-1));
                    }else {
                        addcard=finishCards.get(MathUtils.random(0,finishCards.size()-1));
                    }
                    baseStage.showDialog(new BirdCollectDialog(zenWordGame, true, baseStage, addcard, new BaseDialog.BaseDialogListener() {
                        @Override
                        public void closed() {
                            claimGift();
                        }
                    }));
                    return ;
                }
                for (PropType propType : giftItem.keySet()) {
                    Integer val = giftItem.get(propType);
                    RewardItem rewardItem = new RewardItem(propType, val);
                    addActor(rewardItem);
                    rewardItems.add(rewardItem);
                }
                // Items are placed by offsets from the title's x and y, with layouts for one to
                // five items. For example, two items sit 80 units left and right of the title x,
                // both 30 above its y. Any other count leaves the items at their default position.
                if (rewardItems.size() == 1) {
                    rewardItems.get(0).setPosition(title.getX(), title.getY() + 30, Align.center);
                } else if (rewardItems.size() == 2) {
                    rewardItems.get(0).setPosition(title.getX() - 80, title.getY() + 30, Align.center);
                    rewardItems.get(1).setPosition(title.getX() + 80, title.getY() + 30, Align.center);
                } else if (rewardItems.size() == 3) {
                    rewardItems.get(0).setPosition(title.getX(), title.getY() + 40 + 30, Align.center);
                    rewardItems.get(1).setPosition(title.getX() - 130, title.getY() - 30 + 30, Align.center);
                    rewardItems.get(2).setPosition(title.getX() + 130, title.getY() - 30 + 30, Align.center);
                }else if (rewardItems.size() == 4) {
                    rewardItems.get(0).setPosition(title.getX(), title.getY() + 80 + 30, Align.center);
                    rewardItems.get(1).setPosition(title.getX() - 150, title.getY() + 50 + 30, Align.center);
                    rewardItems.get(2).setPosition(title.getX() + 150, title.getY() + 50 + 30, Align.center);
                    rewardItems.get(3).setPosition(title.getX() , title.getY() -100 + 30, Align.center);
                }
                else if (rewardItems.size() == 5) {
                    rewardItems.get(0).setPosition(title.getX(), title.getY() + 100+30, Align.center);
                    rewardItems.get(1).setPosition(title.getX() - 140, title.getY() + 65+30, Align.center);
                    rewardItems.get(2).setPosition(title.getX() + 140, title.getY() + 65+30, Align.center);
                    rewardItems.get(3).setPosition(title.getX() - 80, title.getY() -100+30, Align.center);
                    rewardItems.get(4).setPosition(title.getX() + 80, title.getY() -100+30, Align.center);
                }
                addActor(claim);
                // The double button is added only when a rewarded video is ready and the gift
                // allows doubling. Otherwise Claim moves up from 100 to 160 to take the freed
                // space.
                if (!containbook && PlatformManager.instance.isRewardVideoReady()&&dailyGift.isDoublevideo()) {
                    addActor(doubleBtn);
                }else {
                    claim.setPosition(getWidth() / 2f,160, Align.bottom);
                }
                // Both buttons pop in from 40% scale with a swing-out over 0.3 seconds, the double
                // button after 0.12 seconds and Claim after 0.18 seconds; doubleBtn is animated
                // even when it was not added.
                doubleBtn.setScale(0.4f);
                doubleBtn.getColor().a = 0;
                doubleBtn.setVisible(false);
                doubleBtn.addAction(Actions.sequence(Actions.delay(0.12f), Actions.visible(true),
                        Actions.parallel(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut), Actions.fadeIn(0.3f))));
                claim.setScale(0.4f);
                claim.setVisible(false);
                claim.getColor().a = 0;
                claim.addAction(Actions.sequence(Actions.delay(0.18f), Actions.visible(true),
                        Actions.parallel(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut), Actions.fadeIn(0.3f))));
                // Claim credits each item's base amount and then runs claimGift; both steps happen
                // only on a LevelStage.
                claim.addListener(new SoundButtonListener() {
                    @Override
                    public void clickEffect(InputEvent event, float x, float y) {
                        super.clickEffect(event, x, y);
                        if (baseStage instanceof LevelStage){
                            for (RewardItem rewardItem : rewardItems) {
                                PlatformManager.instance.storePropData(rewardItem.getPropType(),rewardItem.getNum());
                            }
                            if (!containbook){
                                claimGift();
                            }
                        }
                    }
                });
                // The doubled reward is credited only in the video callback. Both buttons are
                // disabled first so neither can start another claim during the delay. Each item is
                // then credited twice its amount with its label doubled, and claimGift runs 0.4
                // seconds later.
                doubleBtn.addListener(new VideoButtonListener() {
                    @Override
                    public void clickEffect(InputEvent event, float x, float y) {
                        super.clickEffect(event, x, y);
                        baseStage.showVideo("mainDouble", new Runnable() {
                            @Override
                            public void run() {
                                claim.setTouchable(Touchable.disabled);
                                doubleBtn.setTouchable(Touchable.disabled);
                                if (baseStage instanceof LevelStage){
                                    for (RewardItem rewardItem : rewardItems) {
                                        PlatformManager.instance.storePropData(rewardItem.getPropType(),rewardItem.getNum()*2);
                                        rewardItem.setTextNumDouble();
                                    }
                                    addAction(Actions.delay(0.4f,Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            claimGift();
                                        }
                                    }) ));
                                }
                            }
                        });
                    }
                });
            }
        })));

    }
    /**
     * Coin items just fade out. Every other item hides its label, waits 0.1 seconds per list
     * index, flies to the level button center over 0.4 seconds and triggers its feedback on
     * arrival. Nothing is credited here; the callers do that before calling.
     */
    public void claimGift(){
        LevelButton levelButton = ((LevelStage) baseStage).getLevelButton();
        boolean hasCoin=false;
        for (int i = 0; i < rewardItems.size(); i++) {
            RewardItem rewardItem = rewardItems.get(i);
            if (rewardItem.getPropType()==PropType.coin){
                rewardItem.addAction(Actions.fadeOut(0.3f));
                hasCoin=true;
                continue;
            }
            rewardItem.hideLabel();

            rewardItem.addAction(Actions.sequence(Actions.delay(i*0.1f), Actions.moveToAligned(levelButton.getX(Align.center),
                    levelButton.getY(Align.center), Align.center, 0.4f, Interpolation.swingIn), Actions.run(new Runnable() {
                @Override
                public void run() {
                    rewardItem.remove();
                    levelButton.showFankui();
                }
            })));
        }
        // Listeners are cleared before the title switches to its closing animation3, so the loop
        // set up on reveal does not restart. The buttons are disabled and shrink back to 40% while
        // fading.
        title.getAnimationState().clearListeners();
        title.setAnimation("animation3");
        bg.addAction(Actions.fadeOut(0.3f));
        doubleBtn.setTouchable(Touchable.disabled);
        claim.setTouchable(Touchable.disabled);
        doubleBtn.addAction(Actions.sequence(Actions.delay(0.06f), Actions.visible(true), Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn), Actions.fadeOut(0.3f))));
        claim.addAction(Actions.sequence(Actions.delay(0f), Actions.visible(true), Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn), Actions.fadeOut(0.3f))));
        // The popup is removed and the listener notified once the flights can finish: 1.35 seconds
        // plus 0.1 per item, or 1.45 when coins are present. For example, three items including a
        // coin give 1.45 + 0.3 = 1.75 seconds.
        addAction(Actions.delay((hasCoin?1.45f:1.35f)+rewardItems.size()*0.1f,Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
                claimListener.close();
            }
        })));
        // Coin rewards go to the stage's getCoin instead of flying to the level button.
        if (hasCoin){
            baseStage.getCoin();
        }
    }
    public interface ClaimListener{
        void close();
    }
}
