/*
 * A settings toggle drawn by a spine actor whose animation names come from the name prefix:
 * "_on_idle" or "_off_idle" at construction, and a transition clip whenever setOn changes state.
 * It can also carry a 20-coin reward badge: addCoin adds two named images, and removeCoin credits
 * the coins once and animates both images away.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class SetBtn extends Group {

    private boolean on;
    private String name;

    private MySpineActor bg;

    private boolean haveCoins;

    public SetBtn(String name, boolean on) {
        this.on = on;
        this.name = name;

        setSize(164, 164);

        bg = new MySpineActor("spine/dialog/setting_anniu.json");
        bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(bg);

        if(on) {
            bg.setAnimation(name + "_on_idle");
        } else {
            bg.setAnimation(name + "_off_idle");
        }

        setOrigin(Align.center);

        // this.on already equals on here, so no transition plays; the idle animation above stays.
        setOn(on);

        haveCoins = false;
    }

    public void setOn(boolean on) {
        // A transition plays only on a real change. Turning on plays name + "_off" and turning off
        // plays name + "_on"; for name "music", switching off plays "music_on".
        if (this.on != on) {
            if (on) {
                bg.setAnimation(name + "_off");
            } else {
                bg.setAnimation(name + "_on");
            }
        }

        this.on = on;
    }

    public void addCoin() {
        Image addcoinbg = new Image(AssetsUtil.getDialogAtla().findRegion("not_num_bg"));
        addcoinbg.setPosition(getWidth() / 2, 22, Align.bottom);
        // These names are how removeCoin finds the images again with findActor.
        addcoinbg.setName("addcoinbg");
        addActor(addcoinbg);

        Image addcoin = new Image(AssetsUtil.getDialogAtla().findRegion("addcoins20"));
        addcoin.setPosition(addcoinbg.getX(Align.center), addcoinbg.getY(Align.center), Align.center);
        addcoin.setOrigin(Align.center);
        addcoin.setName("addcoin");
        addActor(addcoin);

        haveCoins = true;
    }

    public void removeCoin() {

        // haveCoins is cleared before the credit, so the 20 coins are added at most once per
        // addCoin.
        if (!haveCoins) {
            return;
        }

        haveCoins = false;

        Actor addcoinbg = findActor("addcoinbg");

        Actor addcoin = findActor("addcoin");
        // The coins are stored right away, not when the animation finishes.
        UserData.setCoinNum(UserData.getCoinNum() + 20);

        addcoinbg.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));

        // The icon rises 150 px over about 0.43 s and reaches 1.1 scale in about 0.17 s. It starts
        // fading at 0.2 s and is removed at about 0.43 s, while the background fades out in 0.2 s.
        addcoin.addAction(Actions.parallel(
                Actions.moveBy(0, 150, 0.43333334f, Interpolation.sineOut),
                Actions.scaleTo(1.1f, 1.1f, 0.16666667f),
                Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.23333333f), Actions.removeActor())));
    }

    public boolean isHaveCoins() {
        return haveCoins;
    }

    public boolean isOn() {
        return on;
    }
}
