/*
 * Shows a full-screen Spine animation over a dimmed backdrop and closes itself on a tap. The
 * constructor plays the intro clip. After a 1.3-second delay it turns on the stage's touch-back
 * flag and attaches a click handler that asks the stage to close this dialog. The stage then calls
 * close(), which plays the second clip and, once that completes, detaches the actors and notifies
 * the optional listener.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class WordMasterIDialog extends BaseDialog {

    /**
     * Plays both the intro and the outro clip, so close() depends on it having been created in the
     * constructor.
     */
    private MySpineActor mySpineActor;


    public WordMasterIDialog(ZenWordGame game, BaseStage baseStage, BaseDialogListener baseDialogListener) {
        super(game, baseStage);
        this.baseDialogListener = baseDialogListener;
        setSize(GameData.gameWidth, GameData.gameHeight);
        shadowAlpha = 0.85f;

        mySpineActor = new MySpineActor("spine/dialog/jiaocheng1.json");
        mySpineActor.setPosition(getWidth() / 2f, getHeight() / 2f,
                Align.center
        );
        addActor(mySpineActor);
        mySpineActor.setAnimation("animation");
        // Allow tapping to dismiss only after the intro animation has had time to play
        addAction(Actions.delay(1.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                baseStage.setTouchBack(true);
                addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Removing every listener on the dialog before closing stops further taps
                        // during the outro from calling closeDialog a second time.
                        clearListeners();
                        baseStage.closeDialog(WordMasterIDialog.this);
                    }
                });
            }
        })));

        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f,
                Align.center
        );
        show();


    }

    @Override
    public void close() {

        mySpineActor.setAnimation("animation2");
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Listeners are cleared first so this cleanup runs on one complete event only.
                mySpineActor.getAnimationState().clearListeners();
                mySpineActor.remove();
                remove();
                // The listener may be null, since the constructor stores whatever it receives.
                if (baseDialogListener != null) {
                    baseDialogListener.closed();
                }
                black.remove();
            }
        });

    }
}
