/*
 * Takes a MoveToActionCircle from libGDX's action pool and sets its start, end, duration, radius,
 * direction and interpolation in one call. The alignment is not set here, so it stays at whatever
 * the pooled action holds, which is centre after reset.
 */
package connect.wordgame.adventure.puzzle.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MyActions {
    public static MoveToActionCircle moveToCircle(float startX, float startY, float x, float y, float duration, float radius, boolean pointright, Interpolation interpolation) {
        MoveToActionCircle action = Actions.action(MoveToActionCircle.class);
        action.setPosition(x, y);
        action.setPointright(pointright);
        action.setStartPosition(startX, startY);
        action.setDuration(duration);
        action.setRadius(radius);
        action.setInterpolation(interpolation);
        return action;
    }
}
