/*
 * Builds the 100 px top bar of the game screen, holding a settings button, a hidden dictionary
 * button and a centred title block. In normal mode the title shows the stored level and a chapter
 * label derived from it; in the other mode it shows the selected month and day with the day's
 * progress out of 5, and marks that day as entered. The buttons open settings and word-explanation
 * dialogs on the given stage, moveOut slides the parts upward, and getChap returns the chapter
 * text built in the constructor.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.actor.ImageExpand;
import connect.wordgame.adventure.puzzle.buttonlisten.SoundButtonListener;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.dialog.SettingDialog;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.stage.GameStage;

public class TopGroup extends Group {
    private ImageExpand setting, dictionary;
    private Group message;
    /**
     * Indexed by the selected month as a zero-based value.
     */
    private final String[] monthName = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December", "Undecimber"};
    private String chap;

    public TopGroup(ZenWordGame zenWordGame,GameStage baseStage, MyEnum.GameMode gameMode) {
        setSize(GameData.gameWidth, 100);

        setting = new ImageExpand(AssetsUtil.getGameAtla().findRegion("setting"), 15);
        setting.setOrigin(Align.center);
        setting.setPosition(15, getHeight() - 15, Align.topLeft);
        addActor(setting);

        dictionary = new ImageExpand(AssetsUtil.getGameAtla().findRegion("dictionary"), 15);
        dictionary.setOrigin(Align.center);
        dictionary.setPosition(setting.getRight() + 20, getHeight() - 15, Align.topLeft);
        addActor(dictionary);
        dictionary.setVisible(false);

        // Only the height is set, so the group has zero width; placing it at the bar's centre and
        // the labels at x = 0 with centred alignment centres them horizontally.
        message = new Group();
        message.setHeight(getHeight());
        addActor(message);
        message.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        if (gameMode == MyEnum.GameMode.normal) {
            int level = UserData.getLevel();
            Label title = new Label("Level " + level, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            title.setAlignment(Align.center);
            title.setPosition(message.getWidth() / 2, getHeight() - 15, Align.top);
            message.addActor(title);

            // Chapters 1 and 2 have 5 levels, chapters 3 and 4 have 10, and from level 31 on each
            // chapter has 20. Level 52 gives (52 - 31) / 20 + 5 = 6 and (21 % 20) + 1 = 2, so
            // "Chapter6  2/20".
            if (level < 6) {
                chap = "Chapter1  " + level + "/5";
            } else if (level < 11) {
                chap = "Chapter2  " + (level - 5) + "/5";
            } else if (level < 21) {
                chap = "Chapter3  " + (level - 10) + "/10";
            } else if (level < 31) {
                chap = "Chapter4  " + (level - 20) + "/10";
            } else {
                int chapter = ((level - 31) / 20) + 5;
                chap = "Chapter" + chapter + "  " + ((level - 31) % 20 + 1) + "/20";
            }
            Label sunTitle = new Label(chap, AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
            sunTitle.setAlignment(Align.center);
            sunTitle.setFontScale(0.75f);
            // Top-aligning at the title's bottom plus 8 places this smaller label just under the
            // title, overlapping it by 8 px.
            sunTitle.setPosition(message.getWidth() / 2, title.getY() + 8, Align.top);
            message.addActor(sunTitle);

        } else {
            String date = baseStage.dayString;
            // The stored day progress is zero-based and shown one-based out of 5, for example 0
            // becomes "(1/5)".
            String dayProgress = "(" + (DayData.getDayProgress(date) + 1) + "/5)";
            // Here chap holds month, day and progress together, while the labels below split the
            // date from the progress.
            chap = monthName[PlatformManager.instance.selectMonth] + " " + PlatformManager.instance.selectDay + dayProgress;
            if (!DayData.getDayEnter(date)) {
                DayData.setDayEnter(date, true);
            }
            Label title = new Label(monthName[PlatformManager.instance.selectMonth] + " " + PlatformManager.instance.selectDay, AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
            title.setAlignment(Align.center);
            title.setPosition(message.getWidth() / 2, getHeight() - 15, Align.top);
            message.addActor(title);
            Label sunTitle = new Label(dayProgress, AssetsUtil.getLabelStyle("font/InterRegular32.fnt"));
            sunTitle.setAlignment(Align.center);
            sunTitle.setFontScale(0.875f);
            sunTitle.setPosition(message.getWidth() / 2, title.getY() + 6, Align.top);
            message.addActor(sunTitle);
        }

        setting.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                baseStage.showDialog(new SettingDialog(zenWordGame,baseStage, gameMode));

            }
        });

        dictionary.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect(InputEvent event, float x, float y) {
                super.clickEffect(event, x, y);
                // Opens the dialog for the words the stage reports as collected so far.
                baseStage.showDialog(new WordExplainDialog(zenWordGame,baseStage, baseStage.getCollectWord()));
            }
        });
    }

    public void setDictionaryVis(boolean isVisible) {
        dictionary.setVisible(isVisible);
    }

    /**
     * Each part dips 10 px, then rises by the bar height plus 5, a net rise of 95 px for the 100
     * px bar; the buttons start 0.1 s after the title.
     */
    public void moveOut(float delay) {
        message.addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(0, -10, 0.15f, Interpolation.sineOut), Actions.moveBy(0, getHeight() + 5, 0.2f, Interpolation.sineIn)));
        setting.addAction(Actions.sequence(Actions.delay(delay + 0.1f), Actions.moveBy(0, -10, 0.15f, Interpolation.sineOut), Actions.moveBy(0, getHeight() + 5, 0.2f, Interpolation.sineIn)));
        dictionary.addAction(Actions.sequence(Actions.delay(delay + 0.1f), Actions.moveBy(0, -10, 0.15f, Interpolation.sineOut), Actions.moveBy(0, getHeight() + 5, 0.2f, Interpolation.sineIn)));
    }

    public String getChap() {
        return chap;
    }
}
