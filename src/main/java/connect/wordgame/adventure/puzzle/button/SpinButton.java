/*
 * A spin button that draws a label, optionally an ad icon, a looping spine highlight and a hidden
 * spinner. setAds chooses between the icon-plus-label layout and a centered label. A per-frame
 * child actor reads the current ads flag. With ads, it shows the spinner until PlatformManager has
 * a reward video ready. Without ads, it shows only the label. The shaoguan highlight is hidden
 * whenever the spinner is visible.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class SpinButton extends Group {

    private Label spin;
    private Image ad;
    private MySpineActor shaoguan;

    private boolean ads;
    public SpinButton(boolean ads) {
        this.ads = ads;

        Image shadow = new Image(AssetsUtil.getSpinAtla().findRegion("spinbutton"));
        setSize(shadow.getWidth(), shadow.getHeight());
        addActor(shadow);

        ad = new Image(AssetsUtil.getDialogAtla().findRegion("ad2"));
        addActor(ad);

        spin = new Label("Spin", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        spin.setAlignment(Align.center);
        // The label color is RGB 165, 68, 19 on a 0–255 scale.
        spin.setColor(165 / 255.0f, 68 / 255.0f, 19 / 255.0f, 1);
        spin.setFontScale(1.1f / 1.2f);

        addActor(spin);
        setOrigin(Align.center);

        // setAds uses only ad and spin, which already exist here; shaoguan and adloading are
        // created after it.
        setAds(this.ads);

        shaoguan = new MySpineActor("spine/home/zpanniu_sg.json");
        shaoguan.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(shaoguan);
        shaoguan.setAnimation("animation", true);

        Image adloading = new Image(AssetsUtil.getDialogAtla().findRegion("ad_loading"));
        adloading.setPosition(getWidth() / 2, getHeight() / 2 + 4, Align.center);
        addActor(adloading);
        adloading.setVisible(false);

        adloading.setOrigin(Align.center);
        adloading.setRotation(0);
        adloading.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360, 1), Actions.rotateTo(0))));

        addActor(new Actor(){
            @Override
            public void act(float delta) {
                super.act(delta);

                // Reading the outer field each frame means a later setAds call takes effect on the
                // next act.
                if (SpinButton.this.ads) {
                    boolean result = PlatformManager.instance.isRewardVideoReady();
                    adloading.setVisible(!result);

                    spin.setVisible(result);
                    ad.setVisible(result);
                } else {
                    adloading.setVisible(false);
                    ad.setVisible(false);
                    spin.setVisible(true);
                }

                // This runs after the spinner's visibility is set for the frame, so the highlight
                // and spinner never show together.
                shaoguan.setVisible(!adloading.isVisible());
            }
        });
    }

    public void setAds(boolean ads) {
        this.ads = ads;
        if (ads) {
            // The icon is shown at once, but with ads on the poller hides it on the next act if no
            // video is ready.
            ad.setVisible(true);
            // The icon's right edge is 25 px left of center and the label starts 8 px left of
            // center, leaving a 17 px gap.
            ad.setPosition(getWidth() / 2 - 25, getHeight() / 2 + 2, Align.right);
            spin.setPosition(getWidth() / 2 - 8, getHeight() / 2 + 4, Align.left);
        } else {
            spin.setPosition(getWidth() / 2, getHeight() / 2 + 4, Align.center);
            ad.setVisible(false);
        }
    }
}
