/*
 * Draws a small green or pink level bubble sized to its background, showing a star when id is 0
 * and the id as centred text otherwise.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class LevelIdPao extends Group {

    public LevelIdPao(boolean green, int id) {
        Image bg;
        if (green) {
            bg = new Image(AssetsUtil.getShopAtla().findRegion("level_green1"));
        } else {
            bg = new Image(AssetsUtil.getShopAtla().findRegion("level_pink1"));
        }

        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        // Any non-zero id, negative ones included, takes the text branch.
        if (id == 0) {
            Image star = new Image(AssetsUtil.getShopAtla().findRegion("level_star"));
            star.setPosition(getWidth() / 2, getHeight() / 2 + 4, Align.center);
            addActor(star);
        } else {
            Label idLab = new Label(id + "", AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
            idLab.setAlignment(Align.center);
            // Scales the 34-size font by 24/34, about 0.71, before it is centred 5 px above the
            // middle.
            idLab.setFontScale(24f / 34f);
            idLab.setPosition(getWidth() / 2, getHeight() / 2 + 5, Align.center);
            addActor(idLab);
        }
    }

}
