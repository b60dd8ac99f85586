/*
 * A card for one return-reward day that shows a day title, the reward items and a tick animation,
 * and holds in giftItem the prop amounts that getReward grants. The constructor fixes the rewards
 * from the day number and sets the first look from select (the day on offer) and get (already
 * collected). At claim time the caller runs setCollectAction, then after the animation getReward,
 * showTick and setSelect(false). setSelect swaps the background, title and colours between the
 * offered look and the idle look.
 */
package connect.wordgame.adventure.puzzle.group.back;

import static connect.wordgame.adventure.puzzle.AssetsUtil.getHomeAtla;
import static connect.wordgame.adventure.puzzle.AssetsUtil.getLabelStyle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.shop.Item;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BackDayItem extends Group {
    private Image bg, bg2, border, title, title2;
    private Label dayLabel;
    private MySpineActor tick;
    private List<Item> items;
    private int day;
    private Group itemGroup;
    /**
     * The map holds one amount per prop type, and a second put for the same type replaces the
     * first, so a day can hold each prop only once; the values are passed as they are to
     * storePropData.
     */
    HashMap<MyEnum.PropType, Integer> giftItem = new HashMap<>();

    public BackDayItem(int day, boolean select, boolean get) {
        this.day = day;
        bg = new Image(new NinePatch(getHomeAtla().findRegion("back_topitembg1"), 28, 28, 1, 1));
        bg2 = new Image(new NinePatch(getHomeAtla().findRegion("back_topitembg2"), 28, 28, 1, 1));
        border = new Image(new NinePatch(getHomeAtla().findRegion("back_border1"), 50, 50, 50, 50));

        // The day-4 card spans three small cards plus their gaps: 3 × 172 + 2 × 20 = 556.
        if (day == 4) {
            bg.setSize(556, 176);
            bg2.setSize(556, 176);
            border.setSize(594, 214);
        } else {
            bg.setSize(172, 176);
            bg2.setSize(172, 176);
            border.setSize(210, 214);
        }
        this.setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);
        addActor(bg2);

        border.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);

        title = new Image(getHomeAtla().findRegion("back_cardtitlebg"));
        // The title ribbon overhangs the left edge by 6 px and sits 10 px below the top; the
        // selected variant is stacked on the same spot and setSelect shows one of the two.
        title.setPosition(-6, getHeight() - 10, Align.topLeft);
        addActor(title);

        title2 = new Image(getHomeAtla().findRegion("back_cardtitlebg2"));
        title2.setPosition(-6, getHeight() - 10, Align.topLeft);
        addActor(title2);

        dayLabel = new Label("Day " + day, getLabelStyle("font/SanBold48.fnt"));
        dayLabel.setAlignment(Align.center);
        dayLabel.setFontScale(26 / 48f);
        addActor(dayLabel);
        dayLabel.setPosition(-8, getHeight() - 1, Align.topLeft);

        tick = new MySpineActor("spine/dialog/duigou_qiandao.json");
        tick.setPosition(getWidth() / 2, getHeight() / 2 - 5, Align.center);
        addActor(tick);
        if (day == 4) {
            tick.getSkeleton().setSkin("12");
        } else {
            tick.getSkeleton().setSkin("2");
        }
        // Only the idle animation is set here; whether the tick shows depends on get and select
        // below.
        tick.setAnimation("animation2");

        itemGroup = new Group();
        itemGroup.setSize(getWidth(), getHeight());
        addActor(itemGroup);

        Color color;
        // The starting label colour matches the one setSelect applies, so the items look right
        // from the moment they are built.
        if (select) {
            color = new Color(172 / 255f, 69 / 255f, 26 / 255f, 1);
        } else {
            color = new Color(1, 1, 1, 1);
        }

        items = new ArrayList<>();

        // Each day's items on screen and its giftItem entries are set side by side, so changing a
        // reward means updating both the Item arguments and the map entry.
        if (this.day == 1) {
            Item item = new Item(6, 30, color);
            item.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.rocket, -30);
            items.add(item);
        } else if (this.day == 2) {
            Item item = new Item(1, 100, color);
            item.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.coin, 100);
            items.add(item);
        } else if (this.day == 3) {
            Item item = new Item(7, 60, color);
            item.setPosition(getWidth() / 2, getHeight() / 2 - 20, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.lightning, -60);
            items.add(item);
        } else if (this.day == 4) {
            Item item = new Item(1, 100, color);
            // The four day-4 items are centred at -140, -45, +45 and +140 from the card middle,
            // which is x 138, 233, 323 and 418 on the 556-wide card.
            item.setPosition(getWidth() / 2 - 140, getHeight() / 2 - 10, Align.center);
            itemGroup.addActor(item);

            Item item2 = new Item(6, 30, color);
            item2.setPosition(getWidth() / 2 - 45, getHeight() / 2 - 10, Align.center);
            itemGroup.addActor(item2);


            Item item3 = new Item(5, 60, color);
            item3.setPosition(getWidth() / 2 + 45, getHeight() / 2 - 10, Align.center);
            itemGroup.addActor(item3);


            Item item4 = new Item(7, 60, color);
            item4.setPosition(getWidth() / 2 + 140, getHeight() / 2 - 10, Align.center);
            itemGroup.addActor(item4);
            giftItem.put(MyEnum.PropType.coin, 100);
            giftItem.put(MyEnum.PropType.rocket, -30);
            giftItem.put(MyEnum.PropType.hint, -60);
            giftItem.put(MyEnum.PropType.lightning, -60);
            items.add(item);
            items.add(item2);
            items.add(item3);
            items.add(item4);
        }

        // Collected days hide their items and keep only the tick.
        itemGroup.setVisible(!get);
        // The tick shows for collected days and for the offered day; setSelect(true) then switches
        // it to the looping animation3.
        tick.setVisible(get || select ? true : false);
        setSelect(select);
    }

    /**
     * This is called before getReward, and passing true first gives each item its doubled label.
     */
    public void setCollectAction(boolean doubleReward) {
        for (Item item : items) {
            if (doubleReward) item.setDoubleLabel();
            item.addAnimation();
        }
    }

    public void showTick() {
        // The one-shot animation replaces the looping one that setSelect started.
        SoundPlayer.instance.playsound("audio/right.ogg");
        tick.setVisible(true);
        tick.setAnimation("animation");
    }

    public void setSelect(boolean select) {
        bg.setVisible(!select);
        bg2.setVisible(select);

        title.setVisible(!select);
        title2.setVisible(select);

        // Selecting also shows the tick with the looping animation3, while deselecting leaves the
        // tick as it is.
        if (select) {
            dayLabel.setColor(1, 235 / 255f, 120 / 255f, 1);
            tick.setVisible(true);
            tick.setAnimation("animation3", true);
        } else {
            dayLabel.setColor(214 / 255f, 201 / 255f, 1, 1);
        }
        for (Item item : items) {
            if (select) {
                item.setLabelColor(172 / 255f, 69 / 255f, 26 / 255f, 1);
            } else {
                item.setLabelColor(1, 1, 1, 1);
            }
        }

    }


    public void getReward(boolean doublereward) {
        // The flag is saved before the props are stored; BackCliam reads these flags on the next
        // open to find claimday.
        UserData.setBackDayGift(day, true);
        // HashMap iteration order is unspecified, so the prop types are stored in no fixed order;
        // doubling multiplies each amount, so 100 coins become 200.
        for (MyEnum.PropType propType : giftItem.keySet()) {
            Integer num = giftItem.get(propType);
            if (doublereward) {
                PlatformManager.instance.storePropData(propType, num * 2);
            } else {
                PlatformManager.instance.storePropData(propType, num);
            }
        }
        // The coin display is refreshed once, after all props are stored.
        PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());

    }
}
