/*
 * Builds a 720x160 Piggy Bank text panel on a fixed background and picks its wording by type. Type
 * 0 shows one centred explanation, type 1 shows a "ready" title with a two-line note, and any
 * other value shows a "full" title with a one-line note. All titles share one peach colour and all
 * body texts one pink colour. The two titled layouts differ only in wording and in vertical
 * margins.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class PiggyText extends Group {
    public PiggyText(int type) {
        Image piggyTextBg = new Image(AssetsUtil.getSaleAtla().findRegion("piggytext_bg"));
        piggyTextBg.setSize(720, 160);
        addActor(piggyTextBg);

        // The group takes the background's forced size, so the centred and edge-aligned positions
        // below are relative to 720x160.
        setSize(piggyTextBg.getWidth(), piggyTextBg.getHeight());
        setOrigin(Align.center);

        if (type == 0) {
            Label text = new Label("Each leaf is worth 1 coin and\ncollect more leaves to fill up\nthe Piggy Bank!",
                    AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            text.setPosition(getWidth()/2, getHeight()/2, Align.center);
            text.setAlignment(Align.center);
            text.setColor(243f/255f, 146f/255f, 208f/255f, 1);
            addActor(text);
        } else if (type == 1) {
            Label label1 = new Label("Piggy Bank is ready!", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            label1.setAlignment(Align.center);
            // Shrinks the 38-size font by 64/76, about 0.84.
            label1.setFontScale(64f/76f);
            label1.setColor(251f/255f, 191f/255f, 133f/255f, 1);
            // The title hangs 14 below the top and the two-line body sits 20 above the bottom,
            // leaving room for three lines of text.
            label1.setPosition(getWidth()/2, getHeight() - 14, Align.top);
            addActor(label1);

            Label label2 = new Label("Open the bank now or continue to\nget more coins at the same price!",
                    AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            label2.setAlignment(Align.center);
            label2.setColor(243f/255f, 146f/255f, 208f/255f, 1);
            label2.setPosition(getWidth()/2, 20, Align.bottom);
            addActor(label2);
        } else {
            Label label1 = new Label("Piggy Bank is full!", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            label1.setAlignment(Align.center);
            label1.setFontScale(64f/76f);
            label1.setColor(251f/255f, 191f/255f, 133f/255f, 1);
            // Uses larger margins, 30 and 40, than type 1 because the body here has only one line.
            label1.setPosition(getWidth()/2, getHeight() - 30, Align.top);
            addActor(label1);

            Label label2 = new Label("Get the best value before it’s gone!",
                    AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            label2.setAlignment(Align.center);
            label2.setColor(243f/255f, 146f/255f, 208f/255f, 1);
            label2.setPosition(getWidth()/2, 40, Align.bottom);
            addActor(label2);
        }
    }
}
