/*
 * A rocket prop button with an icon, a count badge and a time badge. The constructor checks once
 * whether the current time is inside the rocket endless window from DayData. If it is, the time
 * badge shows in place of the count. The whole button stays hidden when there are no rockets and
 * no window. updateNum counts the badge down over 0.2 s and re-places it for three-digit values.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class RocketButton extends Group {

    private PropNumItem propNumItem;
    private PropCutTimeItem propCutTimeItem;

    private boolean endTimes;

    public RocketButton() {
        Image bg = new Image(AssetsUtil.getGameAtla().findRegion("props_bg"));
        addActor(bg);
        setSize(bg.getWidth(), bg.getHeight());

        int rockets = UserData.getRocketNum();

        long times = DayData.getRocketEndlessTimes(false);

        endTimes = ConvertUtil.inPropLimitTimes(MyEnum.PropType.rocket, System.currentTimeMillis(), times);

        Image rocket = new Image(AssetsUtil.getGameAtla().findRegion("rocket"));
        rocket.setPosition(getWidth() / 2, getHeight() / 2 - 4, Align.center);
        addActor(rocket);

        propNumItem = new PropNumItem(rockets);
        // A count above 99 gets the 60-wide badge, so it shifts 4 px further left (+11 instead of
        // +15).
        if (rockets > 99) {
            propNumItem.setPosition(getWidth() / 2 + 11, 0);
        } else {
            propNumItem.setPosition(getWidth() / 2 + 15, 0);
        }
        addActor(propNumItem);

        // The time badge is built even outside the window, and its minutes are fixed at this
        // moment.
        propCutTimeItem = new PropCutTimeItem(times);
        propCutTimeItem.setPosition(getWidth() / 2, -17, Align.bottom);
        addActor(propCutTimeItem);

        setOrigin(Align.center);


        propCutTimeItem.setVisible(endTimes);
        propNumItem.setVisible(!endTimes);
        // Visibility is decided only here; updateNum and setEndTimes do not change it.
        setVisible(rockets > 0 || endTimes);
    }

    public boolean isEndTimes() {
        return endTimes;
    }

    /**
     * This only stores the flag that isEndTimes reports.
     */
    public void setEndTimes(boolean endTimes) {
        this.endTimes = endTimes;
    }

    public void updateNum(int targetNum) {
        // The full countdown always takes 0.2 s whatever the gap, while increases show at once.
        propNumItem.updateNum(targetNum, 0.2f);

        // The position follows the target value, not the value still being counted down.
        if (targetNum > 99) {
            propNumItem.setPosition(getWidth() / 2 + 11, 0);
        } else {
            propNumItem.setPosition(getWidth() / 2 + 15, 0);
        }
    }
}
