/*
 * A word bubble that pops up: showWord widens the nine-patch background to fit the text, then runs
 * a grow, hold and shrink scale animation that hides the group again when it ends.
 */
package connect.wordgame.adventure.puzzle.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;
import static connect.wordgame.adventure.puzzle.AssetsUtil.getGameAtla;
import static connect.wordgame.adventure.puzzle.AssetsUtil.getLabelStyle;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class WordPop extends Group{
    private Image bg;
    private Label label;
    public WordPop() {
        // The nine-patch keeps 95 px on the left and 30 px on the right unstretched, so widening
        // the bubble in showWord only stretches the middle.
        bg=new Image(new NinePatch(getGameAtla().findRegion("tips_bgbg"),95,30,1,1));
        bg.setSize(154, 92);
        this.setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);
        label=new Label("   ",getLabelStyle("font/InterBold106.fnt"));
        label.setPosition(getWidth()/2,getHeight()/2,Align.center);
        label.setAlignment(Align.center);
        // This draws the 106-size font at about 36 units (106 × 0.3396 ≈ 36).
        label.setFontScale(0.33962264f);
        label.setColor(32/255f,73/255f,144/255f,1);
        addActor(label);
        // The scale pivot is the bottom edge at x 77, which is the middle of the 154-wide base
        // bubble.
        setOrigin(77,0);
    }
    public void showWord(String word) {
        setVisible(true);
        label.setText(word);
        // The text gets 64 of padding but the bubble never drops below the base width: a 60-wide
        // word gives 154, and a 120-wide word gives 184.
        float w = Math.max(label.getPrefWidth() + 64, 154);
        bg.setWidth(w);
        label.setPosition(bg.getX(Align.center), bg.getY(Align.center)+10, Align.center);

        // This drops any pop still running, so a new word restarts from scale 0 instead of being
        // shrunk mid-way by the old sequence.
        clearActions();
        setScale(0);
        toFront();
        // The whole cycle lasts 0.8 s (0.25 grow, 0.3 hold, 0.25 shrink), and visible(false) at
        // the end hides the bubble until the next call.
        addAction(sequence(
                visible(true),
                scaleTo(1,1,0.25f,Interpolation.swingOut),
                delay(0.3f),
                scaleTo(0,0,0.25f,Interpolation.swingIn),
                visible(false)));

    }
}
