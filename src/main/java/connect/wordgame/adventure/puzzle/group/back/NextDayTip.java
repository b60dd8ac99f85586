/*
 * Shows a countdown until a later day of the returning-player tasks unlocks. The target time is
 * calculateNextDayMillis(backTimes) plus (day - 2) whole days. The constructor and update both set
 * this target, and act redraws the label about once a second. Once the target has passed, the
 * label stays at all zeros.
 */
package connect.wordgame.adventure.puzzle.group.back;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class NextDayTip extends Group {
    private long targetTimes;
    private Label times;
    private long backTimes;

    public NextDayTip(int day, long backTimes) {
        this.backTimes = backTimes;
        Image image = new Image(AssetsUtil.getHomeAtla().findRegion("back_tipbg"));
        setSize(image.getWidth(), image.getHeight());
        addActor(image);

        // Day 2 adds nothing, so its target is the next-day time from backTimes; each later day
        // adds one more full day.
        long dayT = (day - 2) * Constants.MILLIS_PER_DAY;

        long addTimes = ConvertUtil.calculateNextDayMillis(backTimes);

        targetTimes = addTimes + dayT;

        times = new Label("Unlock in 0:0:0", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        times.setAlignment(Align.center);
        times.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        times.setFontScale(0.75f);
        addActor(times);
        cutdown();
    }

    /**
     * Seconds gathered since the last redraw.
     */
    private float addtimes = 0;

    @Override
    public void act(float delta) {
        super.act(delta);
        addtimes += delta;
        // Resets to 0 rather than subtracting one second, so the leftover fraction is dropped and
        // redraws come slightly more than a second apart.
        if (addtimes > 1) {
            addtimes = 0;
            cutdown();
        }
    }

    /**
     * Uses the same target formula as the constructor with the stored backTimes, then resets the
     * timer so the next automatic redraw is a full interval away.
     */
    public void update(int day1) {
        long dayT1 = (day1 - 2) * Constants.MILLIS_PER_DAY;
        long addTimes1 = ConvertUtil.calculateNextDayMillis(backTimes);

        targetTimes = addTimes1 + dayT1;
        cutdown();
        addtimes = 0;
    }

    public void cutdown() {
        // Remaining milliseconds to the target. With standard constant lengths, s = 3,725,000
        // gives day = 1, hour = 2, min = 5, shown as "Unlock in 01:02:05"; only the part within
        // one day is shown.
        long s = (targetTimes - System.currentTimeMillis());

        long day = s % Constants.MILLIS_PER_DAY / Constants.MILLIS_PER_HOUR;
        long hour = s % Constants.MILLIS_PER_HOUR / Constants.MILLIS_PER_MINUTE;
        long min = s % Constants.MILLIS_PER_MINUTE / 1000;
        // Java's % keeps the sign of a negative s, which would give negative fields, so all three
        // are zeroed once the target has passed.
        if (s < 0) {
            day = 0;
            hour = 0;
            min = 0;
        }

        StringBuffer sf = new StringBuffer();
        sf.append("Unlock in ");
        // Each field is zero-padded to two digits.
        if (day < 10) {
            sf.append("0");
        }
        sf.append(day);
        sf.append(":");
        if (hour < 10) {
            sf.append("0");
        }
        sf.append(hour);
        sf.append(":");
        if (min < 10) {
            sf.append("0");
        }
        sf.append(min);
        times.setText(sf.toString());
    }
}
