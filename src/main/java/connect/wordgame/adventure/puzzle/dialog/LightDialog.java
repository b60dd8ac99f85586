/*
 * Shows a lightning popup in one of three modes chosen by from. Mode 1 offers a video to reveal a
 * letter and has a "Don't show me again" checkbox. Mode 2 offers a video to reveal three more
 * letters. Mode 3 thanks the player and has a Continue button. Each mode sets the title, the Spine
 * animation, an explanation label and its action button, and its success path calls
 * videoListener.watchover(). The close icon and close() animate the dialog out and end with
 * videoListener.close().
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.WatchAdButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.buttonlisten.VideoButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class LightDialog extends BaseDialog{
    /**
     * The caller's hooks: watchover after a finished video in modes 1 and 2 or after Continue in
     * mode 3, and close once the exit animation of close() ends.
     */
    public interface VideoListener{
        void watchover();
        void close();
    }
    /**
     * Never null-checked, so callers must pass a listener.
     */
    private VideoListener videoListener;


    /**
     * Any from value other than 1, 2 or 3 gets no Spine animation and falls through to the mode-3
     * text and Continue button.
     */
    public LightDialog(ZenWordGame game, BaseStage baseStage, VideoListener videoListener, int from) {
        super(game, baseStage);
        this.videoListener = videoListener;

        Image bg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35));
        bg.setSize(640,744);
        setSize(bg.getWidth(),bg.getHeight());
        addActor(bg);

        Label titleLabel;
        // Only mode 3 uses the "Thank You!" title; every other value shows "Bolt Strike".
        if(from == 3){
            titleLabel = new Label("Thank You!", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        }else{
            titleLabel = new Label("Bolt Strike", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        }
        titleLabel.setAlignment(Align.center);
        titleLabel.setColor(0.2f,0.2f,0.2f,1);
        titleLabel.setPosition(getWidth()/2,getHeight()-30,Align.top);
        addActor(titleLabel);

        MySpineActor mySpineActor = new MySpineActor("spine/dialog/daoju_zhanshi.json");
        mySpineActor.setPosition(getWidth()/2,getHeight()/2+90,Align.center);
        addActor(mySpineActor);
        if(from ==1){
            mySpineActor.setAnimation("shandian",true);
        }else if(from==2){
            mySpineActor.setAnimation("shandian2",true);
        }else if(from==3){
            mySpineActor.setAnimation("shandian1",true);
        }


        //道具说明
        if(from == 1){
            Label label = new Label("Watch a short video to\nreveal this letter!", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            label.setAlignment(Align.center);
            label.setFontScale(0.84210527f);
            label.setColor(0.3529412f, 0.3764706f, 0.4f,1);
            label.setPosition(getWidth()/2,210,Align.bottom);
            addActor(label);
        }else if(from ==2){
            // The blank in the text is filled by the green "×3" label below. It is placed at a
            // fixed (145, 42) offset from this label's origin, so changing the text or font scale
            // means moving that offset.
            Label label = new Label("Reveal       more letters after\n another ad.", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            label.setAlignment(Align.center);
            label.setFontScale(0.84210527f);
            label.setColor(0.3529412f, 0.3764706f, 0.4f,1);
            label.setPosition(getWidth()/2,190,Align.bottom);
            addActor(label);

            Label numLabel2 = new Label("×3", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            numLabel2.setAlignment(Align.center);
            numLabel2.setFontScale(0.84210527f);
            numLabel2.setColor(0.1882353f, 0.627451f, 0.3529412f,1);
            numLabel2.setPosition(label.getX()+145,label.getY()+42);
            addActor(numLabel2);
        }else{
            Label label = new Label("You've got       letters.\nHave fun!", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            label.setAlignment(Align.center);
            label.setFontScale(0.84210527f);
            label.setColor(0.3529412f, 0.3764706f, 0.4f,1);
            label.setPosition(getWidth()/2,190,Align.bottom);
            addActor(label);

            Label numLabel2 = new Label("×3", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            numLabel2.setAlignment(Align.center);
            numLabel2.setFontScale(0.84210527f);
            numLabel2.setColor(0.1882353f, 0.627451f, 0.3529412f,1);
            // Same overlay technique as mode 2, but the offset is 198 to land in this sentence's
            // blank.
            numLabel2.setPosition(label.getX()+198,label.getY()+42);
            addActor(numLabel2);
        }


        //查看视频按钮
        if(from == 1){
            WatchAdButton watchbutton = new WatchAdButton("buttonbluebg","Watch");
            watchbutton.setPosition(getWidth()/2,60,Align.bottom);
            addActor(watchbutton);

            //不再显示勾选框
            Group group = new Group();
            group.setSize(330,45);
            group.setPosition(getWidth()/2,18,Align.bottom);
            addActor(group);

            Image tickk = new Image(AssetsUtil.getDialogAtla().findRegion("tick_border"));
            tickk.setPosition(5,group.getHeight()/2,Align.left);
            group.addActor(tickk);

            Image tickbg = new Image(AssetsUtil.getDialogAtla().findRegion("tick_bg"));
            group.addActor(tickbg);
            tickbg.setPosition(tickk.getX(Align.center),tickk.getY(Align.center)-2,Align.center);

            Image tick = new Image(AssetsUtil.getDialogAtla().findRegion("tick"));
            group.addActor(tick);
            tick.setPosition(tickk.getX(Align.center),tickk.getY(Align.center),Align.center);

            Label label = new Label("Don't show me again", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            label.setFontScale(0.68421054f);
            label.setColor(0.5294118f, 0.5647059f, 0.6f,1);
            group.addActor(label);
            label.setPosition(60,group.getHeight()/2, Align.left);

            group.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    SoundPlayer.instance.playsound("audio/button_popout.ogg");
                    tick.setVisible(!tick.isVisible());
                    tickbg.setVisible(!tickbg.isVisible());
                }
            });

            watchbutton.addListener(new VideoButtonListener(){
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    // After the video, a checked box saves SelectNoShow as true; an unchecked box
                    // writes nothing, so an earlier true stays. The dialog is taken away with
                    // removeDialog before the listener is told.
                    baseStage.showVideo("lightning1", new Runnable() {
                        @Override
                        public void run() {
                            if(tick.isVisible()){
                                UserData.setBoolean("SelectNoShow", true);
                            }
                            baseStage.removeDialog(LightDialog.this);
                            videoListener.watchover();
                        }
                    });
                }
            });
        }else if(from == 2){
            WatchAdButton rocketVideo = new WatchAdButton("buttonbluebg","Watch");
            rocketVideo.setPosition(getWidth()/2,21,Align.bottom);
            addActor(rocketVideo);

            // Mode 2 has no checkbox and reports its video under the "lightning2" placement.
            rocketVideo.addListener(new VideoButtonListener(){
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    baseStage.showVideo("lightning2", new Runnable() {
                        @Override
                        public void run() {
                            baseStage.removeDialog(LightDialog.this);
                            videoListener.watchover();
                        }
                    });
                }
            });
        }else{
            ClickButton coinButton = new ClickButton("buttonbluebg","Continue",7);
            coinButton.setPosition(getWidth()/2,21,Align.bottom);
            addActor(coinButton);

            // Continue closes the dialog and reports success at once, with no video.
            coinButton.addListener(new SoundButtonListener(){
                @Override
                public void clickEffect(InputEvent event, float x, float y){
                    super.clickEffect(event, x, y);
                    baseStage.closeDialog(LightDialog.this);
                    videoListener.watchover();
                }
            });
        }

        //关闭按钮
        Image close = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        close.setPosition(getWidth()-20, getHeight()-26, Align.topRight);
        close.setOrigin(Align.center);
        addActor(close);

        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y){
                super.clickEffect(event, x, y);
                // The close icon goes through closeDialog; this path itself never calls watchover.
                baseStage.closeDialog(LightDialog.this);
            }
        });


        setPosition(GameData.gameWidth/2, GameData.gameHeight/2, Align.center);
        show();
    }

    @Override
    public void close(){
        // Input is disabled so that no button can fire again during the 0.3 s exit animation.
        setTouchable(Touchable.disabled);

        // Shrinks to 0.7 and fades out over 0.3 s, then calls videoListener.close() and removes
        // the dialog. The black backdrop fades out in 0.2 s and removes itself.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(0.7f, 0.7f, 0.3f, Interpolation.pow2In),
                        Actions.alpha(0, 0.3f, Interpolation.pow2In)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        videoListener.close();
                        remove();
                    }
                })
        ));
        black.addAction(Actions.sequence(
                Actions.alpha(0,0.2f),
                Actions.removeActor()
        ));
    }
}
