/*
 * A modal popup base for scene2d dialogs. It places a full-screen tinted image on the stage behind
 * the dialog, fades it in while the dialog pops up from a small scale, and runs the reverse
 * animation on close. A tap on the tint is forwarded to the stage's closeDialog. Two listener
 * interfaces report the end of closing: one callback fires when closing starts and others fire
 * once the dialog is removed.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class BaseDialog extends Group {

    protected BaseDialogListener baseDialogListener;
    protected BaseDialogListener2 baseDialogListener2;
    /**
     * Target alpha of the tint; subclasses may change it before show(), and the tap check compares
     * against this field.
     */
    protected float shadowAlpha=0.75f;
    protected Image black;
    protected BaseStage baseStage;
    protected ZenWordGame zenWordGame;
    public BaseDialog(final ZenWordGame zenWordGame,final BaseStage baseStage){
        super();
        this.baseStage=baseStage;
        this.zenWordGame=zenWordGame;

        // The tint is added straight to the stage rather than to this group, so it must be removed
        // on its own; close() does that with removeActor.
        black=new Image(AssetsUtil.loadTexture("white.png"));
        black.setSize(GameData.gameWidth,GameData.gameHeight);
        black.setColor(0,0,0,0);
        baseStage.addActor(black);
        black.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Exact float equality only holds once the fade-in has finished, because the alpha
                // action ends on its target value. Taps during the fade-in or fade-out are
                // ignored.
                if(black.getColor().a==shadowAlpha)
                    baseStage.closeDialog(BaseDialog.this);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }
    public void show(){
        setOrigin(Align.center);
        setScale(0.3f);
        // Grows from 0.3 past 1.05 in about 0.233s, then settles to 1 in about 0.267s, so the
        // pop-in takes 0.5s.
        addAction(Actions.sequence(Actions.scaleTo(1.05f,1.05f,0.7f/3f, Interpolation.sineOut),
                Actions.scaleTo(1f,1f,0.8f/3f, Interpolation.sine)));
        black.addAction(Actions.alpha(shadowAlpha,0.2f));


    }
    public void close(){
        // Touch and back navigation stay off for the whole close animation; back is turned on
        // again in the final run step.
        setTouchable(Touchable.disabled);
        baseStage.setCanBack(false);
        // closed() fires before the animation starts; closed2() fires only after the dialog has
        // been removed.
        if(baseDialogListener2!=null)
            baseDialogListener2.closed();
        // Scale up for 0.2s, then shrink for 0.2s while the alpha waits 0.133s and fades over
        // 0.067s, so both branches end together about 0.4s in.
        addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.2f, Interpolation.sineOut),
                Actions.parallel(Actions.scaleTo(0.3f,0.3f,0.2f, Interpolation.sineIn),
                        Actions.delay(0.4f/3f,Actions.alpha(0,0.2f/3f, Interpolation.sineIn))
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        baseStage.setCanBack(true);
                        remove();
                        if(baseDialogListener!=null)
                            baseDialogListener.closed();
                        if(baseDialogListener2!=null)
                            baseDialogListener2.closed2();
                    }
                })));
        black.addAction(Actions.sequence(Actions.alpha(0,0.2f),
                Actions.removeActor()));
    }

    public Image getBlack() {
        return black;
    }

    public BaseStage getBaseStage() {
        return baseStage;
    }

    public interface BaseDialogListener{
        void closed();
    }
    public interface BaseDialogListener2{
        void closed();
        void closed2();
    }
}
