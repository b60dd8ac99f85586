/*
 * Shows a tutorial popup saying that extra words earn coins, with a Got It button and an arrow
 * hanging below its left corner. The background, text and button sit in contentgrp, which show()
 * scales up from half size and close() fades out before the dialog is removed. Got It passes the
 * dialog to the stage's closeDialog. No BaseDialogListener is stored here, and close() notifies no
 * one.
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

public class ExtraGuideDialog extends BaseDialog {

    private Group contentgrp;
    private Image guideIcon;
    public ExtraGuideDialog(ZenWordGame zenWordGame, BaseStage baseStage) {
        super(zenWordGame, baseStage);
        contentgrp=new Group();
        addActor(contentgrp);

        Image bg=new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35));
        bg.setSize(640,300);
        contentgrp.setSize(bg.getWidth(),bg.getHeight());
        setSize(bg.getWidth(),bg.getHeight());
        contentgrp.addActor(bg);

        // The run of spaces leaves a gap that the green tipsLabel is drawn over.
        Label label=new Label("For                         you find, go here\nand earn coins!",
                AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        label.setAlignment(Align.center);
        // Draws the 38-point font at 32 points.
        label.setFontScale(0.84210527f);
        label.setColor(0.3529412f,0.3764706f,0.4f,1);
        label.setPosition(getWidth()/2,getHeight()-40, Align.top);
        contentgrp.addActor(label);
        // highlighted word placed into the gap left in the text above
        Label tipsLabel=new Label("Extra Words",AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        tipsLabel.setAlignment(Align.center);
        // Draws the 36-point font at 32 points, the same size as the body text.
        tipsLabel.setFontScale(0.8888889f);
        tipsLabel.setColor(0.1882353f,0.627451f,0.3529412f,1);
        // Positioned from the label's bottom-left corner: 98 across and 43 up lands in the gap on
        // the first line.
        tipsLabel.setPosition(label.getX()+98,label.getY()+43);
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
                baseStage.closeDialog(ExtraGuideDialog.this);
            }
        });

        guideIcon=new Image(AssetsUtil.getDialogAtla().findRegion("guidearrow"));
        // Anchoring the top-left corner at (5, -15) places the arrow just below the panel, near
        // its left edge.
        guideIcon.setPosition(5,-15,Align.topLeft);
        addActor(guideIcon);

        // The bottom edge sits at PanY + 220 (30 + 100 + 90), and the dialog is moved left of
        // centre by offsetGapX.
        setPosition(GameData.gameWidth / 2f - GameData.offsetGapX, Constants.PanY +30+100+90, Align.bottom);

        show();
    }

    @Override
    public void show() {
        // Entrance: the content grows from its centre, from half to full scale, over 0.3 s while
        // the backdrop fades to 0.75 alpha.
        contentgrp.setOrigin(Align.center);
        contentgrp.setScale(0.5f);
        contentgrp.addAction(Actions.scaleTo(1,1,0.3f, Interpolation.exp10Out));
        black.addAction(Actions.alpha(0.75f,0.2f));

        guideIcon.getColor().a=0;
        // The arrow starts fully transparent, so fadeIn takes it from 0 to 1.
        guideIcon.addAction(Actions.fadeIn(0.3f));

    }

    @Override
    public void close() {
        // Disabling touch first stops a second tap from closing the dialog again during the 0.2 s
        // fade.
        setTouchable(Touchable.disabled);
        contentgrp.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Only removes the dialog; no listener call follows.
                remove();
            }
        })));

        guideIcon.addAction(Actions.sequence(Actions.alpha(0,0.2f)));
        // The backdrop fades in step with the content and is then removed from the stage.
        black.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.removeActor()));
    }
}
