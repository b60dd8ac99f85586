/*
 * Fixed, non-scrolling grid of the most recent found words: at most fifteen, in three columns of
 * up to five rows, on a 592 by 288 background. Each word shown gets an underline and a tap handler
 * that plays a pop sound and opens the explanation dialog for that word's index in the full list.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.audio.SoundPlayer;
import connect.wordgame.adventure.puzzle.dialog.WordExplainDialog;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import java.util.List;

public class WordGroup2 extends Group {
    private ZenWordGame zenWordGame;
    private BaseStage baseStage;

    public WordGroup2(ZenWordGame zenWordGame, BaseStage baseStage, List<String> extraWords){
        this.zenWordGame = zenWordGame;
        this.baseStage = baseStage;

        setSize(592, 288);

        Image bg = new Image(AssetsUtil.getDialogAtla().findRegion("word_bg"));
        bg.setPosition(getWidth()/2, getHeight()/2, Align.center);
        addActor(bg);

        int labelcnt = extraWords.size();

        // The arrays are sized to the whole list, but only the entries from rowMax on are filled.
        Label word[] = new Label[labelcnt];
        Image hengImage[] = new Image[labelcnt];

        float rowStartX[] = {30,210,390};
        // only the last 15 words are shown
        int rowCount = 15;
        int rowMax = 0;
        // rowMax is the list index of the first word shown; with 20 words it is 5, so words 5 to
        // 19 appear.
        rowMax = Math.max(0,labelcnt - rowCount);
        for (int i = rowMax; i < extraWords.size(); i++) {
            word[i] = new Label(extraWords.get(i), AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
            word[i].setFontScale(32f/36f);
            word[i].setColor(32 / 255f, 73 / 255f, 144 / 255f, 1f);
            addActor(word[i]);
            final int ii = i;
            word[i].addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    SoundPlayer.instance.playsound("audio/button_popout.ogg");

                    // ii is the word's index in the full list, not its grid slot.
                    baseStage.showDialog(new WordExplainDialog(zenWordGame,baseStage,extraWords,ii));
                }
            });
            word[i].setAlignment(Align.left);
            word[i].setOrigin(Align.left);
            word[i].setSize(word[i].getPrefWidth(),word[i].getPrefHeight());
            // Slot i - rowMax gives column slot%3 and row slot/3, stepping 48 down from y 222;
            // with 20 words, word 19 is slot 14, so column 2 at x 390 and row 4 at y 30.
            word[i].setPosition(rowStartX[(i -  rowMax)%3],  getHeight() - (60+6) - ((i - rowMax)/3 * (38+10)));

            hengImage[i] = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion("wordline"), 8, 8, 1, 1));
            hengImage[i].setHeight(2);
            hengImage[i].setWidth(word[i].getPrefWidth());
            // The underline matches the text width and sits 3 units above the label's bottom edge.
            hengImage[i].setPosition(word[i].getX(),word[i].getY()+3);
            addActor(hengImage[i]);

        }



    }
}
