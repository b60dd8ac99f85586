/*
 * Wraps a particle effect as a scene2d actor. Each constructor loads the effect through the shared
 * AssetManager if it is not already loaded, then builds the actor's own ParticleEffect from the
 * managed instance. act centres the emitter on the actor's bounds and advances it. draw renders
 * the effect, notifies the completion listener once and restores the batch blend functions the
 * effect may have changed.
 */
package connect.wordgame.adventure.puzzle.spine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.util.particle.ParticleEffect;
import connect.wordgame.adventure.puzzle.util.particle.ParticleEffectLoader;

public class MyParticleActor extends Actor implements Disposable {
    private ParticleEffectListener particleEffectListener;

    public interface ParticleEffectListener{

        void complete();
    }
    public ParticleEffect particleEffect;
    /**
     * finishLoading blocks until the asset is ready, so building an actor for an unloaded effect
     * stalls the calling thread.
     */
    public MyParticleActor(String atlasPath) {
        if(!AssetsUtil.assetManager.isLoaded(atlasPath)){
            AssetsUtil.assetManager.load(atlasPath, ParticleEffect.class);
            AssetsUtil.assetManager.finishLoading();
        }
        particleEffect = new ParticleEffect(AssetsUtil.assetManager.get(atlasPath));
    }
    /**
     * The second path goes into the loader parameter's atlasFile; it only matters the first time
     * atlasPath is loaded, because an already loaded asset skips the parameter.
     */
    public MyParticleActor(String atlasPath, String particleEffectPath) {
        if(!AssetsUtil.assetManager.isLoaded(atlasPath)){
            ParticleEffectLoader.ParticleEffectParameter param = new ParticleEffectLoader.ParticleEffectParameter();
            param.atlasFile = particleEffectPath ;
            AssetsUtil.assetManager.load(atlasPath, ParticleEffect.class, param);
            AssetsUtil.assetManager.finishLoading();
        }
        particleEffect = new ParticleEffect(AssetsUtil.assetManager.get(atlasPath));
    }
    /**
     * imagePath becomes the parameter's atlasPrefix; like atlasFile, it is ignored when atlasPath
     * is already loaded.
     */
    public MyParticleActor(String atlasPath, String particleEffectPath, String imagePath) {
        if(!AssetsUtil.assetManager.isLoaded(atlasPath)){
            ParticleEffectLoader.ParticleEffectParameter param = new ParticleEffectLoader.ParticleEffectParameter();
            param.atlasFile = particleEffectPath ;
            param.atlasPrefix = imagePath;
            AssetsUtil.assetManager.load(atlasPath, ParticleEffect.class, param);
            AssetsUtil.assetManager.finishLoading();
        }
        particleEffect = new ParticleEffect(AssetsUtil.assetManager.get(atlasPath));
    }

    public void reset() {
       particleEffect.reset();
    }
    public void setParticleEffect(ParticleEffect particleEffect){
        this.particleEffect = particleEffect;
    }

    public ParticleEffect getParticleEffect(){
        return this.particleEffect;
    }


    /**
     * Only start guards against null; reset, act, draw and dispose need particleEffect to be set.
     */
    public void start() {
        if(particleEffect!=null){
            particleEffect.start();
        }

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The emitter sits at the actor's centre, e.g. x=100 and width=40 give an emitter x of
        // 120.
        particleEffect.setPosition(getX() + getWidth()/2, getY() + getHeight()/2);
        particleEffect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The blend functions are captured before the effect draws so they can be restored at the
        // end for whatever the batch draws next.
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        particleEffect.draw(batch, parentAlpha * getColor().a);
        if(particleEffect.isComplete()){
            // The listener is cleared after it runs, so complete fires once per registration
            // rather than on every later frame drawn while the effect is complete.
            if(particleEffectListener != null){
                particleEffectListener.complete();
                particleEffectListener = null;
            }
        }
        batch.setBlendFunction(srcFunc, dstFunc);
    }

    public void dispose(){
        particleEffect.dispose();
    }

    public void setParticleEffectListener(ParticleEffectListener particleEffectListener) {
        this.particleEffectListener = particleEffectListener;
    }

}
