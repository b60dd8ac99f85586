/*
 * Draws a texture region clipped to a pie slice that starts at the top, using the depth buffer as
 * a mask. The slice is first filled into depth only, then the region is drawn where the depth
 * matches.
 */
package connect.wordgame.adventure.puzzle.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class CircleActor extends Actor {
    /**
     * degress is stored negated, so a positive angle passed to setDegress sweeps clockwise.
     * circleradius is half the region width in whole pixels, so a width of 101 gives 50.
     */
    private float degress, circleradius;
    private ShapeRenderer sr;
    private TextureRegion region;

    public CircleActor(TextureRegion region) {
        this.region = region;
        circleradius = region.getRegionWidth() / 2;
        setSize(circleradius * 2, circleradius * 2);
    }

    public void setDegress(float degress) {
        this.degress = -degress;
    }

    public boolean isShow() {
        return degress > 0 && isVisible();
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // The ShapeRenderer is disposed when the actor leaves its stage, and draw builds a new one
        // when needed.
        if (stage == null && sr != null) {
            sr.dispose();
            sr = null;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is flushed and ended so the ShapeRenderer can draw. Depth is cleared to 1 and
        // color writes are off, so under LESS the arc only writes depth where it covers.
        batch.flush();
        Gdx.gl.glClearDepthf(1f);
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glColorMask(false, false, false, false);
        Gdx.gl.glDepthFunc(GL20.GL_LESS);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthMask(true);
        batch.end();
        if (sr == null) sr = new ShapeRenderer();
        sr.setProjectionMatrix(batch.getProjectionMatrix());
        sr.setTransformMatrix(batch.getTransformMatrix());
        sr.begin(ShapeRenderer.ShapeType.Filled);
        sr.arc(getX() + circleradius, getY() + circleradius, circleradius, 90, degress, 32);
        sr.end();
        batch.begin();
        Gdx.gl.glColorMask(true, true, true, true);
        Gdx.gl.glDepthMask(true);
        // Under EQUAL, region pixels pass only where the arc wrote depth. The flush before the
        // depth test is disabled makes the region draw while the test is still active.
        Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(region, getX(), getY(), circleradius * 2, circleradius * 2);
        batch.flush();
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
    }
}
