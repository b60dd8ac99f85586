/*
 * Draws a screen-edge glow made of a spine base layer stretched to the screen plus five particle
 * effects, with at most one particle effect visible. setStep() turns the glow on with the particle
 * effect that matches the step, or off when the step is 0. fadeOut() fades everything after a
 * delay. The group ignores input, so touches reach the actors beneath it.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;

import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.spine.MyParticleActor;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;

/*
    /边缘光效
 */
public class BorderLignt extends Group {
    private MySpineActor di;
    private MyParticleActor[] border;

    public BorderLignt() {
        di = new MySpineActor("spine/game/bianyuan_dj.json");
        // Scaling by the game size over 720 by 1280 stretches the base layer to cover the screen
        // whatever its aspect ratio.
        di.setScaleY(GameData.gameHeight / 1280f);
        di.setScaleX(GameData.gameWidth / 720f);
        addActor(di);
        di.setVisible(false);

        border = new MyParticleActor[5];
        for (int i = 0; i < border.length; i++) {
            // Particle i loads effect i + 5, so the array covers steps 5 to 9; each is started
            // while hidden so it is already running when shown.
            border[i] = new MyParticleActor("lizi/border/" + (i + 5) + "_lizi", "atlas/game.atlas", "border/");
            border[i].setPosition(0, 0);
            addActor(border[i]);
            border[i].setVisible(false);
            border[i].start();
        }

        setTouchable(Touchable.disabled);
    }

    /**
     * 设置边缘
     * @param step 对应边缘效果，为0则无
     */
    public void setStep(int step) {
        if (step == 0) {
            if (di.isVisible()) {
                di.setAnimation("out");
                di.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        super.complete(entry);
                        // clearListeners also drops the listener added with "in", so each later
                        // reveal starts with only its own listener.
                        di.getAnimationState().clearListeners();
                        di.setVisible(false);
                    }
                });
            }
            for (int i = 0; i < border.length; i++) {
                // Particles fade out rather than vanish. Their alpha is restored when setStep
                // later makes one visible again.
                border[i].addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.visible(false)));
            }

            return;
        }

        // The base layer plays "in" only when it was hidden, then loops "show"; a later nonzero
        // step changes only the particles.
        if (!di.isVisible()) {
            di.setVisible(true);
            di.setAnimation("in");
            di.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    di.setAnimation("show",true);
                }
            });
        }

        // A step other than 0 and 5 to 9 leaves every particle hidden while the base layer still
        // shows.
        for (int i = 0; i < border.length; i++) {
            border[i].setVisible(i + 5 == step);
            if (i + 5 == step) {
                border[i].clearActions();
                border[i].getColor().a = 1f;
            }
        }
    }

    /**
     * Only lowers alpha after the delay; the actors stay visible and the current step is
     * unchanged.
     */
    public void fadeOut(float delay) {
        di.addAction(Actions.delay(delay,Actions.fadeOut(0.2f)));
        for (int i = 0; i < border.length; i++) {
            border[i].addAction(Actions.delay(delay,Actions.fadeOut(0.2f)));
        }
    }
}
