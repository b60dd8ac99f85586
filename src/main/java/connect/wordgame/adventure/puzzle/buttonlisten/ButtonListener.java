/*
 * Gives a scene2d click listener a press animation. On touch down it shrinks a target actor to
 * targetScale of its current scale, and on touch up, or when the touch leaves the tap square, it
 * scales the actor back. The clickEffect hook runs on a click. The working flag blocks new presses
 * until the scale-back finishes, and releaseClick suppresses the current clickEffect. The target
 * is either fixed through the constructor or setTarget, or taken from the listener actor on each
 * press and cleared on release.
 */
package connect.wordgame.adventure.puzzle.buttonlisten;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ButtonListener extends MClickListener {

    float targetScale=0.85f;
    boolean effect=true;

    private Actor target;
    private boolean ownTarget;
    private Action effectAction;
    private float releaseTimeScale;
    private float scaleOriginX;
    private float scaleOriginY;
    private boolean release=true;
    /**
     * True from an animated press until the scale-back action completes, and touchDown rejects
     * presses in the meantime.
     */
    protected boolean working=false;
    private boolean cancelClick;


    public ButtonListener(){
        ownTarget=false;
    }
    public ButtonListener(boolean effect){
        this.effect=effect;
    }

    public ButtonListener(float targetScale){
    	this.targetScale=targetScale;
    }

    public ButtonListener(Actor target){
        this.target=target;
        this.ownTarget=true;
    }

    public void setTarget(Actor target) {
        this.target = target;
        this.ownTarget=true;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Reset on every press, so a releaseClick only cancels the click of the current touch.
        cancelClick=false;
        if (working)return false;
        // Only the first pointer is handled, so a second finger cannot start a second press.
        if(pointer>0)return false;
        boolean  flag= super.touchDown(event, x, y, pointer, button);
        // Runs for any first-pointer press while not working, whether or not super accepted the
        // touch.
        touchDownEffect();
        if(flag && effect){
            if(!ownTarget){
            	target=event.getListenerActor();
            }
            if(target==null)return flag;
            working=true;
            release=false;
            scaleOriginX=target.getScaleX();
            scaleOriginY=target.getScaleY();
            effectAction = Actions.scaleTo(scaleOriginX * targetScale, scaleOriginY * targetScale,0.1167f,Interpolation.sineOut );
            target.addAction(effectAction);
        }
        return flag;
    }

    public void touchDownEffect(){};

    public float getTargetScale(){
        return targetScale;
    }
    public void setTargetScale(float scale){
        this.targetScale=scale;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if(effect && target!=null){
            releaseTimeScale=Math.abs((scaleOriginX-target.getScaleX()) /(scaleOriginX*0.1f));
            if(!cancelClick)
                clickEffect(event,x,y);
        }else {
            // Without an effect, clickEffect runs unless releaseClick set cancelClick.
            if(!cancelClick)
                clickEffect(event, x, y);
        }
    }

    public void clickEffect(InputEvent event, float x, float y){}
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Both touchUp and invalidateTapSquare can fire for one press, and the release flag makes
        // only the first of them scale the target back.
        if(!release){
            release();
        }
    }

    @Override
    public void invalidateTapSquare() {
        super.invalidateTapSquare();
        if(!release){
            release();
        }
    }
    public void setEffect(boolean effect){
        this.effect=effect;
    }

    public void release(){
        if(!effect){
            working=false;
            return;
        }
        release=true;
        if(target!=null) {
            target.removeAction(effectAction);
            // Scale back over a time proportional to how far the press animation got
            releaseTimeScale=Math.abs((scaleOriginX-target.getScaleX()) /(scaleOriginX*0.1f));
            // With targetScale 0.85 and an original scale of 1, a finished shrink gives 0.15/0.1 =
            // 1.5, so the return takes 0.1167*1.5 ≈ 0.175 s. A release at scale 0.95 gives 0.5,
            // which is about 0.058 s.
            target.addAction(Actions.sequence(Actions.scaleTo(scaleOriginX, scaleOriginY, 0.1167f*releaseTimeScale,Interpolation.sineIn), Actions.run(new Runnable() {
                @Override
                public void run() {
                    working=false;
                }
            })));
        }else {
        	working=false;
        }
        // A borrowed target is dropped so the next press picks up the listener actor again.
        if(!ownTarget){
        	target=null;
        }
    }

    public void releaseClick() {
        cancelClick=true;
    }
    public Actor getTarget(){
        return target;
    }

}
