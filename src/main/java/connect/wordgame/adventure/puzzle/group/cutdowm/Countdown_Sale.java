/*
 * Counts down to the end of a sale window given by a start time and a target time, refreshing
 * about once a second. cutdown asks ConvertUtil.inPropLimitTimes whether the current time is in
 * the window. If it is, the time left is the target minus now; if not, the display is 0m 0s. In
 * the compact word layout, failing that check also removes the parent from the stage and asks a
 * LevelStage to move its icon. setTargetTimes replaces both bounds and refreshes at once.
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
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class Countdown_Sale extends Group {
    private Label times;
    private long targetTimes;
    private long startTimes;
    private float addtimes=0f;
    /**
     * True for the compact word layout; only then does leaving the window remove the parent.
     */
    private boolean icon;
    public Countdown_Sale(boolean isword, long startTimes, long targetTimes, boolean isblue, boolean isHome) {
        this.icon=isword;
        this.targetTimes=targetTimes;
        this.startTimes=startTimes;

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
            Image bg;
            if(isHome){
                // The home layout stretches a nine-patch to 160x42, while the shop layout keeps
                // its region's own size.
                bg= new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("countdownbg"), 30, 30, 1, 20));
                bg.setSize(160,42);
            }else {
                bg=new Image(AssetsUtil.getShopAtla().findRegion("countdownbgshop"));
            }

            if(isblue){
                // Blue or purple tint, each at half alpha.
                bg.setColor(0,84/255f,168/255f,0.5f);
            }else {
                bg.setColor(66/255f,40/255f,175/255f,0.5f);
            }

            setSize(bg.getWidth(),bg.getHeight());
            addActor(bg);

            MySpineActor spineActor=new MySpineActor("spine/home/naozhong.json");
            spineActor.setPosition(28.0f,20f);
            spineActor.setAnimation("animation",true);
            addActor(spineActor);

            times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            times.setAlignment(Align.center);
            times.setPosition((getWidth()-28f-14f-6f)/2+28f+14f, spineActor.getY(), Align.center);
            // A slightly smaller font scale than the other bar layouts (27.5/35 against 30/35).
            times.setFontScale(27.5f/35f);
        }
        addActor(times);
        cutdown();
    }

    public void setTargetTimes(long startTimes,long targetTimes) {
        this.targetTimes = targetTimes;
        this.startTimes = startTimes;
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
        long newTimes = TimeUtils.millis();
        long times_sx;
        boolean inLimitTimes = ConvertUtil.inPropLimitTimes(startTimes, newTimes, targetTimes);
        if(inLimitTimes){
            // Measured from the same now value passed to the window check, so the two cannot
            // disagree.
            times_sx = targetTimes - newTimes;
        }else {
            times_sx=0;
            if(icon){
                Actor parent = getParent();
                if(parent!=null){
                    // Removing the parent takes this group off the stage with it; moveIcon is
                    // called only when the current stage is a LevelStage.
                    parent.remove();
                    BaseStage baseStage = PlatformManager.instance.getBaseStage();
                    if(baseStage instanceof LevelStage){
                        ((LevelStage) baseStage).moveIcon();
                    }
                }
            }
        }

        // Example: 3,720,000 ms left splits into 0 days, 1 hour and 2 minutes, shown as "1h 2m".
        long days =times_sx / Constants.MILLIS_PER_DAY;
        long hours = times_sx % Constants.MILLIS_PER_DAY / Constants.MILLIS_PER_HOUR;
        long minutes = times_sx % Constants.MILLIS_PER_HOUR / Constants.MILLIS_PER_MINUTE;
        long seconds = times_sx % Constants.MILLIS_PER_MINUTE / 1000L;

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
