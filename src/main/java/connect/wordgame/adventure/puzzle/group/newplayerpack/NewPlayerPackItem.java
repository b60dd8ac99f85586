/*
 * Builds one day's card in a multi-day new-player pack. The constructor picks that day's rewards,
 * fills a prop-to-amount map for granting, and lays out the background, day label, reward items,
 * tick, badges and animated border. setStaus decides which of these show by comparing the card's
 * day with the current pack day and the purchase time. setSelect and setCollectAction later
 * animate the card, and getReward turns the stored map into granted props.
 */
package connect.wordgame.adventure.puzzle.group.newplayerpack;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.shop.Item;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPlayerPackItem extends Group
{
    private List<Item> items;
    private Image bg;
    private Image bg2;
    private Label dayLabel;
    private MySpineActor tick;
    private int day = 1;
    private int nowday=1;
    /**
     * A purchase time of 0 or less is treated as "not bought" by setStaus; otherwise it is a
     * millisecond timestamp compared against the current clock.
     */
    private long buyTimes=0;
    private Image now;
    private Image tomorrow;
    private MySpineActor border;
    private Group itemGroup;
    /**
     * Filled in the constructor at the same time as items, so getReward grants exactly what this
     * card displays. Days other than 1 to 3 leave it empty, and getReward then grants nothing.
     */
    HashMap<MyEnum.PropType, Integer> giftItem;
    public NewPlayerPackItem(int day,int nowday,long buytimes)
    {
        this.day = day;
        this.nowday = nowday;
        this.buyTimes = buytimes;
        giftItem = new HashMap<>();
        bg = new Image(AssetsUtil.getSaleAtla().findRegion("day_bg1"));
        bg2 = new Image(AssetsUtil.getSaleAtla().findRegion("day_bg2"));
        // The card takes its size from the first background image, and every later position is
        // computed from that width and height.
        setSize(bg.getWidth(),bg.getHeight());
        this.setOrigin(Align.center);
        this.addActor(bg);
        this.addActor(bg2);
        bg2.setPosition(getWidth()/2,getHeight()/2,Align.center);
        dayLabel =  new Label(("Day "+day),AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        dayLabel.setAlignment(Align.center);
        dayLabel.setFontScale(0.9166667f);
        this.addActor(dayLabel);
        dayLabel.setPosition(getWidth()-60,getHeight()/2,Align.right);
        tick = new MySpineActor("spine/dialog/duigou_qiandao.json");
        tick.setPosition(getWidth()/2,getHeight()/2,Align.center);
        addActor(tick);
        tick.getSkeleton().setSkin("4");
        tick.setAnimation("animation2");
        itemGroup = new Group();
        // The item area is 200 narrower than the card, so centring items in it leaves the right
        // side free for the day label and the badges.
        itemGroup.setSize(getWidth()-200,getHeight());
        addActor(itemGroup);
        now = new Image(AssetsUtil.getSaleAtla().findRegion("getnow"));
        now.setPosition(getWidth()-3,getHeight()-28,Align.topRight);
        tomorrow = new Image(AssetsUtil.getSaleAtla().findRegion("gettomorrow"));
        tomorrow.setPosition(getWidth()-3,getHeight()-28,Align.topRight);
        addActor(tomorrow);
        border = new MySpineActor("spine/dialog/shouchong_g.json");
        border.setAnimation("animation",true);
        border.setPosition(getWidth()/2+2,getHeight()/2-14,Align.center);
        addActor(border);
        // Actors draw in the order they are added, so the "now" badge is added after the border to
        // sit above it, while "tomorrow" sits below the border.
        addActor(now);
        // This is the same warm colour setStaus applies to a highlighted card, so the items start
        // in the highlighted colour until setStaus or setSelect changes it.
        Color labelColor = new Color(172/255f,69/255f,26/255f,1f);
        items = new ArrayList<>();
        int coin = 100;
        if(day==1){
            Item item1 =  new Item(1,coin,labelColor);
            // With two items, they sit 55 units left and right of the item area's centre.
            item1.setPosition(itemGroup.getWidth()/2-55,itemGroup.getHeight()/2,Align.center);
            itemGroup.addActor(item1);
            giftItem.put(MyEnum.PropType.coin,coin);
            items.add(item1);
            // Day 1's second reward depends on the stored ADFREE flag: when the flag is set it is
            // 30 rocket, otherwise 3 adfree.
            if(UserData.getBoolean("ADFREE",false)){
                int rocket = 30;
                Item item3=  new Item(3,rocket,labelColor);
                item3.setPosition(itemGroup.getWidth()/2+55,itemGroup.getHeight()/2,Align.center);
                itemGroup.addActor(item3);
                giftItem.put(MyEnum.PropType.rocket,rocket);
                items.add(item3);
            }else{
                int adfree = 3;
                Item item5 = new Item(10,adfree,labelColor);
                item5.setPosition(itemGroup.getWidth()/2+55,itemGroup.getHeight()/2,Align.center);
                itemGroup.addActor(item5);
                giftItem.put(MyEnum.PropType.adfree,adfree);
                items.add(item5);
            }

        }else if(day==2){
            Item item1  =new Item(1,coin,labelColor);
            item1.setPosition(itemGroup.getWidth()/2-55,itemGroup.getHeight()/2,Align.center);
            itemGroup.addActor(item1);
            giftItem.put(MyEnum.PropType.coin,coin);
            items.add(item1);
            int rocket = 30;
            Item item6 = new Item(6,rocket,labelColor);
            item6.setPosition(itemGroup.getWidth()/2+55,itemGroup.getHeight()/2,Align.center);
            itemGroup.addActor(item6);
            giftItem.put(MyEnum.PropType.rocket,-rocket);
            items.add(item6);
        }
        else if (day==3){
            Item item1  = new Item(1,coin,labelColor);
            // With three items, they sit at -90, 0 and +90 from the centre of the item area.
            item1.setPosition(itemGroup.getWidth()/2-90,itemGroup.getHeight()/2,Align.center);
            itemGroup.addActor(item1);
            Item item4  = new Item(4,1,labelColor);
            item4.setPosition(itemGroup.getWidth()/2,itemGroup.getHeight()/2,Align.center);
            itemGroup.addActor(item4);
            Item item2  = new Item(2,2,labelColor);
            item2.setPosition(itemGroup.getWidth()/2+90,itemGroup.getHeight()/2,Align.center);
            itemGroup.addActor(item2);
            giftItem.put(MyEnum.PropType.coin,coin);
            giftItem.put(MyEnum.PropType.lightning,1);
            giftItem.put(MyEnum.PropType.hint,2);

            items.add(item1);
            items.add(item4);
            items.add(item2);
        }
        // This must run last because it toggles the actors and recolours the items created above.
        setStaus();
    }

    /**
     * Chooses the highlight state. A bought card whose day is already past shows plain. Otherwise
     * it is highlighted once enough days have passed since purchase. An unbought pack highlights
     * only the current day. Item colours, tick, item visibility and scale then follow from whether
     * bg2 ended up visible.
     */
    public void setStaus()
    {
        if(buyTimes>0)
        {
            if(nowday>day)
            {
                bg.setVisible(true);
                bg2.setVisible(false);
                border.setVisible(false);
                now.setVisible(false);
                tomorrow.setVisible(false);
            }
            else
            {
                long nextDayTime = ConvertUtil.calculateNextDayMillis(System.currentTimeMillis());
                long nowDayTime = ConvertUtil.calculateNextDayMillis(buyTimes);
                // whole days elapsed since purchase (one day = 86400000 ms)
                long add = (nextDayTime - nowDayTime)/86400000L;
                // The card is claimable once the elapsed days exceed day-2. For example, day 2
                // bought on the previous calendar day gives add=1, and 1>0, so it is highlighted.
                // Bought the same day gives add=0, which is not greater than 0, so it stays plain.
                if(add>(day-2))
                {
                    bg.setVisible(false);
                    bg2.setVisible(true);
                    border.setVisible(true);
                    now.setVisible(true);
                    tomorrow.setVisible(false);
                }
                else
                {
                    bg.setVisible(true);
                    bg2.setVisible(false);
                    border.setVisible(false);
                    now.setVisible(false);
                    // The "tomorrow" badge appears only on the card for the current pack day that
                    // is not yet claimable.
                    tomorrow.setVisible(nowday==day);
                }


            }
        }
        else
        {
            // Without a purchase, only the card whose day equals the current day is highlighted
            // and shows "now".
            bg.setVisible(day!=nowday);
            bg2.setVisible(day==nowday);
            border.setVisible(day==nowday);
            now.setVisible(day==nowday);
            tomorrow.setVisible(false);
        }


        for(Item item:items)
        {
            if(bg2.isVisible())
            {
                item.setLabelColor(172/255f,69/255f,26/255f,1f);
            }
            else
            {
                item.setLabelColor(22/255f,100/255f,178/255f,1f);
            }
        }
        // Past days hide their items and show the tick instead. Today and future days show their
        // items with no tick.
        itemGroup.setVisible(day>=nowday);
        tick.setVisible(day>=nowday?false:true);
        if(bg2.isVisible())
        {
            // Highlighted cards are enlarged. Nothing here sets the scale back to 1; setSelect
            // animates it.
            setScale(1.06f);
        }

    }
    /**
     * Plays the collect sound once, then starts each item's own animation.
     */
    public void setCollectAction()
    {
        SoundPlayer.instance.playsound("audio/get.ogg");

        for(Item item :items)
        {
            item.addAnimation();
        }
    }
    public void showTick()
    {
        tick.setVisible(true);
        tick.setAnimation("animation");
    }
    /**
     * Switches to the plain background in both branches. Selected shows "tomorrow" and grows to
     * 1.06 over 0.2s. Unselected hides "tomorrow" and shrinks back to 1. Both hide "now" and
     * recolour items blue.
     */
    public void setSelect(boolean selected)
    {
        if(selected)
        {
            bg.setVisible(true);
            bg2.setVisible(false);
            tomorrow.setVisible(true);

        }
        else
        {
            // The highlight layers fade out over 0.2s before being hidden, rather than
            // disappearing at once.
            bg2.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.visible(false)));
            border.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.visible(false)));
            bg.setVisible(true);
            tomorrow.setVisible(false);
        }
        now.setVisible(false);
        if(selected)
        {
            addAction(Actions.scaleTo(1.06f, 1.06f, 0.2f));
        }
        else
        {
            addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
        }
        for(Item item:items)
        {
            item.setLabelColor(22/255f,100/255f,178/255f,1f);
        }
    }

    /**
     * Stores every entry of giftItem through the platform manager, doubling each amount when
     * isdouble is true. HashMap iteration gives no fixed order of types.
     */
    public void getReward(boolean isdouble)
    {
        for(MyEnum.PropType type:giftItem.keySet())
        {
            Integer value = giftItem.get(type);
            if(isdouble)
            {
                PlatformManager.instance.storePropData(type, value*2);
            }else{
                PlatformManager.instance.storePropData(type,value);
            }

        }
        // The coin display is refreshed after all props are stored, so it shows the new total.
        PlatformManager.instance.getCoinGroup().updateText(UserData.getCoinNum());
    }
}
