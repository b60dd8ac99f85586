/*
 * A lightning prop button that shows an owned-count badge when the player has lightning and a coin
 * price otherwise. The price is 300, or 240 with a discount tag while ConvertUtil says the current
 * time falls in the lightning limit window from DayData. updateNum recomputes all of this, and
 * cutdwon stores the window result for coinBuy. While the window is active, act re-runs updateNum
 * about every 60 s, so the discount drops once the window ends.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class LightningButton extends Group {

    private PropCoinItem propCoinItem;

    private PropNumItem propNumItem;
    private Image discount;

    private float addTimes;

    private boolean cutdwon;

    public LightningButton() {
        int lightning = UserData.getLightningNum();

        Image bg = new Image(AssetsUtil.getGameAtla().findRegion("props_bg"));
        addActor(bg);

        setSize(bg.getWidth(), bg.getHeight());

        Image lightningImage = new Image(AssetsUtil.getGameAtla().findRegion("lightning"));
        lightningImage.setPosition(getWidth() / 2, getHeight() / 2 - 4, Align.center);
        addActor(lightningImage);

        // The 300 here is provisional, because updateNum at the end of the constructor sets the
        // real price and tag.
        propCoinItem = new PropCoinItem(300);
        propCoinItem.setPosition(getWidth() / 2, -17, Align.bottom);
        addActor(propCoinItem);

        propNumItem = new PropNumItem(lightning);
        propNumItem.setPosition(getWidth() / 2 + 15, 0);
        addActor(propNumItem);

        discount = new Image(AssetsUtil.getGameAtla().findRegion("tag"));
        discount.setPosition(getWidth() - 13, getHeight() - 13, Align.center);
        addActor(discount);
        discount.setVisible(false);

        updateNum(lightning);

        setOrigin(Align.center);
    }

    /**
     * Exactly one of badge or price is visible: with num 0 the price shows, with num 3 the badge
     * shows. The tag appears only alongside the price, but cutdwon is still stored either way.
     */
    public void updateNum(int num) {
        propNumItem.setVisible(num > 0);
        propCoinItem.setVisible(num < 1);

        propNumItem.updateNum(num);

        long times = DayData.getLightningCutTimes(false);

        cutdwon = ConvertUtil.inPropLimitTimes(MyEnum.PropType.lightning, System.currentTimeMillis(), times);

        if (cutdwon && propCoinItem.isVisible()) {
            discount.setVisible(true);
            propCoinItem.setCoinNum(240);
        } else {
            discount.setVisible(false);
            propCoinItem.setCoinNum(300);
        }
    }

    /**
     * This returns the price from the last updateNum check even when the price item is hidden; for
     * example, with 3 lightning during the window it returns 240.
     */
    public int coinBuy() {
        return cutdwon ? 240 : 300;
    }

    public PropCoinItem getPropCoinItem() {
        return propCoinItem;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Time is counted only while cutdwon is true, so a window that starts later is picked up
        // only when updateNum is called from outside.
        if(cutdwon) {
            // addTimes resets to 0 instead of subtracting 60, so each recheck starts a fresh
            // interval and drops any leftover fraction.
            if ((addTimes += delta) > 60) {
                addTimes = 0;
                updateNum(UserData.getLightningNum());
            }
        }
    }
}
