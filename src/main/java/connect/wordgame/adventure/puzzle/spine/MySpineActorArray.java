/*
 * Draws one Spine skeleton many times, once at each point in positions, with every copy sharing a
 * single animated pose. act advances the AnimationState only while at least one position exists.
 * draw moves the skeleton to each point in turn and renders it, clipped to an actor-sized
 * rectangle at that point when clip is set.
 */
package connect.wordgame.adventure.puzzle.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

public class MySpineActorArray extends Actor {
    private SkeletonRenderer renderer;
    private Skeleton skeleton;
    AnimationState state;
    boolean clip;

    public MySpineActorArray(SkeletonRenderer skeletonRenderer, MySpineStatus mySpineStatus){
        renderer = skeletonRenderer;
        this.skeleton = mySpineStatus.skeleton;
        this.state  = mySpineStatus.animationState;
    }
    public MySpineActorArray (SkeletonRenderer skeletonRenderer,Skeleton skeleton,AnimationState animationState){
        renderer = skeletonRenderer;
        this.skeleton = skeleton;
        this.state  = animationState;
    }

    /**
     * Filled by code in this package; clearPos empties it, and that also stops the animation from
     * advancing in act.
     */
    Array<Vector2> positions = new Array<Vector2>();

    @Override
    public void act(float delta) {
        // With no positions the animation time is held, so it continues from the same frame when
        // points are added again.
        if (positions.size > 0) {
            state.update(delta);
            state.apply(skeleton);
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        Color c = skeleton.getColor();
        float a = c.a;
        // Only parentAlpha is applied here, not the actor's own colour alpha.
        skeleton.getColor().a *= parentAlpha;
        int dstFunc = batch.getBlendDstFunc();
        int srcFunc = batch.getBlendSrcFunc();

        for (Vector2 vector2 : positions) {
            // Positions x by half the width to centre it and uses y as given; e.g. point (10, 50)
            // with width 80 puts the skeleton at (50, 50).
            skeleton.setPosition(vector2.x + getWidth() / 2, vector2.y);
            // The pose is shared and only the skeleton position changes, so the world transform is
            // recomputed for each copy.
            skeleton.updateWorldTransform();
            if (clip) {
                batch.flush();
                // A rejected clip area skips only this copy; the loop goes on to the remaining
                // positions.
                if (!clipBegin(vector2.x, vector2.y, getWidth(), getHeight())) continue;
                if (batch instanceof PolygonSpriteBatch) {
                    renderer.draw((PolygonSpriteBatch) batch, skeleton);
                } else {
                    renderer.draw(batch, skeleton);
                }
                batch.flush();
                clipEnd();
            } else {
                if (batch instanceof PolygonSpriteBatch) {
                    renderer.draw((PolygonSpriteBatch) batch, skeleton);
                } else {
                    renderer.draw(batch, skeleton);
                }
            }

        }

        // Only the colour blend pair is restored here, not a separate alpha pair.
        batch.setBlendFunction(srcFunc, dstFunc);
        c.a = a;
    }



    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public void setAnimationState(AnimationState animationState) {
        this.state = animationState;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    /**
     * Emptying the list hides every copy and also pauses the animation in act.
     */
    public void clearPos(){
        this.positions.clear();
    }
}
