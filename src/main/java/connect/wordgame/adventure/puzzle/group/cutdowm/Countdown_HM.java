/*
 * Counts down to an absolute target in epoch millis read from the system clock, refreshing about
 * once a second. The layout is either a compact badge with dark text or a translucent bar with a
 * looping clock animation. Once the target has passed, each refresh clamps the display to 0m 0s
 * and calls the listener's reset. The listener therefore hears of it on every tick until
 * setTaregtTimes moves the target forward.
 */
package connect.wordgame.adventure.puzzle.group.cutdowm;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.TimesListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class Countdown_HM extends Group {
    private Label times;
    /**
     * Absolute end time in epoch millis.
     */
    private long taregtTimes;
    private float addtimes=0f;
    private TimesListener timesListener;
    public Countdown_HM(long taregtTimes, boolean isword, TimesListener timesListener) {
        this.taregtTimes=taregtTimes;
        this.timesListener=timesListener;

        if(isword){
            Image bg = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasscutbg"));
            setSize(bg.getWidth(),bg.getHeight());
            addActor(bg);

            times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            times.setAlignment(Align.center);
            times.setColor(0,0,0,1);
            times.setPosition(getWidth()/2,getHeight()/2+2f,Align.center);
            times.setFontScale(0.75f);
        }else {
            Image bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("countdownbg"), 30, 30, 1, 20));
            bg.setSize(160,42);
            bg.setColor(1,1,1,0.4f);
            // The group takes the 160x42 nine-patch size.
            setSize(bg.getWidth(),bg.getHeight());
            addActor(bg);

            MySpineActor spineActor=new MySpineActor("spine/home/naozhong.json");
            spineActor.setPosition(28.0f,18f);
            spineActor.setAnimation("animation",true);
            addActor(spineActor);

            times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            times.setAlignment(Align.center);
            // The label y comes from the group height: 42/2-3 = 18, the same y as the animation.
            times.setPosition((getWidth()-28f-14f-6f)/2+28f+14f, getHeight()/2-3f, Align.center);
            times.setFontScale(30/35f);
        }
        addActor(times);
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

    public void setTaregtTimes(long taregtTimes) {
        this.taregtTimes = taregtTimes;
        // Restarts the one-second interval after this forced refresh.
        addtimes=0;
        cutdown();
    }

    public void cutdown(){
        // Positive while the target is ahead; exactly zero shows 0m 0s without calling reset.
        long times_sx = taregtTimes - System.currentTimeMillis();
        long days =times_sx / Constants.MILLIS_PER_DAY;
        long hours = times_sx % Constants.MILLIS_PER_DAY / Constants.MILLIS_PER_HOUR;
        long minutes = times_sx % Constants.MILLIS_PER_HOUR / Constants.MILLIS_PER_MINUTE;
        long seconds = times_sx % Constants.MILLIS_PER_MINUTE / 1000L;

        if(times_sx<0){
            days=hours=minutes=seconds=0;
            // Runs on every refresh while the target is in the past, not only on the first one.
            if(timesListener!=null){
                timesListener.reset();
            }
        }

        // Example: 3,720,000 ms left is 1h 2m and is shown as "1h 2m".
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


    }
}
