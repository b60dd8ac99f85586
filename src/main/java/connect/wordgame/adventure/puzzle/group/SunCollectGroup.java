/*
 * Drives the home screen's sun progress bar, which splits the stored sun count into consecutive
 * reward tiers taken from the daily-gift CSV list and shows progress inside the current tier.
 * resetProgress walks the tiers to find the current one, granting a tier's reward when the count
 * lands exactly on its threshold, and sets index, dailyGift, nowprogress and totalprogress, which
 * the bar, label, tap handlers and animation all read. addProgress must be called after the stored
 * count has been raised; act then animates the bar up to the new value and reports once, through
 * ObtainGiftListener, whether the tier was filled. resetStepSunProgress rewinds the stored count
 * and gift flags once per step value.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.bean.DailyGift;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.MissionDialog;
import connect.wordgame.adventure.puzzle.dialog.TreasureDialog;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

import java.util.List;

public class SunCollectGroup extends Group {
    private MySpineActor proFankui;
    private Image gift, probar;
    private Label proLabel;
    /**
     * Kept as a float so act can grow it smoothly; it holds progress inside the current tier, not
     * the stored total.
     */
    private float nowprogress;
    /**
     * Level count of the current tier, used as the bar's denominator.
     */
    private int totalprogress;
    /**
     * targetprogress is the whole-number value act animates toward, and index is the zero-based
     * tier, whose gift flag key is index + 1.
     */
    private int targetprogress,index;
    /**
     * start is true only while act is animating the bar after addProgress.
     */
    private boolean start = false, isFinish;
    private MySpineActor sunFankui;
    private ObtainGiftListener obtainGiftListener;
    private DailyGift dailyGift;
    private ZenWordGame zenWordGame;


    public SunCollectGroup(ZenWordGame zenWordGame,BaseStage stage) {
        this.zenWordGame = zenWordGame;

        // The nine-patch keeps 28 px corners fixed so the background stretches to 680x100 without
        // distorting them; the group takes that size.
        Image bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("suncollectbg"), 28, 28, 1, 1));
        bg.setSize(680, 100);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Image proBg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sunprogress_bg"), 24, 24, 1, 1));
        proBg.setSize(540, 46);
        proBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(proBg);

        proFankui = new MySpineActor("spine/home/taiyang_glow.json");
        proFankui.setPosition(proBg.getX(Align.center), proBg.getY(Align.center), Align.center);
        addActor(proFankui);
        proFankui.setVisible(false);

        probar = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sunprogress"), 15, 15, 1, 1));
        // The bar starts 6 px inside the track and is left-anchored, so changing only its width
        // fills it toward the right.
        probar.setPosition(proBg.getX() + 6, proBg.getY(Align.center), Align.left);
        probar.setSize(30 + 498 * nowprogress / totalprogress, 34);
        probar.setVisible(nowprogress != 0);
        addActor(probar);

        proLabel = new Label((int) nowprogress + "/" + totalprogress, AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
        proLabel.setAlignment(Align.center);
        proLabel.setPosition(proBg.getX(Align.center), proBg.getY(Align.center) + 4, Align.center);
        addActor(proLabel);

        Image sun = new Image(AssetsUtil.getHomeAtla().findRegion("sun"));
        sun.setPosition(proBg.getX() - 6, proBg.getY(Align.center) - 3, Align.center);
        addActor(sun);

        sunFankui = new MySpineActor("spine/home/taiyang_fankui.json");
        sunFankui.setPosition(sun.getX(Align.center), sun.getY(Align.center), Align.center);
        addActor(sunFankui);
        sunFankui.setVisible(false);

        gift = new Image(AssetsUtil.getHomeAtla().findRegion("reward"));
        gift.setPosition(proBg.getRight() - 8, proBg.getY(Align.center) + 2, Align.center);
        addActor(gift);
        gift.setOrigin(Align.center);

        gift.addListener(new SoundButtonListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stopping the event keeps the group's own listener, which opens a dialog, from
                // also reacting to a tap on the gift icon.
                event.stop();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Only one tip is shown at a time; the named tip removes itself after about 2 s
                // (0.25 in, 1.5 hold, 0.25 out).
                if (findActor("rewardTip")!=null){
                    return;
                }
                // Moving the group to the front of its parent keeps the tip, which hangs below the
                // gift, drawn over sibling actors.
                toFront();

                RewardTip rewardTip = new RewardTip(dailyGift);

                rewardTip.setPosition(gift.getX(Align.center), gift.getY() - 8, Align.top);
                addActor(rewardTip);
                rewardTip.setName("rewardTip");
                rewardTip.setOrigin(Align.top);
                rewardTip.getColor().a = 0;
                rewardTip.setScale(0);
                rewardTip.addAction(Actions.sequence(
                        Actions.parallel(Actions.scaleTo(1, 1, 0.25f, Interpolation.swingOut), Actions.fadeIn(0.25f)),
                        Actions.delay(1.5f),
                        Actions.parallel(Actions.scaleTo(0, 0, 0.25f, Interpolation.swingIn), Actions.fadeOut(0.25f)),
                        Actions.removeActor()
                ));
            }
        });

        setOrigin(Align.center);
        addListener(new SoundButtonListener(0.95f) {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A gift that has been made untouchable also disables the whole panel's tap.
                if (!gift.isTouchable()) return false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // The dialog depends on the current tier's gift id: above 1 opens the mission view
                // with the tier index, otherwise the treasure view with whole-number progress.
                if(dailyGift.getId() > 1)
                    stage.showDialog(new MissionDialog(zenWordGame,stage, nowprogress, totalprogress, index));
                else
                    stage.showDialog(new TreasureDialog(zenWordGame,stage, (int) nowprogress, totalprogress));
            }
        });
        resetProgress(true, true);
    }

    /**
     * setBar controls whether the label and bar are redrawn, and setReward whether a
     * just-completed tier's reward is granted and stored.
     */
    public void resetProgress(boolean setBar, boolean setReward) {
        int sunProgress = UserData.getSunProgress();
        List<DailyGift> dailyGifts = zenWordGame.getCsv().getDailyGifts();
        index = 0;
        dailyGift = dailyGifts.get(index);
        int num = dailyGift.getLevelCnt();
        nowprogress = sunProgress;
        totalprogress = num;
        boolean isObtain = UserData.isObtainSunGift(index+1);
        // A reward is granted only when the count equals the cumulative threshold exactly and its
        // flag is not yet set; the flag is written first, so a later call does not grant it again.
        if (sunProgress == num && setReward && !isObtain) {
            UserData.setObtainSunGift(index+1, true);
            PlatformManager.instance.storePropData(ConvertUtil.transToMap(dailyGift.getRewardType(), dailyGift.getRewardCnt()));
            PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
            isObtain = true;
        }
        // Moves to the next tier while the count passes the threshold, or sits on it with the gift
        // already taken. With level counts 5, 10, 20 and a count of 7: tier 0 ends at 5, so index
        // becomes 1, nowprogress 7 - 5 = 2, total 10, and num becomes 15, which stops the loop
        // with the bar at 2/10.
        while (sunProgress > num || (isObtain == true && sunProgress == num)) {
            index++;
            // num still holds the previous cumulative threshold here, so this is the count inside
            // the new tier.
            nowprogress = sunProgress - num;
            // Past the end of the list, the last entry is reused for every further tier, with its
            // id set to index + 1, so those tiers repeat its level count.
            if (index > dailyGifts.size() - 1) {
                dailyGift = dailyGifts.get(dailyGifts.size() - 1);
                dailyGift.setId(index+1);
            } else
                dailyGift = dailyGifts.get(index);
            isObtain = UserData.isObtainSunGift(index+1);
            totalprogress = dailyGift.getLevelCnt();
            num = num + dailyGift.getLevelCnt();
            if (sunProgress == num && setReward && !isObtain) {
                UserData.setObtainSunGift(index+1, true);
                PlatformManager.instance.storePropData(ConvertUtil.transToMap(dailyGift.getRewardType(), dailyGift.getRewardCnt()));
                PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
                isObtain = true;
            }
        }

        if (setBar) {
            proLabel.setText((int) nowprogress + "/" + totalprogress);
            // The width is a 30 px minimum plus up to 498 px in proportion, so 2/10 gives 30 +
            // 99.6 = 129.6 px, and a full tier gives 528 px.
            probar.setWidth(30 + 498 * nowprogress / totalprogress);
            probar.setVisible(nowprogress != 0);
        }

    }

    /**
     * Shows an empty first tier without reading or changing the stored count.
     */
    public void resetPro() {
        proLabel.setText("0" + "/" + zenWordGame.getCsv().getDailyGifts().get(0).getLevelCnt());
        probar.setWidth(30);
        probar.setVisible(false);
    }

    public void resetStepSunProgress(boolean isReCollect, int step) {
        // Runs once per step value; the StepSunProgress flag written below makes later calls
        // return at once.
        if (UserData.getStepSunProgressReset(step)) return;
        Preferences pref = UserData.getPref();
        // The tier is taken from the stored count before it is overwritten, so the loop below
        // knows how many gift flags to clear.
        int Id = getIndex(pref.getInteger("SunProgress"));
        if (isReCollect)
            pref.putInteger("SunProgress", 1);
        else
            pref.putInteger("SunProgress", 0);
        int index = 0;
        // The flags cleared are SUNGift_1 through SUNGift_(Id + 1); with Id 2 that is SUNGift_1, 2
        // and 3.
        while (index <= Id) {
            index = index + 1;
            pref.putBoolean("SUNGift_" + index, false);
        }

        pref.putBoolean("StepSunProgress" + step, true);
        pref.flush();

        // Redraws the bar from the rewound count without granting any reward.
        resetProgress(true, false);
    }

    /**
     * Returns the zero-based tier holding the given count, where reaching a threshold exactly
     * already counts as the next tier. With level counts 5, 10, 20, a count of 4 gives 0, 5 gives
     * 1 and 15 gives 2. Past the list end, the last level count is added again for each further
     * tier.
     */
    public int getIndex(int nowprogress) {
        List<DailyGift> dailyGifts = PlatformManager.instance.zenWordGame.getCsv().getDailyGifts();
        int index = 0;
        int totalProgress = dailyGifts.get(index).getLevelCnt();
        while (nowprogress >= totalProgress) {
            index++;
            totalProgress += index > dailyGifts.size() - 1 ? dailyGifts.get(dailyGifts.size() - 1).getLevelCnt() : dailyGifts.get(index).getLevelCnt();
        }
        return index;
    }


    public void scaleGiftBox() {
        gift.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sineOut), Actions.scaleTo(1f, 1f, 0.1f, Interpolation.sineIn)));
    }

    public void showFanKui() {
        proFankui.setVisible(true);
        proFankui.setAnimation("animation");
        // Clearing every listener on completion hides the glow after one play and keeps this
        // listener from firing again.
        proFankui.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                proFankui.getAnimationState().clearListeners();
                proFankui.setVisible(false);
            }
        });
    }

    public void addProgress(ObtainGiftListener listener) {
        this.obtainGiftListener = listener;
        // Reads the already raised stored count without redrawing, then starts the animation one
        // unit below the new value.
        resetProgress(false, false);
        targetprogress = (int) nowprogress;
        nowprogress--;
        // A value of zero here means the count sits on a tier boundary whose gift is already
        // taken, or is zero; the bar is shown empty and the caller is answered at once with null.
        if (nowprogress < 0) {
            nowprogress = 0;
            proLabel.setText((int) nowprogress + "/" + totalprogress);
            probar.setWidth(30 + 498 * nowprogress / totalprogress);
            probar.setVisible(nowprogress != 0);
            listener.obtain(null);
            this.obtainGiftListener = null;
            return;
        }
        start = true;


    }


    @Override
    public void act(float delta) {
        super.act(delta);
        if (start) {
            // Grows 5 units per second, so a one-unit step takes 0.2 s.
            nowprogress += delta * 5;

            if (nowprogress >= targetprogress) {
                nowprogress = targetprogress;
                proLabel.setText((int) nowprogress + "/" + totalprogress);
                start = false;
                // Only a bar filled to the tier's total passes the gift to the listener; any other
                // stop passes null. The listener is cleared so each addProgress is answered once.
                if (nowprogress == totalprogress) {
                    scaleGiftBox();
                    obtainGiftListener.obtain(dailyGift);
                    obtainGiftListener = null;
                } else {
                    obtainGiftListener.obtain(null);
                    obtainGiftListener = null;
                }
            }
            probar.setWidth(30 + 498 * nowprogress / totalprogress);
            probar.setVisible(nowprogress != 0);
        }
    }


    /**
     * Receives the tier's gift when the animated bar fills the tier, and null otherwise.
     */
    public interface ObtainGiftListener {
        void obtain(DailyGift dailyGift);
    }

}
