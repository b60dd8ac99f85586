/*
 * Draws one day cell of a calendar: the day number, a ring whose blue or grey arc shows that
 * date's stored progress, and a spine effect that replaces the ring with a star once the day is
 * complete. setData stores the date and flags and then calls updateItem, which reads the progress
 * for the "year-month-day" key from DayData and sets the ring, the visibility and the touchability
 * to match. setSelected shows the selected or unselected look on top of that state, so it relies
 * on the progress value that updateItem stored. The animated updateItem path blocks the stage's
 * back touch until the star animation ends and then reports through FinishListener.
 */
package connect.wordgame.adventure.puzzle.group.calendar;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.actor.CircleActor;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

/*日历上面的每一天*/
public class CalendarItemGroup extends Group {
    private Label numLabel;
    private Image circle;//最外面的圈
    private CircleActor blueProgress;//蓝色的进度显示
    private CircleActor greyProgress;//灰色的进度显示
    /**
     * Holds the ring, both arcs and the spine effect; its origin is set to the centre so the scale
     * and rotation in setSelected turn around the cell's middle.
     */
    private Group jinduGroup;
    private MySpineActor fankui;
    private BaseStage baseStage;
    public int year, month, day;
    private boolean isToday;
    private boolean isCanselected = true;

    /**
     * Number of finished steps for this date; each step is 72 degrees of arc, so 5 steps fill 360
     * and any value above 4 counts as complete.
     */
    private float progress;
    private int targetProgress;
    private FinishListener finishListener;

    public CalendarItemGroup(BaseStage baseStage,int dayId) {
        this.baseStage = baseStage;
        init(dayId);
    }


    private void init(int dayId) {
        this.dayId = dayId;

        // The label starts from dayId, while setData later stores the date fields separately and
        // never changes this text.
        numLabel = new Label(dayId + "", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        numLabel.setAlignment(Align.center);
        numLabel.setFontScale(0.8947368f);
        numLabel.setColor(233f / 255f, 108f / 255f, 52f / 255f, 1.0f);
        circle = new Image(AssetsUtil.getHomeAtla().findRegion("dayprogress1"));
        // The cell takes the ring image's size, so every child below is centred against the ring.
        setSize(circle.getWidth(), circle.getHeight());

        jinduGroup = new Group();
        jinduGroup.setSize(getWidth(), getHeight());

        blueProgress = new CircleActor(AssetsUtil.getHomeAtla().findRegion("dayprogress3"));
        greyProgress = new CircleActor(AssetsUtil.getHomeAtla().findRegion("dayprogress2"));

        fankui = new MySpineActor("spine/home/daily_jindu.json");

        numLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        circle.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        blueProgress.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        greyProgress.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        fankui.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        addActor(numLabel);
        addActor(jinduGroup);

        jinduGroup.addActor(circle);
        jinduGroup.addActor(blueProgress);
        jinduGroup.addActor(greyProgress);
        jinduGroup.addActor(fankui);
        jinduGroup.setOrigin(Align.center);
    }

    public void setSelected(boolean selected, boolean isAnim) {

        // Selecting restarts the intro: the ring group starts at 0.7 scale, transparent and turned
        // 25 degrees, then over 1/3 second turns back to 0, overshoots to 1.05 and settles at 1.0,
        // fading in within the first 1/15 second.
        if (selected) {
            jinduGroup.clearActions();
            circle.setVisible(true);
            blueProgress.setVisible(true);
            greyProgress.setVisible(false);
            circle.setColor(46f / 255f, 135f / 255f, 204f / 255f, 0.2f);
            jinduGroup.setScale(0.7f);
            jinduGroup.getColor().a=0.0f;
            jinduGroup.setRotation(25.0f);

            // The effect's visibility is captured before the "quan" ring animation plays, so a
            // completed day's star stays visible after the animation and an unfinished day's
            // effect is hidden again.
            boolean fankuivis=fankui.isVisible();

            fankui.setAnimation("quan");
            fankui.setVisible(true);

            fankui.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    fankui.getAnimationState().clearListeners();
                    fankui.setVisible(fankuivis);
                }
            });
            jinduGroup.addAction(Actions.parallel(
                    Actions.rotateTo(0,1/3f)
                    ,Actions.sequence(
                            Actions.scaleTo(1.05f,1.05f,1/6f,Interpolation.sineOut)
                            ,Actions.scaleTo(1.0f,1.0f,1/6f,Interpolation.sineIn)
                    )
                    ,Actions.fadeIn(1/15f)
            ));


        } else {
            circle.setColor(134f / 255f, 151f / 255f, 168f / 255f, 0.2f);
            blueProgress.setVisible(false);
            greyProgress.setVisible(true);
            // Unselected, today always keeps its ring, while other days show it only if some
            // progress exists.
            if (isToday) {
                circle.setVisible(true);
            } else {
                circle.setVisible(progress > 0);
            }
        }

        // A completed day hides the ring and arcs whatever the selection, and drops the pending
        // listener so the completion handler does not make the effect visible again.
        if (progress > 4) {
            blueProgress.setVisible(false);
            greyProgress.setVisible(false);
            circle.setVisible(false);
            fankui.getAnimationState().clearListeners();
        }
    }

    public boolean getIsCanSelected() {
        // Selectable only when allowed by setData and not yet complete, so for example progress 5
        // returns false even when the flag is true.
        return isCanselected && progress < 5;
    }


    private boolean startRun;

    public void setData(int year, int month, int day, boolean isToday, boolean isCanselected) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.isToday = isToday;
        this.isCanselected = isCanselected;
        updateItem(false, null);
    }

    public void updateItem(boolean isAnimation, FinishListener finishListener) {
        this.finishListener = finishListener;
        // Number colour: blue for today, dark for selectable days and grey for the rest.
        if (isToday) {
            numLabel.setColor(46f / 255f, 135f / 255f, 204f / 255f, 1.0f);
        } else if (isCanselected) {
            numLabel.setColor(0.2f, 0.2f, 0.2f, 1.0f);
        } else {
            numLabel.setColor(162f / 255f, 173f / 255f, 184f / 255f, 1.0f);
        }

        int dayProgress = DayData.getDayProgress(year + "-" + month + "-" + day);
        // The animated path only updates the arcs and leaves the ring and label visibility as they
        // were, unless the day has just become complete.
        if (isAnimation) {
            progress = dayProgress;
            blueProgress.setDegress(72 * dayProgress);
            greyProgress.setDegress(72 * dayProgress);

            fankui.setVisible(false);

            startRun = false;
            if (dayProgress > 4) {
                // Back input stays disabled from here until the "star_in" animation finishes,
                // which covers the 0.4 second delay as well.
                baseStage.setTouchBack(false);
                addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        fankui.setVisible(true);
                        fankui.setAnimation("star_in");
                        fankui.getAnimationState().clearListeners();
                        // This listener calls the listener passed to this call; a null one just
                        // restores back input.
                        fankui.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                            @Override
                            public void complete(AnimationState.TrackEntry entry) {
                                super.complete(entry);
                                fankui.getAnimationState().clearListeners();
                                baseStage.setTouchBack(true);
                                if (finishListener != null) {
                                    finishListener.finish();
                                }
                            }
                        });
                        circle.setVisible(false);
                        blueProgress.setVisible(false);
                        greyProgress.setVisible(false);
                        numLabel.setVisible(false);
                        setTouchable(Touchable.disabled);
                    }
                })));
            }

        } else {
            progress = dayProgress;
            blueProgress.setDegress(72 * dayProgress);
            greyProgress.setDegress(72 * dayProgress);

            // Static path: a complete day shows the looping star and takes no touches, and any
            // other day shows the ring and number and accepts touches again.
            if (dayProgress > 4) {
                fankui.setVisible(true);
                fankui.setAnimation("star");
                circle.setVisible(false);
                blueProgress.setVisible(false);
                greyProgress.setVisible(false);
                numLabel.setVisible(false);
                setTouchable(Touchable.disabled);

            } else {
                fankui.setVisible(false);
                circle.setVisible(true);
                blueProgress.setVisible(true);
                greyProgress.setVisible(true);
                numLabel.setVisible(true);
                setTouchable(Touchable.enabled);
            }

            startRun = false;
        }
    }

    public interface FinishListener {
        void finish();
    }

    private int dayId;
}
