/*
 * Shows a Facebook sign-in failure panel over a looping spine picture, with buttons to dismiss it
 * or retry the login. The type picks both the title and the message. It indexes two three-entry
 * arrays, so it must be 0, 1 or 2, giving Failed, Refresh or Error. The dialog centres itself on
 * screen and shows itself at the end of the constructor.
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
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.button.ClickButton2;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class FBErrorDialog extends BaseDialog {
    /**
     * Messages by type; entries 0 and 1 hold the same text.
     */
    private String[] detail = new String[]{"Facebook sign-in failed! Please check\nyour network and try again!", "Facebook sign-in failed! Please check\nyour network and try again!", "Facebook sign-in error! Please check\nyour network and try again!"};
    /**
     * Titles by type, parallel to detail.
     */
    private String[] titleStr = new String[]{"Failed", "Refresh", "Error"};
    public FBErrorDialog(ZenWordGame game, BaseStage baseStage, int type) {
        super(game, baseStage);
        Image image = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        image.setSize(640, 744);
        this.setSize(image.getWidth(), image.getHeight());
        addActor(image);

        // An index outside 0 to 2 throws here, before any button is built.
        Label label = new Label(titleStr[type], AssetsUtil.getLabelStyle("font/SanBold48.fnt"));

        label.setAlignment(Align.center);
        label.setColor(0.2f, 0.2f, 0.2f, 1);
        label.setPosition(this.getWidth() / 2, this.getHeight() - 30, Align.top);
        addActor(label);

        MySpineActor actor = new MySpineActor("spine/dialog/sign_tu.json");
        actor.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
        this.addActor(actor);
        // Loops the second animation of the sign-in picture; FBLoginDialog loops the first
        // animation of the same file.
        actor.setAnimation("animation2",true);

        Label infoLabel = new Label(detail[type], AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        infoLabel.setAlignment(Align.center);
        infoLabel.setFontScale(32f / 38f);
        infoLabel.setColor(0.3529412f, 0.3764706f,0.4f,1);
        addActor(infoLabel);
        // Anchored by its top at a fixed 280 px from the bottom, between the picture and the
        // button row.
        infoLabel.setPosition(this.getWidth() / 2, 280, Align.top);


        // Only type 1 gets the Later and Renew pair: Later closes this dialog, Renew also starts the
        // Facebook login. Other types get a single Try Again that closes this dialog and starts the
        // Facebook login.
        SoundButtonListener retry = new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(FBErrorDialog.this);
                PlatformManager.instance.facebookLogin();
            }
        };
        // Two buttons sit in the bottom corners, while the single button is centred on the bottom
        // edge.
        if(type==1){
            ClickButton2 clickButton = new ClickButton2("buttonbluebg", "Later");
            clickButton.setPosition(25, 20, Align.bottomLeft);
            clickButton.setOrigin(Align.center);
            addActor(clickButton);
            clickButton.addListener(new SoundButtonListener() {
                @Override
                public void clickEffect(InputEvent event, float x, float y) {
                    super.clickEffect(event, x, y);
                    baseStage.closeDialog(FBErrorDialog.this);
                }
            });

            ClickButton2 clickButton2 = new ClickButton2("buttongreenbg", "Renew");
            clickButton2.setPosition(this.getWidth() - 25, 20, Align.bottomRight);
            clickButton2.setOrigin(Align.center);
            addActor(clickButton2);
            clickButton2.addListener(retry);
        }else{
            ClickButton clickButton = new ClickButton("buttonbluebg", "Try Again");
            clickButton.setPosition(this.getWidth() / 2, 20, Align.bottom);
            addActor(clickButton);
            clickButton.setOrigin(Align.center);
            clickButton.addListener(retry);
        }


        // The X only closes the dialog and never retries.
        Image closeImage = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        closeImage.setPosition(getWidth() - 20, getHeight() - 26, Align.topRight);
        closeImage.setOrigin(Align.center);
        addActor(closeImage);

        closeImage.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(FBErrorDialog.this);
            }
        });
        // Centred on screen, whereas ExtraWordDialog hangs from near the top.
        this.setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);

        show();
    }
}
