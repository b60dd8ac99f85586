/*
 * Spine actor that renders one caller-supplied texture region in place of a single region
 * attachment, chosen either by explicit slot and attachment names or by a skin flag; draw
 * reassigns the region on every frame.
 */
package connect.wordgame.adventure.puzzle.spine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class SongSpineActor2 extends MySpineActor {

    private RegionAttachment attachment;
    private TextureRegion region;

    public SongSpineActor2(String path, TextureRegion region, String slot, String name) {
        super(path);

        Skeleton skeleton = getSkeleton();

        // The cast needs the named attachment to exist in the skeleton and to be a
        // RegionAttachment, or draw cannot set its region.
        attachment = (RegionAttachment) skeleton.getAttachment(slot, name);
        this.region = region;
    }

    public SongSpineActor2(String path, TextureRegion region, boolean isSpine2) {
        super(path);

        Skeleton skeleton = getSkeleton();
        // The flag picks both skin and slot: true uses skin book2 with slot bird2, false uses skin
        // book with slot bird1, both with attachment name bird1.
        if (isSpine2) {
            skeleton.setSkin("book2");
            attachment = (RegionAttachment) skeleton.getAttachment("bird2", "bird1");
        } else {
            skeleton.setSkin("book");
            attachment = (RegionAttachment) skeleton.getAttachment("bird1", "bird1");
        }
        this.region = region;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // A null region leaves the attachment with the region it was loaded with.
        if (region != null) {
            attachment.setRegion(region);
        }
        super.draw(batch, parentAlpha);
    }
}
