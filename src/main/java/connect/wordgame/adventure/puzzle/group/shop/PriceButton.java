/*
 * Builds a shop price button from one of two backgrounds, a centred price label drawn at 0.75
 * scale, and a spine badge that stays hidden unless hot, bonus or best is set. Each flag that is
 * true sets the badge skin in turn, so when several are true the last one wins: best over bonus,
 * bonus over hot.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class PriceButton extends Group {
    private Image cbg;
    private Label cLabel;

    public PriceButton(String price, boolean hot, boolean bonus, boolean best, boolean bgtwo) {
        if (bgtwo) {
            cbg = new Image(AssetsUtil.getShopAtla().findRegion("shopbtnbg2"));
        } else {
            cbg = new Image(AssetsUtil.getShopAtla().findRegion("shopbtnbg"));
        }
        // The group takes the background's size so the centre origin matches the background's
        // centre, and scaling the button pivots around it.
        setSize(cbg.getWidth(), cbg.getHeight());
        setOrigin(Align.center);
        addActor(cbg);
        cLabel = new Label(price, AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        cLabel.setAlignment(Align.center);
        cLabel.setPosition(getWidth() / 2, getHeight() / 2f + 4, Align.center);
        cLabel.setFontScale(0.75f);
        addActor(cLabel);
        MySpineActor paizi = new MySpineActor("spine/home/paizi_red.json");
        paizi.setPosition(getWidth() - 63, getHeight() - 39);
        addActor(paizi);
        paizi.setVisible(false);
        paizi.setAnimation("animation", true);
        // The three skin checks run in order and each overwrites the one before it.
        if (hot) {
            paizi.setVisible(true);
            paizi.getSkeleton().setSkin("hot");
        }
        if (bonus) {
            paizi.setVisible(true);
            paizi.getSkeleton().setSkin("bonus50");
        }
        if (best) {
            paizi.setVisible(true);
            paizi.getSkeleton().setSkin("best");
        }
    }

}
