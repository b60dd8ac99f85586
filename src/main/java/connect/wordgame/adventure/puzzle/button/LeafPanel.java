/*
 * Leaf counter panel: a leaf animation and a number label that can count up toward a target or
 * drain down to zero over a set time, plus slide-in and slide-out moves at the right edge of the
 * game area. updateLeaf raises the target and plays a feedback animation. releaseLeaf starts
 * draining from leafnum. act applies both counters each frame by stepping nowprogress by cutnum,
 * which the two modes share. leafnum is the stored total, while the label usually shows
 * nowprogress.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class LeafPanel extends Group {

    private MySpineActor leaf, leafFanKui;
    private Label leafLabel;
    private int leafnum;
    private int targetNum;
    private int nowprogress;
    private boolean startRun;
    private float cutnum;
    private boolean start;
    private float addtimes;

    public LeafPanel(int leafnum) {
        this.leafnum = leafnum;

        Image leafbg = new Image(AssetsUtil.getGameAtla().findRegion("leafbg"));
        setSize(leafbg.getWidth(), leafbg.getHeight());
        addActor(leafbg);

        leaf = new MySpineActor("spine/game/yezi.json");
        leaf.setPosition(35, getHeight() / 2 + 2, Align.left);
        leaf.setAnimation("small2", true);
        addActor(leaf);

        leafFanKui = new MySpineActor("spine/game/yezi_fankui.json");
        leafFanKui.setPosition(leaf.getX(), leaf.getY(), 1);
        addActor(leafFanKui);

        leafLabel = new Label(leafnum + "", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        leafLabel.setAlignment(Align.center);
        leafLabel.setPosition(getWidth() / 2 + 23, getHeight() / 2, 1);
        if (leafnum > 99)
            leafLabel.setFontScale(0.8157894736842105f);
        else
            leafLabel.setFontScale(0.9473684210526315f);
        addActor(leafLabel);

        startRun = false;
        start = false;

    }

    public void showPanel() {

        setVisible(true);
        clearActions();
        // Putting the right edge at gameWidth slides the panel fully into view; clearActions
        // cancels any pending hide.
        addAction(Actions.moveToAligned(GameData.gameWidth, getY(), Align.right | Align.bottom, 0.4F, Interpolation.sineOut));
    }

    public void hidePanel() {
        clearActions();
        // Putting the left edge at gameWidth moves the panel just off the right side before it is
        // hidden.
        addAction(Actions.sequence(Actions.moveToAligned(GameData.gameWidth, getY(), Align.left | Align.bottom, 0.2f, Interpolation.sineIn),
                Actions.visible(false)));
    }

    public void removePanel(float delay) {
        clearActions();
        // Same slide-out after the delay, but the panel is removed from its parent instead of just
        // hidden.
        addAction(Actions.sequence(Actions
                        .delay(delay),
                Actions.moveToAligned(GameData.gameWidth, getY(), Align.left | Align.bottom, 0.2f, Interpolation.sineIn),
                Actions.removeActor()));

    }

    public void updateLeaf(int num) {
        // The target only rises; a smaller num keeps the earlier target.
        if (num > targetNum)
            targetNum = num;
        if (targetNum > nowprogress) {
            startRun = true;
            // The count-up step covers the gap in about 12 frames: going from 0 to 30 gives
            // ceil(30 / 12) = 3 per frame, reaching 30 after 10 frames.
            cutnum = (int) Math.ceil((targetNum-nowprogress)/12f);
            cutnum = Math.max(1,cutnum);
        }

        leaf.setAnimation("small");
        leafFanKui.setAnimation("animation");
        // When the one-shot animation completes, the leaf returns to its idle loop. All listeners
        // on that state are cleared, so this runs only once.
        leaf.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                leaf.getAnimationState().clearListeners();
                leaf.setAnimation("small2");
            }
        });

    }

    public void setLeafText() {
        leafLabel.setText(leafnum);
        // This only shrinks the font; values of 99 or below keep the current scale.
        if (leafnum > 99)
            leafLabel.setFontScale(0.8157894736842105f);
    }

    public void releaseLeaf(float time) {
        nowprogress = leafnum;
        // Drain rate per act call: 60 leaves over a time of 2 gives 60 / 120 = 0.5. The count
        // falls per call, whatever delta is.
        cutnum = leafnum / (time * 60f);
        start = true;

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (start) {

            // steps below one per frame are accumulated until a whole leaf is reached
            if (cutnum < 1) {
                // At 0.5 per call, addtimes goes 0.5, 1.0, 1.5 and passes 1 on the third call. So
                // one leaf drops every three calls, and the remainder is discarded when addtimes
                // resets to 0.
                addtimes += cutnum;
                if (addtimes > 1) {
                    addtimes = 0;
                    nowprogress -= 1;
                    if (nowprogress <= 0) {
                        nowprogress = 0;
                        start = false;
                    }
                    leafLabel.setText(nowprogress);
                }
            } else {
                // The fractional part of the rate is dropped: a rate of 2.7 removes 2 per call.
                nowprogress -= (int) cutnum;
                if (nowprogress <= 0) {
                    nowprogress = 0;
                    start = false;
                }
                leafLabel.setText(nowprogress);

            }


        }

        if (startRun) {
            // The compound assignment adds the float step and truncates the result back to int;
            // counting stops at targetNum.
            nowprogress += cutnum;
            if (nowprogress >= targetNum) {
                startRun = false;
                nowprogress = targetNum;
            }
            leafLabel.setText(nowprogress);
            if (nowprogress > 99)
                leafLabel.setFontScale(0.8157894736842105f);
        }


    }


    public int getLeafnum() {
        return leafnum;
    }

    public void setLeafnum(int leafnum) {
        this.leafnum = leafnum;
    }

    public void setTargetLeafNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public float getLeafX() {
        return leaf.getX(1);
    }

    public float getLeafY() {
        return leaf.getY(1);
    }
}
