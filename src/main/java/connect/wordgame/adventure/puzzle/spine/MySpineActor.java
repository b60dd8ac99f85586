/*
 * Renders a Spine skeleton as a scene2d actor. Its skeleton and AnimationState come from a
 * MySpineStatus, from objects the caller supplies, or from SkeletonData loaded through the shared
 * AssetManager. Animation advances inside draw, using the frame delta. After that the root bone
 * takes the actor's scale and rotation, an optional bone gets a forced Y, and the skeleton is
 * drawn centred on the actor, clipped to its bounds if requested. The batch blend state and the
 * skeleton's alpha are restored afterwards.
 */
package connect.wordgame.adventure.puzzle.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;

public class MySpineActor extends Actor {

    private SkeletonRenderer renderer;
    private Skeleton skeleton;
    private String name;
     AnimationState state;
     boolean clip;

    public void setStatus(MySpineStatus mySpineStatus) {
        this.skeleton = mySpineStatus.skeleton;
        this.state  = mySpineStatus.animationState;
    }

    public MySpineActor (SkeletonRenderer skeletonRenderer,MySpineStatus mySpineStatus){
        renderer = skeletonRenderer;
        this.skeleton = mySpineStatus.skeleton;
        this.state  = mySpineStatus.animationState;
    }


    public MySpineActor (SkeletonRenderer skeletonRenderer,Skeleton skeleton,AnimationState animationState){
        renderer = skeletonRenderer;
        this.skeleton = skeleton;
       state  = animationState;
    }
    /**
     * Leaves renderer, skeleton and state null; setRenderer, setSkeleton and setAnimationState
     * must be called before draw.
     */
    public MySpineActor(){

    }
    /**
     * Uses the game's shared renderer; finishLoading blocks when the skeleton data is not loaded
     * yet.
     */
    public MySpineActor(String spinePath){
        if(!AssetsUtil.assetManager.isLoaded(spinePath)){
            AssetsUtil.assetManager.load(spinePath,SkeletonData.class);
            AssetsUtil.assetManager.finishLoading();
        }
        MySpineStatus mySpineStatus = new MySpineStatus(AssetsUtil.getManager().get(spinePath));
        renderer = ZenWordGame.getRenderer();
        this.skeleton = mySpineStatus.skeleton;
        this.state  = mySpineStatus.animationState;

    }
    /**
     * While movingBone is true, draw sets moveBone's local Y to yy every frame after the animation
     * is applied, so that value replaces any keyed Y.
     */
    private boolean movingBone=false;
    private Bone moveBone;
    private float yy;
    @Override
    public void draw(Batch batch, float parentAlpha) {


        Color c = skeleton.getColor();
        // Alpha is multiplied in place for this draw only and restored from a at the end, so it
        // does not compound across frames; e.g. 1.0 with parentAlpha 0.5 and actor alpha 0.8 draws
        // at 0.4.
        float a = c.a;
        skeleton.getColor().a *= parentAlpha * getColor().a;
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        int alphaSrcFunc = batch.getBlendSrcFuncAlpha();
        int alphaDstFunc = batch.getBlendDstFuncAlpha();

        // Time advances once per draw call, so the animation stands still while the actor is not
        // drawn and runs twice as fast if it is drawn twice in a frame.
        state.update(Gdx.graphics.getDeltaTime());
        state.apply(skeleton);
        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);

        // The skeleton must have a bone named root; the actor's scale and rotation are applied to
        // it, so the skeleton scales and rotates around its own position.
        Bone root = skeleton.findBone("root");
        root.setScale(getScaleX(), getScaleY());
        root.setRotation(getRotation());
        // This runs after state.apply, so the forced Y takes the place of the animated value for
        // this frame.
        if (movingBone) {
            if (moveBone != null) {
                moveBone.setY(yy);
            }

        }
        skeleton.updateWorldTransform();

        // Flushing first keeps sprites batched earlier from being scissored; if clipBegin rejects
        // an empty area, the skeleton is skipped for this frame.
        if (clip) {
            batch.flush();
            if (clipBegin()) {
                if (batch instanceof PolygonSpriteBatch) {
                    renderer.draw((PolygonSpriteBatch) batch, skeleton);
                } else {
                    renderer.draw(batch, skeleton);
                }
                batch.flush();
                clipEnd();
            }


        } else {
            if (batch instanceof PolygonSpriteBatch) {
                renderer.draw((PolygonSpriteBatch) batch, skeleton);
            } else {
                renderer.draw(batch, skeleton);
            }
        }

        // Restores both the colour and the alpha blend pairs, since slot blend modes in the
        // renderer can change them.
        batch.setBlendFunctionSeparate(srcFunc, dstFunc, alphaSrcFunc, alphaDstFunc);
        c.a = a;
    }

    /**
     * findBone returns null for an unknown name, and draw then skips the override.
     */
    public void setBoneMove(boolean boolean1, String boneName) {

        movingBone = boolean1;
        moveBone = skeleton.findBone(boneName);
    }

    public void setBoneY(float yy) {

        this.yy = yy;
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

    /**
     * Always uses track 0 and replaces whatever plays there; the name is kept for getName.
     */
    public void setAnimation(String name,boolean loop){
        this.name  = name;
         state.setAnimation(0,name,loop);
    }
    public void setAnimation(String name){
        this.name  = name;
        state.setAnimation(0,name,false);
    }

    /**
     * Returns the last animation name passed to setAnimation instead of the Actor's name.
     */
    @Override
    public String getName() {
        return name;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }
}
