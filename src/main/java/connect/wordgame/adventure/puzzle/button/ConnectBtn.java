/*
 * Button with an icon, the word Connect and a looping spine badge at the right end, whose starting
 * visibility comes from a flag read from UserData.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public  class ConnectBtn  extends Group {
    private MySpineActor spine;
    public ConnectBtn() {
        Image cbg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("buttonbluebg"), 75, 75, 1, 1));
        cbg.setSize(514, 132);
        setSize(cbg.getWidth(), cbg.getHeight());
        setOrigin(Align.center);
        addActor(cbg);


        Image fb = new Image(AssetsUtil.getHomeAtla().findRegion("fb"));
        // The icon starts 105 pixels in and the label starts 20 pixels past the icon's right edge,
        // both lifted 4 above center.
        fb.setPosition(105, getHeight() / 2 +4, Align.left);
        addActor(fb);

        Label clabel = new Label("Connect", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        clabel.setPosition(fb.getRight()+20, getHeight()/2+4, Align.left);
        addActor(clabel);

        spine = new MySpineActor("spine/home/setting_paizi.json");
        spine.setPosition(getWidth() - 40, getHeight() / 2-1, Align.right);
        addActor(spine);
        spine.setAnimation("animation",true);
        // Read once here; afterwards only setPaiziVisi changes the badge, so a later change to the
        // flag needs that call.
        spine.setVisible(!UserData.getLoginFacebook());
    }

    public void setPaiziVisi(boolean visi){
        spine.setVisible(visi);
    }
}
