/*
 * Shows the minutes and seconds left until a target time on a rotated label, refreshing about once
 * a second, and hides itself once the target is reached. The badge ignores touch input. The label
 * sits in an inner group sized to its preferred size, so the 20-degree rotation turns about the
 * text's own centre.
 */
package connect.wordgame.adventure.puzzle.group.cutdowm;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.Constants;

public class Countdown_Tag extends Group {
    private Label times;
    private long taregtTimes;
    private float addtimes=0f;
    public Countdown_Tag(long taregtTimes) {
        this.taregtTimes=taregtTimes;

        {
            // The background region's size sets the group size and its centred origin.
            Image bg = new Image(AssetsUtil.getSaleAtla().findRegion("title_x2"));
            setSize(bg.getWidth(),bg.getHeight());
            setTouchable(Touchable.disabled);
            setOrigin(Align.center);
            addActor(bg);

            Group group=new Group();

            times=new Label("0d 0h",AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
            times.setAlignment(Align.center);
            times.setPosition(getWidth()/2,getHeight()/2+2f,Align.center);
            times.setFontScale(25/60f);
            // Measured after the font scale is applied, so the inner group fits the scaled text.
            group.setSize(times.getPrefWidth(),times.getPrefHeight());
            group.setOrigin(Align.center);
            group.addActor(times);

            // Re-centred inside the inner group; the earlier position was relative to the outer
            // group.
            times.setPosition(group.getWidth()/2,group.getHeight()/2,Align.center);

            addActor(group);

            group.setRotation(20f);
            group.setPosition(35,24);
        }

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
        addtimes=0;
        cutdown();
    }

    public void cutdown(){
        long times_sx = taregtTimes - System.currentTimeMillis();
        // Hours and days are dropped: 3,723,000 ms (1h 2m 3s) shows as "2m 3s".
        long minutes = times_sx % Constants.MILLIS_PER_HOUR / Constants.MILLIS_PER_MINUTE;
        long seconds = times_sx % Constants.MILLIS_PER_MINUTE / 1000L;

        // After the target, the remainders go negative and are clamped to show "0m 0s".
        minutes=Math.max(0,minutes);
        seconds=Math.max(0,seconds);

        String ot=""+minutes;
        String ow=""+seconds;
        times.setText(ot+"m "+ow+"s");

        if(times_sx<=0){
            // This only hides the group; act keeps running and refreshing the text.
            setVisible(false);
        }

    }
}
