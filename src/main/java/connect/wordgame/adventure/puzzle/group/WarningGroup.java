/*
 * Slide-down banner that shows a short message over the game for a set time. It starts at
 * GameData.gameHeight, centered on x 360. show moves it down 130, holds it there, then moves it
 * back up. The isShowing flag blocks overlapping calls and keeps the banner on top while it is
 * out.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.GameData;

public class WarningGroup extends Group {
    Label lbl;
    Image di;
    public boolean isShowing = false;

    public WarningGroup() {
        // Nine-patch with 25-unit fixed borders on every side, stretched to a 700 by 132 panel.
        NinePatch ninePatch = new NinePatch(AssetsUtil.getHomeAtla().findRegion("atlas/bannew"), 25, 25, 25, 25);
        di = new Image(ninePatch);
        di.setSize(700, 132);
        setSize(di.getWidth(), di.getHeight());
        addActor(di);

        lbl = new Label("You've already found this word!", AssetsUtil.getLabelStyle("font/MuseoSansRounded-500_47_1.fnt"));
        lbl.setFontScale(0.7777778f);
        lbl.setColor(95 / 255f, 95 / 255f, 95 / 255f, 1f);
        lbl.setAlignment(Align.center);
        lbl.setWidth(getWidth()-20);
        lbl.setWrap(true);
        addActor(lbl);
        setPosition(360 - getWidth() / 2, GameData.gameHeight);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Raised again on each frame while visible, so actors added later do not cover it.
        if (isShowing)
            toFront();

    }

    public void show(String text, float time) {
        // A call made while the banner is still out is dropped, not queued.
        if (isShowing)
            return;
        lbl.setText(text);
        // Messages containing "New props" get a 35 left inset and 50 less width; all others get 10
        // and 20.
        if (text.contains("New props")){
            lbl.setPosition(35, 35);
            lbl.setWidth(getWidth()-50);
        }else {
            lbl.setPosition(10, 35);
            lbl.setWidth(getWidth()-20);
        }
        isShowing = true;
        toFront();
        Interpolation.PowOut powOut = Interpolation.pow2Out;
        Interpolation.PowIn powIn = Interpolation.pow2In;
        // Clearing actions first stops any earlier sequence from moving the banner as well.
        clearActions();
        addAction(
                new SequenceAction(
                        Actions.moveBy(0, -130, 0.2f, powOut),
                        Actions.delay(time),
                        Actions.moveBy(0, 130, 0.2f, powIn),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Reset only after the slide-up ends, so the next show starts from
                                // the hidden position.
                                isShowing = false;
                            }
                        })
                )
        );
    }

    public void show(String text) {
        // Default hold of 1.2 seconds between the two slides.
        show(text, 1.2f);
    }
}
