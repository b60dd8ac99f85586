/*
 * Builds a tip bubble: a stretched background of size w by h with an arrow image poking out of its
 * top edge, or rotated to poke out of its bottom edge.
 */
package connect.wordgame.adventure.puzzle.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class ArrowKuang extends Group {
    private Image arrow;
    public ArrowKuang(boolean up, float w, float h) {
        Image kuangbg = new Image(
                new NinePatch(AssetsUtil.getHomeAtla().findRegion("tip_bg"), 35, 35, 35, 35));
        kuangbg.setSize(w, h);
        addActor(kuangbg);
        setSize(kuangbg.getWidth(), kuangbg.getHeight());
        arrow = new Image(AssetsUtil.getHomeAtla().findRegion("tip_up_bg_arrow"));
        addActor(arrow);
        // A center origin lets the 180-degree turn below flip the arrow in place.
        arrow.setOrigin(Align.center);
        if (up) {
            arrow.setPosition(getWidth() / 2, getHeight() + 13, Align.top);
        }else {
            arrow.setRotation(180);
            arrow.setPosition(getWidth() / 2, -7, Align.bottom);
        }
    }

    public void setArrowOffest(float d){
        // The shift is relative, so two calls with 10 move the arrow 20 pixels.
        arrow.setX(arrow.getX() + d);
    }
}
