/*
 * Adds a button sound and a short vibration to every click handled by the press-animation
 * listener, after its clickEffect step.
 */
package connect.wordgame.adventure.puzzle.buttonlisten;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;

public class SoundButtonListener extends ButtonListener {

    public SoundButtonListener(){

    }
    public SoundButtonListener(boolean effect){
    	super(effect);
    }

    public SoundButtonListener(float targetScale){
    	super(targetScale);
    }

    public SoundButtonListener(Actor target){
    	super(target);
    }
    public SoundButtonListener(Actor target,float targetScale){
    	super(targetScale);
    	setTarget(target);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Plays even when releaseClick suppressed clickEffect, because it follows super.clicked
        // unconditionally.
        SoundPlayer.instance.playsound("audio/button_popout.ogg");
        PlatformManager.instance.vibrate(20);
    }
}
