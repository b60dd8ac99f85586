/*
 * Builds a no-ads icon sized to its background image, with a sale countdown centred 16 pixels
 * below its bottom edge; setTargetTimes passes new times straight to that countdown.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.group.cutdowm.Countdown_Sale;

public class SaleNoADsIcon extends Group {

    private Countdown_Sale countdown_sale;



    public SaleNoADsIcon(long firstTime, long expireTime) {
        Image bg = new Image(AssetsUtil.getHomeAtla().findRegion("noadsicon"));
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        countdown_sale = new Countdown_Sale(true, firstTime, expireTime, false, false);
        countdown_sale.setPosition(getWidth() / 2, -16, Align.bottom);
        addActor(countdown_sale);


        // A centred origin makes scale actions on this group run around its middle.
        setOrigin(Align.center);

    }


    public void setTargetTimes(long firstTime, long firstTime1) {
        countdown_sale.setTargetTimes(firstTime, firstTime1);
    }


}
