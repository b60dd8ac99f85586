/*
 * Shows the popup that confirms a Facebook sign-in, built on a 640x744 nine-patch panel and
 * centred in the game area. When getCoin is true, the constructor credits coins straight away and
 * moves the shared coin group into view. After that, the OK button and the close icon both call
 * baseStage.getCoin(), turn touch-back off, and close the dialog after a two-second delay. When
 * getCoin is false, either button closes the dialog at once.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class FBLoginSuccessDialog extends BaseDialog{

    public FBLoginSuccessDialog(final ZenWordGame zenWordGame, final BaseStage baseStage, final boolean getCoin, BaseDialogListener baseDialogListener){
        super(zenWordGame,baseStage);
        // The listener is stored in the inherited field before any layout happens; this class
        // never reads it itself.
        this.baseDialogListener = baseDialogListener;
        Image backGround = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35));
        backGround.setSize(640,744);
        // The dialog takes its size from the background, so every later getWidth()/getHeight()
        // layout call works against 640x744; this must run before the children are placed.
        setSize(backGround.getWidth(),backGround.getHeight());
        addActor(backGround);


        Label name = new Label("Success", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        // The value 1 is Align.center, so the title text is centred inside its own bounds.
        name.setAlignment(1);
        name.setColor(0.2f,0.2f,0.2f,1);
        // The title's top edge sits 30 units below the panel top (y = 744 - 30 = 714).
        name.setPosition(getWidth()/2f,getHeight()-30,Align.top);
        addActor(name);


        // The first sign-in adds 100 coins and moves the shared coin group to the top-right corner
        // with its background so the coin gain is visible above the dialog.
        if(getCoin){
            // The coins are credited when the dialog is built, not when it is dismissed, so they
            // are already added while the message is on screen.
            UserData.setCoinNum(UserData.getCoinNum() + 100);
            PlatformManager.instance.getCoinGroup().showBg(true);
            // This anchors the coin group's top-right corner 20 units in from the top-right of the
            // game area.
            PlatformManager.instance.getCoinGroup().setPosition(GameData.gameWidth-20, GameData.gameHeight -20,Align.topRight);
        }

        final MySpineActor sign = new MySpineActor("spine/dialog/sign_tu.json");
        sign.setPosition(getWidth()/2f,getHeight()/2f,Align.center);
        addActor(sign);
        // The "animation" track of the shared sign skeleton loops until the dialog is removed.
        sign.setAnimation("animation",true);


        Label content = new Label("Signed in with Facebook!",
                AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        content.setAlignment(Align.center);
        content.setFontScale(0.84210527f);
        content.setColor(0.3529412f,0.3764706f,0.4f,1);
        // The message's top edge sits at y = 280, below the spine actor's centre at y = 372.
        content.setPosition(getWidth()/2f,280,Align.top);
        addActor(content);

        ClickButton ok = new ClickButton("buttonbluebg","OK");
        ok.setPosition(getWidth()/2f,20,Align.bottom);
        addActor(ok);

        Image close = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        // The close icon's top-right corner lands at (620, 718), just inside the panel corner.
        close.setPosition(getWidth()-20,getHeight()-26,Align.topRight);
        // A centred origin makes any scale or rotation applied to the icon pivot on its middle.
        close.setOrigin(Align.center);
        addActor(close);

        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // The getCoin value captured at construction picks the dismissal path, so it can't
                // change after the dialog is built.
                if(getCoin){
                    baseStage.getCoin();
                    // Touch-back stays off for the whole two-second delay and is switched back on
                    // just before the dialog closes.
                    baseStage.setTouchBack(false);
                    // The delayed action is attached to the dialog itself, so it runs only while
                    // the dialog is still acting on the stage.
                    FBLoginSuccessDialog.this.addAction(Actions.delay(2,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            baseStage.setTouchBack(true);
                            baseStage.closeDialog(FBLoginSuccessDialog.this);
                        }
                    })));
                }else {
                    baseStage.closeDialog(FBLoginSuccessDialog.this);
                }
            }
        });
        // This OK handler repeats the close handler line for line, so a change to one dismissal
        // path has to be copied to the other.
        ok.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                if(getCoin){
                    baseStage.getCoin();
                    baseStage.setTouchBack(false);
                    FBLoginSuccessDialog.this.addAction(Actions.delay(2,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            baseStage.setTouchBack(true);
                            baseStage.closeDialog(FBLoginSuccessDialog.this);
                        }
                    })));
                }else {
                    baseStage.closeDialog(FBLoginSuccessDialog.this);
                }
            }
        });


        // Centring comes after setSize, so the centre alignment uses the final 640x744 size;
        // show() follows only once size and position are fixed.
        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);
        show();
    }
}
