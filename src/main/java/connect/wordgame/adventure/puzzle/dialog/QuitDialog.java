/*
 * Shows a confirmation popup asking whether to quit the game. No and the close icon both ask the
 * owning stage to close the dialog, while Yes calls Gdx.app.exit() to end the application. Layout
 * is computed from the background size set first. The finished dialog then centres itself on the
 * game area and shows itself from the constructor.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.ClickButton2;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.label.Label4;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class QuitDialog extends BaseDialog {

    public QuitDialog(final ZenWordGame game, final BaseStage baseStage) {
        super(game, baseStage);

        Image background = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        background.setSize(640, 560);
        // The dialog takes the background's 640 × 560 size, which every later position is measured
        // against.
        setSize(background.getWidth(), background.getHeight());
        addActor(background);

        Label4 title = new Label4("Quit Game", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setAlignment(Align.center);
        title.setColor(0.2f, 0.2f, 0.2f, 1);
        title.setPosition(getWidth() / 2, getHeight() - 30, Align.top);
        addActor(title);

        Label4 tip = new Label4("Do you really want to quit?", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        tip.setAlignment(Align.center);
        // The components equal 90/255, 96/255 and 102/255, the same grey as #5a6066.
        tip.setColor(0.3529412f, 0.3764706f, 0.4f, 1);
        tip.setPosition(getWidth() / 2, 340, Align.top);
        addActor(tip);

        // No sits bottom-left and Yes bottom-right, each 25 pixels in from its side and 20 up from
        // the bottom.
        ClickButton2 no = new ClickButton2("buttongreenbg", "No");
        no.setPosition(25, 20, Align.bottomLeft);
        no.setOrigin(Align.center);
        addActor(no);

        ClickButton2 yes = new ClickButton2("buttonbluebg", "Yes");
        yes.setPosition(getWidth() - 25, 20, Align.bottomRight);
        yes.setOrigin(Align.center);
        addActor(yes);

        no.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(QuitDialog.this);
            }
        });

        yes.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Requests application shutdown without closing the dialog first.
                Gdx.app.exit();
            }
        });

        Image backButton = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        backButton.setPosition(getWidth() - 20, getHeight() - 26, Align.topRight);
        backButton.setOrigin(Align.center);
        addActor(backButton);
        backButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(QuitDialog.this);
            }
        });

        setPosition(GameData.gameWidth / 2.0f, GameData.gameHeight / 2.0f, Align.center);
        show();
    }
}
