/*
 * Builds one selectable reward card for card ids 0 to 9. It stacks a normal background, a
 * highlighted background, a glow animation, a tick animation and a group holding the reward Item.
 * The constructor picks the reward amount from the id (and, for some ids, from
 * Configuration.abtest), records it in giftItem, and sets which layers show from the select and
 * got flags. Later, setSelect cross-fades the backgrounds, showTick and setCollect play the
 * collected and reward animations, and getReward credits giftItem through PlatformManager. The
 * target progress value is only stored and returned.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.Configuration;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.MyEnum.PropType;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.shop.Item;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardItem extends Group {
    private TagListener tagListener;
    private int id;
    private Image bg1;
    private Image bg2;
    private MySpineActor light;
    private Group itemGroup;
    private List<Item> items;
    /**
     * Maps each prop type this card grants to the amount getReward passes to storePropData. It
     * gets exactly one entry for ids 0 to 9 and stays empty for any other id.
     */
    HashMap<MyEnum.PropType, Integer> giftItem;
    private MySpineActor tick;
    private int targetprogress;
    public CardItem(int id, boolean select, boolean got,int targetprogress) {
        super();
        this.id = id;
        this.targetprogress=targetprogress;
        setSize(196f, 168f);
        // Both backgrounds are nine-patches with 35-pixel left and right borders and 1-pixel top
        // and bottom borders, stretched to the 196 by 168 card size; bg2 is the selected look.
        bg2 = new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("wordmasterbg2"), 35, 35, 1, 1));
        // Id 9 gets its own unselected background region, and every other id shares the same one.
        if (id==9) {
            bg1 = new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("wordmasterbg3"), 35, 35, 1, 1));
        } else {
            bg1 = new Image(new NinePatch(AssetsUtil.getSaleAtla().findRegion("wordmasterbg1"), 35, 35, 1, 1));
        }
        bg1.setSize(196f, 168f);
        bg2.setSize(196f, 168f);
        // The order of addActor sets the draw order: backgrounds first, then the glow and the
        // tick, and the reward items last on top.
        addActor(bg1);
        addActor(bg2);
        light = new MySpineActor("spine/home/guajiang_glow.json");
        light.setPosition(getWidth() / 2f, getHeight() / 2f + 5f, Align.center);
        addActor(light);
        light.setAnimation("animation2", true);
        tick = new MySpineActor("spine/dialog/duigou_qiandao.json");
        tick.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(tick);
        // The tick starts in its idle animation2, and showTick switches it to animation when the
        // card is collected.
        tick.getSkeleton().setSkin("6");
        tick.setAnimation("animation2");
        itemGroup = new Group();
        itemGroup.setSize(getWidth(), getHeight());
        addActor(itemGroup);
        Color mcolor;
        // The label tint for a selected card is the same color that setSelect(true) applies later;
        // unselected cards use white.
        if (select) {
            mcolor = new Color(0.6745098f, 0.27058825f, 0.101960786f, 1f);
        } else {
            mcolor = new Color(1f, 1f, 1f, 1f);
        }
        giftItem = new HashMap<>();
        items = new ArrayList<>();
        // Each id from 0 to 9 adds exactly one centered Item and one giftItem entry. Any other id
        // leaves both empty, so getReward then grants nothing and returns false.
        if (id == 0) {
            Item item = new Item(1, 5, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.coin, 5);
            items.add(item);

        } else if (id == 1) {
            Item item = new Item(3, 1, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.rocket, 1);
            items.add(item);
        }
        else if (id == 2) {
            Item item = new Item(11, 5, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.doublecollect, 5);
            items.add(item);
        }
        else if (id == 3) {
            int val;
            // For ids 3, 4, 6, 8 and 9 the amount depends on Configuration.abtest, and group 0
            // gets the larger value; for example, id 4 grants 25 coins when abtest is 0 and 10
            // otherwise.
            if (Configuration.abtest==0){
                val=10;
            }else {
                val=5;
            }
            Item item = new Item(6, val, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.rocket, -val);
            items.add(item);
        }
        else if (id == 4) {
            int val;
            if (Configuration.abtest==0){
                val=25;
            }else {
                val=10;
            }
            Item item = new Item(1, val, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.coin, val);
            items.add(item);
        }
        else if (id == 5) {
            Item item = new Item(11, 10, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.doublecollect, 10);
            items.add(item);
        }
        else if (id == 6) {
            int val;
            if (Configuration.abtest==0){
                val=20;
            }else {
                val=10;
            }
            Item item = new Item(6, val, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.rocket, -val);
            items.add(item);
        }
        else if (id == 7) {
            Item item = new Item(11, 15, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.doublecollect, 15);
            items.add(item);
        }
        else if (id == 8) {
            int val;
            if (Configuration.abtest==0){
                val=30;
            }else {
                val=15;
            }
            Item item = new Item(6, val, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.rocket, -val);
            items.add(item);
        }
        else if (id == 9) {
            int val;
            if (Configuration.abtest==0){
                val=60;
            }else {
                val=30;
            }
            Item item = new Item(1, val, mcolor, 72);
            item.setPosition(getWidth() / 2f, itemGroup.getHeight() / 2f, Align.center);
            itemGroup.addActor(item);
            giftItem.put(MyEnum.PropType.coin, val);
            items.add(item);
        }
        // The initial state is set without animation: selected cards show bg2 and the glow, and
        // cards already got show the tick instead of the items.
        bg1.setVisible(!select);
        bg2.setVisible(select);
        light.setVisible(select);
        itemGroup.setVisible(!got);
        tick.setVisible(got);
    }

    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    /**
     * Only plays each item's animation; crediting the reward is done separately by getReward.
     */
    public void setCollect() {
        for (Item item : items) {
            item.addAnimation();
        }
    }
    public void showTick(){
        tick.setVisible(true);
        tick.setAnimation("animation");
    }
    /**
     * Cross-fades over 0.15 seconds. When selecting, bg2 starts transparent and fades in, and bg1
     * is hidden only after that fade, so a background is always visible. When deselecting, bg1
     * shows at once under bg2, which fades out and then hides.
     */
    public void setSelect(boolean select) {
        if (select) {
            bg2.getColor().a = 0f;
            bg2.setVisible(true);
            light.setVisible(true);
            bg2.addAction(Actions.fadeIn(0.15f));
            bg1.addAction(Actions.delay(0.15f, Actions.visible(false)));
        } else {
            light.setVisible(false);
            bg1.setVisible(true);
            bg2.addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.visible(false)));
        }
        for (Item item : items) {
            if (select) {
                item.setLabelColor(0.6745098f, 0.27058825f, 0.101960786f, 1f);
            } else {
                item.setLabelColor(1f, 1f, 1f, 1f);
            }
        }
    }

    /**
     * Credits every giftItem entry through PlatformManager, doubling the amount when getdouble is
     * true (e.g. 10 becomes 20). It then refreshes the coin label from UserData and returns true
     * when the card grants doublecollect. The card keeps no claimed flag, so a second call credits
     * again.
     */
    public boolean getReward(boolean getdouble) {
        boolean hasbook = false;
        for (PropType propType : giftItem.keySet()) {
            Integer num = giftItem.get(propType);
            if (getdouble) {
                PlatformManager.instance.storePropData(propType, num * 2);
            } else {
                PlatformManager.instance.storePropData(propType, num);
            }
            if (propType == PropType.doublecollect) {
                hasbook = true;
            }
        }
        PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
        return hasbook;
    }
    public interface TagListener {
        void showTag();
    }

    public int getTargetprogress() {
        return targetprogress;
    }

    public void setTargetprogress(int targetprogress) {
        this.targetprogress = targetprogress;
    }
}
