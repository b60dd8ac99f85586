/*
 * Row of page indicator dots: each page has a plain dot and a highlighted dot at the same spot,
 * and only the current page's highlighted dot is visible; setIndex moves the highlight.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class PagePoint extends Group {

    private final float pointwidth = 14;
    private int index;
    private Image[] point;
    private Image[] nowpoint;

    public PagePoint(int number, int nowindex) {
        this.index = nowindex;
        point = new Image[number];
        nowpoint = new Image[number];
        // Width covers the dots plus 20 gaps between them, matching the 34 step (14 plus 20):
        // three pages give 42 plus 40, which is 82.
        setSize(number * pointwidth + (number - 1) * 20, pointwidth);
        for (int i = 0; i < point.length; i++) {
            point[i] = new Image(AssetsUtil.getShopAtla().findRegion("circle"));
            nowpoint[i] = new Image(AssetsUtil.getShopAtla().findRegion("circle1"));
            point[i].setPosition(i * 34, 0);
            nowpoint[i].setPosition(point[i].getX(), point[i].getY());
            addActor(point[i]);
            addActor(nowpoint[i]);
            nowpoint[i].setVisible(i == nowindex);
        }
    }


    /**
     * An index outside 0 to number minus 1 leaves no highlighted dot visible.
     */
    public void setIndex(int index) {
        this.index = index;
        for (int i = 0; i < point.length; i++) {
            nowpoint[i].setVisible(i == index);
        }
    }
}
