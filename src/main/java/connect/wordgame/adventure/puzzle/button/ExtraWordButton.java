/*
 * Shows extra-word collection progress as a ring: a faint full ring, a green ring whose sweep
 * follows progress, an icon with a count label, and a looping glow shown once the ring is full.
 * updateprogress either sets the ring at once or records a target that act moves toward at four
 * units per second. nowProgress, targetProgress and totalProgress are shared between those two
 * paths. updateCollectNum changes the label and then forwards to updateprogress.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.actor.CircleActor;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class ExtraWordButton extends Group {

    private CircleActor bar;
    private Image proBar;
    private Label num;

    private MySpineActor greenLight;
    private boolean start;
    private float nowProgress;
    private int targetProgress, totalProgress;

    public ExtraWordButton() {
        Image img = new Image(AssetsUtil.getGameAtla().findRegion("props_bg"));
        addActor(img);
        setSize(img.getWidth(), img.getHeight());


        proBar = new Image(AssetsUtil.getGameAtla().findRegion("extra_word_progress"));
        proBar.setPosition(getWidth() / 2, getHeight() / 2, 1);
        addActor(proBar);
        // The same texture at 30% alpha serves as the empty track behind the green arc.
        proBar.setColor(1f, 1f, 1, 0.3f);

        bar = new CircleActor(new TextureRegion(AssetsUtil.getGameAtla().findRegion("extra_word_progress")));
        bar.setPosition(getWidth() / 2, getHeight() / 2, 1);
        bar.setColor(0.38039216f, 0.83137256f, 0.44313726f, 1f);
        addActor(bar);

        Image icon = new Image(AssetsUtil.getGameAtla().findRegion("extra_word"));
        icon.setPosition(getWidth() / 2, getHeight() / 2 - 4, 1);
        addActor(icon);

        num = new Label("w", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        num.setAlignment(Align.center);
        num.setFontScale(0.8888888888888889f);
        num.setPosition(getWidth() / 2, getHeight() / 2 - 4, 1);
        num.setColor(0.2901961f, 0.34901962f, 0.38431373f, 1f);
        addActor(num);

        greenLight = new MySpineActor("spine/game/shuimian_jindu.json");
        greenLight.setPosition(getWidth() / 2, getHeight() / 2, 1);
        greenLight.setAnimation("animation", true);
        addActor(greenLight);
        greenLight.setVisible(false);

        setOrigin(1);

        start = false;
        updateprogress(UserData.getExtraWordNum(), false);

    }

    public void updateCollectNum(int collectnum, int num, boolean ispan) {
        if (collectnum == 0) {
            // Zero collected shows the placeholder text instead of a number.
            this.num.setText("w");
        } else {
            this.num.setText(collectnum);
            // Two-digit counts use a smaller font scale so they fit inside the ring.
            if (collectnum > 9)
                this.num.setFontScale(0.7777777777777778f);
            else
                this.num.setFontScale(0.8888888888888889f);
        }
        this.num.setPosition(getWidth() / 2, getHeight() / 2 - 4, 1);

        updateprogress(num, ispan);
    }


    public void updateprogress(int value, boolean ispan) {

        // Ring capacity grows by 5 per stored step and is capped at 25: step 3 gives 15, step 6
        // gives 25.
        int totalValue = 5 * UserData.getExtraWordStep();
        if (totalValue > 25) {
            totalValue = 25;
        }


        // Values beyond capacity are clamped, so the sweep never passes a full turn.
        if (value > totalValue) {
            value = totalValue;
        }

        if (!ispan) {
            // The sweep is in degrees: with capacity 10 and value 7, this gives 7 * 361 / 10 =
            // 252.7.
            bar.setDegress((value * 361 * 1.0f) / totalValue);
            greenLight.setVisible(value >= totalValue);
            totalProgress = totalValue;
            nowProgress = value;

        } else {
            totalProgress = totalValue;
            targetProgress = value;
            // The animation starts only for an increase. A lower or equal value leaves the ring
            // where it is, though the stored target still changes.
            if (value > nowProgress) {
                start = true;
            }
        }

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (start) {

            // Progress advances 4 units per second, so going from 2 to 6 takes one second.
            nowProgress += delta * 4;
            if (nowProgress >= targetProgress) {
                nowProgress = targetProgress;
                start = false;
                // Glow visibility is rechecked only when the animation reaches its target.
                greenLight.setVisible(nowProgress >= totalProgress);
            }

            bar.setDegress((nowProgress * 361 * 1.0f) / totalProgress);

        }
    }
}
