/*
 * Draws a "More Offers" bar with a toggle icon at its right end; show swaps between two icons
 * stacked at the same spot.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class MoreOffers extends Group {
    private Image add;
    private Image add2;

    public MoreOffers() {
        Image bg = new Image(AssetsUtil.getShopAtla().findRegion("more_bg"));
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Label label = new Label("More Offers", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        // Shifted 15 px left of centre to leave room for the icon on the right.
        label.setPosition(getWidth() / 2 - 15, getHeight() / 2, Align.center);
        label.setColor(95f / 255f, 95f / 255f, 95f / 255f, 1);
        addActor(label);

        add = new Image(AssetsUtil.getShopAtla().findRegion("moreadd2"));
        // The icon's right edge sits 15 px in from the bar's right edge, vertically centred.
        add.setPosition(getWidth() - 15, getHeight() / 2, Align.right);
        addActor(add);

        add2 = new Image(AssetsUtil.getShopAtla().findRegion("moreadd"));
        // add2 takes add's bottom-left corner and starts hidden, so moreadd2 shows by default.
        add2.setPosition(add.getX(), add.getY());
        addActor(add2);
        add2.setVisible(false);

        setOrigin(Align.center);
    }

    /**
     * show(true) displays moreadd and hides moreadd2; show(false) restores the default.
     */
    public void show(boolean show){
        add.setVisible(!show);
        add2.setVisible(show);
    }
}
