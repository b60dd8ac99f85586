/*
 * Builds a tutorial hint panel: a 640 by 120 rounded background with grey instruction text, plus a
 * target word drawn as a separate green label. num picks the step: 1 asks for the word "AT" and 2
 * asks for "ART". Any other value leaves only the empty background.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class GuideText extends Group {

    public GuideText(int num) {
        Image guideBg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),
                35, 35, 35, 35));
        guideBg.setSize(640, 120);
        setSize(guideBg.getWidth(), guideBg.getHeight());
        // The origin is centered so the panel can be scaled around its middle.
        setOrigin(Align.center);

        addActor(guideBg);

        if (num == 1) {
            // The run of spaces leaves an empty gap inside the sentence, and the green word label
            // is placed into that gap.
            Label text1 = new Label("Connect the word      .", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            text1.setAlignment(Align.center);
            text1.setColor(0.35294118f, 0.37647059f, 0.4f, 1);
            text1.setFontScale(0.8947368421052632f);
            text1.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(text1);

            Label text2 = new Label("AT", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            text2.setAlignment(Align.center);
            text2.setColor(0.18823529f, 0.62745098f, 0.35294118f, 1);
            text2.setFontScale(0.8947368421052632f);
            // text2 is positioned after being added and after text1 is placed, because its x and y
            // are taken from text1's final position.
            addActor(text2);
            // 320 pixels from text1's left edge lands in the space gap, and the word is vertically
            // centered on the single line of text.
            text2.setPosition(text1.getX() + 320, text1.getY(Align.center), Align.left);
        } else if (num == 2) {
            Label text1 = new Label("Well done!\nNow connect the word         .",
                    AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            text1.setAlignment(Align.center);
            text1.setColor(0.35294118f, 0.37647059f, 0.4f, 1);
            text1.setFontScale(0.8947368421052632f);
            text1.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(text1);

            Label text2 = new Label("ART", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            text2.setAlignment(Align.center);
            text2.setColor(0.18823529f, 0.62745098f, 0.35294118f, 1);
            text2.setFontScale(0.8947368421052632f);
            addActor(text2);
            // text1 has two lines here, so the word is offset 400 to the right and 24 up from
            // text1's bottom edge to sit in the gap on the second line.
            text2.setPosition(text1.getX() + 400, text1.getY() + 24, Align.left);
        }
    }
}
