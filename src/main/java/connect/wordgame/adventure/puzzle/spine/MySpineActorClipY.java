/*
 * Renders a Spine skeleton whose slot named clip holds a clipping polygon, and moves part of that
 * polygon at runtime. Setup caches the slot, the attachment and its authored vertices, and copies
 * those vertices into ourVer. Each draw applies the animation, then sets the Y of the polygon's
 * second and third vertices to the first vertex's authored Y plus clipHeight and installs ourVer
 * as the slot's vertices. It then places, transforms and renders the skeleton the same way
 * MySpineActor does and restores the blend state and alpha.
 */
package connect.wordgame.adventure.puzzle.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.ClippingAttachment;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;

public class MySpineActorClipY extends Actor {
    private SkeletonRenderer renderer;
    private Skeleton skeleton;
    AnimationState state;
    boolean clip;

    public interface ClipListener {
        void end();
    }

    private AssetManager assetamnagerinstance;

    public MySpineActorClipY(SkeletonRenderer skeletonRenderer, Skeleton skeleton, AnimationState animationState) {
        renderer = skeletonRenderer;
        setSkeleton(skeleton);
        state = animationState;


    }

    /**
     * Leaves every field unset; setSkeleton, which also reads the clip attachment, along with
     * setRenderer and setAnimationState must be called before draw.
     */
    public MySpineActorClipY() {

    }

    /**
     * The skeleton data needs a slot named clip holding a ClippingAttachment named clip; otherwise
     * getAttachment yields null and reading its vertices fails.
     */
    public MySpineActorClipY(String spinePath) {
        assetamnagerinstance = AssetsUtil.assetManager;
        if (!assetamnagerinstance.isLoaded(spinePath)) {
            assetamnagerinstance.load(spinePath, SkeletonData.class);
            assetamnagerinstance.finishLoading();
        }
        MySpineStatus mySpineStatus = new MySpineStatus(AssetsUtil.getManager().get(spinePath));
        renderer = ZenWordGame.getRenderer();
        this.skeleton = mySpineStatus.skeleton;
        this.state = mySpineStatus.animationState;
        clipSlot = skeleton.findSlot("clip");
        clipAttachment = (ClippingAttachment) skeleton.getAttachment("clip", "clip");
        ver = clipAttachment.getVertices();
        // ourVer starts as a copy of the authored vertices, so the entries draw never rewrites
        // keep their original values.
        ourVer.addAll(ver);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {


        Color c = skeleton.getColor();
        float a = c.a;
        skeleton.getColor().a *= parentAlpha * getColor().a;
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        int alphaSrcFunc = batch.getBlendSrcFuncAlpha();
        int alphaDstFunc = batch.getBlendDstFuncAlpha();

        state.update(Gdx.graphics.getDeltaTime());
        state.apply(skeleton);
        // raise the top edge of the clipping polygon by clipHeight
        ourVer.set(3, ver[1] + clipHeight);
        // Vertex 2 takes the same Y as vertex 1, so the two move together; e.g. ver[1]=0 and
        // clipHeight=30 put both at 30.
        ourVer.set(5, ourVer.get(3));

        // This runs after state.apply, so a deform key in the animation cannot replace these
        // vertices this frame.
        clipSlot.setAttachmentVertices(ourVer);

        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);

        // The skeleton must have a bone named root, which takes the actor's scale and rotation.
        Bone root = skeleton.findBone("root");
        root.setScale(getScaleX(), getScaleY());
        root.setRotation(getRotation());

        skeleton.updateWorldTransform();

        // Scissor clipping to the actor's bounds is separate from the Spine clipping polygon and
        // can be combined with it.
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

        // Restores both blend pairs and the skeleton alpha, which was scaled by parent and actor
        // alpha for this draw only.
        batch.setBlendFunctionSeparate(srcFunc, dstFunc, alphaSrcFunc, alphaDstFunc);
        c.a = a;

    }


    /**
     * Offset added to the first vertex's authored Y; zero reproduces the authored Y for the two
     * vertices it moves.
     */
    float clipHeight;
    FloatArray ourVer = new FloatArray();


    public void setClipHeight(float clipHeight) {
        this.clipHeight = clipHeight;
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    Slot clipSlot;
    ClippingAttachment clipAttachment;
    /**
     * Authored vertex array read from the attachment, used each frame as the base for the moved Y
     * values.
     */
    float[] ver;

    public Skeleton getSkeleton() {
        return skeleton;
    }

    /**
     * The skeleton constructor also goes through here; it caches the clip slot and attachment and
     * appends their vertices to ourVer.
     */
    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
        clipSlot = this.skeleton.findSlot("clip");
        clipAttachment = (ClippingAttachment) this.skeleton.getAttachment("clip", "clip");
        ver = clipAttachment.getVertices();
        ourVer.addAll(ver);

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
}
