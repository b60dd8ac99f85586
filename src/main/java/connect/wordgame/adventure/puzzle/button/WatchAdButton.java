/*
 * Builds reward-ad buttons with a nine-patch background, an ad icon and a label centred together
 * as one row, and a spinning loading icon in the same spot. A child actor with no visuals polls
 * the platform every frame. When a reward video is ready it shows the icon and label, and
 * otherwise it shows the spinner. The two main constructors differ only in background, icon region
 * and text colour, and the two-argument one defaults the width to 512 + 2 = 514.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;

public class WatchAdButton extends Group {
    public WatchAdButton(String bg,String label){
    	this(bg,label,512f+2f);
    }
    public WatchAdButton(String bg,String label,float bgWidth){
    	
        Image cbg=new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion(bg),75,75,1,1));
        cbg.setSize(bgWidth,132);
        setSize(cbg.getWidth(),cbg.getHeight());
        addActor(cbg);
        final Image ad=new Image(AssetsUtil.getDialogAtla().findRegion("ad"));
        addActor(ad);
        final Label text=new Label(label, AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        text.setAlignment(Align.center);
        text.setFontScale(0.9166667f);
        text.setSize(text.getPrefWidth(),text.getPrefHeight());
        addActor(text);
        setOrigin(Align.center);
        // Centres the icon, a 20 px gap and the text as one unit. With width 514, a 100-wide icon
        // and 300-wide text, the icon's left edge is at (514-100-20-300)/2 = 47 and the text
        // starts at 167. The text is sized to its preferred size beforehand so that getWidth is
        // meaningful here.
        ad.setPosition((getWidth()-ad.getWidth()-20-text.getWidth())/2,getHeight()/2+4,Align.left);
        text.setPosition(ad.getRight()+20,getHeight()/2+4,Align.left);
        final Image load=new Image(AssetsUtil.getDialogAtla().findRegion("ad_loading"));
        load.setPosition(getWidth()/2,getHeight()/2+4, Align.center);
        addActor(load);
        load.setVisible(false);
        load.setOrigin(Align.center);
        load.setRotation(0);
        // Spins one full turn counter-clockwise each second, then snaps the rotation back to 0 so
        // the angle does not keep growing across loops.
        load.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360, 1),Actions.rotateTo(0))));

        // Shows the loading spinner until a reward video is ready
        addActor(new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);
                // The visibility set here overrides the setVisible(false) above from the first
                // frame. The actor is added as a child only so that the group's act drives this
                // check.
                boolean isload=PlatformManager.instance.isRewardVideoReady();
                load.setVisible(!isload);
                text.setVisible(isload);
                ad.setVisible(isload);
            }
        });
    }
    public WatchAdButton(String label,float bgWidth){
        // Same layout as the constructor above, but with a fixed orange background, the "ad2" icon
        // and tinted text.
        Image cbg=new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("buttonorangebg"),75,75,1,1));
        cbg.setSize(bgWidth,132);
        setSize(cbg.getWidth(),cbg.getHeight());
        addActor(cbg);
        final Image ad=new Image(AssetsUtil.getDialogAtla().findRegion("ad2"));
        addActor(ad);
        final Label text=new Label(label, AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        text.setAlignment(Align.center);
        text.setFontScale(0.9166667f);
        text.setSize(text.getPrefWidth(),text.getPrefHeight());
        text.setColor(0.64705884f,0.26666668f,0.07450981f,1);
        addActor(text);
        setOrigin(Align.center);
        ad.setPosition((getWidth()-ad.getWidth()-20-text.getWidth())/2,getHeight()/2+4,Align.left);
        text.setPosition(ad.getRight()+20,getHeight()/2+4,Align.left);
        final Image load=new Image(AssetsUtil.getDialogAtla().findRegion("ad_loading"));
        load.setPosition(getWidth()/2,getHeight()/2+4, Align.center);
        addActor(load);
        load.setVisible(false);
        load.setOrigin(Align.center);
        load.setRotation(0);
        load.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360, 1),Actions.rotateTo(0))));

        // Shows the loading spinner until a reward video is ready
        addActor(new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);
                boolean isload=PlatformManager.instance.isRewardVideoReady();
                load.setVisible(!isload);
                text.setVisible(isload);
                ad.setVisible(isload);
            }
        });
    }
}
