/*
 * Builds a sale icon over a shared background. The inner picture is chosen by a zero-based sub
 * index, and a sale countdown sits below. setTargetTimes forwards new times to the countdown, and
 * setType swaps the picture.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_Sale;

public class SalePanelIcon extends Group {

    private Image icon;
    private Countdown_Sale countdown_sale;

    public SalePanelIcon(int sub, long firstTime, long expireTime) {
        Image bg = new Image(AssetsUtil.getHomeAtla().findRegion("coinaddiconbg"));
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        // Region names are one-based, so sub 0 loads "coinaddicon1" and sub 2 loads
        // "coinaddicon3".
        icon = new Image(AssetsUtil.getHomeAtla().findRegion("coinaddicon" + (sub + 1)));
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(icon);

        countdown_sale = new Countdown_Sale(true, firstTime, expireTime, false, false);
        countdown_sale.setPosition(getWidth() / 2, -16, Align.bottom);
        addActor(countdown_sale);


        setOrigin(Align.center);

    }


    public void setTargetTimes(long firstTime, long firstTime1) {
        countdown_sale.setTargetTimes(firstTime, firstTime1);
    }

    public void setType(int sub) {
        // Uses the constructor's naming; only the drawable changes, and the image keeps its
        // position.
        icon.setDrawable(new TextureRegionDrawable(AssetsUtil.getHomeAtla().findRegion("coinaddicon" + (sub + 1))));
    }
}
