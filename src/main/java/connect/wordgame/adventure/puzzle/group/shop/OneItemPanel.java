/*
 * Builds one purchasable shop card from a fixed catalogue index: parallel arrays give the count
 * and price for that index, and the index also picks rocket or coin art. Tapping the price button
 * marks the owning ShopDialog as buying and starts a platform billing request for the matching
 * pack entry.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.dialog.ShopDialog;

public class OneItemPanel extends Group {
    private String[] names = {"rocket199", "rocket999", "rocket3999", "coin99", "coin199", "coin299", "coin499", "coin999", "coin1999"};
    /**
     * The arrays are parallel by index 0..8, with 0–2 as rockets and 3–8 as coins; for example,
     * index 4 is 250 coins at $1.99.
     */
    private float[] price = {1.99f, 9.99f, 39.99f, 0.99f, 1.99f, 2.99f, 4.99f, 9.99f, 19.99f};
    private int[] nums = {20, 125, 650, 120, 250, 450, 850, 2100, 5000};

    public OneItemPanel(int index, ShopDialog shopDialog) {
        // A nine-patch with 26 px borders keeps the corners unstretched when the card is resized
        // to 212×280.
        Image cardBg = new Image(new NinePatch(AssetsUtil.getShopAtla().findRegion("card_bg4"), 26, 26, 26, 26));
        cardBg.setSize(212, 280);
        setSize(cardBg.getWidth(), cardBg.getHeight());
        addActor(cardBg);

        MyEnum.PropType type;
        // index must be 0..8; values outside that range throw when nums is read, and negative
        // values take the rocket branch first.
        if (index < 3) {
            type = MyEnum.PropType.rocket;
        } else {
            type = MyEnum.PropType.coin;
        }

        if (type == MyEnum.PropType.coin) {
            Image img;
            int num = nums[index];
            // Coin art grows with the amount: 120 and 250 use coin1000, 450 and 850 use coin2000,
            // and 2100 and 5000 use coin4000.
            if (num < 400) {
                img = new Image(AssetsUtil.getShopAtla().findRegion("coin1000"));
                img.setPosition(getWidth() / 2 + 6, 158, Align.bottom);
            } else if (num < 1000) {
                img = new Image(AssetsUtil.getShopAtla().findRegion("coin2000"));
                img.setPosition(getWidth() / 2 + 4, 150, Align.bottom);
            } else {
                img = new Image(AssetsUtil.getShopAtla().findRegion("coin4000"));
                img.setPosition(getWidth() / 2, 150, Align.bottom);
            }
            addActor(img);
        } else {
            Image img = new Image(AssetsUtil.getDialogAtla().findRegion(MyEnum.getPropTypeString(type)));
            img.setSize(88, 88);
            img.setPosition(getWidth() / 2, 210, Align.center);
            addActor(img);
        }
        Label num = new Label("\u00D7" + nums[index], AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        num.setPosition(getWidth() / 2, 102, Align.bottom);
        num.setColor(0.2f, 0.2f, 0.2f, 1);
        addActor(num);

        // The price text is the float appended to "$"; for example, index 2 gives "$39.99".
        PriceButton booBtn = new PriceButton("$" + price[index], false, false, false, true);
        booBtn.setPosition(getWidth() / 2, 7, Align.bottom);
        addActor(booBtn);
        booBtn.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // The dialog is flagged before the billing call, and the completion Runnable
                // passed here does nothing.
                shopDialog.setBuy(true);
                PlatformManager.instance.billingHandler(Constants.onePack[index], new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

    }
}
