/*
 * Shows a guide panel about the Rocket item with a pointing arrow, and asks the owning stage to
 * close it when Got It is tapped. The constructor builds the panel inside contentGroup and hangs
 * the arrow off the dialog itself. It then anchors the dialog at a height derived from
 * Constants.PanY and calls show() at once. show() pops the panel in and fades in the arrow and
 * black backdrop; close() fades all three, then notifies the listener and removes the dialog.
 */
package connect.wordgame.adventure.puzzle.dialog.guide;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class RocketGuideDialog extends BaseDialog {

    private Group contentGroup;
    /**
     * The arrow belongs to the dialog, not contentGroup, so it stays unscaled during the pop-in
     * and has to be faded on its own in show() and close().
     */
    private Image arrow;

    public RocketGuideDialog(ZenWordGame game, BaseStage baseStage, BaseDialogListener baseDialogListener) {
        super(game, baseStage);
        this.baseDialogListener = baseDialogListener;


        contentGroup = new Group();
        addActor(contentGroup);

        //弹板底图
        Image bg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        bg.setSize(640, 320);
        contentGroup.setSize(bg.getWidth(), bg.getHeight());
        setSize(bg.getWidth(), bg.getHeight());
        contentGroup.addActor(bg);

        Label label = new Label("Each               shows the first letter of\nthe longest word and turns other\nletters into coin squares.", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label.setAlignment(Align.center);
        label.setFontScale(0.84210527f);
        label.setColor(90 / 255f, 96 / 255f, 102 / 255f, 1f);
        label.setPosition(getWidth() / 2, getHeight() - 25, Align.top);
        contentGroup.addActor(label);

        Label bedLabel = new Label("Rocket", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        bedLabel.setAlignment(Align.center);
        bedLabel.setFontScale(0.8888889f);
        bedLabel.setColor(48 / 255f, 160 / 255f, 90 / 255f, 1f);
        // Offset from the main label's bottom-left corner so "Rocket" fills the run of spaces
        // after "Each" on the first line; any change to either text, font or scale breaks the fit.
        bedLabel.setPosition(label.getX() + 130, label.getY() + 87);
        contentGroup.addActor(bedLabel);

        ClickButton clickButton = new ClickButton("buttonbluebg", "Got It");
        clickButton.setPosition(getWidth() / 2, 20, Align.bottom);
        contentGroup.addActor(clickButton);

        clickButton.setOrigin(Align.center);
        clickButton.addListener(new SoundButtonListener(0.92f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(RocketGuideDialog.this);
            }
        });

        arrow = new Image(AssetsUtil.getDialogAtla().findRegion("guidearrow"));
        // With Align.topLeft the arrow's top-left corner sits 5 units in from the left and 15
        // below the dialog's bottom edge, so it hangs beneath the panel.
        arrow.setPosition(5, -15, Align.topLeft);
        addActor(arrow);

        // This comes after setSize so Align.bottom uses the panel size: the bottom centre goes to
        // half the game width minus GameData.offsetGapX, 435 above Constants.PanY.
        setPosition(GameData.gameWidth / 2f - GameData.offsetGapX, Constants.PanY + 435, Align.bottom);

        show();
    }

    /**
     * 被显示
     */
    @Override
    public void show() {
        contentGroup.setOrigin(Align.center);
        contentGroup.setScale(0.5f);
        contentGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.exp10Out));
        black.addAction(Actions.alpha(0.75f, 0.2f));
        // The arrow is made transparent first so fadeIn runs from 0 to full over 0.3 seconds,
        // alongside the backdrop's 0.2 second darkening.
        arrow.getColor().a = 0f;
        arrow.addAction(Actions.fadeIn(0.3f));
    }

    /**
     * 被关闭
     */
    @Override
    public void close() {
        setTouchable(Touchable.disabled);
        contentGroup.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The listener is called without a null check, so this dialog needs a non-null
                // listener.
                baseDialogListener.closed();
                remove();
            }
        })));

        // The arrow only fades here; it leaves the stage along with the dialog when remove() runs
        // above.
        arrow.addAction(Actions.sequence(Actions.alpha(0f, 0.2f)));
        black.addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.removeActor()));
    }
}
