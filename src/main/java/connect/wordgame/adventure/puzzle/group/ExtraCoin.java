/*
 * Builds a coin reward icon with a number badge beneath it, set up once in the constructor. Only
 * the count label is kept, so it can be updated later through setText.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class ExtraCoin extends Group {

    private Label propNum;

    public ExtraCoin(int num) {
        Image icon_propbg = new Image(AssetsUtil.getDialogAtla().findRegion("extrawordcoin"));
        addActor(icon_propbg);
        setSize(icon_propbg.getWidth(), icon_propbg.getHeight());

        // The origin is centered so scale actions grow and shrink the icon around its middle.
        setOrigin(Align.center);

        //数字背景
        Image bai_numbg = new Image(new NinePatch(
                AssetsUtil.getDialogAtla().findRegion("num_bg"),
                22, 22, 1, 1));
        // Counts above 99 have three or more digits, so the badge widens from 90 to 110.
        if (num > 99) {
            bai_numbg.setSize(110, 36);
        } else {
            bai_numbg.setSize(90, 36);
        }
        // The badge is centered under the icon and hangs 8 pixels below its bottom edge.
        bai_numbg.setPosition(icon_propbg.getX(Align.center), icon_propbg.getY() - 8, Align.bottom);
        addActor(bai_numbg);

        //数字
        propNum = new Label("×" + num, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        propNum.setAlignment(Align.center);
        propNum.setFontScale(0.7894736842105263f);
        propNum.setPosition(bai_numbg.getX(Align.center), bai_numbg.getY(Align.center), Align.center);
        addActor(propNum);
    }

    public void setText(int num) {
        // The new text is the bare number, without the multiplication sign that the constructor
        // puts in front.
        propNum.setText(num);
    }
}
