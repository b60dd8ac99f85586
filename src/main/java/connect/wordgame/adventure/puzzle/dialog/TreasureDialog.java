/*
 * Builds a fixed-size popup that shows the player's progress toward a level-based treasure reward.
 * The constructor's num and total drive a progress bar, its "num/total" text and a
 * remaining-levels message, around a looping treasure animation. Every actor is laid out once in
 * the constructor, and then the dialog is centred on the game area and shown. The Level button
 * closes all dialogs, runs the stage's exit transition, and then opens a normal-mode game screen.
 * The close icon removes only this dialog.
 */
package connect.wordgame.adventure.puzzle.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.button.ClickButton;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.spine.MySpineActor;
import connect.wordgame.adventure.puzzle.stage.BaseStage;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

public class TreasureDialog extends BaseDialog {

    /**
     * num is the count of levels already collected and total is the count the reward needs. Both
     * are read only here, so the dialog never updates later and must be rebuilt to show new
     * progress.
     */
    public TreasureDialog(final ZenWordGame zenWordGame, final BaseStage baseStage, int num, int total) {
        super(zenWordGame, baseStage);
        // The nine-patch keeps its 35-unit borders sharp while it stretches to 640x1000. The
        // dialog copies that size, so every later getWidth() and getHeight() refers to this
        // 640x1000 frame.
        Image bg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("popups_bg"), 35, 35, 35, 35));
        bg.setSize(640, 1000);
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        Label title = new Label("Treasure of Levels", AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        title.setAlignment(Align.center);
        title.setColor(0.2f, 0.2f, 0.2f, 1);
        title.setPosition(getWidth() * .5f, getHeight() - 30, Align.top);
        addActor(title);

        Image progressBg = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("treasurebg2"), 28, 28, 1, 1));
        progressBg.setSize(608, 712);
        progressBg.setPosition(getWidth() / 2f, 160, Align.bottom);
        addActor(progressBg);

        // The spine actor is centred in the dialog and starts looping immediately. The badge below
        // is positioned from its y, so it must be placed before the badge.
        MySpineActor mySpineActor = new MySpineActor("spine/dialog/treasure_gift.json");
        mySpineActor.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(mySpineActor);
        mySpineActor.setAnimation("animation", true);

        Image progressBg1 = new Image(AssetsUtil.getHomeAtla().findRegion("grandpricenumbg"));
        progressBg1.setPosition(getWidth() / 2, mySpineActor.getY()-110, Align.center);
        addActor(progressBg1);

        // The "×100" amount is a literal and does not depend on num or total.
        Label numText = new Label("×100", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        numText.setPosition(progressBg1.getX(Align.center), progressBg1.getY(Align.center), Align.center);
        addActor(numText);

        Image progressBg4 = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sunprogress_bg"), 24, 24, 1, 1));
        progressBg4.setSize(360, 42);
        // The bar track hangs 60 units below the top of the inner panel, so moving or resizing
        // progressBg moves the bar and everything tied to it.
        progressBg4.setPosition(getWidth() / 2, progressBg.getTop() - 60, Align.top);
        addActor(progressBg4);

        Image progress4 = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("sunprogress"), 15, 15, 1, 1));
        progress4.setPosition(progressBg4.getX() + 4, progressBg4.getY(Align.center), Align.left);
        // The fill starts 4 units inside the track and is at least 30 wide, covering the 15+15
        // nine-patch caps. It grows across the remaining 360 - 8 - 30 = 322 units in proportion.
        // For example, num=5 and total=10 gives 30 + 322*5/10 = 191.
        progress4.setSize(30 + (progressBg4.getWidth() - 8 - 30) * num / total, 34);
        // At num=0 the fill would still be a 30-unit stub, so it is hidden so that no progress is
        // shown.
        progress4.setVisible(num != 0);
        addActor(progress4);

        Label progressText = new Label(num + "/" + total, AssetsUtil.getLabelStyle("font/Inter-Medium_34_1.fnt"));
        progressText.setAlignment(Align.center);
        progressText.setPosition(progressBg4.getX(Align.center), progressBg4.getY(Align.center) + 4, Align.center);
        addActor(progressText);

        Image sun4 = new Image(AssetsUtil.getHomeAtla().findRegion("sun"));
        // The sun icon is centred 5 units left of the track and the reward icon 10 units inside
        // its right end, so both overlap the bar's two ends.
        sun4.setPosition(progressBg4.getX() - 5, progressBg4.getY(Align.center), Align.center);
        addActor(sun4);
        Image reward = new Image(AssetsUtil.getHomeAtla().findRegion("reward"));
        reward.setPosition(progressBg4.getRight() - 10, progressBg4.getY(Align.center) + 2, Align.center);
        addActor(reward);

        Image line = new Image(AssetsUtil.loadTexture("white.png"));
        line.setSize(496, 1);
        line.getColor().a = .5f;
        line.setPosition(getWidth() / 2f, progressBg4.getY() - 40, Align.center);
        addActor(line);

        // The first line shows the levels still needed, for example num=7 and total=10 gives
        // "Collect 3 levels". The sentence's second line runs into grandLabel, which sits 40 units
        // lower.
        Label tipLabel = new Label("Collect " + (total - num) + " levels to win the reward\nComplete all steps to win the", AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
        tipLabel.setAlignment(Align.center);
        tipLabel.setColor(0.07058824f, 0.3647059f, 0.6392157f, 1);
        tipLabel.setPosition(getWidth() / 2f, progressBg.getY() + 100, Align.bottom);
        addActor(tipLabel);

        Label grandLabel = new Label("Grand Prize!", AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
        grandLabel.setAlignment(Align.center);
        // The 36-point font is scaled down to render at 32 points.
        grandLabel.setFontScale(32f / 36f);
        grandLabel.setColor(0.07058824f, 0.3647059f, 0.6392157f, 1);
        grandLabel.setPosition(getWidth() / 2f, progressBg.getY() + 60, Align.bottom);
        addActor(grandLabel);

        // The button's caption is taken from the current level when the dialog is built.
        ClickButton clickButton = new ClickButton("buttonbluebg", "Level " + UserData.getLevel());
        clickButton.setPosition(getWidth() / 2, 10, Align.bottom);
        addActor(clickButton);
        clickButton.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent inputEvent, float v, float v1) {
                super.clickEffect(inputEvent, v, v1);
                // Dialogs are closed first, and then the cast to LevelStage requires the dialog to
                // be opened from a LevelStage. The new screen is created only after outMian runs
                // its callback. postRunnable defers that work to the next frame on the render
                // thread, and the mode is set before GameScreen is built.
                baseStage.closeAllDialog();
                ((LevelStage) baseStage).outMian(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                DataModel.getInstance().gameMode = MyEnum.GameMode.normal;
                                zenWordGame.addScreen(new GameScreen(zenWordGame));
                            }
                        });
                    }
                });
            }
        });

        Image closeBtn = new Image(AssetsUtil.getDialogAtla().findRegion("close"));
        closeBtn.setPosition(getWidth() - 20, getHeight() - 26, Align.topRight);
        closeBtn.setOrigin(Align.center);
        addActor(closeBtn);
        closeBtn.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent inputEvent, float v, float v1) {
                super.clickEffect(inputEvent, v, v1);
                baseStage.closeDialog(TreasureDialog.this);
            }
        });

        setPosition(GameData.gameWidth / 2f, GameData.gameHeight / 2f, Align.center);
        show();
    }
}
