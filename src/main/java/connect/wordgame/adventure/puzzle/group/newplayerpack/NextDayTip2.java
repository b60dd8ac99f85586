/*
 * Shows an "Unlock in HH:MM:SS" countdown toward the moment a later pack day opens. The target is
 * set in the constructor and can be reset through update. act recomputes the text about once per
 * second.
 */
package connect.wordgame.adventure.puzzle.group.newplayerpack;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.TimesListener;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class NextDayTip2 extends Group
{
    private Label times;
    private long targetTimes;
    private long buyTimes;
    private float addtimes=0;
    private TimesListener timesListener;
    public NextDayTip2(int cuDay,long buyTimes,TimesListener timesListener)
    {
        this.buyTimes=buyTimes;
        this.timesListener = timesListener;
        Image tipBg = new Image(AssetsUtil.getSaleAtla().findRegion("unlockbg"));
        setSize(tipBg.getWidth(),tipBg.getHeight());
        addActor(tipBg);
        // The target is the next-day boundary after the purchase plus (cuDay-1) whole days of
        // 86400000 ms. For example, cuDay=1 gives the first boundary after buyTimes.
        targetTimes = ConvertUtil.calculateNextDayMillis(buyTimes)+(cuDay-1)*86400000L;
        times = new Label("Unlock in 0:0:0",AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        times.setAlignment(1);
        times.setPosition(getWidth()/2,getHeight()/2+4,Align.center);
        times.setFontScale(0.75f);
        addActor(times);
        // Called right away so the placeholder "0:0:0" text is replaced before the first frame.
        cutdown();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Frame deltas accumulate until they pass one second. Resetting to 0 drops the leftover
        // fraction, so ticks are slightly longer than one second.
        addtimes+=delta;
        if(addtimes>1)
        {
            addtimes = 0;
            cutdown();
        }
    }

    public void update(int day,long buyTime)
    {
        // Here the offset is (day-2) days from the next-day boundary. For example, day=3 targets
        // one day after that boundary. The accumulator is reset so the next tick is a full second
        // away.
        targetTimes = ConvertUtil.calculateNextDayMillis(buyTime)+(day-2)*86400000L;
        cutdown();
        addtimes = 0;
    }

    public void cutdown()
    {
        long sy = targetTimes-System.currentTimeMillis();
        // Hours are taken modulo one day, so time beyond 24h is not shown. For example,
        // sy=90061000 gives 3661000 after the modulo, which displays as 01:01:01.
        long h = sy%86400000L/3600000L;
        long m = sy%3600000L/60000L;
        long s = sy%60000L/1000L;
        // Once the target has passed, every field is forced to zero so no negative values appear.
        if(sy<=0)
        {
            h=0;
            m=0;
            s=0;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("Unlock in ");
        if(h<10)
        {
            buffer.append("0");
        }
        buffer.append(h);
        buffer.append(":");
        if(m<10)
        {
            buffer.append("0");
        }
        buffer.append(m);
        buffer.append(":");
        if(s<10)
        {
            buffer.append("0");
        }
        buffer.append(s);
        times.setText(buffer.toString());
    }



}
