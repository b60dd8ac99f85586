/*
 * Spine actor whose skeleton shows caller-supplied texture regions in place of its own: two region
 * attachments are looked up once in the constructor, and each draw assigns regions[i] to
 * attachment[i] before the skeleton renders.
 */
package connect.wordgame.adventure.puzzle.spine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class SongSpineActor extends MySpineActor {

    private RegionAttachment[] attachment;
    private TextureRegion[] regions;

    public SongSpineActor(String path, TextureRegion[] region) {
        super(path);

        Skeleton skeleton = getSkeleton();

        // The region array must hold at least two entries, because indices 0 and 1 are filled
        // unconditionally.
        attachment = new RegionAttachment[region.length];
        attachment[0] = (RegionAttachment) skeleton.getAttachment("touxiang", "touxiang");
        attachment[1] = (RegionAttachment) skeleton.getAttachment("touxiang2", "touxiang");

        regions = region;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (regions != null) {
            for (int i = 0; i < attachment.length; i++) {
                attachment[i].setRegion(regions[i]);
            }
        }
        super.draw(batch, parentAlpha);
    }
}
