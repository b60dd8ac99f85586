/*
 * A red count badge whose background width steps with digit count: 36 below 10, 46 below 100,
 * otherwise 60. updateNum(int) applies a value immediately and hides the badge at 0 or below.
 * updateNum(int, float) counts down to a lower target one step at a time, driven by act through
 * num, targetNum, gapTimes and start.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class PropNumItem extends Group {

    private int num;
    private Image propnumbg;
    private Label propNum;

    private float addTimes;
    private float gapTimes;

    private int targetNum;

    private boolean start;
    public PropNumItem(int num) {

        this.num = num;

        start = false;

        // Borders of 16 left/right and 18 top/bottom; with height 36 only the width actually
        // stretches.
        propnumbg = new Image(new NinePatch(AssetsUtil.getGameAtla().findRegion("red_circle_bg"), 16, 16, 18, 18));

        propnumbg.setHeight(36);
        if (num < 10) {
            propnumbg.setWidth(36);
        } else if (num < 100) {
            propnumbg.setWidth(46);
        } else {
            propnumbg.setWidth(60);
        }

        // The group size is set only here, so widening the background later in updateNum does not
        // resize the group.
        setSize(propnumbg.getWidth(), propnumbg.getHeight());
        addActor(propnumbg);

        propNum = new Label(num + "", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        propNum.setAlignment(Align.center);
        propNum.setFontScale(0.6315789f);

        propNum.setPosition(propnumbg.getX(Align.center), propnumbg.getY(Align.center), Align.center);
        addActor(propNum);
    }

    public void updateNum(int num) {
        this.num = num;
        if (num < 10) {
            propnumbg.setWidth(36);
        } else if (num < 100) {
            propnumbg.setWidth(46);
        } else {
            propnumbg.setWidth(60);
        }

        setVisible(num > 0);
        propNum.setText(this.num);
        // The label is re-centered because the background width may have just changed.
        propNum.setPosition(propnumbg.getX(Align.center), propnumbg.getY(Align.center), Align.center);
    }

    /**
     * Raising the count, or keeping it the same, is applied at once, which also avoids dividing by
     * zero below. Example: num 5, target 2, time 0.2 gives gapTimes ≈ 0.0667 s and three
     * decrements.
     */
    public void updateNum(int targetNum, float timeSecond) {

        if (targetNum >= num) {
            updateNum(targetNum);
            return;
        }

        addTimes = 0;

        gapTimes = timeSecond / Math.abs(num - targetNum);

        this.targetNum = targetNum;

        start = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (start) {
            // At most one step is taken per frame, and the remainder is discarded, so slow frames
            // stretch the countdown past timeSecond.
            if ((addTimes += delta) >= gapTimes) {
                int tempNum = --num;
                addTimes = 0;

                // Clamping at targetNum also clears start, which stops any further steps.
                if(tempNum <= targetNum) {
                    tempNum = targetNum;
                    start = false;
                }

                updateNum(tempNum);
            }
        }
    }
}
