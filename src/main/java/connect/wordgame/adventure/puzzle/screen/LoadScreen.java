/*
 * Screen that owns a LoadStage built on the game's shared viewport and batch, driven through
 * BaseScreen's forwarding methods.
 */
package connect.wordgame.adventure.puzzle.screen;

import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.stage.LoadStage;

public class LoadScreen extends BaseScreen {


    public LoadScreen(ZenWordGame game) {
        super(game);
        stage = new LoadStage(game, game.getViewport(), game.getBatch());


    }


}
