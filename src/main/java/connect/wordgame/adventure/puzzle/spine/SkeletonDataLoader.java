/*
 * Asset loader for Spine skeletons: getDependencies makes the AssetManager load the matching atlas
 * first, loadAsync reads the skeleton against it, and loadSync returns the result and clears the
 * field that carried it between the two steps.
 */
package connect.wordgame.adventure.puzzle.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;

/** Loads a .json (or binary .skel) skeleton with the atlas of the same name beside it. */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {
    private SkeletonData skeletonData;

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        // The atlas path is the skeleton path with its extension swapped: spine/hero.json needs
        // spine/hero.atlas.
        dependencies.add(new AssetDescriptor<>(atlasPath(file), TextureAtlas.class));
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        // A null parameter gives scale 1; the scale multiplies all skeleton coordinates and sizes
        // as they are read.
        float scale = parameter != null ? parameter.scale : 1;
        // The atlas is already loaded here because it was declared a dependency; attachments find
        // their regions by name in it.
        AtlasAttachmentLoader attachmentLoader = new AtlasAttachmentLoader(manager.get(atlasPath(file), TextureAtlas.class));
        // Only a skel extension, in any letter case, is read as binary; every other extension,
        // json or not, goes to the JSON reader.
        if (file.extension().equalsIgnoreCase("skel")) {
            SkeletonBinary binary = new SkeletonBinary(attachmentLoader);
            binary.setScale(scale);
            skeletonData = binary.readSkeletonData(file);
        } else {
            SkeletonJson json = new SkeletonJson(attachmentLoader);
            json.setScale(scale);
            skeletonData = json.readSkeletonData(file);
        }
    }

    @Override
    public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        SkeletonData result = skeletonData;
        skeletonData = null;
        return result;
    }

    private static String atlasPath(FileHandle file) {
        return file.pathWithoutExtension() + ".atlas";
    }

    public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
        /**
         * The default of 1 keeps the sizes stored in the file.
         */
        public float scale = 1;
    }
}
