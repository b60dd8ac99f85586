/*
 * Builds one row of a returning-player task list for a mission index from 0 to 4, reading its
 * progress and claimed flag from UserData. The row shows the task text, a "(progress/total)"
 * counter, a progress bar and a reward item, and is drawn in one of three states: in progress,
 * finished but unclaimed, or claimed. A click does something only in the finished-unclaimed state.
 * It plays the item animation, then after one second saves the claim, stores the gift through
 * PlatformManager, refreshes the coin display and switches the row to the claimed look.
 */
package connect.wordgame.adventure.puzzle.group.back;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import connect.wordgame.adventure.puzzle.group.shop.Item;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

import java.util.HashMap;

public class BackMissionItem extends Group {
    /**
     * missionStr and total are parallel arrays indexed by missionType, so entry i of each must
     * describe the same task; a missionType outside 0..4 throws ArrayIndexOutOfBoundsException at
     * the first total lookup.
     */
    private String[] missionStr = {"Clear 20 levels", "Collect 3000 leaves", "Watch 15 videos", "Spend 1500 coins", "Clear 200 levels"};
    private int[] total = {20, 3000, 15, 1500, 200};
    /**
     * The constructor's branch on missionType fills this with exactly one prop and amount, and the
     * whole map is passed to storePropData when the reward is claimed.
     */
    HashMap<MyEnum.PropType, Integer> giftItem = new HashMap<>();
    /**
     * Starts as the saved claimed flag. The click handler sets it true before the delayed save, so
     * a second click during the one-second delay does nothing.
     */
    private boolean getReward;
    private MySpineActor light;
    private MySpineActor tick;
    private Group itemGroup;
    private Image border;
    private MySpineActor lingqu;

    public BackMissionItem(int missionType) {
        boolean finish = false;
        int backDayTask = UserData.getBackDayTask(missionType);
        if (backDayTask >= total[missionType]) {
            finish = true;
        }
        getReward = UserData.getBackTaskGift(missionType);
        // Clamps progress to the target for both the counter and the bar; for example, 3500 leaves
        // against a target of 3000 shows "(3000/3000)".
        int showBar = backDayTask > total[missionType] ? total[missionType] : backDayTask;
        // a claimed reward always shows the full progress
        if (getReward) {
            showBar = total[missionType];
        }
        Image image = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("back_taskbg"), 47, 47, 1, 1));
        image.setSize(682, 174);
        addActor(image);
        // The group takes the background's 682x174 size, so every later getRight, getWidth and
        // getHeight position is relative to this row.
        setSize(image.getWidth(), image.getHeight());

        Image image1 = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("back_taskgiftbg"), 1, 55, 1, 1));
        image1.setSize(140, 132);
        addActor(image1);
        // Sits 21px inside the right edge, vertically centered; image3 takes the same spot as the
        // finished-state variant.
        image1.setPosition(getRight() - 21, getHeight() / 2, Align.right);

        Image image2 = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("back_taskbg2"), 28, 28, 1, 1));
        image2.setSize(640, 132);
        image2.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(image2);
        Image image3 = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("back_taskgiftbg2"), 1, 55, 1, 1));
        image3.setSize(140, 132);
        addActor(image3);
        image3.setPosition(getRight() - 21, getHeight() / 2, Align.right);

        lingqu = new MySpineActor("spine/dialog/lingquzhuangtai.json");
        lingqu.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        lingqu.setAnimation("animation");
        // "animation" plays once; on its first completion the listener clears all listeners and
        // loops "animation1", so the intro never replays.
        lingqu.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                lingqu.getAnimationState().clearListeners();
                lingqu.setAnimation("animation1", true);

            }
        });
        addActor(lingqu);

        Label label = new Label(missionStr[missionType], AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        label.setPosition(50, 95);
        addActor(label);
        Label process = new Label("(" + showBar + "/" + total[missionType] + ")", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        process.setPosition(label.getRight() + 15, label.getY());
        addActor(process);

        border = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("back_taskborder"), 50, 50, 50, 50));
        border.setSize(684, 176);
        border.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        Image whiteBorder = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_pro"), 22, 22, 1, 1));
        whiteBorder.setSize(400, 32);
        whiteBorder.setPosition(50, 50);
        addActor(whiteBorder);

        Image yellowBar = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_bar"), 15, 15, 1, 1));
        yellowBar.setPosition(whiteBorder.getX(), whiteBorder.getY(Align.center), Align.left);
        // Width is a 30px base plus a share of 370px, so full progress gives 400, the width of
        // whiteBorder. For example, 10 of 20 levels gives 10*370/20+30 = 215; multiplying before
        // the integer division keeps the result exact to the pixel.
        yellowBar.setSize((showBar * (370) / total[missionType]) + 30, 34);
        // Hidden at zero progress, since the 30px base would otherwise show an empty-looking stub.
        yellowBar.setVisible(showBar != 0);
        addActor(yellowBar);

        // Given image1's bounds so the reward item and its glow center on the reward slot; the
        // whole group is hidden once the reward is claimed.
        itemGroup = new Group();
        itemGroup.setSize(image1.getWidth(), image1.getHeight());
        itemGroup.setPosition(image1.getX(), image1.getY());
        addActor(itemGroup);

        // Starts on "animation2" and switches to "animation" when the reward is claimed.
        tick = new MySpineActor("spine/dialog/duigou_qiandao.json");
        addActor(tick);
        tick.getSkeleton().setSkin("3");
        tick.setAnimation("animation2");
        tick.setPosition(image1.getX(Align.center), image1.getY(Align.center), Align.center);

        light = new MySpineActor("spine/dialog/jiangli_glow.json");
        light.setPosition(itemGroup.getWidth() / 2, itemGroup.getHeight() / 2, Align.center);
        itemGroup.addActor(light);
        light.setAnimation("animation5", true);
        Color color;
        // Only the finished-unclaimed state tints the item and counter brown; every other state
        // uses a white item and a yellow counter.
        if (finish && !getReward) {
            color = new Color(0.6745098f, 0.27058825f, 0.101960786f, 1);
            process.setColor(0.6745098f, 0.27058825f, 0.101960786f, 1);
        } else {
            color = new Color(1f, 1f, 1f, 1);
            process.setColor(1f, 0.8901961f, 0.25490198f, 1);
        }
        Item i;
        // Each branch places the Item at the slot center, 5px low, and records the matching gift.
        // Since missionType must already be 0..4, the last branch serves missionType 4.
        if (missionType == 0) {
            i = new Item(6, 20, color);
            i.setPosition(itemGroup.getWidth() / 2, itemGroup.getHeight() / 2 - 5, Align.center);
            itemGroup.addActor(i);
            giftItem.put(MyEnum.PropType.rocket, -20);
        } else if (missionType == 1) {
            i = new Item(2, 1, color);
            i.setPosition(itemGroup.getWidth() / 2, itemGroup.getHeight() / 2 - 5, Align.center);
            itemGroup.addActor(i);
            giftItem.put(MyEnum.PropType.hint, 1);
        } else if (missionType == 2) {
            i = new Item(1, 50, color);
            i.setPosition(itemGroup.getWidth() / 2, itemGroup.getHeight() / 2 - 5, Align.center);
            itemGroup.addActor(i);
            giftItem.put(MyEnum.PropType.coin, 50);
        } else if (missionType == 3) {
            i = new Item(4, 1, color);
            i.setPosition(itemGroup.getWidth() / 2, itemGroup.getHeight() / 2 - 5, Align.center);
            itemGroup.addActor(i);
            giftItem.put(MyEnum.PropType.lightning, 1);
        } else {
            i = new Item(1, 300, color);
            i.setPosition(itemGroup.getWidth() / 2, itemGroup.getHeight() / 2 - 5, Align.center);
            itemGroup.addActor(i);
            giftItem.put(MyEnum.PropType.coin, 300);
        }
        // The center origin makes any scale action on this row pivot around its middle.
        setOrigin(Align.center);
        // Effectively final copy so the anonymous listener can read it.
        boolean finalFinish = finish;
        addListener(new SoundButtonListener(0.95f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                if (!getReward && finalFinish) {
                    i.addAnimation();
                    getReward = true;
                    // The one-second delay lets the item animation play before the row switches to
                    // its claimed look and the gift is stored.
                    addAction(Actions.delay(1, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayer.instance.playsound("audio/right.ogg");
                            // The claim is saved only inside the delayed run, so the saved flag
                            // changes one second after the click.
                            UserData.setBackTaskGift(missionType, true);
                            image.setVisible(true);
                            image1.setVisible(true);
                            image2.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.visible(true)));
                            image3.setVisible(false);

                            border.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.visible(true)));
                            itemGroup.setVisible(false);
                            tick.setVisible(true);
                            lingqu.setVisible(false);
                            tick.setAnimation("animation");
                            PlatformManager.instance.storePropData(giftItem);
                            PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
                            process.setColor(1f, 0.8901961f, 0.25490198f, 1);
                        }
                    })));
                }
            }
        });

        // In progress shows the plain backgrounds, while finished shows image2, image3, the
        // border, the glow and lingqu; claimed shows the plain backgrounds and the tick only.
        if (!getReward) {

            image.setVisible(!finish);
            image1.setVisible(!finish);
            image2.setVisible(finish);
            image3.setVisible(finish);

            border.setVisible(finish);
            itemGroup.setVisible(true);
            light.setVisible(finish);
            tick.setVisible(false);
            lingqu.setVisible(finish);
        } else {
            image.setVisible(true);
            image1.setVisible(true);
            image2.setVisible(false);
            image3.setVisible(false);

            border.setVisible(false);
            itemGroup.setVisible(false);
            border.setVisible(false);
            lingqu.setVisible(false);
            tick.setVisible(true);
        }

    }

}
