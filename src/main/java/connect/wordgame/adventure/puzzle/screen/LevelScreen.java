/*
 * Screen that owns a LevelStage built on the game's shared viewport and batch, driven through
 * BaseScreen's forwarding methods.
 */
package connect.wordgame.adventure.puzzle.screen;

import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

public class LevelScreen extends BaseScreen {
    public LevelScreen(ZenWordGame game) {
        super(game);
        stage = new LevelStage(game, game.getViewport(), game.getBatch());
    }
}
