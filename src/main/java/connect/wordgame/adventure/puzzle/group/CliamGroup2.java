/*
 * Builds and runs a full-screen reward popup that lists the rewards and then, when the player
 * claims them, flies each reward to its destination before the popup closes. The constructor
 * darkens the screen at once. After 0.2 s it builds the title animation, the reward items and the
 * Claim button, so those fields exist only from then on. Pressing Claim calls claimGift, which
 * animates each item by its type, plays the closing title animation, fades everything out and,
 * after a delay based on the item count, removes the group and notifies the listener.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.LevelButton;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.group.icon.Icon;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class CliamGroup2 extends Group {
    /**
     * Receives close() once the claim animation has finished and the group has been removed.
     */
    private CliamGroup.ClaimListener claimListener;

    /**
     * Filled inside the delayed build: non-coin entries from the first map, then every entry of
     * the second map, then the coin entry of the first map, so coins always come last; order
     * within each map follows HashMap iteration.
     */
    private List<RewardItem> rewardItems = new ArrayList<>();
    private ClickButton claim;

    private MySpineActor title;

    private Image bg;

    private boolean containbook = false;
    private WatchAdButton doubleBtn;

    private BaseStage baseStage;

    /**
     * Both maps are read only inside the delayed run, so changes made to them during the first 0.2
     * s still show up in the popup.
     */
    public CliamGroup2(final BaseStage baseStage, HashMap<MyEnum.PropType, Integer> giftItem,HashMap<MyEnum.PropType, Integer> giftItem2, final CliamGroup.ClaimListener claimListener) {
        this.baseStage = baseStage;
        this.claimListener = claimListener;

        bg = new Image(AssetsUtil.loadTexture("white.png"));
        bg.setSize(GameData.gameWidth,GameData.gameHeight);
        setSize(bg.getWidth(), bg.getHeight());
        // Starts fully transparent so the next action can fade the black overlay up to 0.9 alpha
        // over 0.2 s.
        bg.setColor(0,0,0,0);
        addActor(bg);
        bg.addAction(alpha(0.9f,0.2f));

        addAction(delay(0.2f,run(new Runnable() {
            @Override
            public void run() {
                title = new MySpineActor("spine/dialog/rewards_glow.json");
                title.setPosition(CliamGroup2.this.getWidth() / 2, CliamGroup2.this.getHeight() / 2 + 30, Align.center);
                addActor(title);
                title.setAnimation("animation");
                // After the intro animation finishes once, the listener removes itself and
                // switches to the looping "animation2"; without clearListeners it would fire again
                // on every loop.
                title.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        title.getAnimationState().clearListeners();
                        title.setAnimation("animation2", true);
                    }
                });

                claim = new ClickButton("buttonbluebg", "Claim");
                claim.setPosition(CliamGroup2.this.getWidth() / 2, 140, Align.bottom);

                //构建奖励
                for (MyEnum.PropType propType : giftItem.keySet()) {
                    if(propType!=MyEnum.PropType.coin){

                        Integer num = giftItem.get(propType);
                        RewardItem rewardItem = new RewardItem(propType, num);
                        rewardItems.add(rewardItem);
                    }
                }
                //构建奖励2
                for (MyEnum.PropType propType : giftItem2.keySet()) {
                    Integer num = giftItem2.get(propType);
                    RewardItem rewardItem = new RewardItem(propType, num);
                    rewardItems.add(rewardItem);
                }


                for (MyEnum.PropType propType : giftItem.keySet()) {
                    if(propType==MyEnum.PropType.coin) {
                        Integer num = giftItem.get(propType);
                        RewardItem rewardItem = new RewardItem(propType, num);
                        rewardItems.add(rewardItem);
                    }
                }

                //展示奖励
                for (int i = rewardItems.size() - 1; i >= 0; i--) {
                    RewardItem rewardItem = rewardItems.get(i);
                    addActor(rewardItem);
                    rewardItem.setVisible(false);
                    rewardItem.setScale(0.5f);
                    float scale=1;
                    if(rewardItems.size()==2){
                        rewardItem.setScale(0.3f);
                        scale=0.82539684f;
                    }
                    if(rewardItems.size()>2){
                        rewardItem.setScale(0.2f);
                        scale = 0.6944444f;
                    }
                    rewardItem.addAction(sequence(delay(i * 0.05f), visible(true), scaleTo(scale, scale, 0.25f, Interpolation.swingOut)));
                }

                //排列
                float centerX = title.getX();
                float centerY = title.getY() + 30;
                if (rewardItems.size() == 1) {
                    rewardItems.get(0).setPosition(centerX, centerY, Align.center);
                } else if (rewardItems.size() == 2) {
                    rewardItems.get(0).setPosition(title.getX() - 96, centerY, Align.center);
                    rewardItems.get(1).setPosition(title.getX() + 96, centerY, Align.center);
                } else if (rewardItems.size() == 3) {
                    rewardItems.get(1).setPosition(centerX, centerY + 36, Align.center);
                    rewardItems.get(0).setPosition(centerX - 124, centerY - 36, Align.center);
                    rewardItems.get(2).setPosition(centerX + 124, centerY - 36, Align.center);
                } else if (rewardItems.size() == 4) {
                    rewardItems.get(1).setPosition(centerX, centerY + 86, Align.center);
                    rewardItems.get(0).setPosition(centerX - 144, centerY + 64, Align.center);
                    rewardItems.get(2).setPosition(centerX + 144, centerY + 64, Align.center);

                    rewardItems.get(3).setPosition(centerX, centerY - 86, Align.center);
                } else if (rewardItems.size() == 5) {
                    rewardItems.get(1).setPosition(centerX, centerY + 86, Align.center);
                    rewardItems.get(0).setPosition(centerX - 144, centerY + 64, Align.center);
                    rewardItems.get(2).setPosition(centerX + 144, centerY + 64, Align.center);

                    rewardItems.get(3).setPosition(centerX - 80, centerY - 86, Align.center);
                    rewardItems.get(4).setPosition(centerX + 80, centerY - 86, Align.center);
                } else if (rewardItems.size() == 6) {
                    rewardItems.get(4).setPosition(centerX, centerY - 86, Align.center);

                    rewardItems.get(3).setPosition(centerX - 144, centerY - 108, Align.center);
                    rewardItems.get(5).setPosition(centerX + 144, centerY - 108, Align.center);

                    rewardItems.get(1).setPosition(centerX, centerY + 86, Align.center);
                    rewardItems.get(0).setPosition(centerX - 144, centerY + 64, Align.center);
                    rewardItems.get(2).setPosition(centerX + 144, centerY + 64, Align.center);
                } else if (rewardItems.size() == 7) {
                    rewardItems.get(4).setPosition(centerX, centerY, Align.center);

                    rewardItems.get(3).setPosition(centerX - 144, centerY - 22, Align.center);
                    rewardItems.get(5).setPosition(centerX + 144, centerY - 22, Align.center);

                    rewardItems.get(1).setPosition(centerX, centerY + 172, Align.center);
                    rewardItems.get(0).setPosition(centerX - 144, centerY + 150, Align.center);
                    rewardItems.get(2).setPosition(centerX + 144, centerY + 150, Align.center);

                    rewardItems.get(6).setPosition(centerX, centerY -172, Align.center);
                }else if (rewardItems.size() == 8) {
                    rewardItems.get(4).setPosition(centerX, centerY, Align.center);

                    rewardItems.get(3).setPosition(centerX - 144, centerY - 22, Align.center);
                    rewardItems.get(5).setPosition(centerX + 144, centerY - 22, Align.center);

                    rewardItems.get(6).setPosition(centerX - 80, centerY - 172, Align.center);
                    rewardItems.get(7).setPosition(centerX + 80, centerY - 172, Align.center);

                    rewardItems.get(1).setPosition(centerX, centerY + 172, Align.center);
                    rewardItems.get(0).setPosition(centerX - 144, centerY + 150, Align.center);
                    rewardItems.get(2).setPosition(centerX + 144, centerY + 150, Align.center);
                }





                addActor(claim);
                claim.setScale(0.4f);
                claim.setVisible(false);
                // Alpha is set to zero so that fadeIn, which animates toward 1, has something to
                // fade from while the button scales from 0.4 to 1.
                claim.getColor().a = 0;
                claim.addAction(sequence(delay(0.18f), visible(true), parallel(scaleTo(1f, 1f, 0.3f, Interpolation.swingOut), fadeIn(0.3f))));
                claim.addListener(new SoundButtonListener() {
                    @Override
                    public void clickEffect(InputEvent event, float x, float y) {
                        super.clickEffect(event, x, y);
                        // Touch is disabled before claimGift runs so a second tap cannot start the
                        // fly-out animations again. Taps on any stage other than LevelStage do
                        // nothing.
                        if (baseStage instanceof LevelStage) {
                            claim.setTouchable(Touchable.disabled);
                            claimGift();
                        }
                    }
                });

            }
        })));

    }




    /**
     * Requires a LevelStage and the delayed build to have run, because it reads title and claim.
     * Each item starts after i * 0.05 + 0.1 s. Coins only fade out here, books fly to the bird
     * icon, and every other type flies to the level button. A lerp factor of -0.06 first pulls the
     * item slightly away from its target: an item at x = 300 heading to x = 100 moves to 300 +
     * 0.06 * 200 = 312, then travels to the target.
     */
    public void claimGift() {
        final LevelStage levelStage = ((LevelStage) baseStage);
        final LevelButton levelButton = levelStage.getLevelButton();
        final Icon icon = ((LevelStage) baseStage).getBirdIcon();
        boolean coinFly=false;

        for (int i = 0; i < rewardItems.size(); i++) {
            final RewardItem rewardItem = rewardItems.get(i);
            if(rewardItem.getPropType()==MyEnum.PropType.coin){
                coinFly=true;
                rewardItem.addAction(delay(i * 0.05f+0.1f, fadeOut(0.3f)));
            }else {
                // Non-coin items hide their label before flying, and each one is removed from the
                // group when it arrives, which triggers the feedback effect on the target.
                rewardItem.hideLabel();
                if(rewardItem.getPropType()==MyEnum.PropType.book){
                    rewardItem.addAction(sequence(delay(i * 0.05f+0.1f), parallel(
                            sequence(moveToAligned(MathUtils.lerp(rewardItem.getX(Align.center), icon.getX(Align.center), -0.06f), MathUtils.lerp(rewardItem.getY(Align.center),
                                    icon.getY(Align.center), -0.06f), Align.center, 0.2f, Interpolation.sineOut),
                                    moveToAligned(icon.getX(Align.center), icon.getY(Align.center), Align.center, 0.4f, Interpolation.sineIn)),
                            scaleTo(rewardItem.getScaleX() * 0.5f, rewardItem.getScaleX() * 0.5f, 0.4f, Interpolation.swingIn)), run(new Runnable() {
                        @Override
                        public void run() {
                            rewardItem.remove();
                            icon.showFanKui();
                        }
                    })));

                }else{
                    rewardItem.addAction(sequence(delay(i * 0.05f+0.1f), parallel(
                            sequence(moveToAligned(MathUtils.lerp(rewardItem.getX(Align.center), levelButton.getX(Align.center), -0.06f), MathUtils.lerp(rewardItem.getY(Align.center),
                                    levelButton.getY(Align.center), -0.06f), Align.center, 0.2f, Interpolation.sineOut),
                                    moveToAligned(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center, 0.2f, Interpolation.sineIn)),
                            scaleTo(rewardItem.getScaleX() * 0.5f, rewardItem.getScaleX() * 0.5f, 0.4f, Interpolation.swingIn)), run(new Runnable() {
                        @Override
                        public void run() {
                            rewardItem.remove();
                            levelButton.showFankui();
                        }
                    })));
                }
            }
        }

        // Listeners are cleared first so that finishing "animation3" does not switch back to the
        // looping "animation2".
        title.getAnimationState().clearListeners();
        title.setAnimation("animation3");
        bg.addAction(fadeOut(0.3f));
        claim.addAction(sequence(delay(0), visible(true), parallel(scaleTo(0.4f, 0.4f, 0.3f, Interpolation.sineIn), fadeOut(0.3f))));
        // Waits longer when coins are present. For example, with three items including a coin:
        // 1.45 + 3 * 0.1 = 1.75 s before the group is removed and the listener is closed.
        addAction(delay((coinFly?1.45f:1.35f) + rewardItems.size() * 0.1f, run(new Runnable() {
            @Override
            public void run() {
                remove();
                claimListener.close();
            }
        })));
        // getCoin on the stage is called only when a coin reward was in the list, at the same
        // moment the other items start flying.
        if(coinFly){
            baseStage.getCoin();
        }
    }

}
