/*
 * Spin button icon with a full bar labelled "Spin" below it. A red badge counts the spins left out
 * of six, with a looping red-dot animation on that badge. update refreshes only the badge number.
 */
package connect.wordgame.adventure.puzzle.group.icon;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.group.RedNum;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

public class SpinIcon extends Group {

    private RedNum redNum;
    private MySpineActor hongdain;

    public SpinIcon(int used) {

        Image bg = new Image(AssetsUtil.getHomeAtla().findRegion("spin"));
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Image bg_pro = new Image(AssetsUtil.getHomeAtla().findRegion("wordpasspro"));
        bg_pro.setPosition(getWidth() / 2, -16, Align.bottom);
        addActor(bg_pro);

        Image pronow = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("wordpassbar"), 12, 12, 1, 1));
        // 68 + 24 is the 92-pixel full width that PiggyIcon's bar reaches at 1350 coins, so this
        // bar always looks full.
        pronow.setSize(68 + 24, 28);
        pronow.setPosition(bg_pro.getX() + 9, bg_pro.getY() + 11);
        addActor(pronow);

        Label proLabel = new Label("Spin", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
        proLabel.setAlignment(Align.center);
        proLabel.setFontScale(36 * 1.0f / 42);
        proLabel.setColor(1, 1, 1, 1);
        proLabel.setPosition(bg_pro.getX(Align.center), bg_pro.getY(Align.center) + 3, Align.center);
        addActor(proLabel);



        // The badge shows 6 minus the spins used, e.g. 2 used gives 4.
        redNum = new RedNum(6 - used);
        redNum.setPosition(getWidth(), getHeight(), Align.topRight);
        addActor(redNum);

        hongdain = new MySpineActor("spine/home/hongdian.json");
        // The animation's position is set to the badge's centre point rather than aligned by its
        // own bounds.
        hongdain.setPosition(redNum.getX(Align.center),redNum.getY(Align.center));
        addActor(hongdain);
        hongdain.setAnimation("animation",true);

        setOrigin(Align.center);
    }

    public void update(int used) {
        // Recomputes the remaining count from the new used total; nothing else on the icon
        // changes.
        redNum.setNumLabel(6 - used);
    }
}
