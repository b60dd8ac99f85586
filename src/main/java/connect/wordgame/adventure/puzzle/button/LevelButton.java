/*
 * A level button that draws a stretched background, a centered level label, a hidden "hard" marker
 * and a looping spine animation. The int constructor and setLevel show "Next Chapter" instead of
 * "Level N" when PlatformManager reports a background-change level that UserData has not marked as
 * started. showFankui and showLevelFankui play one-shot animations. The state listener then puts
 * the looping "animation2" back.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class LevelButton extends Group {

    private Label level;
    private Image hard;
    private boolean isHard = false;

    private boolean inActioning = false;

    private MySpineActor fankui;

    private int lv;

    public LevelButton(String lv) {
        // The NinePatch keeps 70 pixels fixed at the left and right and 1 pixel at the top and
        // bottom, so stretching it to 512 wide leaves the ends undistorted.
        Image bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("levelbg"), 70, 70, 1, 1));
        bg.setSize(512, 136);
        // The group takes the background's 512x136 size, so every later getWidth()/2 and
        // getHeight()/2 placement centers on it.
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        level = new Label(lv, AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        level.setAlignment(Align.center);
        level.setPosition(getWidth() / 2, getHeight() / 2 + 4, Align.center);
        addActor(level);
        setOrigin(Align.center);

        hard = new Image(AssetsUtil.getHomeAtla().findRegion("hard"));
        hard.setPosition(getWidth() / 2, getHeight() / 2 + 22, Align.center);
        addActor(hard);
        hard.setVisible(false);

        fankui = new MySpineActor("spine/home/anniu_jiesuan.json");
        fankui.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(fankui);
        fankui.setAnimation("animation2", true);
        // This fires whenever any animation on fankui completes, including each pass of the
        // looping "animation2" itself, so after a one-shot the loop always resumes.
        fankui.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                fankui.setAnimation("animation2", true);
            }
        });
    }

    /**
     * The String constructor leaves lv at 0, so only this path and setLevel give getLevel a real
     * value.
     */
    public LevelButton(int lv) {
        this("Level " + lv);
        this.lv = lv;

        // The base constructor has already set "Level " + lv, so only the "Next Chapter" case
        // needs to overwrite the text here.
        if (PlatformManager.instance.isBackgroundChangeLevel(lv) &&
                !UserData.getLevelStart(lv)) {
            level.setText("Next Chapter");
        }
    }

    public void setLevel(int lv) {
        if (PlatformManager.instance.isBackgroundChangeLevel(lv) &&
                !UserData.getLevelStart(lv)) {
            level.setText("Next Chapter");
        } else {
            level.setText("Level " + lv);
        }
        this.lv = lv;
    }

    public void setHard(boolean isHard) {
        this.isHard = isHard;
        hard.setVisible(isHard);
    }

    public boolean isHard() {
        return isHard;
    }

    /**
     * While inActioning is true, repeated calls are ignored, so rapid taps restart the one-shot
     * animation at most once per 0.2 s.
     */
    public void showFankui() {
        if (inActioning) {
            return;
        }

        inActioning = true;
        fankui.setAnimation("animation3");

        // The flag clears after a fixed 0.2 s, not when "animation3" ends, so a call after that
        // delay can cut the animation short.
        addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
            @Override
            public void run() {
                inActioning = false;
            }
        })));
    }

    /**
     * This one has no inActioning guard and replaces whatever animation is currently playing.
     */
    public void showLevelFankui() {
        fankui.setAnimation("animation");
    }

    public int getLevel() {
        return lv;
    }
}
