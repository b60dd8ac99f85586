/*
 * Image whose touch area reaches expandX pixels past its left and right edges and expandY pixels
 * past its top and bottom edges.
 */
package connect.wordgame.adventure.puzzle.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageExpand extends Image {
        private int expandX, expandY;

        public ImageExpand(TextureRegion region, int expandXY) {
            super(region);
            expandX = expandXY;
            expandY = expandXY;
        }

        public ImageExpand(TextureRegion region, int expandX, int expandY) {
            super(region);
            this.expandX = expandX;
            this.expandY = expandY;
        }

        @Override
        public Actor hit(float x, float y, boolean touchable) {
            if (touchable && getTouchable() != Touchable.enabled) {
                return null;
            }
            if (!isVisible()) {
                return null;
            }
            // With width 40 and expandX 10, x is accepted from -10 up to, but not including, 50.
            // The touchable check applies only when the caller asks for it, and a hidden image is
            // never hit.
            return x >= -expandX && x < getWidth() + expandX && y >= -expandY && y < getHeight() + expandY ? this : null;
        }
    }
