/*
 * Lets an AssetManager load Text assets: loadAsync reads the file off the render thread, and
 * loadSync, called after it, returns that result and clears the field so the loader holds no
 * reference.
 */
package connect.wordgame.adventure.puzzle.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class TextLoader extends AsynchronousAssetLoader<Text, TextLoader.TextParameter> {
    /**
     * Carries one result from loadAsync to loadSync; the manager calls them in that order for each
     * asset.
     */
    private Text text;

    public TextLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextParameter parameter) {
        text = new Text(file);
    }

    @Override
    public Text loadSync(AssetManager manager, String fileName, FileHandle file, TextParameter parameter) {
        Text result = text;
        text = null;
        return result;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextParameter parameter) {
        // Null tells the AssetManager that this asset has no dependencies.
        return null;
    }

    public static class TextParameter extends AssetLoaderParameters<Text> {
    }
}
