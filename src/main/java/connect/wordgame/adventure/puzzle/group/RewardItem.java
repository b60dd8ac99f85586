/*
 * Builds one reward tile centred on the group's origin. It holds a prop icon from the dialog
 * atlas, a stretchable count plate 90 units below it, and a count label centred on that plate. The
 * constructor picks the icon size and label text from the prop type and count, and a negative
 * count also adds a badge. setTextNumDouble rewrites the label from the stored count, and
 * hideLabel hides only the plate and label.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.MyEnum;

public class RewardItem extends Group {
    private Label numLabel;
    private MyEnum.PropType propType;
    /**
     * Count as given, where a negative value is shown as minutes. setTextNumDouble reads it but
     * never changes it, so getNum keeps returning the original value.
     */
    private int num;
    private Image numbg;

    public RewardItem(MyEnum.PropType propType, int num) {
        this.propType = propType;
        this.num = num;

        // The region is looked up by the prop type's string name. Every branch below centres the
        // image on (0,0), so the plate and label can be placed relative to the origin.
        Image image = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(propType)));
        if(propType == MyEnum.PropType.coin) {
            image.setSize(183.59999f, 131.4f);
            image.setPosition(4, 0, Align.center);
        }
        else if(propType == MyEnum.PropType.book) {
            // Book keeps the region's own size.
            image.setPosition(0, 0, Align.center);
        }
        else {
            image.setSize(144, 144);
            image.setPosition(0, 0, Align.center);
        }
        addActor(image);

        // The 30-unit left and right borders stay fixed while the middle stretches to fill the
        // 140-wide plate.
        NinePatch ninePatchn = new NinePatch(AssetsUtil.getDialogAtla().findRegion("claimnum_bg"), 30, 30, 1, 1);
        numbg = new Image(ninePatchn);
        numbg.setSize(140, 56);
        numbg.setPosition(0, -90, Align.center);

        if(propType == MyEnum.PropType.coin) {//金币
            numLabel = new Label("×"+num, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            // After its 4-unit right shift, the coin is also moved 5 down.
            image.setY(image.getY() - 5);
        }
        else if(propType == MyEnum.PropType.adfree) {//广告
            numLabel = new Label("Free", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }
        else if(num < 0) {//限时道具
            // A negative count is shown as minutes, e.g. -15 gives "15m".
            numLabel = new Label(Math.abs(num) + "m", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));

            if(propType == MyEnum.PropType.rocket) {
                Image unlimited = new Image(AssetsUtil.getHomeAtla().findRegion("unlimited2"));
                unlimited.setSize(73.1f, 40.800003f);
                // getX(1) is the image's centre x, so the badge's lower-left corner sits 10 right
                // of centre, on the image's bottom edge.
                unlimited.setPosition(image.getX(1) + 10, image.getY());
                addActor(unlimited);
            }
            else {
                Image discount20 = new Image(AssetsUtil.getHomeAtla().findRegion("discount20"));
                discount20.setSize(139.2f, 143.2f);
                // Centred 10 units inside the image's top-right corner.
                discount20.setPosition(image.getRight() - 10, image.getTop() - 10, Align.center);
                addActor(discount20);
            }
        }
        else {
            numLabel = new Label("×"+num, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }

        // Added after the icon and badges so the plate, and then the label, draw over them.
        addActor(numbg);
        numLabel.setAlignment(Align.center);
        numLabel.setPosition(numbg.getX(Align.center), numbg.getY(Align.center), Align.center);
        addActor(numLabel);
    }

    public MyEnum.PropType getPropType() {
        return propType;
    }

    public int getNum() {
        return num;
    }

    /**
     * The text is computed from the stored count on every call, so repeated calls show the same
     * doubled text. For example, 5 gives "×10", -15 gives "30m", a coin count of 5 gives "10", and
     * ad-free text stays "Free".
     */
    public void setTextNumDouble() {
        if(propType == MyEnum.PropType.coin) {//金币
            numLabel.setText("" + num * 2);
        }
        else if(propType == MyEnum.PropType.adfree) {//广告
        }
        else {
            if(num < 0) {//限时道具
                numLabel.setText("" + Math.abs(num * 2) + "m");
            }
            else {
                numLabel.setText("×" + num * 2);
            }
        }
    }

    /**
     * Only the plate and label are hidden; the icon and any badge stay visible.
     */
    public void hideLabel() {
        numbg.setVisible(false);
        numLabel.setVisible(false);
    }
}
