/*
 * Builds one 124x124 letter tile: a letter label over a coloured selection disc that stays hidden
 * until selected, plus an extra background image on special tiles. Disc size, font size and
 * per-letter offsets come from Constants tables, indexed by num and by the letter. setAction
 * switches between the selected look (white text and a short pop) and the idle look. rank is only
 * stored, for callers to read and change.
 */
package connect.wordgame.adventure.puzzle.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.data.Constants;

public class OneLetterGroup extends Group {
    private Image di;
    private Image specialDi;
    private Label zimuLabel;
    private int rank;

    public OneLetterGroup(char zimuStr, int rank, int num, Color color, boolean isSpecial) {
        this.rank = rank;
        if (isSpecial) {
            di = new Image(AssetsUtil.getGameAtla().findRegion("disc_selected2"));
            specialDi = new Image(AssetsUtil.getGameAtla().findRegion("tr_bg"));
            // Added before di, so the special background draws beneath the disc.
            addActor(specialDi);
        } else {
            di = new Image(AssetsUtil.getGameAtla().findRegion("disc_selected"));
        }

        setSize(124, 124);
        if (specialDi != null)
            specialDi.setPosition(this.getWidth() / 2, this.getHeight() / 2 - 2, Align.center);
        setOrigin(Align.center);
        di.setColor(color);

        di.setVisible(false);
        addActor(di);
        di.setSize(Constants.bottomLetterCircle[num], Constants.bottomLetterCircle[num]);
        di.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        zimuLabel = new Label(String.valueOf(zimuStr), AssetsUtil.getLabelStyle("font/InterBold106.fnt"));
        // The font is drawn at size 106, so this scales it to the table's size for num. W and M
        // are then shrunk a further 5%.
        float scale = Constants.bottomLetterFontSizeB[num] / 106f;
        if (zimuStr == 'W' || zimuStr == 'M') {
            scale *= 0.95f;
        }
        zimuLabel.setColor(Color.BLACK);
        zimuLabel.setFontScale(scale);
        // zimuStr - 65 maps 'A' to index 0, so the offset tables are read by uppercase letter. The
        // offsets are scaled along with the font.
        zimuLabel.setPosition(getWidth() / 2 - zimuLabel.getPrefWidth() / 2 + Constants.bottomLetterOffsetX[zimuStr - 65] * scale,
                getHeight() / 2 - zimuLabel.getHeight() / 2 + Constants.bottomLetterOffsetY[zimuStr - 65] * scale);
        addActor(zimuLabel);
    }

    public void setDivisible(boolean dd) {
        di.setVisible(dd);
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setAction(boolean select){
        di.setVisible(select);
        if (specialDi != null)
            specialDi.setVisible(!select);
        if (select) {
            zimuLabel.setColor(Color.WHITE);
        }else {
            zimuLabel.setColor(Color.BLACK);
        }
        if (select) {
            setScale(1);
            // Pops to 1.2x over 0.1 s, then eases back to 1x over 0.3 s. Scale is reset to 1
            // first, so repeated selects start from normal size.
            addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.1F, Interpolation.sineOut), Actions.scaleTo(1F, 1F, 0.3F, Interpolation.sine)));
        } else {
            // Clearing actions stops a pop midway, so deselecting cannot leave the tile enlarged
            // or rotated.
            clearActions();
            setScale(1);
            setRotation(0F);
        }
    }
}
