/*
 * A badge showing the whole minutes left until endTime, computed once at construction and never
 * refreshed. Integer division truncates, so 90 s left shows "1m". Anything under a minute,
 * including an endTime already past (which gives a negative m), shows "<1m".
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.Constants;

public class PropCutTimeItem extends Group {

    public PropCutTimeItem(long endTime) {
        Image bg = new Image(AssetsUtil.getGameAtla().findRegion("num_bg2"));
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Image infinity = new Image(AssetsUtil.getGameAtla().findRegion("unlimited"));
        addActor(infinity);
        // The icon's left edge is 10 px in from the background, and it is vertically centered.
        infinity.setPosition(bg.getX() + 10, bg.getY(Align.center), Align.left);

        long m = (endTime - System.currentTimeMillis()) / Constants.MILLIS_PER_MINUTE;
        Label numLabel = null;
        if (m < 1) {
            numLabel = new Label("<1m", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        } else {
            numLabel = new Label(m + "m", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }

        numLabel.setAlignment(Align.center);
        numLabel.setFontScale(0.6315789f);

        // The label is centered in the space between the icon's right edge and the group's right
        // edge.
        numLabel.setPosition(infinity.getRight() + (getWidth() - infinity.getRight()) / 2, infinity.getY(Align.center), Align.center);
        addActor(numLabel);

        setOrigin(Align.center);
    }
}
