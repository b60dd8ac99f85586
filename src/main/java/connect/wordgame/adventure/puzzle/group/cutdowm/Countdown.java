/*
 * Shows the time left in a repeating seven-day cycle counted from the stored first-login time, and
 * refreshes a label about once a second from act. The constructor builds a background, a looping
 * clock animation and the label, then calls cutdown once so the text is correct before the first
 * frame. cutdown works out the remaining time and the cycle index, picks a two-unit format by
 * size, and calls the listener's reset when a cycle ends. lastCycle and resetCycle together keep
 * the catch-up path from reporting an ending that was already reported.
 */
package connect.wordgame.adventure.puzzle.group.cutdowm;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.TimesListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class Countdown extends Group {
    private Label times;
    /**
     * Epoch millis that all cycles are measured from; read once in the constructor.
     */
    private long firststartTime;
    /**
     * Seconds gathered from act since the last refresh.
     */
    private float addtimes=0f;
    private TimesListener timesListener;
    /**
     * -1 until the first cutdown, so that first call can never count as a cycle change.
     */
    private long lastCycle=-1;
    /**
     * Index of the cycle whose ending has already been passed to the listener.
     */
    private long resetCycle=-1;
    public Countdown(boolean isShop, TimesListener timesListener) {
        this.timesListener=timesListener;
        setSize(160,42);
        Image bg;
        if(isShop){
            bg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("countdownbg"), 30, 30, 1, 20));
            bg.setSize(160,42);
            bg.setColor(1,1,1,0.3f);
        }else {
            bg = new Image(AssetsUtil.getHomeAtla().findRegion("countdown_bg"));
            // The non-shop background keeps its region size and is centred horizontally, with its
            // top 5 px above the group's top.
            bg.setPosition(getWidth()/2,getHeight()+5f, Align.top);
        }

        addActor(bg);
        MySpineActor spineActor=new MySpineActor("spine/home/naozhong.json");
        if(isShop){
            spineActor.setPosition(28,20);
        }else {
            spineActor.setPosition(28,23);
        }
        spineActor.setAnimation("animation",true);
        addActor(spineActor);

        firststartTime = PlatformManager.instance.getFirstLoginTimes();

        times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        times.setAlignment(Align.center);
        // Centres the label in the space right of the icon: for width 160, (160-48)/2+42 = 98.
        times.setPosition((getWidth()-28f-14f-6f)/2+28f+14f, spineActor.getY(), Align.center);
        times.setFontScale(30/35f);
        addActor(times);

        cutdown();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        addtimes+=delta;
        if(addtimes>1){
            // Set back to zero rather than reduced by one, so any overshoot is dropped and each
            // interval runs slightly over a second.
            addtimes=0;
            cutdown();
        }
    }

    public void cutdown(){
        long cutTimes=TimeUtils.millis() - firststartTime;
        // time left in the current 7-day cycle since first login
        long times_sx = 7 * Constants.MILLIS_PER_DAY - cutTimes%(7 * Constants.MILLIS_PER_DAY);
        // Example: 9 days elapsed gives cycle 1 and 5 days remaining.
        long cycle=cutTimes/(7 * Constants.MILLIS_PER_DAY);
        // The cycle ended between two ticks without a tick in its last second.
        if(timesListener!=null&&lastCycle>=0&&cycle>lastCycle&&resetCycle!=lastCycle){
            // Marks the ended cycle as reported before notifying, so later ticks in the new cycle
            // skip this branch.
            resetCycle=lastCycle;
            timesListener.reset();
        }
        lastCycle=cycle;
        long days =times_sx / Constants.MILLIS_PER_DAY;
        // Example: 90,061,000 ms splits into 1d 1h 1m 1s and is shown as "1d 1h".
        long hours = times_sx % Constants.MILLIS_PER_DAY / Constants.MILLIS_PER_HOUR;
        long minutes = times_sx % Constants.MILLIS_PER_HOUR / Constants.MILLIS_PER_MINUTE;
        long seconds = times_sx % Constants.MILLIS_PER_MINUTE / 1000L;

        if(times_sx<0){
            days=hours=minutes=seconds=0;
        }
        // Shows only the two largest units: days and hours, else hours and minutes, else minutes
        // and seconds.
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

            if(timesListener!=null){
                if(minutes==0&&seconds==0){
                    // Storing the still-current cycle means the next tick, where the index has
                    // moved on, sees this ending as already reported.
                    resetCycle=cycle;
                    timesListener.reset();
                }
            }
        }
    }
}
