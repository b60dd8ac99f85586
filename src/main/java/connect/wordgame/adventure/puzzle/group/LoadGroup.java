/*
 * Builds a loading overlay: a full-screen black layer at 60 percent opacity that dims whatever is
 * behind it, with a looping spinner animation centered on top. close removes the overlay from its
 * parent and always returns true. The state field starts as None, and nothing shown here changes
 * it or uses the listener.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class LoadGroup extends Group {

    private State state = State.None;
    private MySpineActor spine;

    private LoadGroupListener listener;

    Image mask;

    public LoadGroup() {
        spine = new MySpineActor("spine/dialog/load.json");

        // The white texture tinted by setColor gives the black mask, and it is sized to the whole
        // game area so it covers everything behind it.
        addActor(mask = new Image(AssetsUtil.loadTexture("white.png")));
        mask.setColor(0, 0, 0, 0.6f);
        mask.setSize(GameData.gameWidth, GameData.gameHeight);
        setSize(mask.getWidth(), mask.getHeight());

        spine.setAnimation("animation", true);

        // The spinner is placed at the group's center, so the mask has to be sized before this
        // line.
        spine.setPosition(getWidth() / 2, getHeight() / 2);
        addActor(spine);
    }

    public boolean close() {
        this.remove();
        return true;
    }

    public State getState() {
        return state;
    }

    public void show() {
    }

    public enum State {
        None,
        Closing,
        Opened,
        Opening,
    }

    public interface LoadGroupListener {
        public void closed();
    }
}
