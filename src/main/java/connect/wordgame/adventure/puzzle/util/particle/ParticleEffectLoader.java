/*
 * Loads a particle effect file synchronously for an AssetManager into the project's ParticleEffect
 * subclass. The parameter picks where the images come from: a texture atlas the manager loads, a
 * given images directory, or, with no parameter or neither field set, the effect file's own
 * folder. getDependencies declares the atlas, so the manager has it ready before load runs.
 */
package connect.wordgame.adventure.puzzle.util.particle;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/** libGDX's ParticleEffectLoader, producing the project's ParticleEffect. */
public class ParticleEffectLoader extends SynchronousAssetLoader<ParticleEffect, ParticleEffectLoader.ParticleEffectParameter> {

    public ParticleEffectLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ParticleEffect load(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameter param) {
        ParticleEffect effect = new ParticleEffect();
        // The atlas takes precedence when both atlasFile and imagesDir are set. manager.get
        // succeeds here because getDependencies listed the same atlas path.
        if (param != null && param.atlasFile != null) {
            effect.load(file, manager.get(param.atlasFile, TextureAtlas.class), param.atlasPrefix);
        } else if (param != null && param.imagesDir != null) {
            effect.load(file, param.imagesDir);
        } else {
            effect.load(file, file.parent());
        }
        return effect;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameter param) {
        // With no atlas configured, null is returned and the effect has no dependencies.
        Array<AssetDescriptor> deps = null;
        if (param != null && param.atlasFile != null) {
            deps = new Array<>();
            deps.add(new AssetDescriptor<>(param.atlasFile, TextureAtlas.class));
        }
        return deps;
    }

    /**
     * load and getDependencies read these fields. atlasPrefix is passed along only together with
     * an atlas, and imagesDir is used only when no atlas is given.
     */
    public static class ParticleEffectParameter extends AssetLoaderParameters<ParticleEffect> {
        public String atlasFile;
        public String atlasPrefix;
        public FileHandle imagesDir;
    }
}
