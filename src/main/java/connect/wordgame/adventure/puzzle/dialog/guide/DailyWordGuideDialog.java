/*
 * Shows a short banner saying each word must use every special letter, with an arrow and a letter
 * tile below it that draws the given character. The background and text sit in contentgrp, so
 * show() can pop them from half scale and close() can fade them as one unit. A touch anywhere on
 * the dialog passes it to the stage's closeDialog. close() then disables touch, fades the content,
 * arrow and backdrop over 0.2 s, removes the dialog and notifies the listener. The dialog is
 * anchored by its bottom edge at PanY + 403.
 */
package connect.wordgame.adventure.puzzle.dialog.guide;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.dialog.BaseDialog;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class DailyWordGuideDialog extends BaseDialog {
    /**
     * Holds the background and description, so their scale and fade animations move together while
     * the arrow and tile outside it animate on their own.
     */
    private Group contentgrp;
    private Image guideIcon;

    public DailyWordGuideDialog(ZenWordGame zenWordGame, BaseStage baseStage, char c, BaseDialog.BaseDialogListener baseDialogListener) {
        super(zenWordGame, baseStage);
        this.baseDialogListener=baseDialogListener;
        contentgrp=new Group();
        addActor(contentgrp);

        Image bg=new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"),35,35,35,35));
        bg.setSize(640,160);
        contentgrp.setSize(bg.getWidth(),bg.getHeight());
        setSize(bg.getWidth(),bg.getHeight());
        contentgrp.addActor(bg);

        Label descLabel=new Label("Each level’s words must\nincorporate every special letter.", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        descLabel.setAlignment(Align.center);
        descLabel.setFontScale(0.8947368f);
        descLabel.setColor(0.3529412f,0.3764706f,0.4f,1);
        descLabel.setPosition(getWidth()/2,getHeight()/2+4, Align.center);
        contentgrp.addActor(descLabel);

        // tapping anywhere on the dialog dismisses it
        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                baseStage.closeDialog(DailyWordGuideDialog.this);
                // InputListener's default touchDown returns false, so this listener gets no drag
                // or touchUp events for the same touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        guideIcon=new Image(AssetsUtil.getDialogAtla().findRegion("guidearrow"));
        // Anchoring the top-left corner at y = -15 puts the arrow's top 15 pixels below the
        // dialog's bottom edge, so it hangs outside the panel.
        guideIcon.setPosition(136,-15,Align.topLeft);
        addActor(guideIcon);
        Image wellBg=new Image(AssetsUtil.getGameAtla().findRegion("tr_bg"));
        // The tile is centred under the arrow, and its top sits 3 pixels below the arrow's bottom
        // (-10, then +7).
        wellBg.setPosition(guideIcon.getX(Align.center),guideIcon.getY()-10+7,Align.top);
        addActor(wellBg);

        Label wellLabel=new Label(String.valueOf(c),AssetsUtil.getLabelStyle("font/InterBold106.fnt"));
        // Turns the target size in bottomLetterFontSizeB[4] into a scale for the 106-point font; W
        // and M are then shrunk by a further 5%.
        float fontScale=Constants.bottomLetterFontSizeB[4]/106f;
        if(c=='W'||c=='M'){
            fontScale*=0.95f;
        }
        wellLabel.setColor(Color.BLACK);
        // The scale is set before getPrefWidth is read for centring, so the centring uses the
        // scaled glyph width.
        wellLabel.setFontScale(fontScale);
        // per-letter offsets are indexed from 'A'
        wellLabel.setPosition(wellBg.getX()+wellBg.getWidth()/2-wellLabel.getPrefWidth()/2+Constants.bottomLetterOffsetX[c-65]*fontScale,
                wellBg.getY()+wellBg.getHeight()/2-wellLabel.getHeight()/2+Constants.bottomLetterOffsetY[c-65]*fontScale+2);
        // The per-letter offsets are multiplied by fontScale so they shrink with the glyph. c - 65
        // maps 'A' to 0, so c must be an uppercase letter that falls inside the offset arrays.
        addActor(wellLabel);

        setPosition(GameData.gameWidth/2f, Constants.PanY+403,Align.bottom);

        show();

    }


    @Override
    public void show() {
        // With the origin at the centre, the content grows from its middle: it starts at half size
        // and reaches full size in 0.3 s with exp10Out, while the inherited backdrop fades to 0.75
        // alpha.
        contentgrp.setOrigin(Align.center);
        contentgrp.setScale(0.5f);
        contentgrp.addAction(Actions.scaleTo(1,1,0.3f, Interpolation.exp10Out));
        black.addAction(Actions.alpha(0.75f,0.2f));

        // The arrow is made fully transparent first, so fadeIn runs from 0 to 1.
        guideIcon.getColor().a=0;
        guideIcon.addAction(Actions.fadeIn(0.3f));

    }

    @Override
    public void close() {
        // Touch is disabled first, so another tap during the 0.2 s fade cannot start a second
        // close.
        setTouchable(Touchable.disabled);
        contentgrp.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Runs once the fade ends. It removes the dialog first and then calls closed(), so
                // the listener given to the constructor must not be null.
                remove();
                baseDialogListener.closed();
            }
        })));

        guideIcon.addAction(Actions.sequence(Actions.alpha(0,0.2f)));
        // The backdrop fades alongside the content, and removeActor then takes it off the stage.
        black.addAction(Actions.sequence(Actions.alpha(0,0.2f),Actions.removeActor()));
    }
}
