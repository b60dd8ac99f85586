/*
 * Asks the player to confirm signing out of Facebook, using the same 640x744 panel layout as the
 * other dialogs. The logout image works as the confirm button: it calls the platform logout,
 * clears both the current ID and the stored user FBID, tells the launching MyHomeDialog to reset
 * its buttons, and then closes the dialog. The close icon only dismisses the dialog and changes
 * nothing. Because myHomeDialog is used when confirming, it has to be non-null, or that tap throws
 * a NullPointerException.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class FBLogoutDialog extends BaseDialog{

    /**
     * Unlike the sign-in and gift dialogs, this constructor takes no BaseDialogListener and sets
     * none.
     */
    public FBLogoutDialog(ZenWordGame zenWordGame, final BaseStage baseStage, final MyHomeDialog myHomeDialog){
        super(zenWordGame,baseStage);
        Image backGround = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35));
        backGround.setSize(640,744);
        setSize(backGround.getWidth(),backGround.getHeight());
        addActor(backGround);


        Label name = new Label("Sign Out", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        name.setAlignment(1);
        name.setColor(0.2f,0.2f,0.2f,1);
        name.setPosition(getWidth()/2f,getHeight()-30,Align.top);
        addActor(name);

        MySpineActor sign = new MySpineActor("spine/dialog/sign_tu.json");
        sign.setPosition(getWidth()/2f,getHeight()/2f,Align.center);
        addActor(sign);
        // It plays the "animation3" track of the same skeleton that the sign-in dialog uses for
        // its "animation" track.
        sign.setAnimation("animation3",true);


        // The embedded newline splits the warning into two lines, and centre alignment is applied
        // to each line separately.
        Label content = new Label("If you sign out,your will not sync\n" +
                "your progress across devices.",
                AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        content.setAlignment(Align.center);
        content.setFontScale(0.84210527f);
        content.setColor(0.3529412f,0.3764706f,0.4f,1);

        content.setPosition(getWidth()/2f,280,Align.top);
        addActor(content);

        final Image logout = new Image(AssetsUtil.getDialogAtla().findRegion("logout"));
        // The logout image is centred horizontally with its bottom 40 units above the panel
        // bottom.
        logout.setPosition(getWidth()/2f,40,Align.bottom);
        addActor(logout);
        logout.setOrigin(Align.center);


        logout.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Signs out of Facebook and clears the ID; the home dialog's buttons are reset before
                // this dialog closes.
                PlatformManager.instance.facebookLogout();
                // The in-memory GameData.curId and the UserData FBID are both cleared, so the two
                // stay in step.
                GameData.curId = "";
                UserData.setFBID("");
                myHomeDialog.resetButton(false);
                // The dialog closes last, after the logout call, the ID reset and the home
                // dialog's button reset have all run.
                baseStage.closeDialog(FBLogoutDialog.this);
            }
        });


        Image close = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        close.setPosition(getWidth()-20,getHeight()-26,Align.topRight);
        close.setOrigin(Align.center);
        addActor(close);

        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Dismissing here leaves the Facebook session, the IDs and the home dialog exactly
                // as they were.
                baseStage.closeDialog(FBLogoutDialog.this);
            }
        });


        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);
        show();
    }
}
