/*
 * Adds nothing to PolygonSpriteBatch and behaves exactly like it.
 */
package connect.wordgame.adventure.puzzle.util.batch;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {
}
