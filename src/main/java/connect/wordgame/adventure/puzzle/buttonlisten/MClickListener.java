/*
 * Adds nothing to scene2d's ClickListener and behaves exactly like it.
 */
package connect.wordgame.adventure.puzzle.buttonlisten;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MClickListener extends ClickListener {
}
