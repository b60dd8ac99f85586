/*
 * Builds a shop prop card: a light or dark background sets the card's size, the prop icon is
 * centred on it, and the price text hangs below. addWuqiong can be called afterwards to overlay an
 * infinite badge on the icon.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.MyEnum;

public class ItemCard extends Group {

    private Image img;

    public ItemCard(MyEnum.PropType type, String price, boolean darkColor) {
        Image bg;
        if (darkColor) {
            bg = new Image(AssetsUtil.getShopAtla().findRegion("shoppropbg2"));
        } else {
            bg = new Image(AssetsUtil.getShopAtla().findRegion("shoppropbg"));
        }
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        // The region name comes from the prop type; coin art uses 65×47, and every other type uses
        // a 60×60 square.
        img = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(type)));
        if (type == MyEnum.PropType.coin) {
            img.setSize(65, 47);
        } else {
            img.setSize(60, 60);
        }
        img.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(img);

        Label num = new Label(price, AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        // The top edge sits at y = -6, so the price text lies outside the card's bounds, below it.
        num.setPosition(getWidth() / 2, -6, Align.top);
        addActor(num);
    }

    public void addWuqiong() {
        Image wuqiong = new Image(AssetsUtil.getHomeAtla().findRegion("unlimited2"));
        wuqiong.setSize(36, 22);
        addActor(wuqiong);
        // Same placement as the badge in Item: 4 px right of the icon's centre and 4 px below its
        // bottom edge.
        wuqiong.setPosition(img.getX(Align.center) + 4, img.getY() - 4);
    }
}
