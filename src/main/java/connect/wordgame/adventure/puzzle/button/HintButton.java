/*
 * A hint button with a lightbulb animation that shows either the player's remaining hint count or
 * a coin price when none are left. updateNum decides which item is visible and picks the price: 80
 * coins plus a discount tag inside the hint discount time window, 100 otherwise. coinBuy returns
 * the same price from the cutdwon flag set there. While a discount is active, act re-runs
 * updateNum every 60 seconds so the display follows the window.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;

public class HintButton extends Group {

    private PropNumItem propNumItem;
    private PropCoinItem propCoinItem;
    private Image discount;
    private MySpineActor prop;
    private float addTimes;
    private boolean cutdwon;

    public HintButton() {
        Image img = new Image(AssetsUtil.getGameAtla().findRegion("props_bg"));
        addActor(img);
        // The background stays hidden; it is used only for its size.
        img.setVisible(false);

        setSize(img.getWidth(), img.getHeight());


        prop = new MySpineActor("spine/game/dengpao.json");
        prop.setPosition(getWidth() / 2, getHeight() / 2, 1);
        addActor(prop);


        int hintnum = UserData.getHintNum();

        propCoinItem = new PropCoinItem(100);
        propCoinItem.setPosition(getWidth() / 2, -17, 4);
        addActor(propCoinItem);

        propNumItem = new PropNumItem(hintnum);
        propNumItem.setPosition(getWidth() / 2 + 15, 0);
        addActor(propNumItem);

        discount = new Image(AssetsUtil.getGameAtla().findRegion("tag"));
        discount.setPosition(getWidth()-13, getHeight() - 13, 1);
        addActor(discount);
        discount.setVisible(false);

        updateNum(hintnum);

        setOrigin(1);
    }

    public void updateNum(int hintnum) {

        propNumItem.setVisible(hintnum > 0);
        // Exactly one item is shown: the count for 1 or more hints, the price for 0 or fewer.
        propCoinItem.setVisible(hintnum < 1);
        propNumItem.updateNum(hintnum);

        long times = DayData.getHintCutTimes(false);
        cutdwon = ConvertUtil.inPropLimitTimes(MyEnum.PropType.hint, System.currentTimeMillis(), times);
        // The tag and reduced price appear only while the price is visible; with hints in stock,
        // the tag stays hidden even inside the window.
        if (cutdwon && propCoinItem.isVisible()) {
            discount.setVisible(true);
            propCoinItem.setCoinNum(80);
        } else {
            discount.setVisible(false);
            propCoinItem.setCoinNum(100);
        }


    }

    public int coinBuy() {
        // This depends on the last updateNum call and returns 80 inside the window, whether or not
        // the price item is visible.
        return cutdwon ? 80 : 100;
    }

    public PropCoinItem getPropCoinItem() {
        return propCoinItem;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Once updateNum clears cutdwon, this timer stops and no further refresh comes from here.
        if (cutdwon) {
            addTimes += delta;
            if (addTimes > 60.0f) {
                addTimes = 0;
                updateNum(UserData.getHintNum());
            }
        }
    }


    public void showShakeAnimation() {
        prop.setAnimation("animation");
    }
}
