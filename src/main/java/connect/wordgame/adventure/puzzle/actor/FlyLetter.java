/*
 * Pooled single-letter labels that glide to a point while scaling, then return to a shared static
 * pool. getFlyLetter creates the pool when first needed, setLetter sizes the group to the glyph,
 * and fly runs the motion and frees the letter. reset clears the letter for reuse, and dispose
 * drops the pool.
 */
package connect.wordgame.adventure.puzzle.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class FlyLetter extends Group implements Pool.Poolable {
    private static Pool<FlyLetter> pool;
    private final Label letterLbl;

    private FlyLetter() {
        letterLbl = new Label("", AssetsUtil.getLabelStyle("font/InterBold106.fnt"));
        // Scales the 106-point font down to 66.
        letterLbl.setFontScale(66f / 106f);
        addActor(letterLbl);
    }

    public void setLetter(char ch) {
        letterLbl.setText(ch + "");
        setSize(letterLbl.getPrefWidth(), letterLbl.getPrefHeight());
        letterLbl.setSize(getWidth(), getHeight());
        letterLbl.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        setOrigin(Align.center);
    }

    public float getLetterOffset() {
        // Glyph width plus 5 pixels of spacing, for placing letters in a row.
        return letterLbl.getPrefWidth() + 5;
    }

    public void fly(float desx, float desy, float scale, float duration) {
        // Movement and scaling run together for the given duration, then the letter frees itself.
        // Pool.free calls reset, which removes the letter from its parent.
        addAction(Actions.sequence(Actions.parallel(
                Actions.moveToAligned(desx, desy, Align.center, duration, Interpolation.fade),
                Actions.scaleTo(scale, scale, duration, Interpolation.pow2Out)
        ), Actions.run(() -> pool.free(this))));
    }

    @Override
    public void reset() {
        clearActions();
        remove();
        setScale(1, 1);
        // Setting a space resizes the group to that glyph, so a reused letter starts from a
        // neutral size.
        setLetter(' ');
    }

    public static void init() {
        pool = new Pool<FlyLetter>() {
            @Override
            protected FlyLetter newObject() {
                return new FlyLetter();
            }
        };
    }

    public static FlyLetter getFlyLetter() {
        if (pool == null) {
            init();
        }
        return pool.obtain();
    }

    public static void dispose() {
        if (pool != null) {
            pool.clear();
        }
        // After dispose, the next getFlyLetter call builds a new, empty pool.
        pool = null;
    }
}
