/*
 * Reward-video coin button drawn in a normal or a hard style: normal shows a stretched background
 * with a "+ 30" row, an ad icon and a coin icon, hard shows fixed images instead. A hidden child
 * actor polls PlatformManager each frame and shows a spinning loader while no reward video is
 * ready, so visibility set elsewhere lasts only until the next act.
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

public class CoinVideoButton extends Group {

    private Image bg;
    private Image bghard;
    private Group button30;
    private Image button40;
    private boolean hard;

    public  CoinVideoButton(boolean hard){
        setSize(512,136);
        setOrigin(Align.center);
        this.hard=hard;
        // Stretched to the full 512 by 136 with 70-pixel side insets, while bghard keeps its
        // natural size, centered.
        bg=new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("videobtnbg"), 70, 70, 1, 1));
        bg.setSize(getWidth(),getHeight());
        addActor(bg);

        bghard=new Image(AssetsUtil.getHomeAtla().findRegion("coinbutton2"));
        bghard.setPosition(getWidth()/2,getHeight()/2, Align.center);
        addActor(bghard);

        // Group holding the normal-style content so one visibility switch shows or hides all four
        // pieces.
        button30=new Group();
        button30.setSize(getWidth(),getHeight());
        addActor(button30);
        button40=new Image(AssetsUtil.getHomeAtla().findRegion("videocoin40"));
        button40.setPosition(getWidth()/2,getHeight()/2+4, Align.center);
        addActor(button40);

        Label label= new Label("+", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        label.setAlignment(Align.center);
        label.setPosition(getWidth()/2-30,getHeight()/2+8, Align.center);
        button30.addActor(label);

        Label coinlabel = new Label("   30", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        coinlabel.setAlignment(Align.center);
        coinlabel.setPosition(getWidth()/2,getHeight()/2+4, Align.center);
        button30.addActor(coinlabel);

        Image ad=new Image(AssetsUtil.getDialogAtla().findRegion("ad"));
        ad.setPosition(getWidth()/2-80,getHeight()/2+4, Align.center);
        button30.addActor(ad);

        Image coinImage =new Image(AssetsUtil.getHomeAtla().findRegion("smallcoin"));
        coinImage.setPosition(getWidth()/2+80,getHeight()/2+4, Align.center);
        button30.addActor(coinImage);

        Image load =new Image(AssetsUtil.getDialogAtla().findRegion("ad_loading"));
        load.setPosition(getWidth()/2,getHeight()/2+4, Align.center);
        addActor(load);
        load.setVisible(false);

        load.setOrigin(Align.center);
        load.setRotation(0);
        // Spins a full turn each second; snapping back to 0 afterwards keeps the rotation value
        // from growing, with no visible jump since -360 and 0 look the same.
        load.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360,1),Actions.rotateTo(0))));

        // Runs only while the button is acted on; it reads CoinVideoButton.this.hard every frame
        // so a later setHard is picked up, and when not ready it hides both content variants but
        // keeps the matching background.
        addActor(new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);
                if(PlatformManager.instance.isRewardVideoReady()){
                    bg.setVisible(!CoinVideoButton.this.hard);
                    bghard.setVisible(CoinVideoButton.this.hard);
                    button30.setVisible(!CoinVideoButton.this.hard);
                    button40.setVisible(CoinVideoButton.this.hard);
                    load.setVisible(false);
                }else{
                    load.setVisible(true);
                    bg.setVisible(!CoinVideoButton.this.hard);
                    bghard.setVisible(CoinVideoButton.this.hard);
                    button30.setVisible(false);
                    button40.setVisible(false);
                }
            }
        });

        // Sets the look for the first frame before any act call runs, with the loader still hidden
        // whatever the video state.
        bg.setVisible(!this.hard);
        bghard.setVisible(this.hard);
        button30.setVisible(!this.hard);
        button40.setVisible(this.hard);
    }

    public boolean isHard() {
        return hard;
    }

    /**
     * Takes effect at once, but the polling actor reapplies its own choice, including the loader,
     * on the next frame.
     */
    public void setHard(boolean hard) {
        this.hard = hard;
        bg.setVisible(!this.hard);
        bghard.setVisible(this.hard);
        button30.setVisible(!this.hard);
        button40.setVisible(this.hard);
    }
}
