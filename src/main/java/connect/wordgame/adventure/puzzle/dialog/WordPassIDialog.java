/*
 * Shows a full-screen Spine animation over a backdrop whose darkness the caller chooses, and
 * closes on a tap. After a 1.3-second delay a click handler is attached that asks the stage to
 * close this dialog. close() then plays the second clip and, when it completes, removes the actor,
 * the dialog and the backdrop. No listener is taken, so callers get no notification when it
 * closes.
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

public class WordPassIDialog extends BaseDialog {

    private MySpineActor mySpineActor;


    public WordPassIDialog(ZenWordGame game, BaseStage baseStage, float shadowalpha) {
        super(game, baseStage);
        setSize(GameData.gameWidth, GameData.gameHeight);
        // Stored before show() runs at the end of the constructor, so the caller's alpha is
        // already set when showing begins.
        shadowAlpha = shadowalpha;

        mySpineActor = new MySpineActor("spine/dialog/wordpass_shiyi.json");
        mySpineActor.setPosition(getWidth() / 2f, getHeight() / 2f,
                Align.center
        );
        addActor(mySpineActor);
        mySpineActor.setAnimation("animation");
        // Allow tapping to dismiss only after the intro animation has had time to play
        addAction(Actions.delay(1.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Clearing every listener on the dialog stops repeated taps from
                        // requesting a second close during the outro.
                        clearListeners();
                        baseStage.closeDialog(WordPassIDialog.this);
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
                // Cleared first so this cleanup runs on one complete event only.
                mySpineActor.getAnimationState().clearListeners();
                mySpineActor.remove();
                remove();
                black.remove();
            }
        });

    }
}
