/*
 * Return-reward icon that shows, in the same spot below it, either a countdown or a red dot with a
 * full "Claim" bar. existReward decides from the start time and the stored gift and task flags,
 * and updatePoint switches the visible parts. The constructor does not call it, so callers use
 * setRebackTimes or updatePoint to set the first state.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.cutdowm.CountdownBack;

public class ReBackIcon extends Group {
    /**
     * Target for each of the five tasks by index 0 to 4; a task counts as finished once its stored
     * progress reaches this value.
     */
    private int total[] = {20, 3000, 15, 1500, 200};

    private CountdownBack countdownBack;

    private Image pronow;
    private Image bar;
    private Label proLabel;
    private Image point;

    public ReBackIcon(long firstStartTime) {

        Image bg = new Image(AssetsUtil.getHomeAtla().findRegion("rebackicon"));
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        //倒计时
        countdownBack = new CountdownBack(true, firstStartTime);
        countdownBack.setPosition(getWidth() / 2, -16, Align.bottom);
        addActor(countdownBack);

        setOrigin(Align.center);

        pronow = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasspro"));
        pronow.setPosition(getWidth() / 2, -16, Align.bottom);
        addActor(pronow);

        bar = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("wordpassbar"), 12, 12, 1, 1));
        bar.setSize(68 + 24, 28);
        bar.setPosition(pronow.getX() + 9, pronow.getY() + 11);
        addActor(bar);

        proLabel = new Label("Claim", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        proLabel.setAlignment(Align.center);
        proLabel.setColor(1, 1, 1, 1);
        proLabel.setFontScale(36 * 1.0f / 42);
        proLabel.setPosition(pronow.getX(Align.center), pronow.getY(Align.center) + 3, Align.center);
        addActor(proLabel);

        point = new Image(AssetsUtil.getHomeAtla().findRegion("redpoint"));
        point.setPosition(getWidth() - 5, getHeight() - 5, Align.topRight);
        point.setOrigin(Align.center);
        addActor(point);
        point.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.sine), Actions.delay(1f))));

    }

    public void setRebackTimes(long firstStartTime) {
        countdownBack.setFirststartTime(firstStartTime);
        updatePoint(firstStartTime);
    }

    public void updatePoint(long firstStartTime) {
        point.setVisible(existReward(firstStartTime));
        // The dot's visibility is set first and the other parts copy it, so the countdown shows
        // exactly when the claim parts are hidden.
        pronow.setVisible(point.isVisible());
        bar.setVisible(point.isVisible());
        proLabel.setVisible(point.isVisible());
        countdownBack.setVisible(!point.isVisible());
    }

    public boolean existReward(long firstStartTime) {
        // Days since the start, counting the first day as 1: 30 hours after the start gives 30/24
        // = 1, plus 1 = 2, so gifts for days 1 and 2 are open.
        long maxday = (System.currentTimeMillis() - firstStartTime) / Constants.MILLIS_PER_DAY + 1;

        int day = 5;

        // Finds the first unclaimed day gift among days 1 to 4; if all are claimed, day stays 5.
        for (int i = 1; i < 5; i++) {
            if (!UserData.getBackDayGift(i)) {
                day = i;
                break;
            }
        }

        // A day gift counts only when the earliest unclaimed day has been reached; later days are
        // not checked while an earlier one waits.
        if (day < 5 && day <= maxday) {
            return true;
        }
        boolean[] finished = new boolean[5];
        for (int i = 0; i < finished.length; i++) {
            finished[i] = UserData.getBackDayTask(i) >= total[i];
            // Any finished task whose gift is still unclaimed also counts as a reward.
            if (!UserData.getBackTaskGift(i) && finished[i]) {
                return true;
            }
        }

        return false;
    }
}
