/*
 * Wide button made of a stretchable background region with a centered text label, plus a status
 * flag the caller can keep on it.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class ClickButton extends Group {

    private Image cbg;
    private Label cLabel;
    private boolean status;

    public ClickButton(String bgName, String name){
        this(bgName,name,4);
    }

    public  ClickButton(String bgName, String name,float offsety){


        // The nine-patch keeps 75 pixels unstretched at each side and stretches the middle, so the
        // ends keep their width at the fixed 514 by 132 size.
        cbg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion(bgName), 75, 75, 1, 1));
        cbg.setSize(514, 132);
        setSize(cbg.getWidth(), cbg.getHeight());
        setOrigin(Align.center);
        addActor(cbg);

        cLabel = new Label(name, AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        cLabel.setAlignment(Align.center);
        // The label is centered on the button and lifted by offsety, which is 4 from the
        // two-argument constructor.
        cLabel.setPosition(getWidth() / 2f, getHeight() / 2f+offsety, Align.center);
        cLabel.setFontScale(55f / 60f);
        addActor(cLabel);
        status=false;
    }


    public void setText(String txt){
        cLabel.setText(txt);
    }



    /**
     * Only stored here; the button neither reads nor shows it.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setRegion(String bgName){
        cbg.setDrawable(new NinePatchDrawable(new NinePatch(AssetsUtil.getDialogAtla().findRegion(bgName), 75, 75, 1, 1)));

    }
}
