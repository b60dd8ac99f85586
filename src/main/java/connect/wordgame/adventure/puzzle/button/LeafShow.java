/*
 * A "+N" leaf reward popup: a count label that pops in, holds and fades out. It also holds two
 * leaf spine actors and two leaf particle effects, which callers fetch and place themselves, since
 * the constructor adds only the label. showLeaf and showLeaf2 restart the popup using the first or
 * second leaf. resetLeaf adds to the shown total and plays the "big" animation on both leaves.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.spine.MyParticleActor;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class LeafShow extends Group {

    private MySpineActor leaf, leaf2;
    private Label4 numLabel;
    private int num;
    private MyParticleActor newleaf, newleaf2;
    private float leafX, leafY;

    public LeafShow() {
        setSize(437f,78f);
        num = 0;
        leaf = new MySpineActor("spine/game/yezi.json");
        leaf.setPosition(getWidth()/2 - 40,getHeight()/2,1);
        // Records the first leaf's starting position in group coordinates, returned by getLeafX
        // and getLeafY.
        leafX = leaf.getX();
        leafY = leaf.getY();
        leaf2 = new MySpineActor("spine/game/yezi.json");
        leaf2.setPosition(getWidth()/2 - 40,getHeight()/2,1);

        newleaf = new MyParticleActor("lizi/pptw","atlas/game.atlas","yezi/");
        newleaf2 = new MyParticleActor("lizi/pptw","atlas/game.atlas","yezi/");


        numLabel = new Label4("+0", AssetsUtil.getLabelStyle("font/Inter-SemiBold_56_1.fnt"));
        numLabel.setAlignment(Align.center);
        numLabel.setPosition(getWidth()/2 + 40,getHeight()/2 + 2,1);
        numLabel.setOrigin(1);
        addActor(numLabel);

    }

    public void  showLeaf(int num){
        // Clearing actions and restoring alpha let a repeat call restart a popup that is partway
        // through fading.
        clearActions();
        setVisible(true);
        getColor().a = 1f;
        leaf.setPosition(getWidth()/2 - 40,getHeight()/2,1);
        leaf.setVisible(true);
        leaf.setScale(1);

        numLabel.setText("+" + num);
        this.num = num;
        numLabel.clearActions();
        numLabel.setScale(0.3f);
        // The label grows from 0.3 to full size in 0.1 s with a slight overshoot.
        numLabel.addAction(Actions.scaleTo(1,1,0.1f, Interpolation.swingOut));

        // The popup stays fully shown for 0.6 s, fades over 0.2 s, then is hidden.
        addAction(Actions.sequence(Actions.delay(0.6f),
                Actions.fadeOut(0.2f),
                Actions.visible(false)));


    }

    public void  showLeaf2(int num){
        clearActions();
        setVisible(true);
        getColor().a = 1f;

        leaf2.setPosition(getWidth()/2 - 40,getHeight()/2,1);
        leaf2.setVisible(true);
        leaf2.setScale(1);
        numLabel.setText("+" + num);
        this.num = num;
        numLabel.clearActions();
        numLabel.setScale(0.3f);
        numLabel.addAction(Actions.scaleTo(1,1,0.1f, Interpolation.swingOut));

        addAction(Actions.sequence(Actions.delay(0.6f),
                Actions.fadeOut(0.2f),
                Actions.visible(false)));


    }

    public void resetLeaf(int num){
        // Totals accumulate: after showLeaf(3), resetLeaf(2) shows "+5".
        this.num += num;
        numLabel.setText("+" + this.num);

        leaf.setAnimation("big");
        leaf2.setAnimation("big");

    }

    public int getNum() {
        return num;
    }

    public MySpineActor getLeaf() {
        // If both leaves are attached, this returns leaf; if only leaf is attached, it returns
        // leaf2; otherwise it returns leaf.
        if(leaf.hasParent() && leaf2.hasParent()){
            return leaf;
        }else if(leaf.hasParent()){
            return leaf2;
        }else
            return leaf;
    }

    public MyParticleActor getNewleaf() {
        if(newleaf.hasParent() && newleaf2.hasParent()){
            return newleaf;
        }else if(leaf.hasParent()){
            return newleaf2;
        }else
            return newleaf;


    }

    public MySpineActor getLeaf1() {
        return leaf;
    }

    public MyParticleActor getNewleaf1() {
        return newleaf;
    }

    public MySpineActor getLeaf2() {
        return leaf2;
    }

    public MyParticleActor getNewleaf2() {
        return newleaf2;
    }

    public float getLeafX() {
        return leafX;
    }

    public float getLeafY() {
        return leafY;
    }
}
