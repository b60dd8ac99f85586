/*
 * Like ClickButton but with a caller-chosen width, defaulting to 294, and no status flag; every
 * constructor funnels into the four-argument one.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;

public class ClickButton2 extends Group {

    private Image cbg;
    private Label cLabel;

    public ClickButton2(String bgName, String name){
        this(bgName,name,294,4);
    }

    public  ClickButton2(String bgName, String name,float width){
        this(bgName,name,width,4);
    }

    public  ClickButton2(String bgName, String name,float width,float offsety){


        cbg = new Image(new NinePatch(AssetsUtil.getDialogAtla().findRegion(bgName), 75, 75, 1, 1));
        // Only the width varies; height stays 132, and the group takes its size from the
        // background.
        cbg.setSize(width, 132);
        setSize(cbg.getWidth(), cbg.getHeight());
        setOrigin(Align.center);
        addActor(cbg);

        cLabel = new Label(name, AssetsUtil.getLabelStyle("font/SanBold48.fnt"));
        cLabel.setAlignment(Align.center);
        cLabel.setPosition(getWidth() / 2f, getHeight() / 2f+offsety, Align.center);
        // Scales the font by 55/60, about 0.92.
        cLabel.setFontScale(55f / 60f);
        addActor(cLabel);
    }


    public void setText(String txt){
        cLabel.setText(txt);
    }


    public void setRegion(String bgName){
        // Uses the same 75/75/1/1 insets as the constructor, so a swapped region stretches the
        // same way.
        cbg.setDrawable(new NinePatchDrawable(new NinePatch(AssetsUtil.getDialogAtla().findRegion(bgName), 75, 75, 1, 1)));

    }
}
