package connect.wordgame.adventure.puzzle.util.mini;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;

/**
 * Texture loader for low-end devices. The downscale factor is kept but not applied: a smaller
 * texture would change the size of every Image built from it and the u/v of atlas pages.
 */
public class MiniTextureLoader extends TextureLoader {
    /**
     * Kept for subclasses; nothing in this class reads it, so loading is TextureLoader's
     * unchanged.
     */
    protected final float factor;

    /**
     * A factor of 1 means no downscale.
     */
    public MiniTextureLoader(FileHandleResolver resolver) {
        this(resolver, 1f);
    }

    public MiniTextureLoader(FileHandleResolver resolver, float factor) {
        super(resolver);
        this.factor = factor;
    }
}
