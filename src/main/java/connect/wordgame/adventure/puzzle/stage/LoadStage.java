package connect.wordgame.adventure.puzzle.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.screen.LevelScreen;

/**
 * Loads the game's assets with a progress bar, then opens level 1 for a new player or the level
 * screen for everyone else.
 */
public class LoadStage extends BaseStage {
    private static final float BAR_WIDTH = 480, BAR_HEIGHT = 16;
    private final Texture white;
    private final Image bar;
    private boolean loaded;

    public LoadStage(ZenWordGame zenWordGame, Viewport viewport, Batch batch) {
        super(zenWordGame, viewport, batch);
        // Back does nothing while loading: the quit dialog needs the assets being loaded.
        setCanBack(false);
        // This only queues the assets. The act method drives the loading.
        AssetsUtil.load();

        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        white = new Texture(pixmap);
        // The pixmap can go once uploaded. The texture lives until end.
        pixmap.dispose();

        Image track = new Image(white);
        track.setColor(0.3f, 0.3f, 0.3f, 1);
        track.setSize(BAR_WIDTH, BAR_HEIGHT);
        track.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(track);
        bar = new Image(white);
        // The bar starts empty at the track's lower-left corner and grows rightward.
        bar.setSize(0, BAR_HEIGHT);
        bar.setPosition(track.getX(), track.getY());
        addActor(bar);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // After loading finishes, update is not called again and leave is posted only once.
        if (loaded) return;
        // Each update loads a slice of work and returns true once everything is loaded.
        loaded = AssetsUtil.assetManager.update();
        // Progress runs from 0 to 1, so 0.5 gives a 240-wide bar.
        bar.setWidth(BAR_WIDTH * AssetsUtil.assetManager.getProgress());
        if (loaded) {
            GameData.loadOver = true;
            // Recorded only on the very first completed load.
            if (DayData.getFirstLoginTimes() == 0) {
                DayData.setFirstLoginTimes(System.currentTimeMillis());
            }
            // Posted so this frame still draws the loading stage before it is ended.
            Gdx.app.postRunnable(this::leave);
        }
    }

    private void leave() {
        // Popping and ending the loading stage disposes the white texture.
        zenWordGame.getScreenStack().pop().end();
        if (UserData.getLevel() == 1) {
            // The level-1 game is alone on the stack, so its win opens the level screen.
            DataModel.getInstance().gameMode = MyEnum.GameMode.normal;
            zenWordGame.addScreen(new GameScreen(zenWordGame));
        } else {
            // Not popScreen: its back(true) is the first return from level 1 and resets the tier
            // progress.
            zenWordGame.addScreen(new LevelScreen(zenWordGame));
        }
    }

    @Override
    public void end() {
        super.end();
        // Disposed after super.end, because the bar images drew with it.
        white.dispose();
    }
}
