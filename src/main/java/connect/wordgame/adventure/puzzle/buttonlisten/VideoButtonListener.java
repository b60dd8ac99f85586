/*
 * Lets a press through to the sound-and-animation listener only when a reward video is ready.
 * Otherwise it shakes the button and asks the base stage to show its no-video message.
 */
package connect.wordgame.adventure.puzzle.buttonlisten;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import connect.wordgame.adventure.puzzle.PlatformManager;

public class VideoButtonListener extends SoundButtonListener {

    public VideoButtonListener(){
    }

    public VideoButtonListener(boolean effect){
        super(effect);
    }

    public VideoButtonListener(float targetScale){
        super(targetScale);
    }
    public VideoButtonListener(Actor target){
        super(target);
    }
    public VideoButtonListener(Actor target,float targetScale){
        super(targetScale);
        setTarget(target);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The shake's horizontal moves sum to zero (-12+28-26+16-12+6), so the button ends where
        // it started after about 0.67 s.
        if(PlatformManager.instance.isRewardVideoReady()){
            return super.touchDown(event, x, y, pointer, button);
        }else {
            // Shake the button and tell the user no video is available
            event.getListenerActor().addAction(Actions.sequence(
                    Actions.moveBy(-12,0,0.1f, Interpolation.sine),
                    Actions.moveBy(28,0,0.1f, Interpolation.sine),
                    Actions.moveBy(-26,0,0.1f, Interpolation.sine),
                    Actions.moveBy(16,0,0.1f, Interpolation.sine),
                    Actions.moveBy(-12,0,0.13333334f, Interpolation.sine),
                    Actions.moveBy(6,0,0.13333334f, Interpolation.sine)));
            // Stopping the event and returning false keep the touch from reaching other listeners,
            // and no touchUp or clicked follows here, so no sound plays and no press animation
            // runs.
            event.stop();
            PlatformManager.instance.getBaseStage().showNoVideo();
            return false;
        }
    }
}
