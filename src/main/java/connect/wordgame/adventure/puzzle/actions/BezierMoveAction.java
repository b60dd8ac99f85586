/*
 * Moves an actor along a quadratic or cubic Bézier curve over the action's duration. One of the
 * setBezier overloads must be called before the action runs, because the curve is null until then.
 * Three points give a quadratic curve and four give a cubic one. The overloads without an
 * alignment place the actor's bottom-left corner on the curve. Each update evaluates the curve at
 * the interpolated progress and moves the actor there.
 */
package connect.wordgame.adventure.puzzle.actions;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class BezierMoveAction extends TemporalAction {

    private Bezier<Vector2> vector2Bezier;
    private int align;

    public BezierMoveAction() {
    }

    public BezierMoveAction(float duration) {
        super(duration);
    }

    public BezierMoveAction(float duration, Interpolation interpolation) {
        super(duration, interpolation);
    }

    public void setBezier(float x1, float y1, float controlx1, float controly1, float controlx2, float controly2, float x2, float y2) {
        setBezier(new Vector2(x1, y1), new Vector2(controlx1, controly1), new Vector2(controlx2, controly2), new Vector2(x2, y2));
    }

    public void setBezier(float x1, float y1, float controlx1, float controly1, float controlx2, float controly2, float x2, float y2, int al) {
        setBezier(new Vector2(x1, y1), new Vector2(controlx1, controly1), new Vector2(controlx2, controly2), new Vector2(x2, y2), al);
    }

    public void setBezier(Vector2 p0, Vector2 p1, Vector2 p2, Vector2 p3) {
        setBezier(p0, p1, p2, p3, Align.bottom | Align.left);
    }

    public void setBezier(Vector2 p0, Vector2 p1, Vector2 p2, Vector2 p3, int al) {
        vector2Bezier = new Bezier<>();
        vector2Bezier.set(new Vector2[]{p0, p1, p2, p3});
        align = al;
    }

    public void setBezier(Vector2 p0, Vector2 p1, Vector2 p2, int al) {
        vector2Bezier = new Bezier<>();
        vector2Bezier.set(new Vector2[]{p0, p1, p2});
        align = al;
    }

    public void setBezier(float x1, float y1, float controlx1, float controly1, float x2, float y2) {
        setBezier(new Vector2(x1, y1), new Vector2(controlx1, controly1), new Vector2(x2, y2), Align.bottom | Align.left);
    }

    public void setBezier(float x1, float y1, float controlx1, float controly1, float x2, float y2, int al) {
        setBezier(new Vector2(x1, y1), new Vector2(controlx1, controly1), new Vector2(x2, y2), al);
    }

    Vector2 tempPositon = new Vector2();

    /**
     * TemporalAction has already applied the interpolation to percent. tempPositon is reused, so
     * no Vector2 is allocated per frame. Example: the quadratic curve (0,0), (50,100), (100,0) at
     * percent 0.5 gives 0.25·(0,0) + 0.5·(50,100) + 0.25·(100,0) = (50,50), and the actor's
     * aligned point is set there.
     */
    @Override
    protected void update(float percent) {
        vector2Bezier.valueAt(tempPositon, percent);
        actor.setPosition(tempPositon.x, tempPositon.y, align);
    }
}
