/*
 * Builds tooltip bubbles on an ArrowKuang background, with one constructor per reward source: a
 * daily gift's item, a row of pass-word gift items, one prop with its count, or several props each
 * with a count. Each constructor first adds the ArrowKuang and copies its size into the group, so
 * every later position is measured against the bubble's bounds. The two multi-item forms also pass
 * an arrow offset on to the ArrowKuang.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.actor.ArrowKuang;
import connect.wordgame.adventure.puzzle.bean.DailyGift;
import connect.wordgame.adventure.puzzle.bean.PassWordGift;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.group.shop.Item;

public class RewardTip extends Group {

    public RewardTip(DailyGift dailyGift) {
        ArrowKuang arrow = new ArrowKuang(true, 128, 140);
        addActor(arrow);
        // Sizing the group from the arrow lets the item below centre itself using getWidth()/2 and
        // getHeight()/2.
        setSize(arrow.getWidth(), arrow.getHeight());

        Item itemNode = new Item(dailyGift.getRewardType(), dailyGift.getRewardCnt(), new Color(0.2f, 0.2f, 0.2f,1));
        itemNode.setPosition(getWidth()/2, getHeight()/2, Align.center);
        itemNode.setLabelOffsetY(5);
        addActor(itemNode);
    }

    //PassWordGift
    public RewardTip(PassWordGift passWordGift, float arrowOffest) {
        int[] passType = passWordGift.getPassType();
        int[] passCnt = passWordGift.getPassCnt();
        // The bubble width grows by 85 per gift item, plus 25.
        ArrowKuang arrow = new ArrowKuang(true, passType.length * 85 + 25, 132);
        addActor(arrow);
        setSize(arrow.getWidth(), arrow.getHeight());
        arrow.setArrowOffest(arrowOffest);

        Color color = new Color(0.2f, 0.2f, 0.2f,1);
        Item itemNode[] = new Item[passType.length];
        for(int i = 0; i < passType.length; i++) {
            itemNode[i] = new Item(passType[i], passCnt[i], color);
            // passType.length/2 is integer division. With three items it is 1, so for i = 0, 1, 2
            // the x positions are centre-75, centre and centre+75.
            itemNode[i].setPosition(getWidth()/2 - passType.length/2*75 + i*75, getHeight()/2, Align.center);
            addActor(itemNode[i]);
        }
    }

    //单条的
    public RewardTip(MyEnum.PropType propType, int rewardCnt) {
        ArrowKuang arrow = new ArrowKuang(false, 132, 125);
        addActor(arrow);
        setSize(arrow.getWidth(), arrow.getHeight());

        Image icon;
        Label label;
        // A coin uses the fixed coinone region, while other props look up their region by name;
        // both branches build the same label.
        if(propType == MyEnum.PropType.coin) {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion("coinone"));
            label = new Label("×" + rewardCnt, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }
        else {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType)));
            label = new Label("×" + rewardCnt, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }

        icon.setSize(48f, 49.800003f);
        // The icon's top sits 15 below the bubble's top, and the label's bottom sits 17 above the
        // base.
        icon.setPosition(getWidth()/2, getHeight() - 15, Align.top);
        addActor(icon);

        label.setAlignment(Align.center);
        // 0.75/0.95 gives a font scale of about 0.79.
        label.setFontScale(0.75f/0.95f);
        label.setColor(0.2f, 0.2f, 0.2f, 1);
        label.setPosition(getWidth()/2, 17, Align.bottom);
        addActor(label);
        // Scaling or rotating the tip pivots on its bottom centre.
        setOrigin(Align.bottom);
    }

    //1个道具会有超过1个奖励
    public RewardTip(MyEnum.PropType propType[], int rewardCnt[], float arrowOffest) {
        // The bubble width grows by 100 per prop, plus 32.
        ArrowKuang arrow = new ArrowKuang(true, propType.length*100+32, 155);
        addActor(arrow);
        arrow.setArrowOffest(arrowOffest);
        setSize(arrow.getWidth(), arrow.getHeight());

        Label label;
        Image icon;
        float[] posx = null;
        // Three props use the fixed x slots 76, 166 and 256. Two props sit 42 on either side of
        // the bubble's centre, and otherwise there is one centred slot.
        if(propType.length == 3) {
            posx = new float[] {76, 76 + 90, 76 + 180};
        }
        else if(propType.length == 2) {
            posx = new float[] {arrow.getWidth()/2-42, arrow.getWidth()/2+42};
        }
        else {
            posx = new float[] {arrow.getWidth()/2};
        }
        for(int i = 0; i < propType.length; i++) {
            icon = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType[i])));

            // A negative count is shown as minutes, e.g. -30 gives "30m".
            if(rewardCnt[i] < 0) {//时间道具
                label = new Label(Math.abs(rewardCnt[i]) + "m", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }
            else {
                label = new Label("×" + rewardCnt[i], AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            }

            // Coin icons are 83 by 61; every other prop icon is 68 square.
            if(propType[i] == MyEnum.PropType.coin) {
                icon.setSize(83f*1f, 61f*1f);
            }
            else {
                icon.setSize(68f*1f, 68f*1f);
            }
            // Icon tops sit 25 below the bubble's top, and label bottoms sit at y = 20, both on
            // the same slot x.
            icon.setPosition(posx[i], getHeight() - 25, Align.top);
            addActor(icon);

            label.setAlignment(Align.center);
            label.setFontScale(0.75f/0.95f);
            label.setColor(0.2f, 0, 0, 1);
            label.setPosition(posx[i], 20, Align.bottom);
            addActor(label);
        }
        // Pivots on the top centre, unlike the single-prop form, which pivots on the bottom.
        setOrigin(Align.top);
    }
}
