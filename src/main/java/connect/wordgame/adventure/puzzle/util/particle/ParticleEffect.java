/*
 * Extends libGDX's particle effect so the two-argument draw call only draws and ignores the parent
 * alpha, leaving updates to the caller. It adds a horizontal mirror that rewrites each emitter's
 * angle, wind, rotation and x offset in place. The copy constructor passes an existing effect to
 * the library's copying constructor.
 */
package connect.wordgame.adventure.puzzle.util.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

/** The caller updates the effect in act(), so draw(batch, parentAlpha) only draws. */
public class ParticleEffect extends com.badlogic.gdx.graphics.g2d.ParticleEffect {

    public ParticleEffect() {
    }

    public ParticleEffect(ParticleEffect effect) {
        super(effect);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        draw(batch);
    }

    /** Mirrors every emitter horizontally. */
    public void flipX() {
        for (ParticleEmitter emitter : getEmitters()) {
            ParticleEmitter.ScaledNumericValue angle = emitter.getAngle();
            // An angle a becomes 180 - a. A 90° emission stays at 90, and a 30° one becomes 150,
            // the same tilt on the other side.
            angle.setHigh(180 - angle.getHighMin(), 180 - angle.getHighMax());
            angle.setLow(180 - angle.getLowMin(), 180 - angle.getLowMax());
            negate(emitter.getWind());
            negate(emitter.getRotation());
            ParticleEmitter.RangedNumericValue xOffset = emitter.getXOffsetValue();
            // Negating the offset moves the spawn point to the opposite side of the emitter's
            // origin.
            xOffset.setLow(-xOffset.getLowMin(), -xOffset.getLowMax());
        }
    }

    /**
     * Negates both ends of the high and low ranges, so a wind of 5..10 becomes -5..-10; applying
     * it twice restores the values.
     */
    private static void negate(ParticleEmitter.ScaledNumericValue value) {
        value.setHigh(-value.getHighMin(), -value.getHighMax());
        value.setLow(-value.getLowMin(), -value.getLowMax());
    }
}
