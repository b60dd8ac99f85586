/*
 * Screen that owns a GameStage built on the game's shared viewport and batch, driven through
 * BaseScreen's forwarding methods.
 */
package connect.wordgame.adventure.puzzle.screen;

import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.stage.GameStage;

public class GameScreen extends BaseScreen {
    public GameScreen(ZenWordGame game) {
        super(game);
        stage = new GameStage(game, game.getViewport(), game.getBatch());

    }
}
