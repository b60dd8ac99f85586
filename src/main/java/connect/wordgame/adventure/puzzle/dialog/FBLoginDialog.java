/*
 * Shows a Sign In prompt that asks the player to save progress with Facebook, over a looping spine
 * picture. Its connect button starts the Facebook login and leaves the dialog open, so only the X
 * closes it from here. The panel centres itself on screen and shows itself at the end of the
 * constructor.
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
import connect.wordgame.adventure.puzzle.button.ConnectBtn;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class FBLoginDialog extends BaseDialog {

    public FBLoginDialog(ZenWordGame game, BaseStage baseStage) {
        super(game, baseStage);
        // Same 640 by 744 nine-patch panel as FBErrorDialog, so the picture and text positions
        // line up between the two.
        Image image = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        image.setSize(640, 744);
        this.setSize(image.getWidth(), image.getHeight());
        addActor(image);

        Label label = new Label("Sign In", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));

        label.setAlignment(Align.center);
        label.setColor(0.2f, 0.2f, 0.2f, 1);
        label.setPosition(this.getWidth() / 2, this.getHeight() - 30, Align.top);
        addActor(label);

        MySpineActor actor = new MySpineActor("spine/dialog/sign_tu.json");
        actor.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
        this.addActor(actor);
        // Loops the first animation of the picture that FBErrorDialog loops as animation2.
        actor.setAnimation("animation",true);

        Label infoLabel = new Label("Save your progress with\nFacebook!", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        infoLabel.setAlignment(Align.center);
        infoLabel.setFontScale(32f / 38f);
        infoLabel.setColor(0.3529412f, 0.3764706f,0.4f,1);
        addActor(infoLabel);
        // Anchored by its top at 280 px from the bottom, just above the button.
        infoLabel.setPosition(this.getWidth() / 2, 280, Align.top);

        // Centred on the bottom edge, 20 px up, like the single retry button in FBErrorDialog.
        ConnectBtn btn=new ConnectBtn();
        btn.setPosition(this.getWidth()/2,20,Align.bottom);
        addActor(btn);

        Image closeImage = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        closeImage.setPosition(getWidth() - 20, getHeight() - 26, Align.topRight);
        closeImage.setOrigin(Align.center);
        addActor(closeImage);

        closeImage.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(FBLoginDialog.this);
            }
        });
        // The login starts without closing this dialog, so it stays up unless other code or the X
        // closes it.
        btn.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                PlatformManager.instance.facebookLogin();
            }
        });
        // Centred on screen.
        this.setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);

        show();
    }

}
