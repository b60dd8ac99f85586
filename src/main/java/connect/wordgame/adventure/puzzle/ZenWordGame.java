/*
 * Runs the libGDX game: it sets a virtual screen size, loads saved data, settings and assets, then
 * drives a stack of BaseScreen objects in which only the top screen is rendered, paused and
 * resumed. addScreen pushes a screen and hides the one below it. popScreen and clearScreen remove
 * screens and call end() on each one, and popping the last screen puts a new LevelScreen in its
 * place. The sprite batch, the static skeleton renderer and shader, and a two-thread executor are
 * handed out through getters, and dispose tears them down.
 */
package connect.wordgame.adventure.puzzle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.SkeletonRenderer;

import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.aws.ServerUtils;
import connect.wordgame.adventure.puzzle.data.Csv;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.HistoryUtil;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.screen.BaseScreen;
import connect.wordgame.adventure.puzzle.screen.LevelScreen;
import connect.wordgame.adventure.puzzle.screen.LoadScreen;
import connect.wordgame.adventure.puzzle.util.batch.CpuPolygonSpriteBatch;

import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZenWordGame extends Game {

    public DoodleHelper doodleHelper;
    public FirebaseAnalyticsHelper firebaseAnalyticsHelper;
    private CpuPolygonSpriteBatch batch;
    /**
     * 屏幕堆栈，最上层的是当前的屏幕
     */
    private Stack<BaseScreen> screenStack;
    private Csv csv;
    private static SkeletonRenderer renderer;
    private static ShaderProgram shader;
    private ExecutorService executorService;
    private Viewport viewport;


    /**
     * PlatformManager.initNew() is called before PlatformManager.instance is used, and both
     * helpers reach it here, before libGDX calls create().
     */
    public ZenWordGame(DoodleHelper doodleHelper, FirebaseAnalyticsHelper firebaseAnalyticsHelper) {
        this.doodleHelper = doodleHelper;
        this.firebaseAnalyticsHelper = firebaseAnalyticsHelper;
        PlatformManager.initNew();
        PlatformManager.instance.init(doodleHelper, firebaseAnalyticsHelper, this);

    }

    @Override
    public void create() {
        batch = new CpuPolygonSpriteBatch();
        renderer = new SkeletonRenderer();
        executorService = Executors.newFixedThreadPool(2);
        // Screens taller than 16:9 keep 720 units of width and grow the height. Other screens keep
        // 1280 units of height and grow the width, with offsetGapX centring a 720-wide area.
        // Example: 1080×2400 gives 720×1600 with offset 0, and 1536×2048 gives 960×1280 with
        // offset 120.
        if (Gdx.graphics.getHeight() * 1.0f / Gdx.graphics.getWidth() > 16.0f / 9.0f) {
            GameData.gameWidth = 720f;
            GameData.gameHeight = Gdx.graphics.getHeight() * 720f / Gdx.graphics.getWidth();
            GameData.offsetGapX = 0f;
        } else {
            GameData.gameHeight = 1280f;
            GameData.gameWidth = Gdx.graphics.getWidth() * 1280f / Gdx.graphics.getHeight();
            GameData.offsetGapX = (GameData.gameWidth - 720) / 2f;
        }
        viewport = new StretchViewport(GameData.gameWidth, GameData.gameHeight);
        UserData.init();
        DayData.init();
        HistoryUtil.load();

        csv = new Csv();
        csv.initLevel();
        AssetsUtil.init();
        DataModel.initModel();
        DataModel.getInstance().init();
        // When no setting is saved, haptics default to off and sound and music default to on.
        PlatformManager.instance.setVibrateEnable(UserData.getBoolean("HapticSetting", false));
        SoundPlayer.init(UserData.getBoolean("SoundSetting", true), UserData.getBoolean("MusicSetting", true));
        // A player still signed in to Facebook gets its id back before the start-up fetch.
        PlatformManager.instance.checkFacebookTokenValid();
        ServerUtils.DBGet3(true);
        Gdx.input.setCatchBackKey(true);
        // The stack is created just before the first screen is pushed, and addScreen does nothing
        // while the stack is still null.
        screenStack = new Stack<BaseScreen>();
        addScreen(new LoadScreen(this));
    }

    @Override
    public void render() {
        // The coverage buffer bit is added to the clear only when the framebuffer reports coverage
        // sampling. Only the top screen renders, and nothing is drawn while the stack is empty.
        boolean coverageSampling = Gdx.graphics.getBufferFormat().coverageSampling;
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
                | (coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
        if (!screenStack.empty()) {
            screenStack.peek().render(Gdx.graphics.getDeltaTime());
        }

    }

    public Batch getBatch() {
        if (batch == null) {
            batch = new CpuPolygonSpriteBatch();
        }
        return batch;
    }


    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        viewport.update(width, height);
    }


    /**
     * 向屏幕堆栈中添加一个屏幕，并将该屏幕设置为当前显示的屏幕
     */
    public void addScreen(BaseScreen screen) {
        if (screenStack == null || screen == null) {
            return;
        }
        if (!screenStack.empty()) {
            screenStack.peek().hide();
        }
        screenStack.push(screen);
        screenStack.peek().show();
        screenStack.peek().resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * 弹出当前显示的屏幕，并对该屏幕执行end()。
     * 若堆栈因此变空，则显示关卡选择界面
     */
    public BaseScreen popScreen() {
        BaseScreen screen = screenStack.pop();
        screen.end();
        if (screenStack.empty()) {
            BaseScreen levelScreen = new LevelScreen(this);
            addScreen(levelScreen);
            levelScreen.back(true);
        } else {
            //返回到堆栈中已有的上一个屏幕
            screenStack.peek().back(false);
        }
        return screen;
    }

    /**
     * 弹出堆栈中的所有屏幕，并对每个屏幕执行end()
     */
    public void clearScreen() {
        if (screenStack == null) {
            return;
        }
        while (!screenStack.empty()) {
            screenStack.pop().end();
        }
    }


    @Override
    public BaseScreen getScreen() {
        if (screenStack.empty()) {
            return null;
        }
        return screenStack.peek();
    }

    public int getScreenCount() {
        return screenStack.size();
    }


    /**
     * The live stack is returned, so pushes and pops made through it skip the hide, show, back and
     * end calls that addScreen and popScreen make.
     */
    public Stack<BaseScreen> getScreenStack() {
        return screenStack;
    }


    public static SkeletonRenderer getRenderer() {
        if (renderer == null) {
            renderer = new SkeletonRenderer();
        }
        return renderer;
    }

    public DoodleHelper getDoodleHelper() {
        return doodleHelper;
    }

    public static ShaderProgram getShader() {
        if (shader == null) {
            shader = SpriteBatch.createDefaultShader();
        }
        return shader;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public Csv getCsv() {
        return csv;
    }

    /**
     * Returns null once the pool is shut down, or after dispose has cleared it, so callers must
     * check for null.
     */
    public ExecutorService getExecutorService() {
        if (executorService != null) {
            if (executorService.isShutdown() || executorService.isTerminated()) return null;
        }
        return executorService;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Screens removed here get hide() and dispose() rather than end().
        if (screenStack != null) {
            while (!screenStack.empty()) {
                BaseScreen screen = screenStack.pop();
                screen.hide();
                screen.dispose();
            }
            screenStack.clear();
        }

        if (executorService != null) {
            try {
                executorService.shutdownNow();
                executorService = null;
            } catch (Exception e) {

            }

        }
        PlatformManager.instance.dispose();
        SoundPlayer.instance.disposeMusic();
        batch.dispose();
        // These are set to null so that getBatch and getRenderer build new objects if they are
        // called after dispose.
        batch = null;
        renderer = null;
        AssetsUtil.dispose();

    }

    @Override
    public void pause() {
        super.pause();
        if (!screenStack.empty()) {
            screenStack.peek().pause();
        }
        // Each pause saves the history and stores the current time in epoch milliseconds as the
        // last exit time.
        HistoryUtil.saveHistoryData();
        DayData.setLastExitTimes(System.currentTimeMillis());

    }

    @Override
    public void resume() {
        super.resume();
        if (!screenStack.empty()) {
            screenStack.peek().resume();
        }
    }

}
