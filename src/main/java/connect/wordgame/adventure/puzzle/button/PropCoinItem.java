/*
 * A small coin price tag that draws a background, a coin icon and, to its right, a label with the
 * amount; setCoinNum changes only the label text.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class PropCoinItem extends Group {

    private Label propNum;
    public PropCoinItem(int numInt) {

        Image bg = new Image(AssetsUtil.getGameAtla().findRegion("num_bg2"));

        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Image coin = new Image(AssetsUtil.getGameAtla().findRegion("coin"));
        coin.setSize(25,26);
        coin.setPosition(bg.getX() + 10, bg.getY() + 5);
        addActor(coin);

        propNum = new Label(numInt + "", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        propNum.setAlignment(Align.center);
        // This scales the label text to about 63% of the font's native size.
        propNum.setFontScale(0.6315789f);

        // The label's left edge sits on the coin's right edge and is vertically centered on the
        // coin, so longer numbers grow to the right.
        propNum.setPosition(coin.getRight(), coin.getY(Align.center), Align.left);
        addActor(propNum);

        setOrigin(Align.center);
    }

    public void setCoinNum(int coins) {
       propNum.setText(coins);
    }
}
