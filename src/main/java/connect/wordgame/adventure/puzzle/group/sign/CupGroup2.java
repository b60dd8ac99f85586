/*
 * Builds one milestone cup for the sign-in panel. The `index` argument picks the cup's day, its
 * spine skin and its prop rewards. Each cup has a day-number badge, a tick (`gou`) and pop-up prop
 * groups and a `RewardTip` that start hidden. Tapping the cup shows the tip for about two seconds,
 * unless a tip is already showing or the tick is up. `getCup` switches the cup between the claimed
 * and unclaimed states. `setCupAnimation` stores the props, plays the pop-ups one after another,
 * and when the spine animation completes it marks this cup claimed and the cup passed in as newly
 * available.
 */
package connect.wordgame.adventure.puzzle.group.sign;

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
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.RewardTip;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class CupGroup2 extends Group {
    private MySpineActor cup1;
    private int cupday;
    /**
     * Parallel with `propNum`: entry i of each describes one reward, and `openProp` is built with
     * the same length.
     */
    private PropType[] propType;
    private int[] propNum;
    private Group[] openProp;
    private Label label;
    private Image gou;
    private RewardTip dailyRewardItem;


    public CupGroup2(int index) {
        // The 44x44 size matches the badge. The cup group is centred 35 above the top edge, at
        // (22, 79), so the cup is drawn above the badge.
        setSize(44, 44);
        Group cupgroup = new Group();
        cupgroup.setSize(65, 65);
        cupgroup.setOrigin(Align.center);
        addActor(cupgroup);

        cup1 = new MySpineActor("spine/home/gift_4.json");
        // Only 0, 1 and 2 are matched explicitly; any other value, including negatives, gets the
        // day-28 cup with three props.
        if (index == 0) {
            cupday = 8;
            cup1.getSkeleton().setSkin("green");
            propType = new PropType[1];
            propNum = new int[1];
            propType[0] = PropType.coin;
            propNum[0] = 50;
        } else if (index == 1) {
            cupday = 15;
            cup1.getSkeleton().setSkin("blue");
            propType = new PropType[1];
            propNum = new int[1];
            propType[0] = PropType.coin;
            propNum[0] = 200;
        } else if (index == 2) {
            cupday = 22;
            cup1.getSkeleton().setSkin("purple");
            propType = new PropType[1];
            propNum = new int[1];
            propType[0] = PropType.rocket;
            propNum[0] = 10;
        } else {
            cupday = 28;
            cup1.getSkeleton().setSkin("yellow");
            propType = new PropType[3];
            propNum = new int[3];
            propType[0] = PropType.coin;
            propNum[0] = 200;
            propType[1] = PropType.hint;
            propNum[1] = 1;
            propType[2] = PropType.rocket;
            propNum[2] = 20;
        }
        cupgroup.addActor(cup1);

        cup1.setPosition(cupgroup.getWidth() / 2, cupgroup.getHeight() / 2, Align.center);
        cupgroup.setPosition(getWidth() / 2, getHeight() + 35, Align.center);

        // One hidden pop-up per prop. Each is centred 10 above the cup's centre so it rises out of
        // the cup when claimed.
        openProp = new Group[propType.length];
        for (int i = 0; i < propType.length; i++) {
            openProp[i] = new Group();
            openProp[i].setSize(cupgroup.getWidth(), cupgroup.getHeight());
            openProp[i].setOrigin(Align.center);
            addActor(openProp[i]);
            openProp[i].setVisible(false);
            openProp[i].setPosition(cupgroup.getX(Align.center), cupgroup.getY(Align.center) + 10, Align.center);

            Image coin;
            if (propType[i] == PropType.coin)
                coin = new Image(AssetsUtil.getHomeAtla().findRegion("smallcoin"));
            else
                coin = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType[i])));
            // This local shadows the `label` field, which holds the day number; this one shows the
            // prop amount, e.g. "×200".
            Label label = new Label("×" + propNum[i], AssetsUtil.getLabelStyle("font/Inter-Medium_24_1.fnt"));

            coin.setSize(57, 57);
            coin.setPosition(openProp[i].getWidth() / 2, openProp[i].getHeight() / 2, Align.center);
            openProp[i].addActor(coin);
            label.setAlignment(Align.center);
            // The label's top sits 10 above the icon's bottom, so it overlaps the lower part of
            // the 57x57 icon.
            label.setPosition(coin.getX(Align.center), coin.getY(Align.bottom) + 10, Align.top);
            openProp[i].addActor(label);
        }

        Image gouBG = new Image(AssetsUtil.getHomeAtla().findRegion("dailytickbg"));
        gouBG.setSize(44, 44);
        gouBG.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(gouBG);

        label = new Label(cupday + "", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label.setAlignment(Align.center);
        // 24/38 ≈ 0.6315789, drawing the 38-size font at 24.
        label.setFontScale(0.6315789f);
        label.setColor(22f / 255, 100f / 255, 178f / 255, 1);
        label.setPosition(gouBG.getX(Align.center), gouBG.getY(Align.center), Align.center);
        addActor(label);

        gou = new Image(AssetsUtil.getHomeAtla().findRegion("dailytick"));
        gou.setSize(23, 23);
        gou.setPosition(gouBG.getX(Align.center), gouBG.getY(Align.center), Align.center);
        addActor(gou);
        gou.setVisible(false);

        float deltx = 0;
        // Only the three-prop cup (index 3) passes a shift of 50 to the tip and moves it 50 left
        // of centre.
        if (index == 3)
            deltx = 50;
        dailyRewardItem = new RewardTip(propType, propNum, deltx);
        // The tip's top edge is placed at the cup group's bottom, 79 − 32.5 = 46.5, so it hangs
        // under the cup.
        dailyRewardItem.setPosition(getWidth() / 2 - deltx, cupgroup.getY(), Align.top);
        addActor(dailyRewardItem);
        dailyRewardItem.setVisible(false);

        cupgroup.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);

                // `toFront` runs before the guard, so the tip is raised above later-added siblings
                // even when the tap is ignored.
                dailyRewardItem.toFront();
                // Ignores taps while a tip is already animating and after the cup has been
                // claimed.
                if (dailyRewardItem.isVisible() || gou.isVisible())
                    return;
                dailyRewardItem.setVisible(true);
                // Starting at alpha 0 and scale 0 lets `fadeIn` and `scaleTo` grow the tip from
                // nothing. The sequence runs 0.25 + 1.5 + 0.25 = 2 s, then hides the tip, which
                // allows the next tap.
                dailyRewardItem.getColor().a = 0;
                dailyRewardItem.setScale(0);
                dailyRewardItem.addAction(sequence(
                        parallel(
                                scaleTo(1, 1, 0.25f, Interpolation.swingOut),
                                fadeIn(0.25f)
                        ),
                        delay(1.5f),
                        parallel(
                                scaleTo(0, 0, 0.25f, Interpolation.swingIn),
                                fadeOut(0.25f)
                        ),
                        visible(false)
                ));
            }
        });
    }

    public RewardTip getDailyRewardItem() {
        return dailyRewardItem;
    }

    public void resetDay(int newDay) {
        cupday = newDay;
        label.setText(cupday);
    }

    /**
     * `get` true means claimed: the tick replaces the number, touch is off and animation "4"
     * loops. When unclaimed, `newget` picks the looping "2" (available) over a single play of "1".
     */
    public void getCup(boolean get, boolean newget) {
        label.setVisible(!get);
        gou.setVisible(get);
        if (get) {
            // Disabling touch on the whole group keeps the cup group's tap listener from firing
            // once the cup is claimed.
            setTouchable(Touchable.disabled);
            cup1.setAnimation("4", true);
        } else {
            setTouchable(Touchable.enabled);
            if (newget)
                cup1.setAnimation("2", true);
            else
                cup1.setAnimation("1");
        }
    }

    public int getCupday() {
        return cupday;
    }

    /**
     * Changes only the field; the badge text is not updated, unlike `resetDay`.
     */
    public void setCupday(int cupday) {
        this.cupday = cupday;
    }

    //领取
    public void setCupAnimation(CupGroup2 cupGroup) {
        SoundPlayer.instance.playsound("audio/get.ogg");
        cup1.setAnimation("3");
        // Props are stored right away, before any animation. Each pop-up starts at scale 0.25
        // after i·0.36 + 10/60 s, so the third one (i=2) waits 0.887 s. It then rises 45 and
        // swells to 1.1, pauses, and rises 30 more while fading out over the last 16/60 s.
        for (int i = 0; i < openProp.length; i++) {
            PlatformManager.instance.storePropData(propType[i], propNum[i]);
            openProp[i].setScale(0.25f);
            openProp[i].addAction(sequence(
                    delay(i * 0.36f + 10 / 60f),
                    visible(true),
                    sequence(
                            parallel(
                                    Actions.moveBy(0, 45, 26 / 60f),
                                    scaleTo(1.1f, 1.1f, 26 / 60f, Interpolation.swingOut)
                            ),
                            delay(10 / 60f),
                            parallel(
                                    Actions.moveBy(0, 30, 34 / 60f),
                                    delay(18 / 60f, fadeOut(16 / 60f))
                            ),
                            visible(false)
                    )
            ));
        }

        // Runs when a track on the cup's animation state completes. It first clears every listener
        // on that state, not only itself, so it runs once. It then refreshes the coin display from
        // `UserData`, marks this cup claimed and, when a next cup is given, makes it newly
        // available.
        cup1.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                cup1.getAnimationState().clearListeners();
                PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
                getCup(true, false);
                if (cupGroup != null)
                    cupGroup.getCup(false, true);
            }
        });
    }
}
