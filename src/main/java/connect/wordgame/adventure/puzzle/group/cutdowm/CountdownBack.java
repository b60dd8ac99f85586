/*
 * Counts down four days from a start time supplied by the caller, refreshing about once a second
 * from act. The constructor picks one of two layouts: a compact badge with dark text, or a
 * translucent bar with a looping clock animation. It then renders once. In the compact (album)
 * layout, running out also removes the parent from the stage and asks a LevelStage to move its
 * icon. setFirststartTime restarts the count from a new origin and refreshes immediately.
 */
package connect.wordgame.adventure.puzzle.group.cutdowm;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

public class CountdownBack extends Group {
    private Label times;
    private long firststartTime;
    private float addtimes=0f;
    /**
     * True for the album layout; only then does expiry remove the parent.
     */
    private boolean icon;
    public CountdownBack( boolean isalbum,long firststartTime) {
        this.icon=isalbum;
        this.firststartTime=firststartTime;

        if(isalbum){
            Image bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("wordpasscutbg"), 25, 25, 1, 1));
            bg.setSize(110,46);
            // The group takes the background's size, 110x46 or 160x42, so callers can lay it out
            // by that.
            setSize(bg.getWidth(),bg.getHeight());
            addActor(bg);
            times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            times.setAlignment(Align.center);
            times.setColor(0,0,0,1);
            // Centred in the badge, 2 px above the middle.
            times.setPosition(getWidth()/2,getHeight()/2+2f,Align.center);
            times.setFontScale(0.75f);
        }else {
            Image bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("countdownbg"), 30, 30, 1, 20));
            bg.setSize(160,42);
            bg.setColor(1,1,1,0.4f);
            setSize(bg.getWidth(),bg.getHeight());
            addActor(bg);

            MySpineActor spineActor=new MySpineActor("spine/home/naozhong.json");
            spineActor.setPosition(28,18);
            spineActor.setAnimation("animation",true);
            addActor(spineActor);

            times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            times.setAlignment(Align.center);
            // Same x as the other bar layouts: (160-48)/2+42 = 98.
            times.setPosition((getWidth()-28f-14f-6f)/2+28f+14f, spineActor.getY(), Align.center);
            times.setFontScale(30/35f);
        }
        addActor(times);
        cutdown();
    }

    public void setFirststartTime(long firststartTime) {
        this.firststartTime = firststartTime;
        // Restarts the one-second interval, so the next timed refresh comes a full second after
        // this forced one.
        addtimes=0;
        cutdown();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        addtimes+=delta;
        if(addtimes>1){
            addtimes=0;
            cutdown();
        }
    }

    public void cutdown(){
        // 4 days from the start time
        long times_sx = 4 * Constants.MILLIS_PER_DAY - (TimeUtils.millis() - firststartTime);
        // There is no modulo here, so the value goes negative after four days: a start 5 days ago
        // gives minus one day.
        long days =times_sx / Constants.MILLIS_PER_DAY;
        long hours = times_sx % Constants.MILLIS_PER_DAY / Constants.MILLIS_PER_HOUR;
        long minutes = times_sx % Constants.MILLIS_PER_HOUR / Constants.MILLIS_PER_MINUTE;
        long seconds = times_sx % Constants.MILLIS_PER_MINUTE / 1000L;

        // Clamped so the text reads "0m 0s" instead of negative parts.
        if(times_sx<0){
            days=hours=minutes=seconds=0;
        }
        if(days>=1){
            String ot=""+days;
            String ow=""+hours;
            times.setText(ot+"d "+ow+"h");
        }else if(hours>=1){
            String ot=""+hours;
            String ow=""+minutes;
            times.setText(ot+"h "+ow+"m");
        }else {
            String ot=""+minutes;
            String ow=""+seconds;
            times.setText(ot+"m "+ow+"s");
        }

        // Checked on every refresh after expiry, but only in the album layout.
        if(times_sx<0&&icon){
            Actor parent = getParent();
            if(parent!=null){

                // Removing the parent takes this group off the stage along with it; moveIcon is
                // called only when the current stage is a LevelStage.
                parent.remove();
                BaseStage baseStage = PlatformManager.instance.getBaseStage();
                if(baseStage instanceof LevelStage){
                    ((LevelStage) baseStage).moveIcon();
                }
            }

        }
    }
}
