/*
 * Builds one reward cup for the daily calendar: a spine cup with a coloured skin, the day needed
 * to earn it, a tick shown once claimed, a tip that pops up on tap, and a hidden reward icon that
 * rises out of the cup when it opens. The constructor fixes the skin, reward type, amount and day
 * from cupType. getCup switches between locked, claimable and claimed looks. setCupAnimation plays
 * the opening, stores the reward at once through getGiftStore, and when the cup animation
 * completes marks this cup claimed and the next cup claimable.
 */
package connect.wordgame.adventure.puzzle.group.calendar;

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
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.RewardTip;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

/**每一个领取奖励的杯子**/
public class CupGroup extends Group {

    private MyEnum.PropType propType;
    private Group openProp;
    private int propNum;
    private Label label;
    private RewardTip dailyRewardItem;
    private Image gou;
    private int cupday;

    public CupGroup(int cupType, int day) {
        // The cup is drawn above these 60x60 bounds: its group centre sits 35 above the top, so
        // only the day badge lies inside the actor's own area.
        setSize(60,60);
        Group cupGroup = new Group();
        cupGroup.setSize(65, 65);
        cupGroup.setOrigin(Align.center);
        addActor(cupGroup);
        // Reward icon and amount that fly out on opening; hidden until setCupAnimation makes it
        // visible.
        openProp = new Group();
        openProp.setSize(cupGroup.getWidth(), cupGroup.getHeight());
        openProp.setOrigin(Align.center);
        addActor(openProp);
        openProp.setVisible(false);

        cupday = day;
        cup1 = new MySpineActor("spine/home/gift_4.json");

        String s = "";
        // Types 0, 1 and 2 replace the given day with 3, 10 or 20 and their own rewards; any other
        // type keeps the given day and gives 30 rockets.
        if (cupType == 0) {
            cupday = 3;
            cup1.getSkeleton().setSkin("green");
            propType = MyEnum.PropType.coin;
            propNum = 50;
            s = "3";
        } else if (cupType == 1) {
            cupday = 10;
            cup1.getSkeleton().setSkin("blue");
            propType = MyEnum.PropType.rocket;
            propNum = 10;
            s = "10";
        } else if (cupType == 2) {
            cupday = 20;
            cup1.getSkeleton().setSkin("purple");
            propType = MyEnum.PropType.coin;
            propNum = 100;
            s = "20";
        } else {
            s = cupday+"";
            cup1.getSkeleton().setSkin("yellow");
            propType = MyEnum.PropType.rocket;
            propNum = 30;
        }
        cupGroup.addActor(cup1);
        cup1.setPosition(cupGroup.getWidth() / 2, cupGroup.getHeight() / 2, Align.center);
        cupGroup.setPosition(getWidth() / 2, getHeight() + 35, Align.center);
        openProp.setPosition(cupGroup.getX(Align.center), cupGroup.getY(Align.center) + 10, Align.center);

        Image img = null;
        // Coin rewards use the home atlas region and other props use the dialog atlas region named
        // after the prop type.
        if (propType == MyEnum.PropType.coin) {
            img = new Image(AssetsUtil.getHomeAtla().findRegion("smallcoin"));
        } else {
            img = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType)));
        }
        Label l = new Label("×" + propNum, AssetsUtil.getLabelStyle("font/Inter-Medium_24_1.fnt"));
        img.setSize(57, 57);
        img.setPosition(openProp.getWidth() / 2, openProp.getHeight() / 2, Align.center);
        openProp.addActor(img);
        l.setAlignment(Align.center);
        l.setPosition(img.getWidth() / 2, img.getY(Align.bottom) + 10, Align.top);
        openProp.addActor(l);


        dailyRewardItem = new RewardTip(propType, propNum);
        dailyRewardItem.setPosition(getWidth() / 2, cupGroup.getTop() + 10, Align.bottom);
        addActor(dailyRewardItem);
        dailyRewardItem.setVisible(false);

        Image img1 = new Image(AssetsUtil.getHomeAtla().findRegion("dailytickbg"));
        img1.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(img1);

        label = new Label(s, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label.setAlignment(Align.center);
        label.setFontScale(0.7894737f);
        label.setColor(22f / 255f, 100f / 255f, 178f / 255f, 1.0f);
        label.setPosition(img1.getX(Align.center), img1.getY(Align.center), Align.center);
        addActor(label);
        gou = new Image(AssetsUtil.getHomeAtla().findRegion("dailytick"));
        gou.setPosition(img1.getX(Align.center), img1.getY(Align.center), Align.center);
        addActor(gou);
        gou.setVisible(false);

        // Taps reach only the cup, not the badge; the tip opens only while it is hidden and the
        // cup is unclaimed, then scales in for 0.25 seconds, stays 1.5 seconds, shrinks out for
        // 0.25 seconds and hides.
        cupGroup.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                if (!dailyRewardItem.isVisible() && !gou.isVisible()) {
                    dailyRewardItem.setVisible(true);
                    dailyRewardItem.getColor().a = 0.0f;
                    dailyRewardItem.setScale(0.0f);

                    dailyRewardItem.addAction(Actions.sequence(
                            Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.25f, Interpolation.swingOut), Actions.fadeIn(0.25f)),
                            Actions.delay(1.5f), Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.25f, Interpolation.swingIn), Actions.fadeOut(0.25f)),
                            Actions.visible(false)
                    ));
                }

            }
        });

    }

    public void hideTip() {
        if (dailyRewardItem.isVisible()) {
            dailyRewardItem.addAction(Actions.sequence(Actions.fadeOut(0.1f),
                    Actions.visible(false)
            ));
        }
    }

    /**
     * Changes both the displayed day and the value getCupday returns; skin and reward stay as set
     * in the constructor.
     */
    public void resetDay(int day) {
        cupday = day;
        label.setText(day);
    }


    /**
     * A claimed cup shows the tick, loops animation "4" and takes no taps; an unclaimed one shows
     * its day and loops "2" when claimable or plays "1" once when locked.
     */
    public void getCup(boolean isGet, boolean isCanGet) {
        label.setVisible(!isGet);
        gou.setVisible(isGet);
        if (isGet) {//已经领取
            setTouchable(Touchable.disabled);
            cup1.setAnimation("4", true);
        } else {
            setTouchable(Touchable.enabled);
            if (isCanGet) {
                cup1.setAnimation("2", true);
            } else {
                cup1.setAnimation("1");
            }
        }
    }

    public int getCupday() {
        return cupday;
    }

    public void setCupday(int cupday) {
        this.cupday = cupday;
    }


    private MySpineActor cup1;

    public void setCupAnimation(CupGroup nextCupGroup) {
        SoundPlayer.instance.playsound("audio/get.ogg");

        cup1.setAnimation("3");
        // Opening timeline: after about 0.167 seconds the icon appears at 0.25 scale, rises 45
        // while growing to 1.1 over about 0.433 seconds, pauses about 0.167 seconds, then rises 30
        // more over about 0.567 seconds while fading over the last 0.267 of them.
        openProp.setScale(0.25f);
        openProp.addAction(Actions.sequence(Actions.delay(0.3f / 1.8f), Actions.visible(true),
                Actions.sequence(
                        Actions.parallel(Actions.moveBy(0, 45, 0.26f / 0.6f)
                                , Actions.scaleTo(1.1f, 1.1f, 0.26f / 0.6f, Interpolation.swingOut)),
                        Actions.delay(0.3f / 1.8f), Actions.parallel(Actions.moveBy(0, 30, 0.34f / 0.6f),
                                Actions.delay(0.3f, Actions.fadeOut(0.26666668f)))
                        , Actions.visible(false))
        ));

        // The reward is stored before the animation ends, so it is granted even if the completion
        // callback never runs.
        getGiftStore();


        // Each cup animation end is counted as the opening's end; the listener removes itself
        // before switching this cup to claimed and, if given, the next cup to claimable.
        cup1.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                cup1.getAnimationState().clearListeners();

                getCup(true, false);

                if (nextCupGroup != null) {
                    nextCupGroup.getCup(false, true);
                }
            }
        });
    }

    public void getGiftStore() {
        // Resets the stored daily gift index to 0 and adds the reward; only coin rewards refresh
        // the on-screen coin count.
        UserData.setDailyGiftNeedIndex(0);
        PlatformManager.instance.storePropData(propType, propNum);

        if (propType == MyEnum.PropType.coin) {
            PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
        }
    }
}
