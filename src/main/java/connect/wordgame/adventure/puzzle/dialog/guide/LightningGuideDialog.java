/*
 * Shows a tutorial popup saying that Lightning finds five letters at once, with a Got It button
 * and an arrow hanging below its left corner. The background, text and button sit in contentgrp,
 * so show() can scale them up from half size and close() can fade them together. Got It passes the
 * dialog to the stage's closeDialog. close() calls the listener's closed() and then removes the
 * dialog. The dialog sits left of centre at PanY + 580.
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

public class LightningGuideDialog extends BaseDialog {
    private Group contentgrp;
    private Image guideIcon;
    public LightningGuideDialog(ZenWordGame zenWordGame, BaseStage baseStage, BaseDialog.BaseDialogListener baseDialogListener) {
        super(zenWordGame, baseStage);
        // Must be non-null, because the close animation ends by calling closed() on it.
        this.baseDialogListener=baseDialogListener;
        contentgrp=new Group();
        addActor(contentgrp);


        Image bg=new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35));
        bg.setSize(640,300);
        contentgrp.setSize(bg.getWidth(),bg.getHeight());
        setSize(bg.getWidth(),bg.getHeight());
        contentgrp.addActor(bg);

        // The leading spaces leave room at the start of the first line for the green "Lightning"
        // word.
        Label label=new Label("                can find 5 letters\nimmediately.",
                AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label.setAlignment(Align.center);
        // Draws the 38-point font at 32 points.
        label.setFontScale(0.84210527f);
        label.setColor(0.3529412f,0.3764706f,0.4f,1);
        label.setPosition(getWidth()/2,getHeight()-40, Align.top);
        contentgrp.addActor(label);
        // highlighted word placed into the gap left in the text above
        Label tipsLabel=new Label("Lightning",AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        tipsLabel.setAlignment(Align.center);
        // Draws the 36-point font at 32 points, the same size as the body text.
        tipsLabel.setFontScale(0.8888889f);
        tipsLabel.setColor(0.1882353f,0.627451f,0.3529412f,1);
        // Positioned from the label's bottom-left corner: 10 across and 44 up places the word in
        // the leading gap on the first line.
        tipsLabel.setPosition(label.getX()+10,label.getY()+44);
        contentgrp.addActor(tipsLabel);

        ClickButton gotItBtn=new ClickButton("buttonbluebg","Got It");
        gotItBtn.setPosition(getWidth()/2,20,Align.bottom);
        contentgrp.addActor(gotItBtn);
        gotItBtn.setOrigin(Align.center);
        // Got It is the only control in this dialog that dismisses it.
        gotItBtn.addListener(new SoundButtonListener(0.92f){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(LightningGuideDialog.this);
            }
        });

        guideIcon=new Image(AssetsUtil.getDialogAtla().findRegion("guidearrow"));
        // Anchoring the top-left corner at (5, -15) hangs the arrow 15 pixels below the panel,
        // near its left edge.
        guideIcon.setPosition(5,-15,Align.topLeft);
        addActor(guideIcon);

        // Moved left of centre by offsetGapX, with the bottom edge at PanY + 580.
        setPosition(GameData.gameWidth / 2f-GameData.offsetGapX, Constants.PanY+580,Align.bottom);

        show();

    }

    @Override
    public void show() {
        // Entrance: the content grows from its centre, from half to full size, over 0.3 s while
        // the backdrop fades to 0.75 alpha.
        contentgrp.setOrigin(Align.center);
        contentgrp.setScale(0.5f);
        contentgrp.addAction(Actions.scaleTo(1,1,0.3f, Interpolation.exp10Out));
        black.addAction(Actions.alpha(0.75f,0.2f));

        // The arrow starts at alpha 0, so the fade-in is visible.
        guideIcon.getColor().a=0;
        guideIcon.addAction(Actions.fadeIn(0.3f));

    }

    @Override
    public void close() {
        // Touch is disabled first, so a tap during the 0.2 s fade cannot start a second close.
        setTouchable(Touchable.disabled);
        contentgrp.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Runs after the fade. The listener is notified before the dialog leaves the
                // stage.
                baseDialogListener.closed();
                remove();
            }
        })));

        guideIcon.addAction(Actions.sequence(Actions.alpha(0,0.2f)));
        // The backdrop fades alongside the content and is then removed by removeActor.
        black.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.removeActor()));
    }
}
