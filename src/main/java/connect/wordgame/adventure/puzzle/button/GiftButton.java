/*
 * Shows a free-reward gift button whose spine animation reflects whether a rewarded video is
 * ready, with a "FREE" tag below it. The constructor picks the starting animation from the
 * platform's current state, and act switches it whenever that state changes. video remembers the
 * last state seen, so the animation is set only on a change, not every frame.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class GiftButton extends Group {

    private MySpineActor prop;
    private boolean video;

    public GiftButton(ZenWordGame game) {
        // This background image only supplies the group's size and is never added as a child.
        Image img = new Image(AssetsUtil.getGameAtla().findRegion("props_bg"));
        setSize(img.getWidth(), img.getHeight());

        prop = new MySpineActor("spine/game/ad_box.json");
        prop.setPosition(getWidth() / 2, getHeight() / 2, 1);
        addActor(prop);

        if (PlatformManager.instance.isRewardVideoReady()) {
            video = true;
            prop.setAnimation("2", true);
        } else {
            prop.setAnimation("3", true);
            video = false;
        }


        Image numbg = new Image(AssetsUtil.getGameAtla().findRegion("num_bg2"));
        // Align value 4 is bottom: the tag's bottom edge sits 15 px below the button.
        numbg.setPosition(getWidth() / 2, -15, 4);
        addActor(numbg);

        Label yuanjiaLabel = new Label("FREE", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        yuanjiaLabel.setAlignment(Align.center);
        yuanjiaLabel.setFontScale(0.6315789f);
        yuanjiaLabel.setPosition(numbg.getX(1), numbg.getY(1), 1);
        addActor(yuanjiaLabel);

        setOrigin(1);
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // Ready now but shown as not ready: switch to the video animation once.
        if (PlatformManager.instance.isRewardVideoReady() && !video) {
            prop.setAnimation("2", true);
            video = true;
        }
        // No longer ready: switch back once.
        if (!PlatformManager.instance.isRewardVideoReady() && video) {
            prop.setAnimation("3", true);
            video = false;
        }

    }
}
