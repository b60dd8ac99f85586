/*
 * Draws a region cut off horizontally at a fraction of its width, and grows that fraction toward a
 * target over time. setPercnet sets the target for act to approach at speed per second, while
 * setPercnetNow jumps straight to it.
 */
package connect.wordgame.adventure.puzzle.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CutPercentActor2 extends Actor {
    private float percent;//百分比，0-1
    private float speed = 1, targetpertcent;
    private TextureRegion region;

    public TextureRegion getRegion() {
        return region;
    }

    public CutPercentActor2(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), this.region.getRegionHeight());
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), this.region.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (region == null || !isVisible()) {
            return;
        }
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth() * percent,
                getHeight(), getScaleX(), getScaleY(), getRotation());

    }

    public void setPercnet(float percent) {
        // Targets are clamped to 0..1. act only moves percent upward, so a target below the
        // current value leaves the bar as it is.
        this.targetpertcent = MathUtils.clamp(percent, 0, 1);
    }

    public void setPercnetNow(float percent) {
        targetpertcent = this.percent = MathUtils.clamp(percent, 0, 1);
        region.setRegion(region, 0, 0, (int) (getWidth() * this.percent), (int) getHeight());
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (targetpertcent > percent) {
            // The step uses the frame time from Gdx.graphics, not delta. At speed 1, going from 0
            // to 0.5 takes about half a second, and overshooting is capped at the target.
            percent += Gdx.graphics.getDeltaTime() * speed;
            if (percent >= targetpertcent) {
                percent = targetpertcent;
            }

            region.setRegion(region, 0, 0, (int) (getWidth() * this.percent), (int) getHeight());
        }
    }

    public float getPercent() {
        return percent;
    }
}
