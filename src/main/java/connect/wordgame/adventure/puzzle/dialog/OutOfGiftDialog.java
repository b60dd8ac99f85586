/*
 * Builds a fixed 640×744 panel telling the player no more rewarded videos are available today. It
 * holds a looping gift animation, message text, an OK button and a close icon. Both the OK button
 * and the close icon ask the stage to close the dialog, and the constructor centers the panel on
 * the game area before calling show().
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class OutOfGiftDialog extends BaseDialog {

    public OutOfGiftDialog(ZenWordGame game, BaseStage baseStage) {
        super(game, baseStage);

        // The 35 px insets on every side keep the corners from stretching when the panel is sized
        // to 640×744.
        NinePatch ninePatch=new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35);
        Image headBg=new Image(ninePatch);
        headBg.setSize(640,744);
        // The dialog takes the panel's size, so every child position below is relative to the
        // 640×744 panel.
        setSize(headBg.getWidth(),headBg.getHeight());
        addActor(headBg);

        Label title = new Label("Out of Videos", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setAlignment(Align.center);
        title.setColor(0.2f,0.2f,0.2f,1);
        title.setPosition(getWidth() / 2f, getHeight() - 30,Align.top);
        addActor(title);

        MySpineActor gift=new MySpineActor("spine/dialog/daoju_zhanshi.json");
        gift.setPosition(getWidth() / 2f, getHeight() / 2f+100, Align.center);
        addActor(gift);
        gift.setAnimation("kongliwu", true);

        Label detail = new Label("Ran out of ads today.Come\nback tomorrow and try again.", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        detail.setAlignment(Align.center);
        // 0.84210527 × 38 = 32, so the 38 px font draws at 32 px.
        detail.setFontScale(0.84210527f);
        detail.setColor(0.3529412f,0.3764706f,0.4f,1);
        detail.setPosition(getWidth() / 2f, 190.0f, Align.bottom);
        addActor(detail);

        ClickButton claimButton=new ClickButton("buttonbluebg", "OK");
        claimButton.setPosition(getWidth()/2f,25f,Align.bottom);
        addActor(claimButton);

        claimButton.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(OutOfGiftDialog.this);
            }
        });


        // The close icon is a plain Image with the same handler as OK, so both dismiss the dialog
        // the same way.
        Image close=new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        close.setPosition(getWidth()-20,getHeight()-26,Align.topRight);
        close.setOrigin(Align.center);
        addActor(close);
        close.addListener(new SoundButtonListener(){
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.closeDialog(OutOfGiftDialog.this);
            }
        });

        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);
        show();
    }


}
