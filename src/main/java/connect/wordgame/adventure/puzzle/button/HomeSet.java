/*
 * A wide settings row with an icon, a title and a right arrow on a stretched rounded background.
 * Type 0 builds the "Rate" row; any other value builds the "Vip Information" row. Only the layout
 * is built here.
 */
package connect.wordgame.adventure.puzzle.button;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.ZenWordGame;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

public class HomeSet extends Group {

    public HomeSet(final ZenWordGame game, final BaseStage stage, final int type) {

        // A nine-patch with 25 px borders keeps the corners intact while the panel stretches to
        // 672 by 112.
        Image img = new Image(new NinePatch(AssetsUtil.getHomeAtla().findRegion("ratebg"),25,25,25,25));
        img.setSize(672f,112f);
        addActor(img);

        setSize(img.getWidth(), img.getHeight());

        Image icon;
        Label titleLabel;
        if(type == 0){
             icon = new Image(AssetsUtil.getHomeAtla().findRegion("rate"));
             titleLabel = new Label("Rate", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }else{
             icon = new Image(AssetsUtil.getHomeAtla().findRegion("vip"));
             titleLabel = new Label("Vip Information", AssetsUtil.getLabelStyle("font/InterMedium38.fnt"));
        }

        // Align value 8 is left: the icon's left edge sits 40 px in, centred vertically. The
        // title's left edge sits at 140.
        icon.setPosition(40, getHeight() / 2,8);
        addActor(icon);

        titleLabel.setAlignment(Align.center);
        titleLabel.setColor(0.3529411765f,0.3764705882f,0.4f,1f);
        titleLabel.setPosition(140,getHeight() / 2,8);
        addActor(titleLabel);


        Image arrow = new Image(AssetsUtil.getHomeAtla().findRegion("settingarrow"));
        // Align value 16 is right: the arrow's right edge sits 35 px before the row's end.
        arrow.setPosition(getWidth() - 35,getHeight() / 2,16);
        addActor(arrow);



        setOrigin(1);
    }
}
