/*
 * Builds a small bubble tip for the bank reward. With bool true it says more levels are needed.
 * Otherwise it asks to activate the pass, drawing "Word Pass" as a separately coloured label over
 * a gap in the text.
 */
package connect.wordgame.adventure.puzzle.group.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import connect.wordgame.adventure.puzzle.AssetsUtil;
import connect.wordgame.adventure.puzzle.actor.ArrowKuang;

public class BankTip extends Group
{
    public BankTip(boolean bool)
    {
        ArrowKuang kuang = new ArrowKuang(false,380,126);
        setSize(kuang.getWidth(),kuang.getHeight());
        this.addActor(kuang);
        if(bool)
        {
            Label tip = new Label("Pass more levels\n" +
                    "to get this rewards!", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            tip.setAlignment(Align.center);
            tip.setColor(90/255f,96/255f,102/255f,1);
            tip.setPosition(getWidth()/2,getHeight()/2+6,Align.center);
            addActor(tip);
        }
       else
        {
            // The run of spaces leaves a blank gap in the first line where the green "Word Pass"
            // label is laid on top.
            Label tip = new Label("Activate the                     \nget this reward!", AssetsUtil.getLabelStyle("font/InterMedium28.fnt"));
            tip.setAlignment(Align.center);
            tip.setColor(90/255f,96/255f,102/255f,1);
            tip.setPosition(getWidth()/2,getHeight()/2+6,Align.center);
            addActor(tip);
            Label wordpass = new Label("Word Pass",AssetsUtil.getLabelStyle("font/InterSemiBold36.fnt"));
            wordpass.setAlignment(Align.center);
            wordpass.setFontScale(0.7777778f);
            wordpass.setColor(48/255f,160/255f,90/255f,1);
            // The offset is measured from the tip label's position so the coloured words land in
            // the gap left by the spaces.
            wordpass.setPosition(tip.getX()+147,tip.getY()+30);
            addActor(wordpass);
        }
        // A bottom origin makes any scale action grow from the bubble's base.
        setOrigin(Align.bottom);
    }
}
