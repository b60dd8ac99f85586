/*
 * Shows the new-player pack button with a label under it whose text depends on claimTime and day.
 * It reads "Get" when nothing has been claimed, "Claim" with a pulsing red dot when a claim is
 * due, or a countdown otherwise. updatePoint picks the mode and sets the cut flag. In countdown
 * mode, setTaregtTimes fixes the target time and act redraws the text through cutdown about once a
 * second. Callers pass fresh claimTime and day to updatePoint whenever they change.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class NewPlayerPackIcon extends Group {
    private Image cutbg;
    private Image pronow;
    private Image bar;
    private Label times;
    private boolean cut;
    /**
     * The moment the countdown reaches zero, in epoch milliseconds.
     */
    private long taregtTimes;
    /**
     * Seconds since the last countdown redraw.
     */
    private float addtimes = 0;

    private Image point;

    public NewPlayerPackIcon(long claimTime, int day) {
        Image epc = new Image(AssetsUtil.getHomeAtla().findRegion("newpalyerpackicon"));
        this.setSize(epc.getWidth(), epc.getHeight());
        this.setOrigin(Align.center);
        addActor(epc);

        this.cutbg = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasscutbg"));
        cutbg.setPosition(this.getWidth() / 2 - 0, -16, Align.bottom);
        addActor(cutbg);

        pronow = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasspro"));
        pronow.setPosition(this.getWidth() / 2, cutbg.getY(Align.center), Align.center);
        addActor(pronow);

        // A nine-patch with 12-pixel side borders, so stretching it to 92 by 28 keeps its rounded
        // ends.
        bar = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("wordpassbar"), 12, 12, 1, 1));
        bar.setSize(92, 28);
        bar.setPosition(pronow.getX() + 9, pronow.getY() + 11);
        addActor(bar);

        // This placeholder is replaced by the updatePoint call at the end of the constructor.
        times = new Label("0d 0h", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        times.setAlignment(Align.center);
        times.setColor(0, 0, 0, 1);
        times.setPosition(cutbg.getX(Align.center), cutbg.getY(Align.center) + 3, Align.center);
        times.setFontScale(0.75f);
        addActor(times);

        point = new Image(AssetsUtil.getHomeAtla().findRegion("redpoint"));
        point.setPosition(getWidth() - 5, getHeight() - 5, Align.topRight);
        point.setOrigin(Align.center);
        addActor(point);
        point.addAction(forever(sequence(scaleTo(1.1f, 1.1f, 0.5f, Interpolation.sine), scaleTo(1f, 1f, 0.5f, Interpolation.sine), delay(1f))));

        updatePoint(claimTime, day);
    }


    /**
     * A claimTime of 0 means nothing has been claimed yet. Otherwise claimDays compares the
     * ConvertUtil.calculateNextDayMillis values for now and for claimTime, in whole days.
     */
    public void updatePoint(long claimTime, int day) {
        if (claimTime == 0) {
            point.setVisible(false);
            cut = false;
            times.setText("Get");
            times.setFontScale(0.85714287f);
            pronow.setVisible(true);
            bar.setVisible(true);
            times.setColor(1, 1, 1, 1);
        } else {
            long nextDayTime = ConvertUtil.calculateNextDayMillis(System.currentTimeMillis());
            long claimNextDayTime = ConvertUtil.calculateNextDayMillis(claimTime);
            long claimDays = nextDayTime - claimNextDayTime;
            // Integer division by 86,400,000 ms drops any partial day.
            claimDays = claimDays / (24 * 60 * 60 * 1000);
            // Example: day 3 and claimDays 1 give 3 - 1 = 2 > 1, so the countdown shows; claimDays
            // 2 gives 1, so "Claim" shows with the dot.
            if (day - claimDays > 1) {
                point.setVisible(false);
                cut = true;
                times.setFontScale(0.75f);
                setTaregtTimes(claimTime, day);

                pronow.setVisible(false);
                bar.setVisible(false);

                times.setColor(0, 0, 0, 1);
            } else {
                point.setVisible(true);
                cut = false;
                times.setText("Claim");
                times.setFontScale(0.85714287f);
                times.setColor(1, 1, 1, 1);
                pronow.setVisible(true);
                bar.setVisible(true);
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // addtimes is reset only in countdown mode, so when that mode starts, setTaregtTimes
        // zeroes it and the first tick comes a second later.
        addtimes += delta;
        if (addtimes > 1) {
            if (cut) {
                addtimes = 0;
                cutdown();
            }
        }
    }

    public void setTaregtTimes(long claimTime, int day) {
        taregtTimes = ConvertUtil.calculateNextDayMillis(claimTime);
        // The 1000L keeps the product in long arithmetic. Example: day 3 puts the target one day
        // after claimTime's next-day value; day 2 puts it exactly there.
        taregtTimes += (day - 2) * (24 * 60 * 60 * 1000L);
        addtimes = 0;
        cutdown();
    }

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds, then shows the two
     * largest units that apply.
     */
    public void cutdown() {
        long d = taregtTimes - System.currentTimeMillis();

        // Example: d = 90,061,000 gives 1 day with 3,661,000 left, which is 1 h 1 m 1 s, so the
        // text reads "1d 1h".
        long day = d / (24 * 60 * 60 * 1000);
        long hours = (d % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = (d % (60 * 60 * 1000)) / (60 * 1000);
        long second = (d % (60 * 1000)) / (1000);

        // Past the target, Java's division and remainder would give negative parts, so all are
        // forced to zero and the text reads "0m 0s".
        if (d < 0) {
            day = 0;
            hours = 0;
            minutes = 0;
            second = 0;
        }

        if (day >= 1) {
            times.setText(day + "d " + hours + "h");
        } else if (hours >= 1) {
            times.setText(hours + "h " + minutes + "m");
        } else {
            times.setText(minutes + "m " + second + "s");
        }
    }
}
