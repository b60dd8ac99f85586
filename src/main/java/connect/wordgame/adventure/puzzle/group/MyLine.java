/*
 * Draws a connected line through up to 15 touch points, plus a loose segment from the last point
 * to the finger. addPoint stores a point and stretches one pooled nine-patch Image for each new
 * segment, popPoint removes the last point, setLastPoint moves the trailing nowLine, and alphaOut
 * clears everything and hides the group. Segment i+1 joins points i and i+1, so line[0] is never
 * drawn; isUseLine records which segments are already placed.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class MyLine extends Group {
    int count;
    Image[] line;
    float[] pointX;
    float[] pointY;
    public int pointTotal;
    boolean[] isUseLine;
    Color lineColor;
    Image nowLine;

    public MyLine(int count, Color color) {
        setTransform(false);
        this.count = count;
        lineColor = color;
        // Fifteen segment images and fifteen point slots are allocated. Callers must keep
        // pointTotal below 15, because setLastPoint also writes into the slot after the last
        // point.
        line = new Image[15];
        for (int i = 0; i < 15; i++) {
            // The nine-patch keeps 21 px caps at top and bottom, so a segment stretches only in
            // its middle, along its length.
            line[i] = new Image(new NinePatch(AssetsUtil.getGameAtla().findRegion("xian"), 1, 1, 21, 21));
            line[i].setColor(color);
            line[i].setWidth(24);
            this.addActor(line[i]);
            line[i].setVisible(false);
        }
        nowLine = new Image(new NinePatch(AssetsUtil.getGameAtla().findRegion("xian"), 1, 1, 21, 21));
        nowLine.setColor(color);
        nowLine.setWidth(24);
        this.addActor(nowLine);
        nowLine.setVisible(false);

        pointTotal = 0;
        pointX = new float[15];
        pointY = new float[15];
        isUseLine = new boolean[15];
        for (int i = 0; i < 15; i++) {
            isUseLine[i] = false;
        }
    }

    public void addPoint(float x, float y) {
        if (pointTotal == 0) {
            // The first point of a new path clears old segments and shows the group again after
            // alphaOut has hidden it.
            reset();
        }
        pointX[pointTotal] = x;
        pointY[pointTotal] = y;
        pointTotal++;
        if (pointTotal > 1) {
            // Walks every segment but draws only those not yet marked, so each is placed once. For
            // example, the third point draws only line[2], from point 1 to point 2.
            for (int i = 0; i < pointTotal - 1; i++) {
                if (!isUseLine[i + 1]) {
                    isUseLine[i + 1] = true;
                    setPoint(line[i + 1], pointX[i], pointY[i], pointX[i + 1], pointY[i + 1]);
                }
            }
        }
    }

    public void popPoint() {
        if (pointTotal > 0) {
            pointTotal--;
            // After the decrement, pointTotal indexes the segment that led to the removed point,
            // so that segment is unmarked and hidden.
            isUseLine[pointTotal] = false;
            line[pointTotal].setVisible(false);
        }
    }

    public void setLastPoint(float x, float y) {
        if (pointTotal > 0) {
            // Stores the finger position in the free slot after the last point without counting it
            // as a point.
            pointX[pointTotal] = x;
            pointY[pointTotal] = y;
            setPoint(nowLine, pointX[pointTotal - 1], pointY[pointTotal - 1], x, y);
            nowLine.setVisible(true);
        }
    }

    public int getPointTotal() {
        return this.pointTotal;
    }


    void reset() {
        this.setVisible(true);
        for (int i = 0; i < line.length; i++) {
            isUseLine[i] = false;
            line[i].setVisible(false);
        }
    }

    private void setPoint(Actor image, float x1, float y1, float x2, float y2) {

        //计算两点之间的距离
        float a = x2 - x1;
        float b = y2 - y1;
        float c = (float) Math.sqrt(a * a + b * b);
        //计算两点之间的角度
        double reg = Math.atan2(y2 - y1, x2 - x1);
        // Origin and position both sit 21 px up the image, at the top of its bottom cap, so the
        // image pivots on (x1, y1).
        image.setOrigin(image.getWidth() / 2.0F, 21);
        // The image's long axis points up, hence the minus 90. For example, (0,0) to (100,0) gives
        // atan2 = 0 and rotation -90, pointing right, with height 100 + 21.
        image.setRotation((float) Math.toDegrees(reg) - 90f);
        image.setHeight(c + 21);
        image.setVisible(true);
        image.setPosition(x1 - image.getWidth() / 2.0F, y1 - 21);
    }

    public void alphaOut() {
        pointTotal = 0;
        this.setVisible(false);
        for (int i = 0; i < line.length; i++) {
            isUseLine[i] = false;
            line[i].setVisible(false);
        }
    }

    @Override
    public void setColor(Color color) {
        lineColor = color;
        for (int i = 0; i < 15; i++) {
            line[i].setColor(color);
        }
        nowLine.setColor(color);
    }

}
