/*
 * Bundles a SkeletonData with a new Skeleton and an AnimationState built on new
 * AnimationStateData, so each holder gets its own pose and animation tracks over the same data.
 */
package connect.wordgame.adventure.puzzle.spine;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class MySpineStatus {

    public SkeletonData skeletondata;
    public Skeleton skeleton;
    public AnimationStateData animationStateData;
    public AnimationState animationState;

    /**
     * Leaves all four fields null for callers that fill them in directly.
     */
    public MySpineStatus(){

    }
    public MySpineStatus(SkeletonData skeletondata){
        this.skeletondata = skeletondata;
        skeleton = new  Skeleton(this.skeletondata);
        animationStateData = new AnimationStateData(skeletondata);
        animationState = new AnimationState(this.animationStateData);
    }
}
