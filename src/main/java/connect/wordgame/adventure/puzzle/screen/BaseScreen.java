/*
 * Connects the libGDX screen lifecycle to a BaseStage held in the protected stage field, which
 * each subclass assigns in its constructor. show routes input to that stage and shows it. render
 * acts and then draws the stage each frame. pause, resume, dispose, back and end forward their
 * calls to the stage.
 */
package connect.wordgame.adventure.puzzle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class BaseScreen implements Screen {



    protected BaseStage stage;

    protected ZenWordGame zenWordGame;

    public BaseScreen(ZenWordGame zenWordGame) {
        this.zenWordGame = zenWordGame;
    }


    @Override
    public void show() {

        // The stage becomes the input processor, so touch and key events reach its actors while
        // this screen is shown.
        Gdx.input.setInputProcessor(stage);
        stage.show();





    }

    public void back(boolean preView) {
        stage.back(preView);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void render(float delta) {

        // Only render checks stage for null; show, pause, resume, dispose, back and end need a
        // subclass to have assigned it first.
        if (stage != null) {

            stage.act();
            stage.draw();
        }

    }

    public void end() {
        stage.end();
    }


    @Override
    public void pause() {
        stage.pause();


    }

    public BaseStage getStage() {
        return stage;
    }

    @Override
    public void resume() {
        stage.resume();
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }


}
