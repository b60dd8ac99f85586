/*
 * Shows a 340x340 Spine tree with a TreeLabel beneath it, created from the stored leaf count and
 * given the tree actor. Leaf count and tree id are read from the label. setShuAnimation plays the
 * entry animation with the skin chosen by the tree id and then loops "show". setShake plays a hit
 * animation and either asks the label to show growth or returns to the "show" loop.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class TreeGroup extends Group {
    private MySpineActor shu;
    private TreeLabel treeLabel;
    public TreeGroup(){
        setSize(340,340);
        shu = new MySpineActor("spine/home/tree.json");
        shu.setPosition(getWidth()/2,getHeight()/2,Align.center);
        addActor(shu);

        treeLabel = new TreeLabel(UserData.getLeafNum(),shu);
        treeLabel.setPosition(getWidth()/2,shu.getY()-160,Align.center);
        addActor(treeLabel);

        setOrigin(Align.center);
    }

    public void addNum(float num){
        treeLabel.addNum(num);
    }

    public int getLeafNum(){
        return treeLabel.getNum();
    }

    public TreeLabel getTreeLabel(){
        return treeLabel;
    }

    public void setShuAnimation(){
        shu.setAnimation("in");
        // The skin name is "tree" followed by the label's current tree id.
        shu.getSkeleton().setSkin("tree"+treeLabel.getTreeId());
        shu.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Listeners are cleared first so this handler fires only for the "in" animation,
                // not for the looping "show".
                shu.getAnimationState().clearListeners();
                shu.setAnimation("show",true);
            }
        });
    }

    public void setShake(int Id,boolean isGrow){
        // Clearing first drops any completion handler left by an earlier animation, so it cannot
        // restart "show" during this hit.
        shu.getAnimationState().clearListeners();
        shu.setAnimation("hit"+Id);
        // Growth is shown only when the label's tree id is already above the hit's Id; it runs 0.3
        // s into the hit.
        if(isGrow&&treeLabel.getTreeId()>Id){
            shu.addAction(Actions.delay(0.3f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    treeLabel.showGrow(treeLabel.getTreeId());
                }
            })));
        }else{
            // Without growth, the tree returns to the looping "show" animation once the hit
            // completes.
            shu.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    shu.getAnimationState().clearListeners();
                    shu.setAnimation("show",true);
                }
            });
        }
    }

    public int getTreeId(){
        return treeLabel.getTreeId();
    }
}
