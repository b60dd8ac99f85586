/*
 * Moves the target along a circular arc of a set radius from a start point to an end point, as a
 * libGDX temporal action. Two circles of that radius pass through both points, and pointright
 * picks which centre is used. The target turns about that centre through the shorter arc. When the
 * points are more than a diameter apart, the target moves in a straight line instead.
 */
package connect.wordgame.adventure.puzzle.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class MoveToActionCircle extends TemporalAction {
    private float startX, startY, radius;
    private float endX, endY;
    private boolean pointright;
    private int alignment = Align.center;


    protected void begin() {

    }

    protected void update(float percent) {
        float x, y;
        // Progress 0 and 1 place the target exactly on the start and end points without any arc
        // calculation.
        if (percent == 0) {
            x = this.startX;
            y = this.startY;
        } else if (percent == 1) {
            x = this.endX;
            y = this.endY;
        } else {
            // These steps solve for the two centres that are at the given radius from both points.
            // Dividing by endX - startX fails when both points have the same x, so that case is solved
            // separately below.
            double a = (Math.pow(endX, 2.0) - Math.pow(startX, 2.0) + Math.pow(endY, 2.0) - Math.pow(startY, 2.0)) / 2.0;
            double b = (a / (endX - startX));
            double k = (endY - startY) / (endX - startX);
            // Subtracting the two circle equations gives the line x = b - k·y. Putting that line
            // into the circle around the start point gives A·y² + B·y + C = 0, and its two roots
            // are the y values of the two centres.
            double A = Math.pow(k, 2.0) + 1.0;
            double B = 2 * (startX - b) * k - 2 * startY;
            double C = Math.pow((startX - b), 2.0) + Math.pow(startY, 2.0) - Math.pow(radius, 2.0);
            double y1 = (-B + Math.sqrt(Math.pow(B, 2.0) - 4 * A * C)) / 2.0 / A;
            double x1 = (b - k * y1);
            double y2 = (-B - Math.sqrt(Math.pow(B, 2.0) - 4 * A * C)) / 2.0 / A;
            double x2 = (b - k * y2);
            if (endX == startX) {
                y1 = y2 = (startY + endY) / 2.0;
                x1 = startX + Math.sqrt(Math.pow(radius, 2.0) - Math.pow(endY - y1, 2.0));
                x2 = startX - Math.sqrt(Math.pow(radius, 2.0) - Math.pow(endY - y1, 2.0));
            }
            // This is the central angle, from the law of cosines on the triangle of two radii and
            // the chord. acos keeps it between 0 and π, so the shorter arc is used. Example: start
            // (0,0), end (2,0) and radius √2 give centres (1,1) and (1,-1) and an angle of π/2.
            double angle = Math.acos(((radius * radius + radius * radius)
                    - ((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY))) / (2.0 * radius * radius));

            if (pointright) {
                // The sign of the cross product of the start and end vectors, taken from the
                // centre, sets the turn toward the end point. Continuing the example with centre
                // (1,1): the product is 2, so t = π/2·percent. At percent 0.5 the target is at (1,
                // -0.414), and at t = π/2 it would reach (2,0).
                double t = angle * percent * (((startX - x1) * (endY - y1) - (startY - y1) * (endX - x1)) < 0 ? -1 : 1);
                x = (float) (x1 + (startX - x1) * Math.cos(t) - (startY - y1) * Math.sin(t));
                y = (float) (y1 + (startX - x1) * Math.sin(t) + (startY - y1) * Math.cos(t));
            } else {
                double t = angle * percent * (((startX - x2) * (endY - y2) - (startY - y2) * (endX - x2)) < 0 ? -1 : 1);
                x = (float) (x2 + (startX - x2) * Math.cos(t) - (startY - y2) * Math.sin(t));
                y = (float) (y2 + (startX - x2) * Math.sin(t) + (startY - y2) * Math.cos(t));
            }
            // No circle of this radius passes through both points when they are more than a
            // diameter apart, so the arc result is replaced by straight-line interpolation.
            if (Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY)) > (radius * 2)) {
                x = startX + (endX - startX) * percent;
                y = startY + (endY - startY) * percent;
            }
        }
        target.setPosition(x, y, alignment);
    }

    @Override
    public void reset() {
        super.reset();
        alignment = Align.center;
    }

    public void setStartPosition(float x, float y) {
        this.startX = x;
        this.startY = y;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }


    /**
     * setPosition, setX and setY set the end point, not the start point, and getX and getY read
     * it. The two-argument form keeps the current alignment.
     */
    public void setPosition(float x, float y) {
        this.endX = x;
        this.endY = y;
    }


    public void setPointright(boolean pointright) {
        this.pointright = pointright;
    }


    public void setPosition(float x, float y, int alignment) {
        this.endX = x;
        this.endY = y;
        this.alignment = alignment;
    }

    public float getX() {
        return endX;
    }

    public void setX(float x) {
        this.endX = x;
    }

    public float getY() {
        return endY;
    }

    public void setY(float y) {
        this.endY = y;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }


    public int getAlignment() {
        return alignment;
    }


    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
}
