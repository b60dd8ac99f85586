/*
 * Shows a leaf count as "count/threshold" over a stretched background and keeps a Spine tree
 * actor's skin matched to the count's tier. setText maps a count to one of ten tiers and sets the
 * label text and treeId. It also sets the tree skin, unless its grow flag says an animation will
 * handle that. addNum arms a count-up from the current value toward UserData's leaf count, which
 * act advances on each call by passing the new value to setText with grow true. showGrow plays the
 * tier-change animation and switches to the new skin when it completes.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class TreeLabel extends Group {

    private MySpineActor shu;
    private Image bgshaow;
    private Image bg;
    private Label shuLabel;
    private int num;
    private int cutnum;
    private float cutnum2;
    private float addnum;
    private int targetnum;
    private int before;
    private int treeId;
    private boolean start;

    public TreeLabel(int num, MySpineActor shu) {
        this.num = num;
        this.shu = shu;

        // Both backgrounds are nine-patches with 34-unit fixed left and right ends, so widening
        // them stretches only the middle; the shadow is added first so it draws behind.
        bgshaow = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("leafnumbg_shadow"), 34, 34, 1, 1));
        addActor(bgshaow);
        bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("leafnumbg"), 34, 34, 1, 1));
        addActor(bg);

        shuLabel = new Label("0000/5000", AssetsUtil.getLabelStyle("font/InterSemiBold48.fnt"));
        shuLabel.setAlignment(Align.center);
        shuLabel.setFontScale(0.75f);
        shuLabel.setColor(38 / 255f, 38 / 255f, 38 / 255f, 1f);
        // The group's size comes from the placeholder text at the initial font scale, so it stays
        // fixed while the text changes, and the backgrounds are centered on this box.
        setSize(shuLabel.getPrefWidth(), shuLabel.getPrefHeight());
        shuLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(shuLabel);

        // Runs with grow false so the skin matches the starting tier at once.
        setText(num, false);

        // The background is 70 wider than the text and 74 tall; it is sized after setText so it
        // fits the real starting text rather than the placeholder.
        bg.setSize(shuLabel.getPrefWidth() + 70, 74);
        bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        bgshaow.setSize(shuLabel.getPrefWidth() + 70, 74);
        bgshaow.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    }

    public void addNum(float time) {
        // The target is read once here; later changes to the stored leaf count are not followed
        // until addNum is called again.
        cutnum2 = UserData.getLeafNum() - num;
        targetnum = UserData.getLeafNum();
        // Spreads the gap over 60 * time act calls at one step per call, without using delta.
        // Example: 600 leaves over 2 gives 5 per call; 30 leaves over 1 gives 0.5, so cutnum is
        // raised to 1 and act handles the fraction.
        cutnum2 = cutnum2 / (60 * time);
        cutnum = (int) (cutnum2);
        cutnum = Math.max(1, cutnum);
        start = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (start) {
            // Fractional rate: addnum gathers the rate on each call and adds one leaf only once it
            // passes 1, then resets to 0; with 0.5 that is every third call (0.5, 1.0, 1.5).
            if (cutnum2 < 1f) {
                addnum += cutnum2;
                if (addnum > 1) {
                    addnum = 0;
                    num += cutnum;
                    // Clamps any overshoot to the target and stops the count-up.
                    if (num >= targetnum) {
                        num = targetnum;
                        start = false;
                    }
                    setText(num, true);
                }
            } else {
                num += cutnum;
                if (num >= targetnum) {
                    num = targetnum;
                    start = false;
                }
                setText(num, true);
            }

        }
    }

    /**
     * Tiers are upper-exclusive, so 1200 shows "1200/1500" with treeId 3. With grow true the skin
     * is left alone so showGrow can animate the change, except in the first tier, which always
     * sets tree1.
     */
    public void setText(int num, boolean grow) {
        this.num = num;
        if (num < 500) {
            shuLabel.setText(num + "/500");
            shu.getSkeleton().setSkin("tree1");
            treeId = 1;
        } else if (num < 1000) {
            shuLabel.setText(num + "/1000");
            if (!grow) shu.getSkeleton().setSkin("tree2");
            treeId = 2;
        } else if (num < 1500) {
            shuLabel.setText(num + "/1500");
            if (!grow) shu.getSkeleton().setSkin("tree3");
            treeId = 3;
        } else if (num < 2000) {
            shuLabel.setText(num + "/2000");
            if (!grow) shu.getSkeleton().setSkin("tree4");
            treeId = 4;
        } else if (num < 3000) {
            shuLabel.setText(num + "/3000");
            if (!grow) shu.getSkeleton().setSkin("tree5");
            treeId = 5;
        } else if (num < 5000) {
            shuLabel.setText(num + "/5000");
            if (!grow) shu.getSkeleton().setSkin("tree6");
            treeId = 6;
        } else if (num < 10000) {
            shuLabel.setText(num + "/10000");
            if (!grow) shu.getSkeleton().setSkin("tree7");
            treeId = 7;
        } else if (num < 50000) {
            shuLabel.setText(num + "/50000");
            // From 50000 up the font scale rises to 0.8333333, and nothing here lowers it again.
            shuLabel.setFontScale(0.8333333f);
            if (!grow) shu.getSkeleton().setSkin("tree8");
            treeId = 8;
        } else if (num < 99999) {
            shuLabel.setText(num + "/99999");
            shuLabel.setFontScale(0.8333333f);
            if (!grow) shu.getSkeleton().setSkin("tree9");
            treeId = 9;
        } else {
            // At 99999 and above only the count is shown, with no threshold.
            shuLabel.setText(num);
            if (!grow) shu.getSkeleton().setSkin("tree10");
            treeId = 10;
        }
        // The background only widens, and only when the text needs more than 10 units beyond its
        // current width; shorter text keeps the wider background.
        if (shuLabel.getPrefWidth() + 70 > bg.getWidth() + 10) {
            bg.setSize(shuLabel.getPrefWidth() + 70, 74);
            bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            bgshaow.setSize(shuLabel.getPrefWidth() + 70, 74);
            bgshaow.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        }
        before = this.num;
    }


    /**
     * type is the tier being reached: for 3 it shows skin tree2, plays "grow2_3" and the upgrade
     * sound, then on completion switches to tree3 and plays "show". Clearing listeners first drops
     * a pending completion from an earlier grow, and the listener clears itself so it runs once.
     */
    public void showGrow(int type) {
        shu.getAnimationState().clearListeners();
        shu.getSkeleton().setSkin("tree" + (type - 1));
        shu.setAnimation("grow" + (type - 1) + "_" + type);
        SoundPlayer.instance.playsound("audio/treeUpgrade.ogg");
        shu.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                shu.getAnimationState().clearListeners();
                shu.getSkeleton().setSkin("tree" + (type));
                shu.setAnimation("show", true);
            }
        });
    }

    public int getTreeId() {
        return treeId;
    }

    public int getNum() {
        return num;
    }

    /**
     * Only stores the value; the label, skin and treeId are not updated until setText runs.
     */
    public void setNum(int num) {
        this.num = num;
    }
}
