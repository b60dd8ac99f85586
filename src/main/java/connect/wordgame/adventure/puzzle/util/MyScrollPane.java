package connect.wordgame.adventure.puzzle.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class MyScrollPane extends ScrollPane {

    public MyScrollPane(Actor actor) {
        super(actor);
    }

    /** Ends any drag or fling so a following setScrollX/Y snaps to the target. */
    public void stop() {
        // cancel drops the touch drag, and a zero fling stops any momentum.
        cancel();
        fling(0, 0, 0);
    }
}
