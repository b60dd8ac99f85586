/*
 * Shows the time left in a repeating 30-day pass cycle counted from the stored word-pass start
 * time, but only while isnowStep is true; otherwise the label reads "0d 0h". cutdown finds the
 * cycle index and the remaining time. When a cycle ends, it clears isnowStep and calls the
 * listener's reset. A cycle ends either when a tick lands on 0m 0s or when the index advances
 * between ticks. Clearing isnowStep means each ending is reported once until a caller switches the
 * live display back on. resetTimes reloads the start time and clears the cycle memory.
 */
package connect.wordgame.adventure.puzzle.group.cutdowm;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.TimesListener;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class CountdownPass extends Group {
    private Label times;
    private long firststartTime;
    private ZenWordGame zenWordGame;
    private float addtimes=0f;
    /**
     * -1 until the first cutdown, so that call cannot count as a wrap.
     */
    private long lastCycle=-1;
    private TimesListener timesListener;
    public CountdownPass(ZenWordGame zenWordGame,boolean isword,boolean nowstat,TimesListener timesListener) {
        this.zenWordGame=zenWordGame;
        // Assigned in the constructor body, which runs after the field initializer for isnowStep,
        // so the false default does not overwrite it.
        this.isnowStep=nowstat;
        this.timesListener=timesListener;

        firststartTime=PlatformManager.instance.getWordPassTimes();
        if(isword){
            Image bg = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasscutbg"));
            // The group takes the background region's own size.
            setSize(bg.getWidth(),bg.getHeight());
            addActor(bg);

            times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            times.setAlignment(Align.center);
            times.setColor(0,0,0,1);
            times.setPosition(getWidth()/2,getHeight()/2+2f,Align.center);
            times.setFontScale(0.75f);
        }else {
            Image bg = new Image(AssetsUtil.getShopAtla().findRegion("countdown_bg"));
            setSize(bg.getWidth(),bg.getHeight());
            bg.getColor().a=0.4f;
            bg.setColor(152/255f,39/255f,133/255f,1);
            addActor(bg);

            MySpineActor spineActor=new MySpineActor("spine/home/naozhong.json");
            spineActor.setPosition(28.0f,21f);
            spineActor.setAnimation("animation",true);
            addActor(spineActor);

            times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            times.setAlignment(Align.center);
            // Label x is centred right of the icon, and its y follows the animation.
            times.setPosition((getWidth()-28f-14f-6f)/2+28f+14f, spineActor.getY(), Align.center);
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

    public void resetTimes(){
        firststartTime=PlatformManager.instance.getWordPassTimes();
        addtimes=0;
        // Cleared because the reloaded origin can give a different cycle index, which must not be
        // read as a wrap.
        lastCycle=-1;
        cutdown();
    }
    private boolean isnowStep=false;
    public void cutdown(){
        // time left in the current 30-day pass cycle
        long cutTimes = TimeUtils.millis() - firststartTime;
        // Example: 45 days elapsed gives cycle 1 and 15 days remaining, shown as "15d 0h".
        long times_sx = 30 * Constants.MILLIS_PER_DAY - cutTimes%(30 * Constants.MILLIS_PER_DAY);
        long cycle = cutTimes/(30 * Constants.MILLIS_PER_DAY);
        // Worked out before lastCycle is overwritten on the next line.
        boolean cycleWrapped = lastCycle>=0 && cycle>lastCycle;
        lastCycle=cycle;
        long days =times_sx / Constants.MILLIS_PER_DAY;
        long hours = times_sx % Constants.MILLIS_PER_DAY / Constants.MILLIS_PER_HOUR;
        long minutes = times_sx % Constants.MILLIS_PER_HOUR / Constants.MILLIS_PER_MINUTE;
        long seconds = times_sx % Constants.MILLIS_PER_MINUTE / 1000L;

        if(times_sx<0){
            days=hours=minutes=seconds=0;
        }
        // The cycle ended between two ticks without a tick in its last second.
        if(isnowStep&&cycleWrapped){
            // Clearing the flag first stops the 0m 0s branch below from reporting the same ending
            // again.
            setIsnowStep(false);
            if(timesListener!=null){
                timesListener.reset();
            }
        }
        // With isnowStep false the label only holds the fixed "0d 0h".
        if(isnowStep){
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
                if(minutes==0&&seconds==0){
                    // Reaching 0m 0s within the last displayed second counts as the end; the
                    // following tick's wrap is ignored because the flag is now off.
                    setIsnowStep(false);
                    if(timesListener!=null){
                        timesListener.reset();
                    }
                }
            }
        }else {
            times.setText("0d 0h");
        }

    }

    public void setIsnowStep(boolean isnowStep) {
        this.isnowStep = isnowStep;
        // Turning the display off updates the text at once, rather than waiting for the next tick.
        if(!isnowStep){
            times.setText("0d 0h");
        }
    }
}
