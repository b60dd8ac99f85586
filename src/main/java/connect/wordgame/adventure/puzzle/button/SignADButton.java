/*
 * A reward-ad button that draws a 514x132 stretched background, an ad icon and a label centered as
 * a pair, and a hidden spinner. A child actor polls PlatformManager.isRewardVideoReady on every
 * act. While no video is ready, the spinner shows and the icon and label hide; otherwise the
 * reverse.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;

public class SignADButton extends Group {

    public SignADButton(String bgName, String lableText) {
        // The NinePatch keeps 75 pixels fixed on the left and right edges when stretched to 514.
        Image bg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion(bgName), 75, 75, 1, 1));
        bg.setSize(514, 132);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Image ad = new Image(AssetsUtil.getDialogAtla().findRegion("ad"));
        addActor(ad);

        Label daily = new Label(lableText, AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        daily.setAlignment(Align.center);
        daily.setFontScale(1.1f / 1.2f);
        // Sizing to the preferred size after scaling makes getWidth reflect the scaled text, which
        // the centering below uses.
        daily.setSize(daily.getPrefWidth(), daily.getPrefHeight());
        addActor(daily);
        setOrigin(Align.center);


        // The pair width is icon + 20 gap + label. For example, with an icon of 60 and a label of
        // 200, x = (514 - 280) / 2 = 117, and the label starts at 117 + 60 + 20 = 197.
        ad.setPosition((getWidth() - ad.getWidth() - 20 - daily.getWidth()) / 2, getHeight() / 2 + 4, Align.left);
        daily.setPosition(ad.getRight() + 20, getHeight() / 2 + 4, Align.left);

        Image adloading = new Image(AssetsUtil.getDialogAtla().findRegion("ad_loading"));
        adloading.setPosition(getWidth() / 2, getHeight() / 2 + 4, Align.center);
        addActor(adloading);
        adloading.setVisible(false);

        adloading.setOrigin(Align.center);
        adloading.setRotation(0);
        // Snapping back to 0 after each -360 keeps the rotation value from growing without bound
        // while the spin repeats forever.
        adloading.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360, 1), Actions.rotateTo(0))));

        // This empty actor draws nothing and exists for its act callback, which runs each frame
        // the group is acted.
        addActor(new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);
                boolean result = PlatformManager.instance.isRewardVideoReady();
                adloading.setVisible(!result);
                daily.setVisible(result);
                ad.setVisible(result);
            }
        });
    }
}
