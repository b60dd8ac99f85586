/*
 * Shows a modal guide panel explaining that answers are listed alphabetically, and asks the owning
 * stage to close it when Got It is tapped. The constructor builds the panel inside contentGroup
 * and calls show() itself, so the pop-in starts as soon as the dialog is created. show() and
 * close() animate contentGroup and the inherited black backdrop, and close() ends by notifying the
 * listener and removing the dialog.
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
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class OrderGuideDialog extends BaseDialog {

    /**
     * Parent of every panel part, so show() and close() scale and fade them together, separately
     * from the black backdrop.
     */
    private Group contentGroup;

    public OrderGuideDialog(ZenWordGame game, BaseStage baseStage, BaseDialogListener baseDialogListener) {
        super(game, baseStage);
        this.baseDialogListener = baseDialogListener;


        contentGroup = new Group();
        addActor(contentGroup);

        //弹板底图
        Image bg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        bg.setSize(640, 360);
        contentGroup.setSize(bg.getWidth(), bg.getHeight());
        // Sizing the dialog to the panel makes the getWidth() and getHeight() values used below
        // panel coordinates.
        setSize(bg.getWidth(), bg.getHeight());
        contentGroup.addActor(bg);

        Label label = new Label("All word are listed in alphabetical\norder. For example an answer\nbetween          and          must start\nwith      .", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label.setAlignment(Align.center);
        label.setFontScale(0.84210527f);
        label.setColor(90 / 255f, 96 / 255f, 102 / 255f, 1f);
        label.setPosition(getWidth() / 2, getHeight() - 25, Align.top);
        contentGroup.addActor(label);

        Label bedLabel = new Label("BED          BEG\n           BE", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        bedLabel.setAlignment(Align.center);
        bedLabel.setFontScale(0.8888889f);
        bedLabel.setColor(48 / 255f, 160 / 255f, 90 / 255f, 1f);
        // The offsets tie this green label to the main label's bottom-left corner, so its words
        // land in the runs of spaces in the main text; changing either text, font or scale moves
        // them out of line.
        bedLabel.setPosition(label.getX() + 177, label.getY() + 9);
        contentGroup.addActor(bedLabel);

        ClickButton clickButton = new ClickButton("buttonbluebg", "Got It");
        clickButton.setPosition(getWidth() / 2, 20, Align.bottom);
        contentGroup.addActor(clickButton);

        clickButton.setOrigin(Align.center);
        clickButton.addListener(new SoundButtonListener(0.92f) {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                // Calling super first keeps the listener's own click handling before the stage is
                // asked to close this dialog.
                super.clickEffect(event, x, y);
                baseStage.closeDialog(OrderGuideDialog.this);
            }
        });

        show();
    }

    /**
     * 被显示
     */
    @Override
    public void show() {
        // Centering the origin makes the panel grow from its middle, from half size to full over
        // 0.3 seconds, while the backdrop darkens to 75% opacity in 0.2 seconds.
        contentGroup.setOrigin(Align.center);
        contentGroup.setScale(0.5f);
        contentGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.exp10Out));
        black.addAction(Actions.alpha(0.75f, 0.2f));
    }

    /**
     * 被关闭
     */
    @Override
    public void close() {
        // Input is cut off first so another tap on Got It during the fade cannot fire again.
        setTouchable(Touchable.disabled);
        contentGroup.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The listener may be null here; it is told only after the fade ends, just before
                // the dialog is removed.
                if (baseDialogListener != null) {
                    baseDialogListener.closed();
                }
                remove();
            }
        })));

        black.addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.removeActor()));
    }
}
