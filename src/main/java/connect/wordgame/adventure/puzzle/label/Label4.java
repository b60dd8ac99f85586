/*
 * Label whose draw applies the actor's scale and rotation by changing the batch transform for the
 * duration of the draw; an unscaled, unrotated label draws unchanged.
 */
package connect.wordgame.adventure.puzzle.label;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** A Label that draws its scale and rotation about its origin. */
public class Label4 extends Label {
    private final Affine2 affine = new Affine2();
    private final Matrix4 transform = new Matrix4();
    private final Matrix4 oldTransform = new Matrix4();

    public Label4(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0) {
            super.draw(batch, parentAlpha);
            return;
        }
        float cx = getX() + getOriginX(), cy = getY() + getOriginY();
        // Moves the origin to zero, rotates and scales, then moves it back, so the origin point
        // stays put: origin (10,10) with scale 2 sends (20,10) to (30,10).
        affine.setToTrnRotScl(cx, cy, getRotation(), getScaleX(), getScaleY()).translate(-cx, -cy);
        oldTransform.set(batch.getTransformMatrix());
        batch.setTransformMatrix(transform.set(affine).mulLeft(oldTransform));
        super.draw(batch, parentAlpha);
        // The previous matrix is restored so later actors draw without this label's transform.
        batch.setTransformMatrix(oldTransform);
    }
}
