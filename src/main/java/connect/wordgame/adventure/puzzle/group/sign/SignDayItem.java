/*
 * Shows one day's tile in a seven-day sign-in panel. It stacks two background pairs, a normal one
 * and a selected one ending in "2", which `setSelect` swaps. On top it draws a day label, a spine
 * tick and a group of reward items chosen by `day`. `giftItem` holds the prop amounts that
 * `getReward` stores, while `items` holds the visible items that `setCollectAction` animates. Day
 * 7 is a wide tile (642 instead of 226) with four rewards.
 */
package connect.wordgame.adventure.puzzle.group.sign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;
import connect.wordgame.adventure.puzzle.group.shop.Item;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SignDayItem extends Group {

    private int day;//第几天
    private Image bg2;
    private Image topbg2;
    private Image bg;
    private Image topbg;
    private Label dayLabel;
    private MySpineActor tick;
    private Group itemGroup;
    /**
     * Keyed by prop type, so a day can grant each type only once; a second `put` for the same type
     * would replace the amount.
     */
    HashMap<PropType, Integer> giftItem;
    private List<Item> items;

    public SignDayItem(int day, boolean select, boolean getReward) {
        this.day = day;
        giftItem = new HashMap<>();
        items = new ArrayList<>();

        // Nine-patch insets of 68 keep the corners intact when the patch is stretched to the
        // 642-wide day-7 size.
        bg2 = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_rewardbg2"), 68, 68, 68, 68));
        if (day == 7)
            bg2.setSize(642, 234);
        else
            bg2.setSize(226, 234);
        // Size is taken from `bg2` here and again from `bg` below; both use the same dimensions.
        setSize(bg2.getWidth(), bg2.getHeight());
        addActor(bg2);

        topbg2 = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_rewardtopbg2"), 30, 30, 1, 1));
        // The header strip is 42 narrower than the tile (21 each side) and its top sits 21 below
        // the tile's top.
        topbg2.setSize(bg2.getWidth() - 42, 44);
        topbg2.setPosition(getWidth() / 2, getHeight() - 21, Align.top);
        addActor(topbg2);

        bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_rewardbg"), 68, 68, 68, 68));
        if (day == 7)
            bg.setSize(642, 234);
        else
            bg.setSize(226, 234);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        topbg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sign_rewardtopbg"), 30, 30, 1, 1));
        topbg.setSize(bg.getWidth() - 42, 44);
        topbg.setPosition(getWidth() / 2, getHeight() - 21, Align.top);
        addActor(topbg);

        dayLabel = new Label("Day " + day, AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        dayLabel.setAlignment(Align.center);
        // 28/48 ≈ 0.5833333, drawing the 48-size font at 28.
        dayLabel.setFontScale(0.5833333f);
        addActor(dayLabel);
        dayLabel.setPosition(getWidth() / 2, getHeight() - 15, Align.top);

        tick = new MySpineActor("spine/dialog/duigou_qiandao.json");
        tick.setPosition(getWidth() / 2, getHeight() / 2 - 3, Align.center);
        addActor(tick);
        // The wide day-7 tile uses tick skin "11"; every other day uses "1".
        if (day == 7)
            tick.getSkeleton().setSkin("11");
        else
            tick.getSkeleton().setSkin("1");
        tick.setAnimation("animation2");

        itemGroup = new Group();
        itemGroup.setSize(getWidth(), getHeight());
        addActor(itemGroup);

        Color color;
        // Today's tile gets the warm colour and the rest get the blue one; the colour is passed to
        // each `Item`.
        if (select)
            color = new Color(172f / 255f, 69f / 255f, 26f / 255f, 1);
        else
            color = new Color(22f / 255f, 100f / 255f, 178f / 255f, 1);

        // A `day` outside 1..7 gets no items, leaving `giftItem` empty, so `getReward` grants
        // nothing.
        if (day == 1) {
            Item item = new Item(1, 10, color);
            item.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(item);

            giftItem.put(PropType.coin, 10);
            items.add(item);
        } else if (day == 2) {
            Item hint = new Item(2, 1, color);
            hint.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(hint);

            giftItem.put(PropType.hint, 1);
            items.add(hint);
        } else if (day == 3) {
            Item coin = new Item(1, 20, color);
            coin.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(coin);

            giftItem.put(PropType.coin, 20);
            items.add(coin);
        } else if (day == 4) {
            Item rocket = new Item(3, 2, color);
            rocket.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(rocket);

            giftItem.put(PropType.rocket, 2);
            items.add(rocket);
        } else if (day == 5) {
            Item coin = new Item(1, 30, color);
            coin.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(coin);

            giftItem.put(PropType.coin, 30);
            items.add(coin);
        } else if (day == 6) {
            Item coin = new Item(1, 40, color);
            // On the 226-wide tile, the ±35 offsets centre the two items at x 78 and 148.
            coin.setPosition(getWidth() / 2 - 35, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(coin);

            Item rocket = new Item(3, 2, color);
            rocket.setPosition(getWidth() / 2 + 35, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(rocket);

            giftItem.put(PropType.coin, 40);
            giftItem.put(PropType.rocket, 2);
            items.add(coin);
            items.add(rocket);

        } else if (day == 7) {
            Item coin = new Item(1, 50, color);
            // Offsets of −140, −45, +45 and +140 from the centre of 321 place the four items at x
            // 181, 276, 366 and 461.
            coin.setPosition(getWidth() / 2 - 140, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(coin);

            Item hint = new Item(2, 1, color);
            hint.setPosition(getWidth() / 2 - 45, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(hint);

            Item lighting = new Item(7, 20, color);
            lighting.setPosition(getWidth() / 2 + 45, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(lighting);

            Item rocket = new Item(3, 5, color);
            rocket.setPosition(getWidth() / 2 + 140, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(rocket);

            giftItem.put(PropType.coin, 50);
            giftItem.put(PropType.hint, 1);
            giftItem.put(PropType.lightning, -20);
            giftItem.put(PropType.rocket, 5);

            items.add(coin);
            items.add(hint);
            items.add(lighting);
            items.add(rocket);
        }
        // A claimed day hides its items. The tick shows when the day is claimed or is today.
        itemGroup.setVisible(!getReward);
        tick.setVisible(getReward || select);
        setSelect(select);
    }

    /**
     * When doubling, each item's label is switched to the doubled text before its animation
     * starts.
     */
    public void setCollectAction(boolean isdouble) {
        for (Item item : items) {
            if (isdouble) item.setDoubleLabel();
            item.addAnimation();
        }
    }

    /**
     * Plays the tick's "animation" once, unlike the initial "animation2" and the looping
     * "animation3" set by `setSelect`.
     */
    public void showTick() {
        SoundPlayer.instance.playsound("audio/right.ogg");
        tick.setVisible(true);
        tick.setAnimation("animation");
    }

    /**
     * Swaps which background pair is shown. Deselecting does not hide the tick or stop a loop
     * started earlier.
     */
    public void setSelect(boolean select) {
        bg.setVisible(!select);
        topbg.setVisible(!select);
        bg2.setVisible(select);
        topbg2.setVisible(select);
        if (select)
            tick.setAnimation("animation3", true);
    }

    /**
     * Stores every entry of `giftItem` again on each call. With doubling, day 6 grants 80 coins
     * and 4 rockets. `HashMap` key order is unspecified, so the store order may vary.
     */
    public void getReward(boolean isdouble) {
        Set<PropType> list = giftItem.keySet();
        for (PropType propType : list) {
            Integer num = giftItem.get(propType);
            if (isdouble)
                PlatformManager.instance.storePropData(propType, num * 2);
            else
                PlatformManager.instance.storePropData(propType, num);
        }
    }

}
