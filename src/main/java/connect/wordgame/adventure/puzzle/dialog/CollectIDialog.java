/*
 * Shows the collection tutorial as a Spine animation over a darker shadow; CollectDialog opens it
 * from its info button and on its first visit. After 1.3 seconds back input comes back on and a
 * tap anywhere closes the tutorial. close plays the second animation and removes the dialog only
 * once that animation completes.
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;

public class CollectIDialog extends BaseDialog {
    private MySpineActor mySpineActor;

    public CollectIDialog(final ZenWordGame zenWordGame, final BaseStage baseStage) {
        super(zenWordGame, baseStage);
        baseDialogListener = baseDialogListener;
        setSize(GameData.gameWidth, GameData.gameHeight);
        shadowAlpha=0.85f;
        mySpineActor = new MySpineActor("spine/dialog/bird_jc.json");
        mySpineActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(mySpineActor);
        mySpineActor.setAnimation("animation");

        // Taps are ignored for the first 1.3 seconds. On a first visit CollectDialog turns back
        // input off before showing this dialog, and this turns it back on.
        addAction(delay(1.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                baseStage.setTouchBack(true);
                CollectIDialog.this.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Clearing the listeners first stops a second tap from calling closeDialog
                        // again while the exit animation plays.
                        CollectIDialog.this.clearListeners();
                        baseStage.closeDialog(CollectIDialog.this);
                    }

                });
            }
        })));


        setPosition(GameData.gameWidth / 2.0f, GameData.gameHeight / 2.0f, Align.center);
        show();

    }


    @Override
    public void close() {
        mySpineActor.setAnimation("animation2");

        // The listener removes itself on the first completion, so cleanup runs once, and the
        // dialog stays on screen until animation2 finishes.
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                mySpineActor.getAnimationState().clearListeners();
                mySpineActor.remove();
                if (baseDialogListener != null)
                    baseDialogListener.closed();
                remove();
                black.remove();
            }
        });
    }
}
