/*
 * Builds a red badge showing a count, sized to its background image with the number centred on it.
 * It is hidden when built with a count of zero or less. setNumLabel changes only the text, never
 * the visibility.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class RedNum extends Group {
    private Label numLabel;

    public RedNum(int num) {
        Image bg = new Image(AssetsUtil.getHomeAtla().findRegion("red_bg"));
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        numLabel = new Label(num + "", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        numLabel.setAlignment(Align.center);
        // Scales the 36-size font by 55/90, about 0.61.
        numLabel.setFontScale(55f/90f);
        numLabel.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(numLabel);

        setOrigin(Align.center);
        this.setVisible(num > 0);
    }

    public void setNumLabel(int num) {
        numLabel.setText(num);
    }
}
