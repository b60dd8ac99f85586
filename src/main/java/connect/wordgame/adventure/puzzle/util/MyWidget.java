/*
 * Adds a red, digits-only text field showing the hint "level" to the given level stage; Enter with
 * text present stores that number as the current level, selects normal mode and opens a
 * GameScreen.
 */
package connect.wordgame.adventure.puzzle.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.data.DataModel;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.screen.GameScreen;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

/** Debug only: a field on the level screen where typing a level number and Enter plays that level. */
public class MyWidget {

    public void createTextField(LevelStage stage, final ZenWordGame game) {
        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.font = AssetsUtil.loadBitFont("font/InterMedium28.fnt");
        style.fontColor = Color.RED;
        TextField textField = new TextField("", style);
        textField.setMessageText("level");
        // Digits only, so the text never holds a sign or any other character.
        textField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        textField.setSize(200, 50);
        textField.setPosition(20, stage.getHeight() - 200);
        textField.setTextFieldListener((field, c) -> {
            // Both carriage return and newline count as Enter, and Enter on an empty field is
            // ignored.
            if ((c == '\r' || c == '\n') && !field.getText().isEmpty()) {
                // The level and mode are set before the GameScreen is built.
                UserData.setLevel(Integer.parseInt(field.getText()));
                DataModel.getInstance().gameMode = MyEnum.GameMode.normal;
                game.addScreen(new GameScreen(game));
            }
        });
        stage.addActor(textField);
    }
}
