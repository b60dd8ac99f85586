/*
 * Builds one home-screen button whose kind comes from the int type, which both indexes unlockLevel
 * and picks the artwork and the description bubble. Everything meant to shake or look locked sits
 * in the inner realicon group. The two ArrowKuang tooltips are children of the icon itself, so the
 * shake leaves them in place. isLock is set from userLevel before any child is built, so the
 * constructor's own updatePoint call already sees the lock state, and setLock then shows or hides
 * the cover. Callers later refresh the red dot and date with updatePoint, pop the lock tip with
 * showUnLockTip or hideTip, and play the feedback animation with showFanKui.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.actor.ArrowKuang;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

import java.util.Calendar;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class Icon extends Group {
    /**
     * Minimum user level per type, indexed by type: type 3 stays locked until level 999, and a
     * type outside 0 to 3 throws when this array is indexed in the constructor.
     */
    int[] unlockLevel = {12, 22, 32, 999};
    private int type;
    private Group realicon;

    Label monthLabel;
    Label dayLabel;
    /**
     * Indexed by Calendar.MONTH, which counts January as 0.
     */
    private String[] months = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private Image mask;
    private boolean isLock;
    private Image lockImg;
    private ArrowKuang arrowKuang;
    private ArrowKuang arrowKuang2;

    public Icon(int type, int userLevel) {
        this.type = type;
        // Example: type 1 with userLevel 21 gives 21 < 22, so the icon is locked; with userLevel
        // 22 it is unlocked.
        isLock = userLevel < unlockLevel[type];


        Image bg = new Image(AssetsUtil.getHomeAtla().findRegion("icon_bg"));
        // The icon takes the background region's size, and every later position is computed from
        // it.
        setSize(bg.getWidth(), bg.getHeight());
        // realicon is the part that shakes in showUnLockTip and that holds the lock cover, red dot
        // and spine feedback.
        realicon = new Group();
        realicon.setSize(getWidth(), getHeight());
        addActor(realicon);
        realicon.addActor(bg);

        if (type == 0) {
            Image icon = new Image(AssetsUtil.getHomeAtla().findRegion("dailyicon"));
            icon.setPosition(getWidth() / 2, getHeight() / 2 + 3, Align.center);
            realicon.addActor(icon);

            // The date is read once here; updatePoint rewrites both labels with the current date
            // on every call.
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DATE);
            int month = calendar.get(Calendar.MONTH);
            monthLabel = new Label(months[month],
                    AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            monthLabel.setAlignment(Align.center);
            // 0.53571427 is 15/28, so the 28-size font draws at about 15.
            monthLabel.setFontScale(0.53571427f);
            monthLabel.setPosition(getWidth() / 2, icon.getTop() + 3, Align.top);
            realicon.addActor(monthLabel);

            dayLabel = new Label(day + "", AssetsUtil.getLabelStyle("font/InterBold106.fnt"));
            dayLabel.setAlignment(Align.center);
            // 0.3207547 is 34/106, so the 106-size bold font draws at about 34.
            dayLabel.setFontScale(0.3207547f);
            dayLabel.setColor(Color.valueOf("#3786c4"));
            dayLabel.setPosition(getWidth() / 2, icon.getY() + 35, Align.center);
            realicon.addActor(dayLabel);

        } else if (type == 1) {
            Image icon = new Image(AssetsUtil.getHomeAtla().findRegion("rank"));
            icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            realicon.addActor(icon);
        } else if (type == 2) {
            Image icon = new Image(AssetsUtil.getHomeAtla().findRegion("book"));
            icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            realicon.addActor(icon);
        }

        // The mask and lock image are added after the artwork so they draw over it; setLock shows
        // them only while locked.
        mask = new Image(AssetsUtil.getHomeAtla().findRegion("icon_cover"));
        mask.setPosition(getWidth() / 2, getHeight() / 2 + 2, Align.center);
        realicon.addActor(mask);

        lockImg = new Image(AssetsUtil.getHomeAtla().findRegion("icon_lock"));
        lockImg.setPosition(getWidth() / 2 + 10, 0);
        realicon.addActor(lockImg);

        // A 300 by 94 bubble added to this group rather than realicon, so it stays still while
        // realicon shakes.
        arrowKuang = new ArrowKuang(false, 300, 94);
        arrowKuang.setPosition(getWidth() / 2 + 0, getHeight(), Align.bottom);
        addActor(arrowKuang);
        arrowKuang.setArrowOffest(-0f);
        arrowKuang.setVisible(false);
        // Origin is the bubble's bottom center (subtracting -0 adds nothing), so the pop-in scale
        // grows from the edge touching the icon.
        arrowKuang.setOrigin(arrowKuang.getWidth() / 2 - -0, 0);

        Label tip = new Label("Unlock at level " + unlockLevel[type],
                AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        tip.setColor(0.2f, 0.2f, 0.2f, 1f);
        arrowKuang.addActor(tip);
        tip.setPosition(arrowKuang.getWidth() / 2, arrowKuang.getHeight() / 2 + 6, Align.center);
        this.setOrigin(Align.center);
        // With touch disabled, the bubble never takes touch input, even while visible over other
        // actors.
        arrowKuang.setTouchable(Touchable.disabled);

        // arrowKuang2 is the per-type description bubble, hidden here and reachable only through
        // getArrowKuang2; three text lines get a 460 by 154 box, and two lines get 380 by 114.
        if (type == 0) {
            arrowKuang2 = new ArrowKuang(false, 460, 154);
            arrowKuang2.setPosition(getWidth() / 2 + 0, getHeight(), Align.bottom);
            addActor(arrowKuang2);
            arrowKuang2.setArrowOffest(-0f);
            arrowKuang2.setVisible(false);
            arrowKuang2.setOrigin(arrowKuang2.getWidth() / 2 - -0, 0);

            Label tip2 = new Label("""
                    Challenge yourself and earn
                    rewards with a different level
                    series each day.""",
                    AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            tip2.setColor(0.2f, 0.2f, 0.2f, 1f);
            arrowKuang2.addActor(tip2);
            tip2.setAlignment(Align.center);
            tip2.setPosition(arrowKuang2.getWidth() / 2, arrowKuang2.getHeight() / 2 + 6, Align.center);
        } else if (type == 1) {
            arrowKuang2 = new ArrowKuang(false, 380, 114);
            arrowKuang2.setPosition(getWidth() / 2 + 0, getHeight(), Align.bottom);
            addActor(arrowKuang2);
            arrowKuang2.setArrowOffest(-0f);
            arrowKuang2.setVisible(false);
            arrowKuang2.setOrigin(arrowKuang2.getWidth() / 2 - -0, 0);

            Label tip2 = new Label("""
                    Join the rank to get more
                    reward!""",
                    AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            tip2.setColor(0.2f, 0.2f, 0.2f, 1f);
            arrowKuang2.addActor(tip2);
            tip2.setAlignment(Align.center);
            tip2.setPosition(arrowKuang2.getWidth() / 2, arrowKuang2.getHeight() / 2 + 6, Align.center);
        } else if (type == 2) {
            arrowKuang2 = new ArrowKuang(false, 460, 154);
            arrowKuang2.setPosition(getWidth() / 2 + 0, getHeight(), Align.bottom);
            addActor(arrowKuang2);
            arrowKuang2.setArrowOffest(-0f);
            arrowKuang2.setVisible(false);
            arrowKuang2.setOrigin(arrowKuang2.getWidth() / 2 - -0, 0);

            Label tip2 = new Label("""
                    You get a new bird,
                    complete the collection to get
                    more rewards!""",
                    AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            tip2.setColor(0.2f, 0.2f, 0.2f, 1f);
            arrowKuang2.addActor(tip2);
            tip2.setAlignment(Align.center);
            tip2.setPosition(arrowKuang2.getWidth() / 2, arrowKuang2.getHeight() / 2 + 6, Align.center);
        } else {
            // Only type 3 reaches this branch, because any other value already threw at
            // unlockLevel[type].
            arrowKuang2 = new ArrowKuang(false, 460, 154);
            // The box's bottom center sits 125 left of the icon center.
            arrowKuang2.setPosition(getWidth() / 2 + -125, getHeight(), Align.bottom);
            addActor(arrowKuang2);
            arrowKuang2.setArrowOffest(125);
            arrowKuang2.setVisible(false);
            // The origin moves right by the same 125, which lands on the icon's horizontal center:
            // (w/2 - 125 - boxW/2) + boxW/2 + 125 = w/2.
            arrowKuang2.setOrigin(arrowKuang2.getWidth() / 2 - -125, 0);

            Label tip2 = new Label("""
                    Challenge yourself and earn
                    rewards with a different level
                    series each day.""",
                    AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            tip2.setColor(0.2f, 0.2f, 0.2f, 1f);
            arrowKuang2.addActor(tip2);
            tip2.setPosition(arrowKuang2.getWidth() / 2, arrowKuang2.getHeight() / 2 + 6, Align.center);
        }


        // Hidden again after every branch, so no description bubble shows until a caller shows it.
        arrowKuang2.setVisible(false);
        arrowKuang2.setTouchable(Touchable.disabled);

        point = new Image(AssetsUtil.getHomeAtla().findRegion("redpoint"));
        point.setPosition(getWidth() - 8, getHeight() - 8, Align.topRight);
        point.setOrigin(Align.center);
        realicon.addActor(point);
        // Endless 2-second pulse: 0.5 s up to 1.1 scale, 0.5 s back to 1, then a 1 s pause.
        point.addAction(forever(sequence(scaleTo(1.1f, 1.1f, 0.5f, Interpolation.sine), scaleTo(1f, 1f, 0.5f, Interpolation.sine), delay(1f))));
        point.setVisible(false);

        bird_fankui = new MySpineActor("spine/game/shu_fankui.json");
        bird_fankui.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        realicon.addActor(bird_fankui);
        bird_fankui.setVisible(false);
        // Hides the spine actor whenever an animation completes, so each showFanKui plays once and
        // leaves nothing on screen.
        bird_fankui.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                bird_fankui.setVisible(false);
            }
        });

        // Uses the constructor's type; isLock was already set from userLevel.
        updatePoint(type);

        setLock(isLock);
    }

    /**
     * Recomputes the red dot for the given type. Locked icons and type 2 never show it. Type 0
     * shows it from today's progress. Other types leave its visibility unchanged, which is hidden
     * from the constructor. Only the type 0 icon has month and day labels to refresh.
     */
    public void updatePoint(int type) {
        if (isLock || type == 2) {
            point.setVisible(false);
        } else {
            if (type == 0) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                // Calendar.MONTH is zero-based, so the middle part of the key is one less than the
                // calendar month number.
                String key = year + "-" + month + "-" + day;
                int progress = DayData.getDayProgress(key);
                // The dot stays up while today's progress is below 5 and disappears once it
                // reaches 5.
                point.setVisible(progress < 5);

                monthLabel.setText(months[month]);
                dayLabel.setText(day);
            }
        }
    }

    /**
     * Shakes a locked icon and pops the "Unlock at level" bubble. It does nothing when unlocked,
     * or while the bubble from an earlier call is still visible.
     */
    public void showUnLockTip() {
        if (!isLock) return;
        if (arrowKuang.isVisible()) return;
        // Nine 1/15 s steps (0.6 s in all) with shrinking offsets that sum to zero:
        // -5+10-8+6-4.5+2.6-1.5+0.6-0.2 = 0, so realicon ends where it started.
        realicon.addAction(sequence(
                Actions.moveBy(-5, 0, 1 / 15f, Interpolation.sine),
                Actions.moveBy(10, 0, 1 / 15f, Interpolation.sine),
                Actions.moveBy(-8, 0, 1 / 15f, Interpolation.sine),
                Actions.moveBy(6, 0, 1 / 15f, Interpolation.sine),
                Actions.moveBy(-4.5f, 0, 1 / 15f, Interpolation.sine),
                Actions.moveBy(2.6f, 0, 1 / 15f, Interpolation.sine),
                Actions.moveBy(-1.5f, 0, 1 / 15f, Interpolation.sine),
                Actions.moveBy(0.6f, 0, 1 / 15f, Interpolation.sine),
                Actions.moveBy(-0.2f, 0, 1 / 15f, Interpolation.sine)
        ));
        // Alpha and scale are reset to 0 so each showing starts from nothing, even after hideTip
        // stopped an earlier one midway.
        arrowKuang.setVisible(true);
        arrowKuang.getColor().a = 0;
        arrowKuang.setScale(0);
        // Grows and fades in for 0.25 s, holds for 1.5 s, then shrinks and fades out for 0.25 s: 2
        // s in all, after which the bubble is hidden and can be shown again.
        arrowKuang.addAction(sequence(parallel(scaleTo(1, 1, 0.25f, Interpolation.swingOut),
                        fadeIn(0.25f)),
                delay(1.5f),
                parallel(scaleTo(0, 0, 0.25f, Interpolation.swingIn),
                        fadeOut(0.25f)),
                visible(false)));
    }

    /**
     * Clearing actions first stops the pending sequence, so it can't keep animating the bubble
     * after this hides it.
     */
    public void hideTip() {
        arrowKuang.clearActions();
        arrowKuang.setVisible(false);
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * Only the cover and padlock follow the flag; the red dot is recomputed only when updatePoint
     * is called.
     */
    public void setLock(boolean lock) {
        isLock = lock;
        mask.setVisible(isLock);
        lockImg.setVisible(isLock);
    }

    private Image point;
    private MySpineActor bird_fankui;

    /**
     * The constructor's completion listener hides the actor again when the animation finishes.
     */
    public void showFanKui() {
        bird_fankui.setVisible(true);
        bird_fankui.setAnimation("animation3");
    }

    public ArrowKuang getArrowKuang2() {
        return arrowKuang2;
    }

    public Image getPoint() {
        return point;
    }
}
