/*
 * Full-screen dialog whose content sits in a scroll pane 1800 units tall: a ribbon title with a
 * countdown, a claim panel, a task header and five mission rows, stacked downward from the top.
 * The constructor hides the banner ad and shows the coin group on this dialog; close() reverses
 * both and notifies the listener only when the task header's exit sequence ends. show() and
 * close() animate the fields built in the constructor, so every one of them must be assigned
 * before the show() call at the constructor's end.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.group.back.BackCliam;
import connect.wordgame.adventure.puzzle.group.back.BackMissionItem;
import connect.wordgame.adventure.puzzle.group.cutdowm.CountdownBack;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class ReBackDialog extends BaseDialog{
    public ReBackDialog(ZenWordGame zenWordGame, final BaseStage baseStage, long countdown, BaseDialogListener baseDialogListener){
        super(zenWordGame, baseStage);
        this.baseDialogListener = baseDialogListener;

        // The banner stays hidden while the dialog is open; close() shows it again for the current
        // level.
        PlatformManager.instance.closeBannerAds();
        setSize(GameData.gameWidth, GameData.gameHeight);
        // Opacity that show() fades the black shade to.
        shadowAlpha = 0.85f;

        final Group scrollPaneGroup = new Group();
        // Taller than the screen so the ScrollPane can scroll it; children are placed downward
        // from this height.
        scrollPaneGroup.setSize(getWidth(), 1800);

        titleGroup = new Group();
        titleGroup.setSize(getWidth(), 120);
        titleGroup.setOrigin(Align.center);
        titleGroup.setPosition(getWidth()/2, scrollPaneGroup.getHeight()-100, Align.top);

        title = new MySpineActor("spine/dialog/caidai_red.json");
        title.getSkeleton().setSkin("wordpass");
        title.setAnimation("rest");
        title.setPosition(getWidth()/2, titleGroup.getHeight()/2, Align.center);

        countdownBack = new CountdownBack(false, countdown);
        // The countdown's bottom sits 80 units below the ribbon's bottom, and it is added first so
        // the ribbon draws over it.
        countdownBack.setPosition(getWidth()/2, title.getY()-80, Align.bottom);
        countdownBack.setOrigin(title.getOriginX(), title.getOriginY());

        titleGroup.addActor(countdownBack);
        titleGroup.addActor(title);
        scrollPaneGroup.addActor(titleGroup);

        // After the ad callback, row 2 is rebuilt: the old row is removed and a new
        // BackMissionItem(2) is placed with the loop's formula for i=2. task is read only when
        // watch() runs, by which point the constructor has assigned it.
        backCliam = new BackCliam(baseStage, countdown, new BackCliam.WatchADListener() {
            @Override
            public void watch() {
                backMissionItem[2].remove();
                backMissionItem[2] = new BackMissionItem(2);
                backMissionItem[2].setPosition(getWidth()/2, task.getY()-(backMissionItem[2].getHeight()-18)*2+14, Align.top);
                scrollPaneGroup.addActor(backMissionItem[2]);
            }
        });
        // getY() is the title group's bottom edge, so each block starts 30 units below the one
        // above it.
        backCliam.setPosition(getWidth()/2, titleGroup.getY()-30, Align.top);
        scrollPaneGroup.addActor(backCliam);

        task = new Image(AssetsUtil.getHomeAtla().findRegion("back_tasktitlebg"));
        task.setPosition(getWidth()/2, backCliam.getY()-30, Align.top);
        scrollPaneGroup.addActor(task);

        backMissionItem = new BackMissionItem[5];
        for(int i=0; i<backMissionItem.length; i++){
            backMissionItem[i] = new BackMissionItem(i);
            // Row i's top sits 14 above the header's bottom and moves (height-18) lower per row,
            // so rows of equal height overlap by 18 units.
            backMissionItem[i].setPosition(getWidth()/2, task.getY()-(backMissionItem[i].getHeight()-18)*i+14, Align.top);
            scrollPaneGroup.addActor(backMissionItem[i]);
        }

        ScrollPane scrollPane = new ScrollPane(scrollPaneGroup);
        // The viewport covers the whole screen, and the taller content group scrolls inside it.
        scrollPane.setSize(getWidth(), getHeight());
        addActor(scrollPane);

        close = new ImageExpand(AssetsUtil.getHomeAtla().findRegion("back2"), 10);
        close.setPosition(24, getHeight()-24, Align.topLeft);
        close.setOrigin(Align.center);
        addActor(close);
        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(ReBackDialog.this);
            }
        });

        // The coin bar is attached to this dialog while it is open; close() moves it back to the
        // stage root.
        PlatformManager.instance.getCoinGroup().show(this, false, GameData.gameHeight, false);

        setPosition(GameData.gameWidth/2, GameData.gameHeight/2, Align.center);

        show();
    }

    @Override
    public void show() {
        // Entrance animation: the shade fades to shadowAlpha over 0.2 s while each block animates
        // in from its own start state.
        black.addAction(Actions.alpha(shadowAlpha, 0.2f));
        float duringTime = 0.3f;
        // The close button starts with its right edge at x=0, just off screen, then swings in to
        // its constructor position.
        close.setPosition(0, getHeight()-24, Align.topRight);
        close.addAction(Actions.moveToAligned(24, getHeight()-24, Align.topLeft, duringTime, Interpolation.swingOut));
        float startX;

        titleGroup.setScale(0.4f);
        titleGroup.addAction(Actions.scaleTo(1f, 1f, duringTime, Interpolation.swingOut));
        backCliam.setScale(0.4f);
        backCliam.addAction(Actions.scaleTo(1f, 1f, duringTime, Interpolation.swingOut));
        // A zero-length moveBy drops the header 150 units at once, then it swings back over 0.2 s.
        task.addAction(Actions.sequence(
                Actions.moveBy(0, -150, 0),
                Actions.moveBy(0, 150, 0.2f, Interpolation.swingOut)));
        for(int i=0; i<backMissionItem.length; i++) {
            // Lower rows start further down and take longer: row 0 starts 150 down and returns in
            // 0.3 s, row 4 starts 350 down and returns in 0.7 s.
            startX = 100+50*(i+1);
            backMissionItem[i].addAction(Actions.sequence(
                    Actions.moveBy(0, -startX, 0),
                    Actions.moveBy(0, startX, 0.2f+0.1f*(i+1), Interpolation.swingOut)
            ));
        }
    }

    @Override
    public void close() {
        // Ignores input so no tap can start a second close during the exit animation.
        setTouchable(Touchable.disabled);
        float duringTime = 0.3f;
        titleGroup.addAction(Actions.parallel(
                Actions.delay(duringTime, Actions.fadeOut(0.2f)),
                Actions.sequence(
                        Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut),
                        Actions.scaleTo(0.4f, 0.4f, duringTime, Interpolation.sineIn),
                        Actions.removeActor()
                )
        ));
        backCliam.addAction(Actions.parallel(
                Actions.delay(duringTime, Actions.fadeOut(0.2f)),
                Actions.sequence(
                        Actions.scaleTo(1.05f, 1.05f, 0.2f, Interpolation.sineOut),
                        Actions.scaleTo(0.4f, 0.4f, duringTime, Interpolation.sineIn),
                        Actions.removeActor()
                )
        ));

        float startX;
        // The header's run step ends the close. Its 0.25 s delay (0.05 × 5) matches the last row's
        // start, so it falls after every row. Then the coin bar goes back to the stage root, the
        // listener is told, the banner returns and the dialog removes itself about 0.45 s in.
        task.addAction(Actions.sequence(
                Actions.delay(0.05f*backMissionItem.length),
                Actions.parallel(
                        Actions.moveBy(0, -100, 0.2f, Interpolation.sineIn),
                        Actions.fadeOut(0.2f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformManager.instance.getCoinGroup().show(baseStage.getRoot(), true, GameData.gameHeight, false);
                        if(baseDialogListener!=null)
                            baseDialogListener.closed();
                        PlatformManager.instance.showBannerAds(UserData.getLevel());
                        remove();
                    }
                })
        ));
        for(int i=0; i<backMissionItem.length; i++) {
            // Reverse stagger: row 4 leaves at once and row 0 after 0.2 s, so rows drop away from
            // the bottom up.
            startX = 0.05f*(backMissionItem.length-i-1);
            backMissionItem[i].addAction(Actions.sequence(
                    Actions.delay(startX),
                    Actions.parallel(
                            Actions.moveBy(0, -100, 0.2f, Interpolation.sineIn),
                            Actions.fadeOut(0.2f)
                    )
            ));
        }

        // The shade and the close button fade after 0.3 s, at the same time as the title group's
        // fade.
        black.addAction(Actions.sequence(Actions.delay(duringTime), Actions.fadeOut(0.2f), Actions.removeActor()));
        close.addAction(Actions.sequence(Actions.delay(duringTime), Actions.fadeOut(0.2f), Actions.removeActor()));
    }

    private CountdownBack countdownBack;
    private ImageExpand close;
    private BackCliam backCliam;
    private BackMissionItem[] backMissionItem;
    private Image task;
    private Group titleGroup;
    private MySpineActor title;
}
