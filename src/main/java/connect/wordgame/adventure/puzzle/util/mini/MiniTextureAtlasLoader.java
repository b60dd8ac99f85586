package connect.wordgame.adventure.puzzle.util.mini;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;

/** Atlas loader for low-end devices; like MiniTextureLoader it keeps the factor unapplied. */
public class MiniTextureAtlasLoader extends TextureAtlasLoader {
    /**
     * Stored for subclasses. This class does not apply it.
     */
    protected final float factor;

    public MiniTextureAtlasLoader(FileHandleResolver resolver) {
        // The default factor of 1 leaves sizes as they are.
        this(resolver, 1f);
    }

    public MiniTextureAtlasLoader(FileHandleResolver resolver, float factor) {
        super(resolver);
        this.factor = factor;
    }
}
