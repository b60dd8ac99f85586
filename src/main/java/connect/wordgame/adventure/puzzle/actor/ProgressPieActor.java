/*
 * Draws a texture region as a square sprite, then overlays a half-transparent white quarter-circle
 * wedge. The wedge uses a ShapeRenderer that is created on first draw and disposed when the actor
 * leaves its stage.
 */
package connect.wordgame.adventure.puzzle.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class ProgressPieActor extends Actor {

    private TextureRegion region;
    private Sprite sprite;
    private float circleradius;
    private ShapeRenderer sr;


    public ProgressPieActor(TextureRegion region) {
        this.region = region;
        // Integer division happens before widening, so a 65-pixel-wide region gives radius 32 and
        // a 64-square actor.
        circleradius = region.getRegionWidth() / 2;
        this.setSize(circleradius * 2, circleradius * 2);
        sprite = new Sprite(region);
        sprite.setSize(circleradius * 2, circleradius * 2);
    }


    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Removal from a stage frees the renderer, and the next draw recreates it.
        if (stage == null && sr != null) {
            sr.dispose();
            sr = null;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        sprite.setPosition(getX(), getY());
        sprite.draw(batch, parentAlpha);

        if (sr == null) sr = new ShapeRenderer();
        // Copying the batch's matrices keeps the wedge aligned with the sprite.
        sr.setProjectionMatrix(batch.getProjectionMatrix());
        sr.setTransformMatrix(batch.getTransformMatrix());
        sr.begin(ShapeRenderer.ShapeType.Filled);
        sr.setColor(new Color(1, 1, 1, .5f));
        // The wedge is centred on the sprite and sweeps 0 to 90 degrees in 60 segments.
        sr.arc(getX() + circleradius, getY() + circleradius, circleradius, 0, 90, 60);
        sr.end();
    }
}
